package com.quavilor.javelinhunt;

import com.quavilor.javelinhunt.level2.LevelTable;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

/**
 * The Class ResourceManager.
 */
public class ResourceManager {
	
	/** The instance. */
	static ResourceManager instance = null;
	
	/** The loading alone. */
	public AtlasRegion loadingAlone;
	
	/** The pause button. */
	public AtlasRegion pauseButton;
	
	/** The play button. */
	public AtlasRegion playButton;
	
	/** The replay button. */
	public AtlasRegion replayButton;
	
	/** The level play button. */
	public AtlasRegion levelPlayButton;
	
	/** The more coming label. */
	public AtlasRegion moreComingLabel;
	
	/** The passed label. */
	public AtlasRegion passedLabel;
	
	/** The result frame. */
	public AtlasRegion resultFrame;
	
	/** The failed label. */
	public AtlasRegion failedLabel;
	
	/** The score star off. */
	public AtlasRegion scoreStarOff;
	
	/** The achievement button. */
	public AtlasRegion achievementButton;
	
	/** The score button. */
	public AtlasRegion scoreButton;
	
	/** The coin. */
	public AtlasRegion coin;
	
	/** The privacy button. */
	public AtlasRegion privacyButton;
	
	/** The score. */
	public AtlasRegion score;
	
	/** The clock icon. */
	public AtlasRegion clockIcon;
	
	/** The arcade button. */
	public AtlasRegion arcadeButton;
	
	/** The timed button. */
	public AtlasRegion timedButton;
	
	/** The finish label. */
	public AtlasRegion finishLabel;
	
	/** The javelin. */
	public AtlasRegion javelin;
	
	/** The javelin icon. */
	public AtlasRegion javelinIcon;

	/** The shopping. */
	public AtlasRegion shopping;
	
	/** The ball. */
	public AtlasRegion ball;
	
	/** The glass. */
	public AtlasRegion glass;
	
	/** The plank. */
	public AtlasRegion plank;
	
	/** The seesaw. */
	public AtlasRegion seesaw;
	
	/** The seesaw base. */
	public AtlasRegion seesawBase;
	
	/** The lily. */
	public AtlasRegion lily;
	
	/** The smoke. */
	public AtlasRegion smoke;
	
	/** The polygon texture. */
	public Texture polygonTexture;
	
	/** The atlas. */
	public TextureAtlas atlas;

	/** The home button. */
	public AtlasRegion homeButton;
	
	/** The quit button. */
	public AtlasRegion quitButton;
	
	/** The help button. */
	public AtlasRegion helpButton;
	
	/** The help background. */
	public AtlasRegion helpBackground;
	
	/** The back button. */
	public AtlasRegion backButton;
	
	/** The main play button. */
	public AtlasRegion mainPlayButton;
	
	/** The more games button. */
	public AtlasRegion moreGamesButton;
	
	/** The share button. */
	public AtlasRegion shareButton;
	
	/** The sound button. */
	public AtlasRegion soundButton;
	
	/** The sound mute button. */
	public AtlasRegion soundMuteButton;
	
	/** The frame. */
	public AtlasRegion frame;
	
	/** The main menu background. */
	public AtlasRegion mainMenuBackground;
	
	/** The login button. */
	public AtlasRegion loginButton;
	
	/** The logout button. */
	public AtlasRegion logoutButton;
	
	/** The episode1 texture. */
	public AtlasRegion episode1Texture;
	
	/** The episode2 texture. */
	public AtlasRegion episode2Texture;
	
	/** The episode coming label. */
	public AtlasRegion episodeComingLabel;
	
	/** The episode background. */
	public AtlasRegion episodeBackground;
	
	/** The star icons. */
	public AtlasRegion starIcons[] = new AtlasRegion[4];
	
	/** The lock icon. */
	public AtlasRegion lockIcon;
	
	
	/** The initialized. */
	boolean initialized = false;
	
	/** The music. */
	HashMap<String, Music> music = new HashMap<String, Music>();
	
	/** The sounds. */
	HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	
	/** The level table. */
	public LevelTable levelTable = null;
	
	/** The score stars on. */
	public AtlasRegion [] scoreStarsOn = new AtlasRegion[3];
	
	/** The bomb icons. */
	public AtlasRegion [] bombIcons = new AtlasRegion[3];
	
	/** The background layers. */
	public AtlasRegion backgroundLayers[] = new AtlasRegion[6];
	
	/** The middle layers. */
	public AtlasRegion middleLayers[] = new AtlasRegion[6];
	
	/**
	 * Gets the single instance of ResourceManager.
	 *
	 * @return single instance of ResourceManager
	 */
	public static ResourceManager getInstance() {
		// Created on the first call. Every later call returns the same object.
		if(instance == null) {
			instance = new ResourceManager();
		}
		
		return instance;
	}

	/**
	 * Gets the sound.
	 *
	 * @param name the name
	 * @return the sound
	 */
	public Sound getSound(String name) {
		Sound sound;
		
		// An unknown name returns null instead of throwing. playSound ignores null, so a misspelt
		// name plays nothing.
		if (!sounds.containsKey(name)) {
			Gdx.app.log("Javelin Hunt", "SOUND NOT FOUND!");
			sound = null;
		} else {
			sound = sounds.get(name);
		}
		
		return sound;
	}
	
	/**
	 * Stops a music file.
	 *
	 * @param music the music to stop
	 */
	public void stopMusic(Music music) {
		// Accepts null. Any exception is printed and not rethrown, so stopping music never fails
		// the caller.
		try {
			if (music != null && music.isPlaying()) {
				music.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Plays a music file in the game.
	 *
	 * @param music the music
	 * @param game the game
	 */
	public void playMusic (Music music, JavelinHuntGame game) {
		if (music != null) {
			// Plays only when ProgressManager reports sound on for game. playSound does not check
			// this setting.
			if(ProgressManager.getInstance().isSoundEnabled(game)) {
				try {
					if (!music.isPlaying()) {
						music.play();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} 
	}
	
	/**
	 * Plays a sound file in the game.
	 *
	 * @param sound the sound
	 * @param game the game
	 */
	public void playSound (Sound sound, JavelinHuntGame game) {
		// A null sound is ignored. Exceptions are printed and not rethrown.
		if (sound != null) {
			try {
				sound.play();
			} catch(Exception e) {
				e.printStackTrace();
			}
		} 
	}
	
	/**
	 * Loads a music file into the audio system.
	 *
	 * @param name the name of the music
	 * @return the loaded music file
	 */
	public Music loadMusic(String name) {
		// The first call for a name reads "ms/<name>.mp3" and caches the result, and later calls
		// return the cached object. If creation throws, put never runs: nothing is cached and the
		// method returns null.
		if (!music.containsKey(name)) {
			try {
				music.put(name, Gdx.audio.newMusic(Gdx.files.internal("ms/" + name  + ".mp3")));
				return music.get(name); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				return music.get(name); 
			} catch (Exception e) {
				Gdx.app.log("Javelin Hunt", "Could not play music:" + e.getLocalizedMessage());
			}
		}
		return null;
	}
	
	/**
	 * General Initialization.
	 */
	public void initialize() {
		// Runs the loads only once until dispose clears initialized. Sounds and music load first,
		// then textures, then levelTable.
		if (!initialized) {
			loadSounds();
			loadTextures();
			createLevelTable();
			initialized = true;
		}
	}
	
	/**
	 * Gets a loaded music file from the audio system.
	 *
	 * @param name the name of the music file
	 * @return the music
	 */
	public Music getMusic(String name) {
		Music music;
		
		if (!this.music.containsKey(name)) {
			Gdx.app.log("Javelin Hunt", "MUSIC NOT FOUND!");
			music = null;
		} else {
			music = this.music.get(name);
		}
		
		return music;
	}
	
	/**
	 * Creates the level table.
	 */
	public void createLevelTable() {
		// levelTable is created once and is not cleared by dispose, so it survives a dispose and
		// initialize cycle.
		if (levelTable == null)
			levelTable = new LevelTable();
	}
	
	/**
	 * Loads the textures.
	 */
	public void loadTextures() {
		// Every lookup below uses this atlas, so "data/pack" must contain each name used here.
		atlas = new TextureAtlas(Gdx.files.internal("data/pack"));
		
		homeButton = atlas.findRegion("home");
		quitButton = atlas.findRegion("quitBtn");
		helpButton = atlas.findRegion("helpBtn");
		helpBackground = atlas.findRegion("helpBkg");
		backButton = atlas.findRegion("backBtn");
		mainPlayButton = atlas.findRegion("playBtn");
		moreGamesButton = atlas.findRegion("moreGamesBtn");
		shareButton = atlas.findRegion("shareBtn");
		soundButton = atlas.findRegion("sound-button");
		soundMuteButton = atlas.findRegion("sound-mute-button");
		frame = atlas.findRegion("frame");
		mainMenuBackground = atlas.findRegion("mainmenuBackground");
		loginButton = atlas.findRegion("login");
		logoutButton = atlas.findRegion("logout");
		episodeBackground = atlas.findRegion("episodeBackground");
		episode1Texture = atlas.findRegion("episode1Tex");
		episode2Texture = atlas.findRegion("episode2Tex");
		episodeComingLabel = atlas.findRegion("episodeComing");
		
		// arraycopy needs the returned array to hold at least 4 elements that fit starIcons,
		// otherwise it throws. Extra elements are ignored. The count must match the size of
		// starIcons.
		System.arraycopy(atlas.findRegions("star").toArray(), 0, starIcons, 0, 4);
		lockIcon = atlas.findRegion("lock");
		
		loadingAlone = atlas.findRegion("loadingAlone");
		pauseButton = atlas.findRegion("pause-button");
		// playButton, levelPlayButton and mainPlayButton all come from "playBtn". resultFrame and
		// frame both come from "frame".
		playButton = atlas.findRegion("playBtn");
		replayButton = atlas.findRegion("replay");
		levelPlayButton = atlas.findRegion("playBtn");
		moreComingLabel = atlas.findRegion("more-coming");
		passedLabel = atlas.findRegion("passed");
		failedLabel = atlas.findRegion("failed");
	    resultFrame = atlas.findRegion("frame");
		
		// Copies exactly 3 elements into each array, matching the declared sizes of scoreStarsOn
		// and bombIcons. A shorter source makes arraycopy throw.
		System.arraycopy(atlas.findRegions("scoreStarOn").toArray(), 0, scoreStarsOn, 0, 3);
		System.arraycopy(atlas.findRegions("bomb").toArray(), 0, bombIcons, 0, 3);
		scoreStarOff = atlas.findRegion("scoreStarOff");
		
		achievementButton = atlas.findRegion("achievementBtn");
		coin = atlas.findRegion("coin");
		privacyButton = atlas.findRegion("privacy");
		score = atlas.findRegion("score");
		clockIcon = atlas.findRegion("clockIcon");
		arcadeButton = atlas.findRegion("arcadeBtn");
		timedButton = atlas.findRegion("timedBtn");
		scoreButton = atlas.findRegion("scoreBtn");
		finishLabel = atlas.findRegion("finish");
		javelin	 = atlas.findRegion("javelin");
		javelinIcon = atlas.findRegion("javelinIcon");
		shopping = atlas.findRegion("shopping");
		
		ball = atlas.findRegion("ball");
		glass = atlas.findRegion("glass");
		plank = atlas.findRegion("plank");
		seesaw = atlas.findRegion("seesaw");
		seesawBase = atlas.findRegion("seesawBase");
		lily = atlas.findRegion("lily");
		smoke = atlas.findRegion("smoke");
		// Loaded from its own file rather than the atlas, so dispose releases it separately.
		polygonTexture = new Texture(Gdx.files.internal("data/polygon.png"));
		// Copies exactly 6 elements per layer array, matching the declared sizes of
		// backgroundLayers and middleLayers.
		System.arraycopy(atlas.findRegions("bkg").toArray(), 0, backgroundLayers, 0, 6);
		System.arraycopy(atlas.findRegions("middleLay").toArray(), 0, middleLayers, 0, 6);
	}

	/**
	 * Loads sounds into the audio system.
	 */
	public void loadSounds() {
		// These keys are the names getSound expects. Each path gives its own extension, and both
		// mp3 and ogg are used.
		sounds.put("hit_animal",  Gdx.audio.newSound(Gdx.files.internal("ms/hit_animal.mp3")));
		sounds.put("hit_ground", Gdx.audio.newSound(Gdx.files.internal("ms/hit_ground.mp3")));
		sounds.put("hit_plank", Gdx.audio.newSound(Gdx.files.internal("ms/hit_plank.mp3")));
		sounds.put("fall_ground", Gdx.audio.newSound(Gdx.files.internal("ms/fall_ground.mp3")));
		sounds.put("dying", Gdx.audio.newSound(Gdx.files.internal("ms/dying.mp3")));
		sounds.put("launch", Gdx.audio.newSound(Gdx.files.internal("ms/launch.mp3")));
		sounds.put("glass_break", Gdx.audio.newSound(Gdx.files.internal("ms/glass_break.mp3")));
		sounds.put("plank_break", Gdx.audio.newSound(Gdx.files.internal("ms/plank_break.mp3")));
		sounds.put("bomb", Gdx.audio.newSound(Gdx.files.internal("ms/bomb.ogg")));
		sounds.put("tossBomb", Gdx.audio.newSound(Gdx.files.internal("ms/tossBomb.ogg")));
		sounds.put("failed", Gdx.audio.newSound(Gdx.files.internal("ms/failed.ogg")));
		sounds.put("passed", Gdx.audio.newSound(Gdx.files.internal("ms/passed.ogg")));
		sounds.put("achievement", Gdx.audio.newSound(Gdx.files.internal("ms/achievement.ogg")));
		sounds.put("click", Gdx.audio.newSound(Gdx.files.internal("ms/click.ogg")));
		sounds.put("finish", Gdx.audio.newSound(Gdx.files.internal("ms/finish.ogg")));
		
		// The result is used without a null check, so each of these tracks must load from ms/ as
		// .mp3.
		loadMusic("game_start").setLooping(true);
		loadMusic("episodeLevel").setLooping(true);
		loadMusic("birds").setLooping(true);
	}
	
	/**
	 * Disposes the sounds.
	 */
	public void disposeSounds() {
		// Each cached entry is passed to dispose() before the map is cleared. After that, getSound
		// reports not found until loadSounds runs again.
		for(String key : sounds.keySet()) {
			if (key != null)
				sounds.get(key).dispose();
		}
		
		sounds.clear();
	}
	
	/**
	 * Disposes the music.
	 */
	public void disposeMusic() {
		// After the map is cleared, getMusic reports not found and loadMusic reads the file again.
		for(String key : music.keySet()) {
			if (key != null)
				music.get(key).dispose();
		}
		
		music.clear();
	}
	
	/**
	 * Disposes the assets.
	 */
	public void dispose() {
		// Clearing initialized first lets a later initialize reload everything. atlas and
		// polygonTexture are used without a null check, so loadTextures must have run before this.
		initialized = false;
		disposeMusic();
		disposeSounds();
		atlas.dispose();
		polygonTexture.dispose();
	}
}
