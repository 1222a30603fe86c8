/*
 * Draws ResourceManager's ball region through drawRegion. Both update methods and setup are empty,
 * so this class adds nothing but drawing.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.level.LevelScreen;
import com.quavilor.javelinhunt.level.LevelScreen2;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Map;

/**
 * A rolling ball; the contact listeners let a fast, heavy one kill bears and break glass and
 * planks.
 */
public class BallBody extends GameObject
{
    public BallBody()
    {
    }

    public void update(float deltaTime, LevelScreen level)
    {
    }

    public void update(float deltaTime, LevelScreen2 level)
    {
    }

    public void draw(SpriteBatch batch)
    {
        drawRegion(batch, ResourceManager.getInstance().ball);
    }

    @Override
    public void setup(Map<String, Object> templateParams, World world) {

    }
}
