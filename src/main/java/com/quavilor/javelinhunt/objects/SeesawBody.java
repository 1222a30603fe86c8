/*
 * Pins the object's body to a new fixed point at its centre of mass with a revolute joint, so the
 * board turns freely there. It draws a base under the board, stretched from y = 2 up to the
 * object's position.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.level.LevelScreen;
import com.quavilor.javelinhunt.level.LevelScreen2;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.Map;

/**
 * A board turning about its centre on a fixed pivot, drawn on its base from the ground (y = 2)
 * up to the pivot.
 */
public class SeesawBody extends GameObject
{
    public SeesawBody()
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
        // The base is 2 units wide, centred on position.x, and position.y - 2 tall; with
        // position.y at 5 it spans y = 2 to 5.
        batch.draw(ResourceManager.getInstance().seesawBase, position.x-1, 2, 2, position.y-2);
        drawRegion(batch, ResourceManager.getInstance().seesaw);
    }

    /**
     * The pivot is a static body without fixtures, so it never touches anything.
     */
    @Override
    public void setup(Map<String, Object> templateParams, World world) {
        RevoluteJointDef pivot = new RevoluteJointDef();
        pivot.initialize(world.createBody(new BodyDef()), body, body.getWorldCenter());
        world.createJoint(pivot);
    }
}
