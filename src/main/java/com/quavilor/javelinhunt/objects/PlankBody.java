package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.JavelinHuntGame;
import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.level.LevelScreen;
import com.quavilor.javelinhunt.level.LevelScreen2;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Map;

/**
 * Breaks with the "plank_break" sound when hit hard; the next update removes the broken plank.
 */
public class PlankBody extends GameObject
{
    private boolean broken = false;

    public PlankBody()
    {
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
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("plank_break"), game);
    }

    public void update(float deltaTime, LevelScreen level)
    {
        if (broken)
            remove(level);
    }

    public void update(float deltaTime, LevelScreen2 level)
    {
        if (broken)
            remove(level);
    }

    public void draw(SpriteBatch batch)
    {
        drawRegion(batch, ResourceManager.getInstance().plank);
    }

    @Override
    public void setup(Map<String, Object> templateParams, World world) {

    }
}
