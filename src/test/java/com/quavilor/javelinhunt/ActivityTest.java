/*
 * Robolectric tests of the activity's own duties on top of GameHost. They cover opening a web link
 * from an Intent extra, the network check dialog, signing in and out through menu buttons, saving
 * scores with achievements and leaderboards, share and info links, and the level-end interstitial
 * with its reward toast. Menu buttons are found by listener class name and tapped at their middle,
 * so each test walks the same screens a player does.
 */
package com.quavilor.javelinhunt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The activity's own jobs, each reached from the start. */
public class ActivityTest extends GameHost {
    @SuppressWarnings("unchecked")
    private void tapMenu(String listener) throws Exception {
        // Listener classes are looked up by name in the level package, so renaming one there
        // breaks only this string, and only at run time.
        Class<? extends EventListener> type = (Class<? extends EventListener>) Class.forName("com.quavilor.javelinhunt.level." + listener);
        waitFor(() -> {
            try {
                // button throws while the screen or its stage is not ready, which counts here as
                // not yet found.
                return button(type) != null;
            } catch (AssertionError | RuntimeException e) {
                return false;
            }
        });
        Thread.sleep(100); // the menus' threads finish building the screen they set
        frames(2, 1 / 30f);
        tap(type);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String string(String name) {
        // Resolves a string resource by its name, so the tests compare against whatever text the
        // build holds.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    @Test
    public void webExtraOpensLinkAndFinishes() {
        launch(new Intent().putExtra("web", "https://example.com/news"));
        assertEquals("https://example.com/news", started().getDataString());
        assertTrue(activity.isFinishing());
        // The literal "empty" opens nothing and leaves the activity running.
        launch(new Intent().putExtra("web", "empty"));
        assertNull(started());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noNetworkShowsDialogAtStartAndLevelStart() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the start shows the check_network dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("check_network"), shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        tapMenu("NewGameClickListener");
        tapMenu("LevelButtonLaunchListener");
        tapMenu("LevelSelectClickListener");
        // The same dialog instance shows again once a level is chosen, and its negative button
        // finishes the activity.
        waitFor(dialog::isShowing);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        frame(1 / 30f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInAndOutFromMenu() throws Exception {
        start();
        assertTrue(activity.isSignedIn());
        // Going by these asserts, the OptionsClickListener button signs out and the
        // PlayClickListener button signs in.
        tapMenu("OptionsClickListener");
        assertFalse(activity.isSignedIn());
        tapMenu("PlayClickListener");
        waitFor(activity::isSignedIn);
        tapMenu("OptionsClickListener");
        // Makes the next connect fail, so the following menu sign-in ends signed out with exactly
        // one new dialog showing signin_other_error.
        GoogleApiClient.nextConnectFailure = new ConnectionResult(4, null);
        int shown = ShadowDialog.getShownDialogs().size();
        tapMenu("PlayClickListener");
        frames(3, 1 / 30f);
        assertFalse(activity.isSignedIn());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(string("signin_other_error"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        GoogleApiClient.nextConnectFailure = new ConnectionResult(4, null);
        activity.showAchievements(); // a connect nobody asked for fails quietly
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void clearedLevelsSavedReadBackAndSubmitted() {
        launch(new Intent());
        Games.unlockedAchievements.clear();
        Games.submittedScores.clear();
        activity.signOut();
        // While signed out the score is saved but no achievement unlocks, and the stored string
        // does not hold 900 as plain text.
        activity.saveScore(900, 24, 0);
        assertTrue(Games.unlockedAchievements.isEmpty());
        String saved = activity.prefs.getString("mScore_Arcade", "");
        assertFalse(saved.isEmpty() || saved.contains("900"));
        launch(new Intent()); // restart: loads, signs in, submits what was saved
        assertEquals(900, activity.getTotalScore(0));
        // Level 24 in arcade earns the beginner achievement, and the score of 900 goes to the
        // arcade top-hunter leaderboard.
        assertEquals(Arrays.asList(string("achievement_beginner_in_arcade")), Arrays.asList(Games.unlockedAchievements.toArray()));
        assertEquals(Long.valueOf(900), Games.submittedScores.get(string("leaderboard_top_hunter_in_arcade")));
        activity.showAchievements();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", started().getAction());
        activity.showLeaderboard(1);
        assertEquals(string("leaderboard_top_hunter_in_timed"), started().getStringExtra("leaderboardId"));
        activity.signOut();
        activity.showLeaderboard(0);
        // While signed out, showLeaderboard starts nothing but signs back in.
        assertNull(started());
        assertTrue(activity.isSignedIn());
    }

    @Test
    public void achievementsByLevelReached() {
        launch(new Intent());
        Games.unlockedAchievements.clear();
        String[] names = {"beginner", "experienced", "skilled", "excellent", "master"};
        // Level 23 unlocks nothing, while 24, 48, 72, 96 and 120 each add the next achievement;
        // after mode 1's level 48 the count is 1 * 5 + 2 = 7.
        int[] levels = {23, 24, 48, 72, 96, 120};
        for (int mode = 0; mode < 2; mode++) {
            for (int i = 0; i < levels.length; i++) {
                activity.saveScore(100, levels[i], mode);
                assertEquals(i > 0, activity.hasNewAchievement());
                assertEquals(mode * 5 + i, Games.unlockedAchievements.size());
                if (i > 0) assertTrue(Games.unlockedAchievements.contains(string("achievement_" + names[i - 1] + (mode == 0 ? "_in_arcade" : "_in_timed"))));
            }
        }
        // Repeating a level already rewarded unlocks nothing new.
        activity.saveScore(100, 120, 1);
        assertFalse(activity.hasNewAchievement());
    }

    @Test
    public void shareMoreGamesAndPrivacyLinks() throws Exception {
        start();
        // By these asserts, ExitClickListener shares text ending in the link string,
        // AchievementsClickListener opens the website and, one screen on, EpisodesClickListener
        // opens the privacy page.
        tapMenu("ExitClickListener");
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(string("link")));
        tapMenu("AchievementsClickListener");
        assertEquals(string("website"), started().getDataString());
        tapMenu("LevelsClickListener");
        tapMenu("EpisodesClickListener");
        assertEquals(string("privacy"), started().getDataString());
    }

    @Test
    public void levelEndInterstitialAndRewardToast() {
        launch(new Intent());
        TJPlacement.shown.clear();
        // handleEvent(1) shows the interstitial placement, and an award of 25 coins raises a toast
        // of "25 " plus the Rewarded string.
        activity.handleEvent(1);
        assertEquals(Arrays.asList("interstitial"), TJPlacement.shown);
        Tapjoy.awardCurrency(25);
        assertEquals("25 " + string("Rewarded"), ShadowToast.getTextOfLatestToast());
    }
}
