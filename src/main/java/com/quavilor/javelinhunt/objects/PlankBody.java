/*
 * A BreakableBody fixed at construction to ResourceManager's plank region and the plank_break
 * sound name.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Breaks with the "plank_break" sound when hit hard; the next update removes the broken plank.
 */
public class PlankBody extends BreakableBody
{
    public PlankBody()
    {
        super("plank_break", ResourceManager.getInstance().plank);
    }
}
