/*
 * Keeps, for arcade (mode 0) and timed (mode 1), five achievement flags and a best score, all held
 * in the activity's preferences as strings encrypted with the shared secureStore and tag. The
 * constructor sets every field to "nothing earned": false flags and a score of -1. load overwrites
 * all twelve fields from storage, so it must run before the fields are read. isModeEmpty tests the
 * in-memory fields for one mode. save writes back only the six keys of the mode it is given.
 */
package com.quavilor.javelinhunt;

import com.quavilor.javelinhunt.crypto.CryptoException;

/**
 * The Class AchievementStore.
 */
class AchievementStore {
	
	/** The activity. */
	final JavelinHuntFreeAndroidActivity activity;
	
	/** The beginner arcade. */
	boolean beginnerArcade;
	
	/** The experienced arcade. */
	boolean experiencedArcade;
	
	/** The skilled arcade. */
	boolean skilledArcade;
	
	/** The excellent arcade. */
	boolean excellentArcade;
	
	/** The master arcade. */
	boolean masterArcade;
	
	/** The arcade score. */
	int arcadeScore;
		
	/** The beginner timed. */
	boolean beginnerTimed;
	
	/** The experienced timed. */
	boolean experiencedTimed;
	
	/** The skilled timed. */
	boolean skilledTimed;
	
	/** The excellent timed. */
	boolean excellentTimed;
	
	/** The master timed. */
	boolean masterTimed;
	
	/** The timed score. */
	int timedScore;
	
	/**
	 * Instantiates a new achievement store.
	 *
	 * @param activity the activity
	 */
	AchievementStore(JavelinHuntFreeAndroidActivity activity) {
		// The activity supplies the prefs that load and save read and write. The store keeps no
		// other handle to storage.
		this.activity = activity;
		beginnerArcade = false;
		experiencedArcade = false;
		skilledArcade = false;
		excellentArcade = false;
		masterArcade = false;
		// -1 means no score yet: isModeEmpty counts a score only when it is >= 0, so a stored 0
		// already makes the mode non-empty.
		arcadeScore = -1;
		
		beginnerTimed = false;
		experiencedTimed = false;
		skilledTimed = false;
		excellentTimed = false;
		masterTimed = false;
		// Same no-score marker as arcadeScore, for the timed mode.
		timedScore = -1;
	}
	
	/**
	 * Loads player's achievements.
	 * @throws CryptoException 
	 */
	public void load() throws CryptoException {
		// Load arcade achievements
		beginnerArcade = Boolean.parseBoolean(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mBeginnerAchievement_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt("false", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
		// Each read passes the encryption of "false" as the default, so a missing key decrypts
		// back to "false". Boolean.parseBoolean returns true only for "true", in any letter case,
		// and false for any other text.
		experiencedArcade = Boolean.parseBoolean(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mExperiencedAchievement_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt("false", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
		skilledArcade = Boolean.parseBoolean(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mSkilledAchievement_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt("false", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
		excellentArcade = Boolean.parseBoolean(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mExcellentAchievement_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt("false", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
		masterArcade = Boolean.parseBoolean(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mMasterAchievement_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt("false", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
		// A missing key yields the encrypted "-1", so the score stays at no score. Decrypted text
		// that is not a decimal int makes Integer.parseInt throw NumberFormatException. A
		// CryptoException from decrypt leaves fields assigned earlier in this method updated and
		// the rest unchanged.
		arcadeScore = Integer.parseInt(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mScore_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt("-1", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
	    // Load timed achievements
		beginnerTimed = Boolean.parseBoolean(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mBeginnerAchievement_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt("false", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
		// The timed keys are the arcade names with the suffix _Timed. save(1) writes the same
		// names, so they must be changed together.
		experiencedTimed = Boolean.parseBoolean(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mExperiencedAchievement_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt("false", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
		skilledTimed = Boolean.parseBoolean(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mSkilledAchievement_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt("false", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
		excellentTimed = Boolean.parseBoolean(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mExcellentAchievement_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt("false", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
		masterTimed = Boolean.parseBoolean(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mMasterAchievement_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt("false", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
		// Same default and parsing as the arcade score.
		timedScore = Integer.parseInt(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("mScore_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt("-1", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag));
	}
		
	/**
	 * Checks if is mode empty.
	 *
	 * @param mode the mode (0: arcade, 1: timed)
	 * @return true, if is mode empty
	 */
	boolean isModeEmpty(int mode) {
		// A mode is empty when no flag is set and its score is below zero. For example, all flags
		// false and arcadeScore 0 gives !(false || true), which is false, so not empty.
		switch(mode) {
			case 0:
				return !(beginnerArcade || experiencedArcade || skilledArcade || excellentArcade || masterArcade || arcadeScore >= 0);
			case 1:
				return !(beginnerTimed || experiencedTimed || skilledTimed || excellentTimed || masterTimed || timedScore >= 0);
		}
		// Any mode other than 0 or 1 is reported as empty.
		return true;
	}
	
	/**
	 * Saves player's achievements.
	 *
	 * @param mode the mode (0: arcade, 1: timed)
	 */
	public void save(int mode) {
		// A mode other than 0 or 1 writes nothing. Each key gets its own edit() and synchronous
		// commit(), so a mode costs six separate writes, and the commit results are not checked.
		switch(mode) {
			case 0:
				// Key names must match those in load exactly, or the next load falls back to the
				// default.
				activity.prefs.edit().putString("mBeginnerAchievement_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Boolean.toString(beginnerArcade), JavelinHuntFreeAndroidActivity.tag)).commit();
				activity.prefs.edit().putString("mExperiencedAchievement_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Boolean.toString(experiencedArcade), JavelinHuntFreeAndroidActivity.tag)).commit();
				activity.prefs.edit().putString("mSkilledAchievement_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Boolean.toString(skilledArcade), JavelinHuntFreeAndroidActivity.tag)).commit();
				activity.prefs.edit().putString("mExcellentAchievement_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Boolean.toString(excellentArcade), JavelinHuntFreeAndroidActivity.tag)).commit();
				activity.prefs.edit().putString("mMasterAchievement_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Boolean.toString(masterArcade), JavelinHuntFreeAndroidActivity.tag)).commit();
				// The score is stored as decimal text (for example -1 becomes "-1"), which load
				// turns back into an int with Integer.parseInt.
				activity.prefs.edit().putString("mScore_Arcade", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Integer.toString(arcadeScore), JavelinHuntFreeAndroidActivity.tag)).commit();
				break;
			case 1:
				activity.prefs.edit().putString("mBeginnerAchievement_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Boolean.toString(beginnerTimed), JavelinHuntFreeAndroidActivity.tag)).commit();
				activity.prefs.edit().putString("mExperiencedAchievement_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Boolean.toString(experiencedTimed), JavelinHuntFreeAndroidActivity.tag)).commit();
				activity.prefs.edit().putString("mSkilledAchievement_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Boolean.toString(skilledTimed), JavelinHuntFreeAndroidActivity.tag)).commit();
				activity.prefs.edit().putString("mExcellentAchievement_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Boolean.toString(excellentTimed), JavelinHuntFreeAndroidActivity.tag)).commit();
				activity.prefs.edit().putString("mMasterAchievement_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Boolean.toString(masterTimed), JavelinHuntFreeAndroidActivity.tag)).commit();
				activity.prefs.edit().putString("mScore_Timed", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Integer.toString(timedScore), JavelinHuntFreeAndroidActivity.tag)).commit();
				break;
		}
	}
}
