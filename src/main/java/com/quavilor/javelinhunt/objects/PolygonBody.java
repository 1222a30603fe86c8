/*
 * Builds a Box2D body from a flat list of template coordinates and draws it as textured triangles.
 * setup must run before draw: it reads the vertex pairs, sizes the quad array at 20 floats per
 * triangle (4 corners of 5 floats) and creates the body. draw then moves each local vertex by the
 * body's current transform every frame, so the picture follows the body.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.level.LevelScreen;
import com.quavilor.javelinhunt.level.LevelScreen2;
import com.quavilor.javelinhunt.level2.ValueUtil;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ground of any shape: "vertices" lists x, y pairs around position, three points to a triangle.
 * Drawn with the polygon texture repeated every 4 units, each triangle as a quad whose fourth
 * corner repeats its third.
 */
public class PolygonBody extends GameObject
{
    private List<Vector2> vertices = new ArrayList<Vector2>();
    private float[] quads;

    public PolygonBody()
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
        Vector2 point = new Vector2();
        for (int i = 0; i < quads.length / 5; i++)
        {
            // Quad vertex i takes triangle i / 4 and corner min(i % 4, 2); for i = 7 that is
            // triangle 1, corner 2, vertex 5, so each quad's fourth corner repeats its third.
            body.getTransform().mul(point.set(vertices.get(i / 4 * 3 + Math.min(i % 4, 2))));
            quads[i*5] = point.x;
            quads[i*5+1] = point.y;
            quads[i*5+2] = Color.WHITE.toFloatBits();
            quads[i*5+3] = point.x / 4;
            // v is negated so the texture's rows run the same way as world y.
            quads[i*5+4] = -point.y / 4;
        }
        batch.draw(ResourceManager.getInstance().polygonTexture, quads, 0, quads.length);
    }

    @Override
    public void setup(Map<String, Object> templateParams, World world) {
        List values = (List)templateParams.get("vertices");
        // Reads pairs, so an odd-length list throws IndexOutOfBoundsException at the last index.
        for (int i = 0; i < values.size(); i += 2)
            vertices.add(new Vector2(ValueUtil.toFloat(values.get(i)), ValueUtil.toFloat(values.get(i+1))));
        // Whole triangles only: 7 vertices give 7 / 3 = 2 triangles and 40 floats, and the spare
        // vertex is never drawn.
        quads = new float[vertices.size() / 3 * 20];
        ResourceManager.getInstance().polygonTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        body = BodyFactory.createPolygonBody(world, vertices, bodyType, fixtureDef);
        body.setTransform(position, (float) Math.toRadians(angle));
        body.setUserData(this);
        configureBody();
    }
}
