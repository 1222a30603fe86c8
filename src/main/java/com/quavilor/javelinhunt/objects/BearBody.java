/*
 * Tracks one bear's death and takes it out of play, with the same logic written once for
 * LevelScreen and once for LevelScreen2. setHit passes straight to setDying, which lowers the
 * screen's bear counter and plays the dying sound only on the change from alive to dying. update
 * first checks the screen's ballHitBear, then removes a dying bear. draw looks the region up by
 * textureName on every call.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.level.LevelScreen;
import com.quavilor.javelinhunt.level.LevelScreen2;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Map;

/**
 * A bear, drawn with the atlas region textureName. It dies when a speared javelin comes to rest
 * (setHit), when a bomb goes off in range (setDying) or when a ball hits it (the screen's
 * ballHitBear). Dying counts it out of the screen's bears once; its next update removes it.
 */
public class BearBody extends GameObject
{
    private boolean dying = false;

    public BearBody()
    {
    }

    public boolean isDying()
    {
        return dying;
    }

    public void setHit(boolean hit, LevelScreen level)
    {
        setDying(hit, level);
    }

    public void setHit(boolean hit, LevelScreen2 level)
    {
        setDying(hit, level);
    }

    /**
     * Called from contacts while the world steps, so the body itself is left to update.
     */
    public void setDying(boolean dying, LevelScreen level)
    {
        // Only the first change counts, so two hits in one step lower the counter once.
        if (dying && !this.dying)
        {
            level.bearsAlive--;
            ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("dying"), level.game);
        }
        // Passing false clears the flag, and a later true would lower the counter again.
        this.dying = dying;
    }

    public void setDying(boolean dying, LevelScreen2 level)
    {
        if (dying && !this.dying)
        {
            // LevelScreen2 keeps the same counter under another name, bearCount.
            level.bearCount--;
            ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("dying"), level.game);
        }
        this.dying = dying;
    }

    public void update(float deltaTime, LevelScreen level)
    {
        // Compared by identity with the screen's field.
        if (level.ballHitBear == this)
            setDying(true, level);
        // A bear made dying in this same call is removed right away.
        if (dying)
            remove(level);
    }

    public void update(float deltaTime, LevelScreen2 level)
    {
        if (level.ballHitBear == this)
            setDying(true, level);
        if (dying)
            remove(level);
    }

    public void draw(SpriteBatch batch)
    {
        drawRegion(batch, ResourceManager.getInstance().atlas.findRegion(textureName));
    }

    @Override
    public void setup(Map<String, Object> templateParams, World world) {

    }
}
