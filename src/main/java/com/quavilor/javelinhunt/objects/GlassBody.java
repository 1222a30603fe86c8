/*
 * A BreakableBody fixed at construction to ResourceManager's glass region and the glass_break
 * sound name.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.ResourceManager;

/**
 * Breaks with the "glass_break" sound when hit hard; the next update removes the broken glass.
 */
public class GlassBody extends BreakableBody
{
    public GlassBody()
    {
        super("glass_break", ResourceManager.getInstance().glass);
    }
}
