/*
 * Stores progress as strings in one libGDX preferences file. Each value passes through the game
 * callback's decoder, with its own key name, before it is written and after it is read. Getters
 * parse the decrypted text and setters write String.valueOf, flushing each time. Keys are built
 * from the mode and, for stars, the absolute level, such as stars0_61.
 */
package com.quavilor.javelinhunt.progress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.quavilor.javelinhunt.JavelinHuntGame;

/**
 * The player's progress in libGDX preferences: per mode (0 arcade, 1 timed) an entry, the stars
 * per absolute level and the unlocked level, and the sound setting. Every value is kept encrypted
 * by the game's Decoder under its key; a missing or undecodable value reads as the default.
 */
public class ProgressManager {
	static ProgressManager instance = null;

	public static ProgressManager getInstance() {
		if (instance == null) {
			instance = new ProgressManager();
		}
		return instance;
	}

	private Preferences prefs() {
		return Gdx.app.getPreferences("JavelinHuntProgress");
	}

	private String read(String key, String def, JavelinHuntGame game) {
		String value = prefs().getString(key, null);
		try {
			// The key doubles as the decrypt argument, so a value stored under another key fails
			// to decrypt and reads as def.
			return value == null ? def : game.callback.getDecoder().decrypt(value, key);
		} catch (Exception e) {
			return def;
		}
	}

	private void write(String key, Object value, JavelinHuntGame game) {
		// Each write flushes at once, so every setter's change is stored before it returns.
		prefs().putString(key, game.callback.getDecoder().encrypt(String.valueOf(value), key)).flush();
	}

	public boolean hasEntry(int mode, JavelinHuntGame game) {
		return Boolean.parseBoolean(read("entry" + mode, "false", game));
	}

	public void createEntry(int mode, JavelinHuntGame game) {
		write("entry" + mode, true, game);
		// A new entry also resets the unlocked level to 1.
		write("unlocked" + mode, 1, game);
	}

	public void setEntryEnabled(int mode, boolean enabled, JavelinHuntGame game) {
		write("enabled" + mode, enabled, game);
	}

	public void setChanged(boolean changed, JavelinHuntGame game) {
		write("changed", changed, game);
	}

	public boolean isSoundEnabled(JavelinHuntGame game) {
		return Boolean.parseBoolean(read("sound", "true", game));
	}

	public void setSoundEnabled(boolean enabled, JavelinHuntGame game) {
		write("sound", enabled, game);
	}

	public int getStars(int mode, int absLevel, JavelinHuntGame game) {
		return Integer.parseInt(read("stars" + mode + "_" + absLevel, "0", game));
	}

	public void setStars(int mode, int absLevel, int stars, JavelinHuntGame game) {
		write("stars" + mode + "_" + absLevel, stars, game);
	}

	public int getUnlockedLevel(int mode, JavelinHuntGame game) {
		return Integer.parseInt(read("unlocked" + mode, "1", game));
	}

	public void unlockNextLevel(int mode, JavelinHuntGame game) {
		// Read-modify-write: with nothing stored, the default 1 becomes 2.
		write("unlocked" + mode, getUnlockedLevel(mode, game) + 1, game);
	}
}
