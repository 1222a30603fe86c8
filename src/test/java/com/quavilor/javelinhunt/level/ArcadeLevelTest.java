/*
 * Robolectric tests that play LevelScreen2 by taps and drags through GameHost. play walks from the
 * main menu to a level and waits out the camera pan, and fling then throws javelins or bombs.
 * Results are read from the level's public fields, from private labels and star images by
 * reflection, from ProgressManager and from the game callback.
 */
package com.quavilor.javelinhunt.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.quavilor.javelinhunt.GameHost;
import com.quavilor.javelinhunt.GetCoinAndBuy;
import com.quavilor.javelinhunt.objects.BallBody;
import com.quavilor.javelinhunt.objects.JavelinStatus;
import com.quavilor.javelinhunt.progress.ProgressManager;

import org.junit.Test;

/** The arcade level (LevelScreen2) as a player reaches and plays it. */
public class ArcadeLevelTest extends GameHost {
    private LevelScreen2 level;
    private final ProgressManager progress = ProgressManager.getInstance();

    /** Main menu, arcade, the episode, then the level's button; the opening pan plays out. */
    private void play(int episode, int number) {
        tap(NewGameClickListener.class);
        waitFor(() -> screen() == game.arcadeEpisodeScreen);
        // Episode 1 is reached through the LevelButtonLaunchListener button, episode 2 through the
        // EpisodeButtonPulseListener one.
        tap(episode == 1 ? LevelButtonLaunchListener.class : EpisodeButtonPulseListener.class);
        // The level select builds its buttons on the menu's thread: wait until they are laid out.
        waitFor(() -> screen() == (episode == 1 ? game.arcadeWorld1Screen : game.arcadeWorld2Screen)
                && stage().getRoot().findActor("" + number) != null && middle(stage().getRoot().findActor("" + number)).y > 100);
        // Level buttons are found by their number as actor name.
        Vector2 button = middle(stage().getRoot().findActor("" + number));
        tap(button.x, button.y);
        waitFor(() -> screen() instanceof LevelScreen2);
        level = (LevelScreen2) screen();
        // The camera opens at x 48 and, after 300 frames (10 seconds at 30 per second), rests at
        // 0.
        assertEquals(48, level.worldCamera.position.x, 0.5f);
        frames(300, 1 / 30f);
        assertEquals(0, level.worldCamera.position.x, 0);
    }

    private static Vector2 middle(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** Picks the javelin (or bomb) up in the launch zone, left of x = -5, and flicks it right. */
    private void fling(float fromY, float toY) {
        // A ten-step drag from x 20 to 280; a fromY above toY throws downward.
        drag(20, fromY, 280, toY);
    }

    /** A flat throw at bear height: the tip meets the first bear. */
    private void hit() {
        fling(75, 75);
    }

    private Object field(String name) {
        try {
            java.lang.reflect.Field field = LevelScreen2.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(level);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private boolean shows(Object actor) {
        // Identity check: the same actor object must be a direct child of the stage root.
        return level.stage.getRoot().getChildren().contains((Actor) actor, true);
    }

    @Test
    public void javelinIsThrownSticksAndTheNextOneFollows() {
        start();
        play(1, 1);
        assertEquals(3, level.javelinsLeft);
        fling(160, 80); // down into the ground, short of the bear
        assertTrue(level.javelin.launched);
        waitFor(() -> level.javelin.status == JavelinStatus.SpearHitGround);
        assertTrue(level.javelin.stuck);
        // More than one trail point shows the flight path was recorded.
        assertTrue(((Array<?>) field("trailPoints")).size > 1);
        waitFor(() -> level.javelin.ready);
        assertEquals(2, level.javelinsLeft);
        // The miss uses a javelin but leaves the bear.
        assertEquals(1, level.bearCount);
        fling(160, 80);
        assertTrue(level.javelin.launched);
        waitFor(() -> level.javelin.ready && level.javelinsLeft == 1);
    }

    @Test
    public void javelinHeldStillThenThrownFliesToTheGround() {
        start();
        play(1, 1);
        holdAndFlick(290, 150, 250, 110); // down and to the left: the shaft's end meets the ground
        frames(60, 1 / 30f);
        assertTrue(level.javelin.body.getPosition().y < 4);
        assertEquals(2, level.javelinsLeft);
    }

    @Test
    public void killingEveryBearPassesSavesUnlocksAndNextStartsLevelTwo() {
        start();
        play(1, 1);
        hit();
        waitFor(() -> shows(field("passedLabel")));
        assertEquals(0, level.bearCount);
        assertTrue(shows(((Object[]) field("starImages"))[2]));
        // With 2 of 3 javelins left the clear earns 3 stars, saved under mode 0, level 1.
        assertEquals(3, progress.getStars(0, 1, game));
        assertEquals(2, progress.getUnlockedLevel(0, game));
        // A first clear adds the level's 100 plus 100 for each of the 2 javelins left.
        assertEquals(100 + 2 * 100, game.callback.getTotalScore(0));
        tap(IncrementLevelClickListener.class);
        assertEquals(2, level.levelNumber);
        assertEquals(2, level.bearCount);
        // Level 2 starts with 2 bears and 4 javelins, and the passed label is taken off the stage.
        assertEquals(4, level.javelinsLeft);
        assertFalse(shows(field("passedLabel")));
        frames(300, 1 / 30f);
        hit();
        waitFor(() -> level.bearCount == 1 && level.javelin.ready);
    }

    /** Throws every javelin left into the ground short of the bear: the level is lost. */
    private void missAll() {
        // Counts down so each wait expects one javelin fewer; with 3 javelins it waits for 2, then
        // 1, then 0.
        for (int left = level.javelinsLeft - 1; left >= 0; left--) {
            // A final copy, since the lambda can only read effectively final locals.
            int expected = left;
            fling(160, 80);
            waitFor(() -> level.javelinsLeft == expected && level.javelin.ready);
        }
        waitFor(() -> shows(field("failedLabel")));
        assertEquals(1, level.bearCount);
    }

    @Test
    public void runningOutFailsThenShopReplayAndContinue() {
        start();
        play(1, 1);
        missAll();
        assertEquals(0, progress.getStars(0, 1, game));
        // By these asserts, the ContinueClickListener button starts the shop and the
        // SetLevelClickListener button restarts the level with all 3 javelins.
        tap(ContinueClickListener.class);
        assertEquals(GetCoinAndBuy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(SetLevelClickListener.class);
        assertFalse(shows(field("failedLabel")));
        assertEquals(3, level.javelinsLeft);
        frames(300, 1 / 30f);
        missAll();
        game.callback.setExtraJavelins(1); // bought in the shop
        frame(1 / 30f);
        tap(ReplayClickListener.class); // the continue button: play on with the extra javelin
        hit();
        waitFor(() -> shows(field("passedLabel")));
        assertEquals(0, game.callback.getExtraJavelins());
        // The extra javelin is used up, and with none of the level's own left the clear earns 1
        // star.
        assertEquals(1, progress.getStars(0, 1, game));
    }

    @Test
    public void bombIsSelectedTossedAndKillsTheBearsInItsRadius() throws InterruptedException {
        start();
        progress.unlockNextLevel(0, game);
        // Level 2 is unlocked and one bomb of type 0 is owned before play, so the bomb can be
        // chosen there.
        game.callback.setBombCount(0, 1);
        // level 2: bears at x = 16 and 30, glass between; the small bomb reaches 8 units
        play(1, 2);
        Vector2 none = middle(level.bombButtons[1]);
        tap(none.x, none.y); // none of these bought: the shop opens
        assertEquals(GetCoinAndBuy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(BirdButtonClickListener.class);
        assertTrue(level.bombButtons[0].isChecked());
        // Choosing the bomb unchecks the launch button.
        assertFalse(level.launchButton.isChecked());
        hit();
        waitFor(() -> level.bombs[0].exploded);
        assertEquals(1, level.bearCount);
        assertEquals(0, game.callback.getBombCount(0));
        // The bomb killed one bear and was spent, but no javelin was used, so 4 are left.
        assertEquals(4, level.javelinsLeft);
        Thread.sleep(1500); // the bomb's second passes with no frame drawn: it resets on the next one
        assertTrue(level.bombs[0].exploded);
        frame(1 / 30f);
        assertFalse(level.bombs[0].exploded);
    }

    @Test
    public void hudButtons() {
        start();
        play(1, 1);
        assertTrue(game.callback.isSignedIn());
        // Going by the asserts, ShowPanelClickListener turns sound off and PauseClickListener
        // turns it on again; SettingsClickListener opens leaderboard scores,
        // AchievementsButtonListener opens achievements, CoinClickListener opens the shop and
        // AdsLevelClickListener returns to the episode 1 level select.
        tap(ShowPanelClickListener.class);
        assertFalse(progress.isSoundEnabled(game));
        tap(PauseClickListener.class);
        assertTrue(progress.isSoundEnabled(game));
        tap(SettingsClickListener.class);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", shadowOf(activity).getNextStartedActivity().getAction());
        tap(AchievementsButtonListener.class);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
        tap(CoinClickListener.class);
        assertEquals(GetCoinAndBuy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(AdsLevelClickListener.class);
        assertSame(game.arcadeWorld1Screen, screen());
    }

    @Test
    public void episodeTwoPlaysAndUnlocksByAbsoluteLevel() {
        start();
        // The unlocked level reads as 1 when nothing is stored, so 60 unlocks give 61, and the
        // first level of episode 2 is absolute level 61.
        for (int i = 1; i <= 60; i++) progress.unlockNextLevel(0, game);
        progress.setStars(0, 1, 3, game);
        play(2, 1);
        assertEquals(2, level.worldNumber);
        assertEquals(2, level.javelinsLeft);
        hit();
        waitFor(() -> shows(field("passedLabel")));
        assertTrue(shows(((Object[]) field("starImages"))[1]));
        // One javelin left of 2 earns 2 stars, stored under absolute level 61 and not under level
        // 1.
        assertEquals(2, progress.getStars(0, 61, game));
        assertEquals(3, progress.getStars(0, 1, game));
        assertEquals(100 + 100, game.callback.getTotalScore(0)); // a first clear, whatever level 1 holds
        // Clearing the highest unlocked level, 61, unlocks 62.
        assertEquals(62, progress.getUnlockedLevel(0, game));
        tap(GoToScreenClickListener.class);
        assertSame(game.arcadeEpisodeScreen, screen());
    }

    @Test
    public void outcomeRules() {
        start();
        play(1, 1);
        // {javelins left, stars, total score, unlocked}: a first clear adds the level's score, a
        // replay 100 a new star; only clearing the highest level unlocks the next
        int[][] rounds = {{0, 1, 100, 2}, {0, 1, 100, 2}, {1, 2, 200, 2}, {3, 3, 300, 2}};
        for (int[] round : rounds) {
            // Each round re-arms input and forces a win by setting the bears to 0, so the next
            // frame ends the level with the given javelins left.
            level.setupInput();
            level.javelinsLeft = round[0];
            level.score = 100;
            level.bearCount = 0;
            frame(1 / 30f);
            // Stars come from javelins left: 0 gives 1, 1 gives 2 and 3 gives 3, and on a replay
            // only a new star adds 100.
            assertTrue(shows(((Object[]) field("starImages"))[round[1] - 1]));
            assertEquals(round[1], progress.getStars(0, 1, game));
            assertEquals(round[2], game.callback.getTotalScore(0));
            assertEquals(round[3], progress.getUnlockedLevel(0, game));
        }
        // lost only with no javelins of its own or extra, no bombs, a bear left and no ball rolling
        level.setupInput();
        level.disposeWorld();
        level.startLevel(1, 4);
        BallBody ball = null;
        // startLevel(1, 4) loads a level holding a BallBody, found by scanning entities.
        for (Object entity : level.entities) if (entity instanceof BallBody) ball = (BallBody) entity;
        level.javelinsLeft = 0;
        // Case 0 has an extra javelin, case 1 a bomb of type 2 and case 2 a moving ball; only case
        // 3 has none of these and shows failedLabel.
        for (int c = 0; c < 4; c++) {
            game.callback.setExtraJavelins(c == 0 ? 1 : 0);
            game.callback.setBombCount(2, c == 1 ? 1 : 0);
            ball.body.setLinearVelocity(c == 2 ? 5 : 0, 0);
            frame(1 / 30f);
            assertEquals(c == 3, shows(field("failedLabel")));
        }
    }
}
