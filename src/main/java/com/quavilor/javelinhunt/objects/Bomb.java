/*
 * A throwable bomb: a dynamic bullet ball whose sprite follows the body until detonated is set. On
 * the first update after detonation the body freezes and the particle explosion is placed. A sound
 * plays, the bomb is reported to the level, and a thread starts that puts the bomb back a second
 * later. The public flags carry its state between update, draw, the reset tasks and the level.
 * update comes in two versions for the two level screens, which differ only in the level method
 * called and the reset task started.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.level.LevelScreen;
import com.quavilor.javelinhunt.level.LevelScreen2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Map;

public class Bomb extends GameObject
{
    public static final float[] RADII = {8.0f, 15.0f, 25.0f};

    private Sprite sprite;
    public int index;
    ParticleEffect explosionAnimation;
    /**
     * Lifecycle flags, changed here and by the reset tasks; visible gates draw, and exploded makes
     * the detonation step run once per detonation.
     */
    public boolean ready = true;
    public boolean launched = false;
    public boolean exploded = false;
    public boolean visible = false;
    public boolean detonated = false;
    public boolean canSpawn  = true;
    /**
     * The ball fixture, the only fixture createBall gives the body.
     */
    public Fixture sensorFixture;

    public Bomb()
    {
    }

    public Bomb(World world, int index)
    {
        super(world, 2.0f, 2.0f, 1.5f, "bomb", new ObjectType("bomb"));

        this.index = index;
        sprite = new Sprite(ResourceManager.getInstance().bombIcons[index]);
        // With scale 1.5 the sprite is 3 by 3 and its origin sits at its centre, matching the ball
        // radius of scale*1.0 = 1.5 set below.
        sprite.setSize(scale*2, scale*2);
        sprite.setOrigin(scale*1, scale*1);
        explosionAnimation = new ParticleEffect();
        explosionAnimation.load(Gdx.files.internal("data/bomb.p"), ResourceManager.getInstance().atlas);
        // Explosion size grows with index: 0.2, 0.28 and 0.36 for indices 0, 1 and 2.
        explosionAnimation.scaleEffect(0.2f+(index*0.08f));
        explosionAnimation.start();

        // Category 2, mask 3 and group -1; the negative group keeps the bomb from colliding with
        // other fixtures in group -1.
        FixtureDef bombFixtureDef = BodyFactory.createFixtureDef(10000.0f, 0.05f, 0.8f, false, (short)2, (short)3, (short)-1);
        body = BodyFactory.createBall(world, BodyType.DynamicBody, 0.0f, 0.0f, scale*1.0f, 0.0f, bombFixtureDef);
        body.setUserData(this);
        body.setBullet(true);
        // configureBody also wakes and activates the body, so the bomb takes part in the world
        // step from construction, at the origin.
        super.configureBody();

        sensorFixture = body.getFixtureList().get(0);
    }

    public void update(float deltaTime, LevelScreen level)
    {
        // The bounds test (-28..72 on x, 0..40 on y) only applies once launched, so a bomb waiting
        // to be thrown is not reset by it.
        if ((body.getPosition().x > 72 || body.getPosition().x < -28 || body.getPosition().y < 0 || body.getPosition().y > 40) && launched)
        {
            ready = true;
            canSpawn = true;
            visible = false;
            launched = false;
            detonated = false;
            // Leaving the bounds returns the bomb to its ready state and reports it to the level
            // through useBomb.
            level.useBomb(index);
        }

        if (detonated)
        {
            if (!exploded)
            {
                exploded = true;
                // A static body no longer moves, so the explosion stays where the bomb went off.
                body.setType(BodyType.StaticBody);
                explosionAnimation.setPosition(body.getPosition().x, body.getPosition().y);
                level.useBomb(index);

                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("bomb"), level.game);

                // The reset waits a second on its own thread, then runs on the render thread
                // between frames.
                new Thread(new BombResetTask(this, level)).start();
            }
        }
        else
        {
            // The sprite's corner goes to the body position less the body's local centre of mass,
            // and the body angle is converted from radians to degrees.
            sprite.setPosition(body.getPosition().x-body.getLocalCenter().x, body.getPosition().y-body.getLocalCenter().y);
            sprite.setRotation((float) Math.toDegrees(body.getAngle()));
        }
    }

    /**
     * Same steps as the LevelScreen version, reporting through consumeBomb and resetting with
     * BombRestartTask.
     */
    public void update(float deltaTime, LevelScreen2 level)
    {
        if ((body.getPosition().x > 72 || body.getPosition().x < -28 || body.getPosition().y < 0 || body.getPosition().y > 40) && launched)
        {
            ready = true;
            canSpawn = true;
            visible = false;
            launched = false;
            detonated = false;
            level.consumeBomb(index);
        }

        if (detonated)
        {
            if (!exploded)
            {
                exploded = true;
                body.setType(BodyType.StaticBody);
                explosionAnimation.setPosition(body.getPosition().x, body.getPosition().y);
                level.consumeBomb(index);

                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("bomb"), level.game);

                new Thread(new BombRestartTask(this, level)).start();
            }
        }
        else
        {
            sprite.setPosition(body.getPosition().x-body.getLocalCenter().x, body.getPosition().y-body.getLocalCenter().y);
            sprite.setRotation((float) Math.toDegrees(body.getAngle()));
        }
    }

    /**
     * Nothing is drawn until visible is set. The particle effect is advanced by the frame's delta
     * time inside this call, so it only plays while being drawn.
     */
    public void draw(SpriteBatch batch)
    {
        if (visible)
        {
            if (exploded)
                explosionAnimation.draw(batch, Gdx.graphics.getDeltaTime());
            else
                sprite.draw(batch);
        }
    }

    @Override
    public void setup(Map<String, Object> templateParams, World world) {

    }
}
