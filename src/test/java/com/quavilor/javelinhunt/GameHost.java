/*
 * Base for the Robolectric game tests: launch builds the real activity, createSurface feeds
 * libGDX's Android graphics a stub GL so the game gets created, and frame drives one render pass
 * with a chosen frame time. Input goes in as Android MotionEvents on the libGDX view, each
 * followed by a frame so the game handles it. button finds scene2d actors by listener class,
 * reaching the shown screen's Stage field by reflection. Subclasses call launch, createSurface or
 * start first; every other helper needs graphics and game set.
 */
package com.quavilor.javelinhunt;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.quavilor.javelinhunt.host.StubGL;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

/**
 * Starts the activity as Android does, then plays the device GL thread's part: surface created,
 * surface changed (which creates the game) and frames. Taps and drags go to the libGDX view in
 * stage coordinates (the 768 x 512 stage fills a surface of the same size).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    /**
     * The surface size equals the stage size, so stage and view coordinates differ only by the y
     * flip in send.
     */
    protected static final int WIDTH = 768, HEIGHT = 512;
    protected ActivityController<JavelinHuntFreeAndroidActivity> controller;
    protected JavelinHuntFreeAndroidActivity activity;
    protected AndroidGraphics graphics;
    protected JavelinHuntGame game;

    protected JavelinHuntFreeAndroidActivity launch(Intent intent) {
        // Every media source reports a 1000 ms duration and no preparation delay, so sounds and
        // music can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(JavelinHuntFreeAndroidActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** Launches and runs the host until the main menu shows. */
    protected void start() {
        createSurface();
        // Both are null before the menu is built and would compare equal, hence the extra null
        // check.
        waitFor(() -> game.getScreen() == game.menuScreen && game.menuScreen != null);
    }

    /** Launches, and the surface is created and changed: the game is made, no frame drawn yet. */
    protected void createSurface() {
        launch(new Intent());
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(StubGL.GL10, null);
        graphics.setGL20(StubGL.GL20);
        graphics.onSurfaceChanged(StubGL.GL10, WIDTH, HEIGHT);
        // The game exists only after onSurfaceChanged, so it is read last.
        game = (JavelinHuntGame) activity.getApplicationListener();
    }

    /** One frame after the given time: Android's queued work, then the GL thread's frame. */
    protected void frame(float seconds) {
        ShadowLooper.idleMainLooper();
        try {
            java.lang.reflect.Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            last.setAccessible(true);
            // Backdating lastFrameTime makes the next onDrawFrame measure a delta of the given
            // seconds, such as 1/30 s.
            last.setLong(graphics, System.nanoTime() - (long) (seconds * 1e9));
            // The frame rate the game reads is the one these frames play at, as on a device.
            java.lang.reflect.Field fps = AndroidGraphics.class.getDeclaredField("fps"), start = AndroidGraphics.class.getDeclaredField("frameStart");
            fps.setAccessible(true);
            start.setAccessible(true);
            fps.setInt(graphics, Math.round(1 / seconds));
            // Restarting frameStart keeps libGDX's once-a-second fps count from overwriting the
            // value set here; 1 / (1/30f) rounds to 30.
            start.setLong(graphics, System.nanoTime());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        graphics.onDrawFrame(StubGL.GL10);
        // Idling after the frame runs what the frame posted to the main thread, such as dialogs
        // and started activities.
        ShadowLooper.idleMainLooper();
    }

    protected void frames(int count, float seconds) {
        for (int i = 0; i < count; i++) frame(seconds);
    }

    /** Draws frames (giving the game's own threads time) until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        // At most 300 frames of 1/30 s, about 10 seconds of game time, before the check fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            frame(1 / 30f);
            // SystemClock.sleep moves Android's clock on, while Thread.sleep gives the game's own
            // threads real time.
            SystemClock.sleep(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached; screen: " + screen());
    }

    protected Screen screen() {
        return game.getScreen();
    }

    protected void touch(int action, float x, float y) {
        send(action, x, y);
        frame(1 / 30f);
    }

    private void send(int action, float x, float y) {
        View view = graphics.getView();
        long now = SystemClock.uptimeMillis();
        // Views count y down from the top, so stage y 75 becomes view y 512 - 75 = 437.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Picks up at (x1, y1) and holds still, then flicks to (x2, y2) and lets go within a frame. */
    protected void holdAndFlick(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(24, 1 / 30f);
        // The move goes out without a frame, so the move and the release reach the game in the
        // same frame.
        send(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** Taps the stage point (x, y), y counted up from the bottom as the stage does. */
    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // Ten moves, each with a frame; from x 20 to 280 each step is 26 units.
        for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** The stage of the screen on show. */
    protected Stage stage() {
        // Takes the first Stage-typed field found, starting with the screen's own class and moving
        // up through its superclasses.
        for (Class<?> type = screen().getClass(); type != null; type = type.getSuperclass()) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == Stage.class) {
                    field.setAccessible(true);
                    try {
                        return (Stage) field.get(screen());
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError("no stage on " + screen());
    }

    /** The visible actor on the stage that holds a listener of the given class. */
    protected Actor button(Class<? extends EventListener> listener) {
        for (Actor actor : stage().getRoot().getChildren()) {
            Actor found = find(actor, listener);
            if (found != null) return found;
        }
        throw new AssertionError("no " + listener.getSimpleName() + " on " + screen());
    }

    private Actor find(Actor actor, Class<? extends EventListener> listener) {
        // A hidden actor hides its whole subtree from the search.
        if (!actor.isVisible()) return null;
        for (EventListener l : actor.getListeners()) if (listener.isInstance(l)) return actor;
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) {
            Actor found = find(child, listener);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the middle of the button that holds the given listener, as a player would. */
    protected void tap(Class<? extends EventListener> listener) {
        Actor actor = button(listener);
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(middle.x, middle.y);
    }

    @After
    public void stopHost() {
        // Runs two more frames after any test that made a surface, so work posted by its last step
        // can run.
        if (controller != null && graphics != null) frames(2, 1 / 30f);
    }
}
