/*
 * A throwable javelin whose dynamic bullet body carries a box shaft fixture and a triangular tip
 * fixture. Each update first checks the play bounds, then acts on the hit value in the public
 * status field. On the first such update it welds the javelin to what it struck and plays a sound.
 * A later update destroys the weld and spends the shot once a timer passes for the ground, or once
 * the javelin comes to rest for other targets, judged from two position samples taken about a
 * fifth of a second apart. draw freezes a stuck javelin, plays its dying animation for a quarter
 * second, then deactivates it and flags it for reset.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.level.LevelScreen;
import com.quavilor.javelinhunt.level.LevelScreen2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Transform;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import java.util.Map;

public class Javelin extends GameObject
{
    private Sprite sprite;
    private AnimatedSprite dyingAnimation;

    public boolean thrown = false;
    public boolean launched = false;
    /**
     * Only an active javelin is drawn; stuck and needsReset are set both in update and in draw.
     */
    public boolean active = false;
    public boolean ready = true;
    public boolean attached = false;
    /**
     * Holds a hit value assigned through this public field until update handles it and returns it
     * to NoStatus.
     */
    public JavelinStatus status = JavelinStatus.NoStatus;
    public boolean needsReset = false;
    public boolean stuck = false;

    /**
     * One joint definition is reused; initialize replaces its bodies and anchor for each weld.
     */
    private WeldJointDef weldJointDef = new WeldJointDef();
    private Joint joint = null;
    /**
     * Advanced by draw while stuck; the ground release in update waits for it to pass 0.25
     * seconds.
     */
    private float hitTimer = 0.0f;
    /**
     * frameCounter, sampleDelay and the two positions drive the rest test at the end of update.
     */
    private int frameCounter = 0;
    private int sampleDelay = 0;
    private Vector2 lastPosition = new Vector2();
    private Vector2 startPosition = new Vector2();
    public Fixture tipFixture;
    public Fixture bodyFixture;

    public Javelin()
    {
    }

    public Javelin(World world)
    {
        super(world, 14.35f, 1.2f, 1.0f, "javelin", new ObjectType("Javelin"));

        sprite = new Sprite(ResourceManager.getInstance().javelin);
        // The sprite is 14.35 long against a 12.35 shaft body; its origin 6.175 along equals half
        // the shaft length.
        sprite.setSize(14.35f, 1.2f);
        sprite.setOrigin(6.175f, .6f);

        dyingAnimation = new AnimatedSprite(ResourceManager.getInstance().atlas, "javelinDying", 4);
        dyingAnimation.setFrameDuration(16);
        dyingAnimation.setLooping(false);
        dyingAnimation.setSize(14.35f, 1.2f);
        dyingAnimation.setOrigin(6.175f, .6f);

        // Same filter as the bomb: category 2, mask 3, group -1.
        FixtureDef javelinFixtureDef = BodyFactory.createFixtureDef(8000.0f, 0.05f, 0.8f, false, (short)2, (short)3, (short)-1);
        body = BodyFactory.createBox(world, BodyType.DynamicBody, 0.0f, 0.0f, 12.35f*scale, 0.8f*scale, 0.0f, javelinFixtureDef);
        body.setUserData(this);
        body.setBullet(true);
        super.configureBody();

        // Taken before the tip is added, so this is the shaft fixture.
        bodyFixture = body.getFixtureList().get(0);

        // Tip triangle, rotated a quarter turn and moved to the front end of the shaft
        Transform xf = new Transform(new Vector2(), -MathUtils.HALF_PI);
        // Rotating (0, 6.175) by -90 degrees gives (6.175, 0), the shaft's right end. The points
        // (-0.5, 0), (0.5, 0) and (0, 2) then land at (6.175, 0.5), (6.175, -0.5) and (8.175, 0):
        // a base on the end of the shaft and a point 2 beyond it.
        xf.setPosition(xf.mul(new Vector2(0, 6.175f)));

        Vector2[] tippoints = new Vector2[3];
        tippoints[0] = xf.mul(new Vector2(-0.5f, 0.0f));
        tippoints[1] = xf.mul(new Vector2(0.5f, 0.0f));
        tippoints[2] = xf.mul(new Vector2(0.0f, 2.0f));
        PolygonShape tip = new PolygonShape();
        tip.set(tippoints);
        // The tip is added with density 8000 and Box2D's default filter of category 1, all mask
        // bits and group 0, not the shaft's filter settings.
        tipFixture = body.createFixture(tip, 8000.0f);
        tip.dispose();
    }

    public void update(float deltaTime, LevelScreen level)
    {
        // The bounds also catch a miss (SpearNotHit) even when launched is already false; either
        // way the javelin is flagged for reset and the shot is spent.
        if ((body.getPosition().x > 72 || body.getPosition().x < -28 || body.getPosition().y < 0 || body.getPosition().y > 40) && (launched || status == JavelinStatus.SpearNotHit))
        {
            needsReset = true;
            active = false;
            launched = false;
            status = JavelinStatus.NoStatus;
            level.consumeAmmo();
        }

        // A javelin waiting to be thrown keeps no sample pair, so none taken before the throw
        // reads as at rest.
        if (!launched && status == JavelinStatus.NoStatus)
            lastPosition.set(Float.NaN, Float.NaN);

        // At rest means the two samples lie under 0.01 apart; a NaN lastPosition makes dst NaN,
        // which fails the test. A miss that comes to rest counts as landing on the ground.
        if (status == JavelinStatus.SpearNotHit && startPosition.dst(lastPosition) < 0.01f)
        {
            status = JavelinStatus.NoStatus;
            stuck = true;
            level.consumeAmmo();
            ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("fall_ground"), level.game);
        }

        if (status == JavelinStatus.SpearHitGround)
        {
            if (!attached)
            {
                // Welds at the javelin's world centre. stuck is set at once, so draw, while the
                // javelin is active, starts hitTimer and the release below follows a quarter
                // second later.
                weldJointDef.initialize(level.javelin.body, level.ground.body, level.javelin.body.getWorldCenter());
                joint = world.createJoint(weldJointDef);
                attached = true;
                stuck = true;

                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_ground"), level.game);
            }
            // This relies on draw leaving hitTimer above 0.25 for a ground hit; the timer is
            // cleared here instead.
            if (attached && hitTimer > 0.25f)
            {
                world.destroyJoint(joint);
                joint = null;
                status = JavelinStatus.NoStatus;
                attached = false;
                level.consumeAmmo();
                hitTimer = 0.0f;
            }
        }
        // The 100 points are added once, when the weld is made. spearedBear is marked hit only after the
        // javelin comes to rest.
        if (status == JavelinStatus.SpearHitAnimal)
        {
            if (!attached)
            {
                weldJointDef.initialize(level.javelin.body, level.spearedBear.body, level.javelin.body.getWorldCenter());
                joint = world.createJoint(weldJointDef);
                attached = true;
                level.score += 100;

                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_animal"), level.game);
            }
            // Released when the welded javelin comes to rest.
            if (attached && startPosition.dst(lastPosition) < 0.01f)
            {
                world.destroyJoint(joint);
                joint = null;
                attached = false;
                stuck = true;
                level.consumeAmmo();
                level.spearedBear.setHit(true, level);
                status = JavelinStatus.NoStatus;
            }
        }
        if (status == JavelinStatus.SpearHitPlank)
        {
            if (!attached)
            {
                weldJointDef.initialize(level.javelin.body, level.plank.body, level.javelin.body.getWorldCenter());
                joint = world.createJoint(weldJointDef);
                attached = true;

                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_plank"), level.game);
            }
            // Besides coming to rest, level.plankBroken also releases the weld. level.plank is cleared
            // and plankBroken is reset along with it.
            if (attached && (startPosition.dst(lastPosition) < 0.01f || level.plankBroken))
            {
                world.destroyJoint(joint);
                joint = null;
                level.plank = null;
                status = JavelinStatus.NoStatus;
                attached = false;
                stuck = true;
                level.consumeAmmo();
                level.plankBroken = false;
            }
        }
        if (status == JavelinStatus.SpearHitSeesaw)
        {
            if (!attached)
            {
                weldJointDef.initialize(level.javelin.body, level.seesaw.body, level.javelin.body.getWorldCenter());
                joint = world.createJoint(weldJointDef);
                attached = true;

                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_plank"), level.game);
            }
            // The seesaw release uses a looser rest threshold of 0.1 units.
            if (attached && startPosition.dst(lastPosition) < 0.1)
            {
                world.destroyJoint(joint);
                joint = null;
                status = JavelinStatus.NoStatus;
                attached = false;
                stuck = true;
                level.consumeAmmo();
            }
        }

        // The dying animation advances here, while draw starts, positions and draws it.
        if (stuck)
            dyingAnimation.advance(deltaTime);

        // Sample the position twice, sampleDelay frames apart, to tell when the javelin has come to rest
        if (frameCounter++ == 99)
            sampleDelay = (int)(Gdx.graphics.getFramesPerSecond() * 0.2f);

        // With sampleDelay 3, start is sampled at count 103 and last at 106. The counter then
        // returns to 101, so the pair repeats every 5 updates.
        if (frameCounter == 100+sampleDelay)
            startPosition.set(body.getPosition());

        if (frameCounter == 100+sampleDelay*2)
        {
            // 101 is above 99, so sampleDelay is set only on the first pass.
            frameCounter = 101;
            // Below 5 fps sampleDelay is 0, so both samples are taken at count 100, and from 101
            // the counter climbs without sampling again.
            lastPosition.set(body.getPosition());
        }
    }

    /**
     * LevelScreen2 version: uses consumeShot, and also handles running out of javelins and bombs.
     */
    @Override
    public void update(float deltaTime, LevelScreen2 level)
    {
        // Same bounds rule as the LevelScreen version, spending the shot through consumeShot.
        if ((body.getPosition().x > 72 || body.getPosition().x < -28 || body.getPosition().y < 0 || body.getPosition().y > 40) && (launched || status == JavelinStatus.SpearNotHit))
        {
            needsReset = true;
            active = false;
            launched = false;
            status = JavelinStatus.NoStatus;
            level.consumeShot();
        }

        if (!launched && status == JavelinStatus.NoStatus)
            lastPosition.set(Float.NaN, Float.NaN);

        if (status == JavelinStatus.SpearNotHit && startPosition.dst(lastPosition) < 0.01f)
        {
            status = JavelinStatus.NoStatus;
            stuck = true;
            level.consumeShot();
            ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("fall_ground"), level.game);
        }

        if (status == JavelinStatus.SpearHitGround)
        {
            if (!attached)
            {
                // The weld and release steps below mirror the LevelScreen version, with
                // consumeShot in place of consumeAmmo.
                weldJointDef.initialize(level.javelin.body, level.ground.body, level.javelin.body.getWorldCenter());
                joint = world.createJoint(weldJointDef);
                attached = true;
                stuck = true;

                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_ground"), level.game);
            }
            if (attached && hitTimer > 0.25f)
            {
                world.destroyJoint(joint);
                joint = null;
                status = JavelinStatus.NoStatus;
                attached = false;
                level.consumeShot();
                hitTimer = 0.0f;
            }
        }
        if (status == JavelinStatus.SpearHitAnimal)
        {
            if (!attached)
            {
                weldJointDef.initialize(level.javelin.body, level.spearedBear.body, level.javelin.body.getWorldCenter());
                joint = world.createJoint(weldJointDef);
                attached = true;
                level.score += 100;

                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_animal"), level.game);
            }
            if (attached && startPosition.dst(lastPosition) < 0.01f)
            {
                world.destroyJoint(joint);
                joint = null;
                attached = false;
                stuck = true;
                level.consumeShot();
                level.spearedBear.setHit(true, level);
                status = JavelinStatus.NoStatus;
            }
        }
        if (status == JavelinStatus.SpearHitPlank)
        {
            if (!attached)
            {
                weldJointDef.initialize(level.javelin.body, level.plank.body, level.javelin.body.getWorldCenter());
                joint = world.createJoint(weldJointDef);
                attached = true;

                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_plank"), level.game);
            }
            if (attached && (startPosition.dst(lastPosition) < 0.01f || level.plankBroken))
            {
                world.destroyJoint(joint);
                joint = null;
                level.plank = null;
                status = JavelinStatus.NoStatus;
                attached = false;
                stuck = true;
                level.consumeShot();
                level.plankBroken = false;
            }
        }
        if (status == JavelinStatus.SpearHitSeesaw)
        {
            if (!attached)
            {
                weldJointDef.initialize(level.javelin.body, level.seesaw.body, level.javelin.body.getWorldCenter());
                joint = world.createJoint(weldJointDef);
                attached = true;

                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("hit_plank"), level.game);
            }
            if (attached && startPosition.dst(lastPosition) < 0.1)
            {
                world.destroyJoint(joint);
                joint = null;
                status = JavelinStatus.NoStatus;
                attached = false;
                stuck = true;
                level.consumeShot();
            }
        }

        if (stuck)
            dyingAnimation.advance(deltaTime);

        // Once a javelin needs a reset and no javelins or bombs remain, the launch button is changed
        // and the next bomb enabled.
        if (needsReset && level.javelinsLeft+level.game.callback.getExtraJavelins() == 0)
        {
            // Reached only when the level's javelinsLeft and the callback's extra javelins add up
            // to 0.
            level.launchButton.setChecked(false);
            level.enableNextBomb();
        }

        // Sample the position twice, sampleDelay frames apart, to tell when the javelin has come to rest
        if (frameCounter++ == 99)
            sampleDelay = (int)(Gdx.graphics.getFramesPerSecond() * 0.2f);

        // Same two-sample rest test as the LevelScreen version.
        if (frameCounter == 100+sampleDelay)
            startPosition.set(body.getPosition());

        if (frameCounter == 100+sampleDelay*2)
        {
            frameCounter = 101;
            lastPosition.set(body.getPosition());
        }
    }

    /**
     * Part of the javelin's lifecycle runs here, so draw must be called every frame: only this
     * method advances hitTimer and takes a stuck javelin out of play.
     */
    public void draw(SpriteBatch batch)
    {
        if (active)
        {
            if (stuck)
            {
                // Set on every stuck frame, so the javelin stays frozen where it landed.
                body.setType(BodyType.StaticBody);
                hitTimer += Gdx.graphics.getDeltaTime();

                if (hitTimer > 0.25f)
                {
                    if (dyingAnimation.playing)
                        dyingAnimation.reset();
                    body.setActive(false);
                    active = false;
                    stuck = false;
                    needsReset = true;

                    // For a ground hit hitTimer is left above 0.25 so update can see it and
                    // release the weld; other hits clear it here.
                    if (status != JavelinStatus.SpearHitGround)
                        hitTimer = 0.0f;
                }
                else
                {
                    if (!dyingAnimation.playing)
                        dyingAnimation.play();

                    // The offsets place the frame's lower-left corner 6.15 behind and 0.65 below
                    // the body position, near the (6.175, 0.6) origin, so it turns about the shaft
                    // centre.
                    dyingAnimation.setPosition(body.getPosition().x-6.15f, body.getPosition().y-0.65f);
                    dyingAnimation.setRotation((float) Math.toDegrees(body.getAngle()));
                    dyingAnimation.draw(batch);
                }
            }
            else
            {
                // Same placement as the dying animation.
                sprite.setPosition(body.getPosition().x-6.15f, body.getPosition().y-0.65f);
                sprite.setRotation((float) Math.toDegrees(body.getAngle()));
                sprite.draw(batch);
            }
        }
    }

    @Override
    public void setup(Map<String, Object> templateParams, World world) {

    }
}
