/*
 * A static ground strip 96 wide and 2 high whose updates do nothing. Its constructor builds the
 * box directly, without configureBody, and draw covers it with seven texture tiles.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.level.LevelScreen;
import com.quavilor.javelinhunt.level.LevelScreen2;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Map;

public class Ground extends GameObject
{
    public Ground()
    {
    }

    public Ground(World world, String textureName)
    {
        super(world, 96f, 2f, 1.0f, textureName, new ObjectType("GroundBody"));

        // Density 0 suits a static body; group 0 leaves collisions to category 2 and mask 3.
        fixtureDef = BodyFactory.createFixtureDef(0.0f, 0.05f, 0.5f, false, (short)2, (short)3, (short)0);
        // Centre (24, 1) with size 96 by 2 places the strip from x -24 to 72 and from y 0 to 2.
        body = BodyFactory.createBox(world, BodyType.StaticBody, 24.0f, 1.0f, 96f, 2f, 0.0f, fixtureDef);

        body.setUserData(this);
    }

    public void update(float deltaTime, LevelScreen level)
    {
    }

    public void update(float deltaTime, LevelScreen2 level) {

    }

    public void draw(SpriteBatch batch)
    {
        // Seven 14-unit tiles cover 98 units. Tile i starts 14*i past the left edge, which is
        // width*scale/2 (48 here) before the body position.
        for (int i = 0; i < 7; i++)
            batch.draw(ResourceManager.getInstance().atlas.findRegion(textureName), (i*14)+(body.getPosition().x-(width*scale)/2), body.getPosition().y-(height*scale)/2, body.getPosition().x, body.getPosition().y, 14, 2.1f, scale, scale, body.getAngle());
    }

    @Override
    public void setup(Map<String, Object> templateParams, World world) {

    }
}
