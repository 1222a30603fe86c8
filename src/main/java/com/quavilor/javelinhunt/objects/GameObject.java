/*
 * Base for everything placed in a level: a Box2D body plus the size, scale and texture used to
 * draw it. Objects are built either by a subclass constructor that makes its own body, or by
 * create. create instantiates the class named in a template map through its no-argument
 * constructor and calls load. load reads position, angle, scale, texture, body type and fixture
 * settings, builds a ball or box body for most types, and ends with the subclass's setup.
 * Subclasses supply an update for each level screen, draw and setup, and remove parks an object
 * for the level to drop.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.level.LevelScreen;
import com.quavilor.javelinhunt.level.LevelScreen2;
import com.quavilor.javelinhunt.level2.ValueUtil;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.List;
import java.util.Map;

public abstract class GameObject
{
    public World world = null;
    public Body body = null;
    public BodyType bodyType;
    public ObjectType typeInfo = null;
    public String textureName = null;
    /**
     * scale multiplies width and height wherever a body is built or a region is drawn.
     */
    public float scale = 0.0f;
    public float angle = 0.0f;
    public float width = 0.0f;
    public float height = 0.0f;
    /**
     * Filled by load from the template; constructors leave it at the origin.
     */
    public Vector2 position = new Vector2();
    /**
     * Built by load from the template's FixtureDef map; Ground's constructor sets it too.
     */
    protected FixtureDef fixtureDef;

    protected GameObject()
    {
    }

    public GameObject(World world, float width, float height, float scale, String textureName, ObjectType typeInfo)
    {
        this.world = world;
        this.textureName = textureName;
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.typeInfo = typeInfo;
    }

    /**
     * Any failure here, including a class that is not a GameObject, is rethrown as a
     * RuntimeException. For example "Ground" resolves to com.quavilor.javelinhunt.objects.Ground.
     */
    public static GameObject create(Map<String, Object> templateParams, World world)
    {
        GameObject result;
        try
        {
            String type = (String)templateParams.get("objectType");
            // Unqualified type names are looked up in this package
            if (type.indexOf('.') == -1)
                type = "com.quavilor.javelinhunt.objects."+type;
            // newInstance needs an accessible no-argument constructor, which Bomb, Ground and
            // Javelin each declare.
            result = (GameObject) Class.forName(type).newInstance();
            result.load(templateParams, world);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }

        return result;
    }

    /**
     * Replaces the type info and returns this so calls can be chained.
     */
    public GameObject withType(String type)
    {
        typeInfo = new ObjectType(type);
        return this;
    }

    public abstract void update(float deltaTime, LevelScreen level);
    public abstract void update(float deltaTime, LevelScreen2 level);
    public abstract void draw(SpriteBatch batch);
    public abstract void setup(Map<String, Object> templateParams, World world);

    /**
     * Shared body settings: light damping, sleeping allowed but started awake, bullet mode for
     * continuous collision, and active so the body joins the world step.
     */
    protected void configureBody()
    {
        body.setAngularDamping(0.1f);
        body.setLinearDamping(0.05f);
        body.setSleepingAllowed(true);
        body.setAwake(true);
        body.setBullet(true);
        body.setActive(true);
    }

    /**
     * Draws region over the body's box or ball, turned with the body.
     */
    protected void drawRegion(SpriteBatch batch, TextureRegion region)
    {
        // With width 2, height 2 and scale 1.5 the region is 3 by 3, its lower-left corner 1.5
        // left of and below the body position, and it turns about its centre.
        batch.draw(region, body.getPosition().x-width*scale/2, body.getPosition().y-height*scale/2, width*scale/2, height*scale/2, width*scale, height*scale, 1, 1, (float) Math.toDegrees(body.getAngle()));
    }

    /**
     * Switches the body off and queues this object's removal from the level's entities.
     */
    protected void remove(LevelScreen level)
    {
        body.setActive(false);
        level.removedList.add(this);
    }

    /**
     * Same as the LevelScreen version, queueing on the level's toRemove list instead.
     */
    protected void remove(LevelScreen2 level)
    {
        body.setActive(false);
        level.toRemove.add(this);
    }

    public void load(Map<String, Object> templateParams, World world)
    {
        // The objectType that picked the class also picks the shape below: "BallBody" gives a
        // ball, "PolygonBody" no body, anything else a box.
        withType((String)templateParams.get("objectType"));

        this.world = world;

        // position must be a list of at least two numbers, x then y.
        position.x = ValueUtil.toFloat((((List)templateParams.get("position")).get(0)));
        position.y = ValueUtil.toFloat((((List)templateParams.get("position")).get(1)));
        angle = ValueUtil.toFloat(templateParams.get("angle"));
        scale = ValueUtil.toFloat(templateParams.get("scale"));
        textureName = (String)templateParams.get("textureName");
        // bodyType is an index into BodyType.values(), which libGDX orders StaticBody,
        // KinematicBody, DynamicBody, so 2 gives a dynamic body.
        bodyType = BodyType.values()[ValueUtil.toInt(templateParams.get("bodyType"))];

        Map<String, Object> fixtParams = (Map<String, Object>)templateParams.get("FixtureDef");
        fixtureDef = BodyFactory.createFixtureDef(ValueUtil.toFloat(fixtParams.get("density")),
                ValueUtil.toFloat(fixtParams.get("restitution")),
                ValueUtil.toFloat(fixtParams.get("friction")),
                (Boolean)fixtParams.get("isSensor"),
                ValueUtil.toShort(fixtParams.get("categoryBits")),
                ValueUtil.toShort(fixtParams.get("maskBits")),
                ValueUtil.toShort(fixtParams.get("groupIndex")));

        // For PolygonBody no body, user data or configureBody is done here, so setup sees body as
        // it was, null for an object made by create.
        if (!typeInfo.getType().equals("PolygonBody"))
        {
            if (typeInfo.getType().equals("BallBody"))
            {
                // The template's radius is doubled into width, and createBall then gets
                // scale*width/2, so radius 1 with scale 2 gives a ball of radius 2.
                width = ValueUtil.toFloat(templateParams.get("radius")) * 2;
                height = width;

                body = BodyFactory.createBall(world, bodyType, position.x, position.y, scale*width/2, 0.0f, fixtureDef);
            }
            else
            {
                width = ValueUtil.toFloat(templateParams.get("width"));
                height = ValueUtil.toFloat(templateParams.get("height"));

                // The box gets the full scaled size, which createBox halves, and the angle in
                // degrees.
                body = BodyFactory.createBox(world, bodyType, position.x, position.y, scale*width, scale*height, angle, fixtureDef);
            }

            body.setUserData(this);
            configureBody();
        }

        // setup runs last, after every field and the body are in place.
        setup(templateParams, world);
    }
}
