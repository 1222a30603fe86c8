/*
 * Plays timed mode from the main menu through GameHost's input and frame helpers, then checks the
 * LevelScreen's fields, the saved progress and the banners shown. Each test runs open() first,
 * which walks the menus, stores the reached screen in level and waits out the opening camera pan.
 * toss() and scrollBack() turn drags into throws, frames advance the game clock, and shows(),
 * shown() and started() read results from the stage and from started intents.
 */
package com.quavilor.javelinhunt.level;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.quavilor.javelinhunt.GameHost;
import com.quavilor.javelinhunt.GetCoinAndBuy;
import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.objects.BallBody;
import com.quavilor.javelinhunt.objects.GameObject;
import com.quavilor.javelinhunt.progress.ProgressManager;
import org.junit.Test;

/** The timed mode (LevelScreen), played from the main menu as a player does. */
public class TimedLevelTest extends GameHost {
    /**
     * The screen open() reached; tapping Next loads level 2 into this same object, which is why
     * the level-two asserts read from it.
     */
    LevelScreen level;
    ProgressManager progress = ProgressManager.getInstance();

    /** Main menu -> timed -> the episode -> level 1, then the opening pan (48 -> 0 at 5 a second). */
    void open(Class<? extends EventListener> episode) {
        // Starts the game only if no activity exists, so a test that already called start() and
        // set progress keeps that progress.
        if (activity == null) start();
        tap(LoadGameClickListener.class);
        waitFor(() -> screen() == game.timedEpisodeScreen);
        tap(episode);
        waitFor(() -> { // the level select builds its table on the episode button's thread
            Actor one = screen() instanceof SecondLevelSelectScreen ? stage().getRoot().findActor("1") : null;
            return one != null && one.getX() > 0;
        });
        tap(SecondLevelSelectClickListener.class);
        waitFor(() -> screen() instanceof LevelScreen);
        level = (LevelScreen) screen();
        // The pan from 48 to 0 at 5 a second needs 9.6 s, and 330 frames of 1/30 s give it 11 s.
        assertTrue(level.camera.position.x > 40);
        frames(330, 1 / 30f);
        assertEquals(0, level.camera.position.x, 0);
    }

    /** Picks up the javelin (or bomb) in the launch zone, drags it up and right, lets go. */
    void toss(int dx) {
        // A drag from (288 - dx, 100) to (288, 400). The tests use toss(120) for a throw that
        // leaves level 1's bear alive and toss(220) for one that kills it; 150 frames then give
        // the throw 5 s to land.
        drag(288 - dx, 100, 288, 400);
        frames(150, 1 / 30f);
    }

    /** Drags the view right, back to the launch zone. */
    void scrollBack() {
        drag(400, 300, 760, 300);
    }

    boolean shown(Class<? extends EventListener> listener) {
        try {
            return button(listener) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    boolean shows(TextureRegion region) {
        for (Actor actor : stage().getRoot().getChildren())
            if (actor instanceof Image && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == region) return true;
        return false;
    }

    /** The passed banner with the icon of that many stars. */
    boolean showsStars(int stars) {
        // scoreStarsOn starts at index 0, so 3 stars reads scoreStarsOn[2].
        return shows(ResourceManager.getInstance().passedLabel) && shows(ResourceManager.getInstance().scoreStarsOn[stars - 1]);
    }

    String started() {
        // Pops the next intent Robolectric recorded; an explicit intent gives its target class
        // name, and an implicit one gives its action.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void javelinFliesSticksAndNextOneIsThrown() {
        open(EpisodeOneClickListener.class);
        toss(120);
        assertEquals(2, level.javelinsLeft);
        assertTrue(level.javelin.body.getPosition().x > 0 && level.javelin.body.getPosition().y < 4);
        // Stuck: the javelin's body has turned static low on the ground.
        assertEquals(BodyType.StaticBody, level.javelin.body.getType());
        assertTrue(((Array<?>) field("firstTrail")).size > 5);
        scrollBack();
        toss(220);
        assertEquals(1, level.javelinsLeft);
        assertEquals(0, level.bearsAlive);
    }

    @Test
    public void javelinHeldStillThenThrownFliesToTheGround() {
        open(EpisodeOneClickListener.class);
        holdAndFlick(150, 150, 210, 110); // down and to the right: the tip meets the ground
        frames(60, 1 / 30f);
        assertTrue(level.javelin.body.getPosition().y < 4);
        assertEquals(2, level.javelinsLeft);
    }

    @Test
    public void winShowsStarsSavesAndNextPlaysLevelTwo() {
        open(EpisodeOneClickListener.class);
        toss(220);
        assertTrue(showsStars(3));
        assertEquals(3, progress.getStars(1, 1, game));
        assertEquals(2, progress.getUnlockedLevel(1, game));
        assertEquals(300, activity.getTotalScore(1));
        tap(MainPlayListener.class);
        // Next loads level 2 into the same screen, with two bears and four javelins, and the win
        // banner's home button is gone.
        assertEquals(2, level.levelNumber);
        assertEquals(2, level.bearsAlive);
        assertEquals(4, level.javelinsLeft);
        assertFalse(shown(FinishHomeListener.class));
    }

    @Test
    public void ninetySecondsWithoutWinFailThenReplayAndHome() {
        open(EpisodeOneClickListener.class);
        // With the 11 s of open(), 35 frames of 2 s bring the clock to 81 s, under 90; one 10 s
        // frame takes it to 91 s, and the fail banner shows.
        frames(35, 2f);
        assertFalse(shown(LoseHomeListener.class));
        frame(10f);
        assertTrue(shown(LoseHomeListener.class) && shows(ResourceManager.getInstance().failedLabel));
        tap(ReplayButtonListener.class);
        assertFalse(shown(LoseHomeListener.class));
        assertEquals(3, level.javelinsLeft);
        // Two 46 s frames pass 90 s again, which brings back the lose banner whose home button is
        // tapped.
        frames(2, 46f);
        tap(LoseHomeListener.class);
        assertSame(game.timedEpisodeScreen, screen());
    }

    @Test
    public void outOfJavelinsFailsThenShopJavelinsContinue() {
        open(EpisodeOneClickListener.class);
        // Three short throws spend every javelin without killing the bear.
        for (int i = 0; i < 3; i++) {
            scrollBack();
            toss(120);
        }
        assertTrue(shown(ReplayButtonListener.class));
        tap(ItemUseListener2.class);
        assertEquals(GetCoinAndBuy.class.getName(), started());
        // Gives the activity one extra javelin; the continue button then lets play go on with it.
        activity.setExtraJavelins(1);
        frame(1 / 30f);
        tap(NextBannerListener.class);
        scrollBack();
        toss(220);
        assertEquals(0, level.bearsAlive);
        assertEquals(0, activity.getExtraJavelins());
        // A win with no javelins left is worth one star, as in winRules.
        assertEquals(1, progress.getStars(1, 1, game));
        assertTrue(showsStars(1));
    }

    @Test
    public void boughtBombKillsTheBear() throws InterruptedException {
        open(EpisodeOneClickListener.class);
        activity.setBombCount(0, 1);
        tap(SlotClickListener.class);
        assertTrue(level.bombButtons[0].isChecked());
        toss(220);
        assertEquals(0, level.bearsAlive);
        assertEquals(0, activity.getBombCount(0));
        assertEquals(3, level.javelinsLeft);
        Thread.sleep(1500); // the bomb's second passes with no frame drawn: it resets on a frame
        assertTrue(level.bombs[0].exploded && !level.launchButton.isChecked());
        waitFor(() -> level.launchButton.isChecked()); // a second on, the spent bomb gives way to the javelin
    }

    @Test
    public void hudButtons() {
        open(EpisodeOneClickListener.class);
        tap(NextButtonListener.class);
        assertFalse(progress.isSoundEnabled(game));
        tap(PlayButtonListener.class);
        assertTrue(progress.isSoundEnabled(game));
        tap(AddItemListener.class);
        assertTrue(started().endsWith("VIEW_LEADERBOARD_SCORES"));
        tap(ResetListener.class);
        assertEquals(Intent.ACTION_SEND, started());
        tap(ItemUseListener.class);
        assertEquals(GetCoinAndBuy.class.getName(), started());
        tap(AdsButtonListener.class);
        assertSame(game.timedWorld1Screen, screen());
    }

    @Test
    public void episodeTwoPlaysAndUnlocks() {
        start();
        // 60 unlocks open mode 1 up to level 61, the first level of world 2.
        for (int i = 0; i < 60; i++) progress.unlockNextLevel(1, game);
        progress.setStars(1, 1, 3, game);
        open(EpisodeTwoClickListener.class);
        assertEquals(2, level.worldNumber);
        toss(220);
        assertEquals(2, progress.getStars(1, 61, game)); // of 2 javelins, 1 left
        assertEquals(100 + 100, activity.getTotalScore(1)); // a first clear, whatever level 1 holds
        // Clearing the highest open level, 61, unlocks 62.
        assertEquals(62, progress.getUnlockedLevel(1, game));
        tap(MainPlayListener.class);
        assertEquals(2, level.levelNumber);
        assertEquals(2, level.bearsAlive);
    }

    /**
     * Stars by javelins left; a first clear adds its score, a better clear 100 a star more; unlock
     * only from the highest level; the clock stops on the banner.
     */
    @Test
    public void winRules() {
        open(EpisodeOneClickListener.class);
        // Every run replays level 1 with a score of 100. 0 left gives 1 star, and the first clear
        // adds 100. 1 left is one star better and adds 100, for 200. 5 left gives 3 stars, for
        // 300. 2 left ties at 3 stars and changes nothing. Level 1 is below the highest open
        // level, so the unlock stays at 2.
        int[][] runs = {{0, 1, 100}, {1, 2, 200}, {5, 3, 300}, {2, 3, 300}}; // javelins left, stars, total score
        for (int[] run : runs) {
            level.resetUi();
            level.score = 100;
            level.javelinsLeft = run[0];
            level.bearsAlive = 0;
            frame(1 / 30f);
            assertTrue(showsStars(run[1]));
            assertEquals(run[1], progress.getStars(1, 1, game));
            assertEquals(run[2], activity.getTotalScore(1));
            assertEquals(2, progress.getUnlockedLevel(1, game));
        }
        // Two 50 s frames run 100 s past the banner without a fail, because the clock stopped on
        // it.
        frames(2, 50f);
        assertFalse(shown(LoseHomeListener.class));
        tap(FinishHomeListener.class);
        assertSame(game.timedEpisodeScreen, screen());
    }

    /** Out of javelins fails only with no bombs in stock and nothing rolling. */
    @Test
    public void lossRules() {
        open(EpisodeOneClickListener.class);
        level.resetUi();
        level.disposeWorld();
        level.startLevel(1, 4); // a ball on a plank
        GameObject ball = level.entities.stream().filter(o -> o instanceof BallBody).findFirst().get();
        level.javelinsLeft = 0;
        // One bomb in stock in slot 2 holds off the fail, even with no javelins and the ball
        // still.
        activity.setBombCount(2, 1);
        ball.body.setAwake(false);
        frame(1 / 30f);
        assertFalse(shown(ReplayButtonListener.class));
        activity.setBombCount(2, 0);
        // With no bombs, a rolling ball still holds off the fail.
        ball.body.setLinearVelocity(5, 0);
        frame(1 / 30f);
        assertFalse(shown(ReplayButtonListener.class));
        ball.body.setAwake(false);
        frame(1 / 30f);
        // Only with no bombs and the ball asleep does the fail banner show, with its replay and
        // shop buttons.
        assertTrue(shown(ReplayButtonListener.class) && shown(ItemUseListener2.class));
        assertTrue(shows(ResourceManager.getInstance().failedLabel));
    }

    Object field(String name) {
        try {
            java.lang.reflect.Field f = LevelScreen.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(level);
        } catch (ReflectiveOperationException e) {
            // A missing field or an access failure fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
