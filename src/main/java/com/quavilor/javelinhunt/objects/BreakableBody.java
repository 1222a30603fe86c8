/*
 * Bodies that show one fixed texture region and, once marked broken, play their named sound and
 * are removed on their next update in either level screen. setBroken only sets the flag and plays
 * the sound, so the body stays in the world until the update after the world step.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.JavelinHuntGame;
import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.level.LevelScreen;
import com.quavilor.javelinhunt.level.LevelScreen2;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Map;

/**
 * Glass and planks: break with their sound when hit hard; the next update removes the broken body.
 */
public abstract class BreakableBody extends GameObject
{
    private boolean broken = false;
    private final String breakSound;
    private final TextureRegion region;

    protected BreakableBody(String breakSound, TextureRegion region)
    {
        this.breakSound = breakSound;
        this.region = region;
    }

    public boolean isBroken()
    {
        return broken;
    }

    /**
     * Called from contacts while the world steps, so the body itself is left to update.
     */
    public void setBroken(boolean broken, JavelinHuntGame game)
    {
        this.broken = broken;
        // The sound is looked up by name and played on every call, whatever the flag's new value.
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound(breakSound), game);
    }

    public void update(float deltaTime, LevelScreen level)
    {
        if (broken)
            remove(level);
    }

    /**
     * Same rule for the arcade screen, LevelScreen2.
     */
    public void update(float deltaTime, LevelScreen2 level)
    {
        if (broken)
            remove(level);
    }

    public void draw(SpriteBatch batch)
    {
        drawRegion(batch, region);
    }

    @Override
    public void setup(Map<String, Object> templateParams, World world) {

    }
}
