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
     * width and height are full sizes and are passed halved to the box. angle is in degrees and
     * converted to radians.
     */
    public static Body createBox(World world, BodyType type, float x, float y, float width, float height, float angle, FixtureDef fixtureDef)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.a = type;
        Body body = world.a(bodyDef);
        PolygonShape box = new PolygonShape();
        box.a(width / 2, height / 2);
        // The passed def is changed to hold this shape, so a def shared between calls carries the
        // last shape set.
        fixtureDef.a = box;

        body.a(fixtureDef);
        body.a(x, y, (float) Math.toRadians(angle));
        box.a();
        return body;
    }

    /**
     * angle is in degrees and converted to radians; radius is used as given.
     */
    public static Body createBall(World world, BodyType type, float x, float y, float radius, float angle, FixtureDef fixtureDef)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.a = type;
        Body body = world.a(bodyDef);
        CircleShape circle = new CircleShape();
        circle.a(radius);
        fixtureDef.a = circle;

        body.a(fixtureDef);
        body.a(x, y, (float) Math.toRadians(angle));
        circle.a();
        return body;
    }

    /**
     * Vertices are taken three at a time, each triangle in reversed order (v2, v1, v0). A count
     * that is not a multiple of 3 throws IndexOutOfBoundsException. An empty list gives a body
     * with no fixtures.
     */
    public static Body createPolygonBody(World world, List<Vector2> vertices, BodyType type, FixtureDef fixtureDef)
    {
        // One array and one shape are reused for every triangle. Each fixture is added before the
        // next triangle overwrites them.
        Vector2[] tri = new Vector2[3];
        BodyDef bodyDef = new BodyDef();
        bodyDef.a = type;
        Body body = world.a(bodyDef);
        int size = vertices.size();
        PolygonShape polygon = new PolygonShape();

        // Every three consecutive vertices form one triangle fixture
        for (int i = 0; i < size; i++)
        {
            tri[2] = vertices.get(i++);
            tri[1] = vertices.get(i++);
            tri[0] = vertices.get(i);

            polygon.a(tri);

            fixtureDef.a = polygon;

            body.a(fixtureDef);
        }

        polygon.a();
        return body;
    }

    /**
     * Argument order is density, restitution, friction, so callers passing (10000, 0.05, 0.8) set
     * restitution 0.05 and friction 0.8.
     */
    public static FixtureDef createFixtureDef(float density, float restitution, float friction, boolean sensor, short categoryBits, short maskBits, short groupIndex)
    {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.d = density;
        fixtureDef.c = restitution;
        fixtureDef.b = friction;
        fixtureDef.e = sensor;
        fixtureDef.f.a = categoryBits;
        fixtureDef.f.b = maskBits;
        fixtureDef.f.c = groupIndex;

        return fixtureDef;
    }
}
