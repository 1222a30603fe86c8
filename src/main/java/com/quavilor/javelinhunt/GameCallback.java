/*
 * Methods the game core calls on its host platform: sign-in and sign-out, achievements,
 * leaderboards, sharing and purchase prompts, and reading or storing bomb counts, extra javelins,
 * scores and level unlocks.
 */
package com.quavilor.javelinhunt;

import com.quavilor.javelinhunt.crypto.Decoder;

public interface GameCallback 
{
	void showMoreGames();
	void shareGame();
	void showAchievements();
	void signIn();
	boolean isSignedIn();
	boolean hasNewAchievement();
	void showPrivacyPolicy();
	void showPurchasePrompt();
	void signOut();
	void setBombCount(int index, int count);
	int getBombCount(int index);
	int getTotalScore(int mode);
	void unlockLevel(int level);
	int getExtraJavelins();
	Decoder getDecoder();
	void setExtraJavelins(int count);
	void handleEvent(int event);
	void showLeaderboard(int mode);
	void saveScore(int score, int level, int mode);
}
