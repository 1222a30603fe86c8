// Stand-in for Google Play Games' Games entry point with its Achievements and Leaderboards, written from the game's calls.
// Unlocked achievements and the best submitted score per leaderboard are kept in static fields a test can read.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
	public static final Set<String> unlockedAchievements = new HashSet<String>();
	public static final Map<String, Long> submittedScores = new HashMap<String, Long>();

	public interface Achievements {
		void unlock(GoogleApiClient client, String id);
		Intent getAchievementsIntent(GoogleApiClient client);
	}

	public interface Leaderboards {
		void submitScore(GoogleApiClient client, String leaderboardId, long score);
		Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId);
	}

	public static final Achievements Achievements = new Achievements() {
		public void unlock(GoogleApiClient client, String id) {
			connected(client);
			// Only adds the id to a static set, whereas Play Games sends the unlock to its
			// service.
			unlockedAchievements.add(id);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			connected(client);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	};

	public static final Leaderboards Leaderboards = new Leaderboards() {
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			connected(client);
			Long best = submittedScores.get(leaderboardId);
			// Keeps the best score per leaderboard in a static map instead of submitting it to the
			// service.
			if (best == null || best < score) submittedScores.put(leaderboardId, score);
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			connected(client);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
		}
	};

	public static void signOut(GoogleApiClient client) {
		client.disconnect();
	}

	private static void connected(GoogleApiClient client) {
		if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}
}
