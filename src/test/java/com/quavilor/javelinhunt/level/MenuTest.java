/*
 * Drives the game's menus through GameHost's start, tap, frame and wait helpers, then asserts what
 * the stage shows and what the ProgressManager and ResourceManager singletons hold. A button is
 * found by the listener class on it, and shows() turns a missing button into false. Images are
 * matched by walking the actor tree for one exact TextureRegion, and a level select's buttons are
 * counted by their lock and star images. Every test calls start(), or createSurface() for the
 * loading screen, before touching the stage, and checks after a screen switch poll with waitFor.
 */
package com.quavilor.javelinhunt.level;

import static org.junit.Assert.*;

import android.content.Context;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.quavilor.javelinhunt.GameHost;
import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** The menus tapped through from the start, and the progress rules they show. */
public class MenuTest extends GameHost {
    /**
     * Singletons shared with the game under test: progress is read with game as its context, and
     * res supplies the exact regions and music the asserts compare against.
     */
    private final ProgressManager progress = ProgressManager.getInstance();
    private final ResourceManager res = ResourceManager.getInstance();

    /**
     * Turns the AssertionError that button() raises for a missing button into false, so a test can
     * assert absence as well as presence.
     */
    private boolean shows(Class<? extends EventListener> listener) {
        try {
            return button(listener) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The images on the current stage that show the region. */
    private List<Actor> images(TextureRegion region) {
        List<Actor> found = new ArrayList<>();
        collect(stage().getRoot(), region, found);
        return found;
    }

    private void collect(Actor actor, TextureRegion region, List<Actor> found) {
        // Matches by identity on the region object, so only an Image that draws that exact
        // ResourceManager region counts; Images with other drawables are skipped.
        if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == region) found.add(actor);
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, region, found);
    }

    /** Level buttons and locks on a level select; its show() runs on the click's thread. */
    private int levels() {
        // Every level button shows either the lock or one star icon, so the sum counts buttons: a
        // fresh arcade world 1 gives 59 locks plus 1 image of starIcons[0], 60 in all.
        int count = images(res.lockIcon).size();
        for (TextureRegion star : res.starIcons) count += images(star).size();
        return count;
    }

    private void tapAndWait(Class<? extends EventListener> listener, Object next) {
        // Two frames of 1/30 s are drawn before the tap; waitFor then polls until screen() is the
        // very object passed, compared by identity.
        frames(2, 1 / 30f);
        tap(listener);
        waitFor(() -> screen() == next);
    }

    @Test
    public void mainMenuShowsButtonsAndSoundOffHoldsAfterRestart() {
        start();
        assertTrue(game.callback.isSignedIn());
        assertTrue(shows(OptionsClickListener.class) && !shows(PlayClickListener.class));
        for (Class<? extends EventListener> b : List.of(NewGameClickListener.class, LoadGameClickListener.class,
                AchievementsClickListener.class, CreditsClickListener.class, ExitClickListener.class,
                SoundClickListener.class, LevelsClickListener.class, HelpClickListener.class))
            assertTrue(b.getSimpleName(), shows(b));
        assertTrue(res.getMusic("game_start").isPlaying());
        tap(SoundClickListener.class);
        assertFalse(progress.isSoundEnabled(game) || res.getMusic("game_start").isPlaying());
        assertTrue(shows(ResumeClickListener.class) && !shows(SoundClickListener.class));

        // A second start() proves the setting comes back from the save: the music is still silent
        // and the buttons are still swapped.
        start();
        assertFalse(progress.isSoundEnabled(game) || res.getMusic("game_start").isPlaying());
        assertTrue(shows(ResumeClickListener.class) && !shows(SoundClickListener.class));
    }

    @Test
    public void arcadeEpisodesLevelSelectLocksAndBack() throws InterruptedException {
        start();
        tapAndWait(NewGameClickListener.class, game.arcadeEpisodeScreen);
        frames(2, 1 / 30f);
        // The second tap lands while the first switch is pending, and only one switch to world 1
        // is then expected.
        tap(LevelButtonLaunchListener.class);
        tap(LevelButtonLaunchListener.class);
        Thread.sleep(300); // the task's wait passes with no frame drawn: the switch waits for one
        assertSame(game.arcadeEpisodeScreen, screen());
        waitFor(() -> screen() == game.arcadeWorld1Screen);
        // Polled, because the buttons are added on another thread after the screen has changed.
        waitFor(() -> levels() == 60);
        assertEquals(1, images(res.starIcons[0]).size());
        frames(2, 1 / 30f);
        List<Actor> locks = images(res.lockIcon);
        assertEquals(59, locks.size());
        // Point (32, 32) inside the first lock, in stage coordinates; the hit test proves that a
        // tap there reaches the lock itself and not an actor over it.
        Vector2 lock = locks.get(0).localToStageCoordinates(new Vector2(32, 32));
        assertSame(locks.get(0), stage().hit(lock.x, lock.y, true));
        tap(lock.x, lock.y);
        frames(10, 1 / 30f);
        assertSame(game.arcadeWorld1Screen, screen());

        tapAndWait(LevelSelectBackListener.class, game.arcadeEpisodeScreen);
        tapAndWait(EpisodeButtonPulseListener.class, game.arcadeWorld2Screen);
        waitFor(() -> levels() == 60);
        assertEquals(60, images(res.lockIcon).size());
        tapAndWait(LevelSelectBackListener.class, game.arcadeEpisodeScreen);
        tap(LevelButtonPulseListener.class);
        frames(10, 1 / 30f);
        assertSame(game.arcadeEpisodeScreen, screen());
        tapAndWait(BackButtonListener.class, game.menuScreen);
    }

    @Test
    public void timedEpisodesShowStarsAndUnlocksAndBack() throws InterruptedException {
        start();
        // Two unlocks open levels 1 to 3 of mode 1; the stars become 3 on level 1, 1 on level 2
        // and none on level 3.
        progress.unlockNextLevel(1, game);
        progress.unlockNextLevel(1, game);
        progress.setStars(1, 1, 3, game);
        progress.setStars(1, 2, 1, game);
        tapAndWait(LoadGameClickListener.class, game.timedEpisodeScreen);
        frames(2, 1 / 30f);
        tap(EpisodeOneClickListener.class);
        Thread.sleep(300);
        assertSame(game.timedEpisodeScreen, screen());
        waitFor(() -> screen() == game.timedWorld1Screen);
        waitFor(() -> levels() == 60);
        // 60 levels less 3 open leaves 57 locks; each open level shows the star icon indexed by
        // its count: starIcons[3], [1] and [0].
        assertEquals(57, images(res.lockIcon).size());
        assertEquals(1, images(res.starIcons[3]).size());
        assertEquals(1, images(res.starIcons[1]).size());
        assertEquals(1, images(res.starIcons[0]).size());
        tapAndWait(SecondLevelSelectBackListener.class, game.timedEpisodeScreen);
        tapAndWait(EpisodeTwoClickListener.class, game.timedWorld2Screen);
        waitFor(() -> levels() == 60);
        assertEquals(60, images(res.lockIcon).size());
        tapAndWait(SecondLevelSelectBackListener.class, game.timedEpisodeScreen);
        tap(PulseClickListener.class);
        frames(10, 1 / 30f);
        assertSame(game.timedEpisodeScreen, screen());
        tapAndWait(BackClickListener.class, game.menuScreen);
    }

    @Test
    public void helpPageAndPanelOpenAndCloseAndQuitExits() {
        start();
        // The levels button brings up the help page with its background and hides the main
        // buttons; the help button then closes it.
        tap(LevelsClickListener.class);
        assertFalse(images(res.helpBackground).isEmpty());
        assertTrue(shows(EpisodesClickListener.class) && !shows(NewGameClickListener.class));
        tap(HelpClickListener.class);
        assertTrue(images(res.helpBackground).isEmpty() && shows(NewGameClickListener.class));

        // A second help tap opens a panel with quit and about in place of the main buttons, and
        // about closes it.
        tap(HelpClickListener.class);
        assertTrue(shows(QuitClickListener.class) && shows(AboutClickListener.class) && !shows(NewGameClickListener.class));
        tap(AboutClickListener.class);
        assertTrue(!shows(QuitClickListener.class) && shows(NewGameClickListener.class));

        tap(HelpClickListener.class);
        tap(QuitClickListener.class);
        frames(2, 1 / 30f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quitOnTheLoadingScreenShutsDown() throws InterruptedException {
        createSurface();
        assertSame(game.loadingScreen, screen());
        // the device's GL thread draws from the moment the activity pauses until it is destroyed
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AtomicBoolean drawing = new AtomicBoolean(true);
        Thread gl = new Thread(() -> {
            try {
                // Reads AndroidGraphics' private running flag by reflection and waits until it
                // drops; a missing field throws into failure, which fails the test.
                java.lang.reflect.Field running = AndroidGraphics.class.getDeclaredField("running");
                running.setAccessible(true);
                while (running.getBoolean(graphics)) Thread.sleep(1);
                while (drawing.get()) graphics.onDrawFrame(null);
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        gl.start();
        activity.finish();
        controller.pause().stop().destroy();
        // Drawing stops only after destroy returns, so frames overlap the whole pause, stop and
        // destroy sequence; join makes failure final before it is read.
        drawing.set(false);
        gl.join();
        assertNull(failure.get());
        assertNull(game.menuScreen);
    }

    @Test
    public void progressRules() {
        start();
        assertTrue(progress.hasEntry(0, game) && progress.hasEntry(1, game));
        assertTrue(progress.isSoundEnabled(game));
        assertEquals(1, progress.getUnlockedLevel(0, game));
        assertEquals(0, progress.getStars(0, 1, game));

        progress.unlockNextLevel(0, game);
        assertEquals(2, progress.getUnlockedLevel(0, game));
        assertEquals(1, progress.getUnlockedLevel(1, game));
        progress.setStars(0, 61, 2, game);
        // Stars are kept per mode and level: level 61 of mode 0 holds 2, while level 1 of mode 0
        // and level 61 of mode 1 stay at 0.
        assertEquals(2, progress.getStars(0, 61, game));
        assertEquals(0, progress.getStars(0, 1, game));
        assertEquals(0, progress.getStars(1, 61, game));

        // No stored value may read, as text, as only digits or as true or false; a failing assert
        // names the value.
        for (Object value : activity.getSharedPreferences("JavelinHuntProgress", Context.MODE_PRIVATE).getAll().values())
            assertFalse(String.valueOf(value), String.valueOf(value).matches("\\d+|true|false"));
    }
}
