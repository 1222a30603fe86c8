/*
 * Static helpers that build Box2D bodies for the game objects. Each body method makes a BodyDef of
 * the given type and adds the body to the world. It then attaches fixtures by writing a newly made
 * shape into the caller's FixtureDef, places the body and disposes the shape. Box2D copies a shape
 * into each fixture, so disposing it afterwards leaves the fixtures intact. createFixtureDef
 * builds the FixtureDef these methods take and leaves its shape for them to fill in.
 */
package com.quavilor.javelinhunt.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.List;

public class BodyFactory
{
    /**
     * The passed fixtureDef has its shape field overwritten. The angle is given in degrees and
     * converted to radians for setTransform.
     */
    public static Body createBox(World world, BodyType type, float x, float y, float width, float height, float angle, FixtureDef fixtureDef)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        Body body = world.createBody(bodyDef);
        PolygonShape box = new PolygonShape();
        // setAsBox takes half extents, so a 96 by 2 request passes 48 and 1 and yields a 96 by 2
        // box around the body origin.
        box.setAsBox(width / 2, height / 2);
        fixtureDef.shape = box;

        body.createFixture(fixtureDef);
        body.setTransform(x, y, (float) Math.toRadians(angle));
        box.dispose();
        return body;
    }

    /**
     * Like createBox, but with one circle fixture of the given radius, centred on the body origin.
     */
    public static Body createBall(World world, BodyType type, float x, float y, float radius, float angle, FixtureDef fixtureDef)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        Body body = world.createBody(bodyDef);
        CircleShape circle = new CircleShape();
        circle.setRadius(radius);
        fixtureDef.shape = circle;

        body.createFixture(fixtureDef);
        body.setTransform(x, y, (float) Math.toRadians(angle));
        circle.dispose();
        return body;
    }

    public static Body createPolygonBody(World world, List<Vector2> vertices, BodyType type, FixtureDef fixtureDef)
    {
        Vector2[] tri = new Vector2[3];
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = type;
        Body body = world.createBody(bodyDef);
        int size = vertices.size();
        PolygonShape polygon = new PolygonShape();

        // Every three consecutive vertices form one triangle fixture
        for (int i = 0; i < size; i++)
        {
            // The two increments here plus the loop's own advance i by three per pass, so the list
            // length must be a multiple of three or get reads past the end and throws. Each triple
            // is stored reversed: vertices a, b, c, d, e, f give fixtures from (c, b, a) and (f,
            // e, d).
            tri[2] = vertices.get(i++);
            tri[1] = vertices.get(i++);
            tri[0] = vertices.get(i);

            // One PolygonShape is reused for every triangle; set replaces its vertices after each
            // earlier createFixture has already copied them.
            polygon.set(tri);

            fixtureDef.shape = polygon;

            body.createFixture(fixtureDef);
        }

        polygon.dispose();
        return body;
    }

    /**
     * Sets the collision filter along with the material values. Under Box2D's rule, fixtures
     * sharing a negative groupIndex never collide, so the bomb and javelin, both built with -1,
     * pass through each other.
     */
    public static FixtureDef createFixtureDef(float density, float restitution, float friction, boolean sensor, short categoryBits, short maskBits, short groupIndex)
    {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = density;
        fixtureDef.restitution = restitution;
        fixtureDef.friction = friction;
        fixtureDef.isSensor = sensor;
        fixtureDef.filter.categoryBits = categoryBits;
        fixtureDef.filter.maskBits = maskBits;
        fixtureDef.filter.groupIndex = groupIndex;

        return fixtureDef;
    }
}
