package com.quavilor.javelinhunt;

import com.quavilor.javelinhunt.level2.LevelTable;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.ac;
import com.badlogic.gdx.graphics.s;

import java.util.HashMap;

/**
 * The Class ResourceManager.
 */
public class ResourceManager {
	
	/** The instance. */
	static ResourceManager instance = null;
	
	/** The loading alone. */
	public ac loadingAlone;
	
	/** The pause button. */
	public ac pauseButton;
	
	/** The play button. */
	public ac playButton;
	
	/** The replay button. */
	public ac replayButton;
	
	/** The level play button. */
	public ac levelPlayButton;
	
	/** The more coming label. */
	public ac moreComingLabel;
	
	/** The passed label. */
	public ac passedLabel;
	
	/** The result frame. */
	public ac resultFrame;
	
	/** The failed label. */
	public ac failedLabel;
	
	/** The score star off. */
	public ac scoreStarOff;
	
	/** The achievement button. */
	public ac achievementButton;
	
	/** The score button. */
	public ac scoreButton;
	
	/** The coin. */
	public ac coin;
	
	/** The privacy button. */
	public ac privacyButton;
	
	/** The score. */
	public ac score;
	
	/** The clock icon. */
	public ac clockIcon;
	
	/** The arcade button. */
	public ac arcadeButton;
	
	/** The timed button. */
	public ac timedButton;
	
	/** The finish label. */
	public ac finishLabel;
	
	/** The javelin. */
	public ac javelin;
	
	/** The javelin icon. */
	public ac javelinIcon;

	/** The shopping. */
	public ac shopping;
	
	/** The ball. */
	public ac ball;
	
	/** The glass. */
	public ac glass;
	
	/** The plank. */
	public ac plank;
	
	/** The seesaw. */
	public ac seesaw;
	
	/** The seesaw base. */
	public ac seesawBase;
	
	/** The lily. */
	public ac lily;
	
	/** The smoke. */
	public ac smoke;
	
	/** The polygon texture. */
	public s polygonTexture;
	
	/** The atlas. */
	public TextureAtlas atlas;

	/** The home button. */
	public ac homeButton;
	
	/** The quit button. */
	public ac quitButton;
	
	/** The help button. */
	public ac helpButton;
	
	/** The help background. */
	public ac helpBackground;
	
	/** The back button. */
	public ac backButton;
	
	/** The main play button. */
	public ac mainPlayButton;
	
	/** The more games button. */
	public ac moreGamesButton;
	
	/** The share button. */
	public ac shareButton;
	
	/** The sound button. */
	public ac soundButton;
	
	/** The sound mute button. */
	public ac soundMuteButton;
	
	/** The frame. */
	public ac frame;
	
	/** The main menu background. */
	public ac mainMenuBackground;
	
	/** The login button. */
	public ac loginButton;
	
	/** The logout button. */
	public ac logoutButton;
	
	/** The episode1 texture. */
	public ac episode1Texture;
	
	/** The episode2 texture. */
	public ac episode2Texture;
	
	/** The episode coming label. */
	public ac episodeComingLabel;
	
	/** The episode background. */
	public ac episodeBackground;
	
	/** The star icons. */
	public ac starIcons[] = new ac[4];
	
	/** The lock icon. */
	public ac lockIcon;
	
	
	/** The initialized. */
	boolean initialized = false;
	
	/** The music. */
	HashMap music = new HashMap();
	
	/** The sounds. */
	HashMap sounds = new HashMap();
	
	/** The audio helper. */
	public LevelTable audioHelper = null;
	
	/** The score stars on. */
	public ac [] scoreStarsOn = new ac[3];
	
	/** The bomb icons. */
	public ac [] bombIcons = new ac[3];
	
	/** The background layers. */
	public ac backgroundLayers[] = new ac[6];
	
	/** The middle layers. */
	public ac middleLayers[] = new ac[6];
	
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
			Gdx.app.a("Javelin Hunt", "SOUND NOT FOUND!");
			sound = null;
		} else {
			sound = (Sound) sounds.get(name);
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
			if (music != null && music.d()) {
				music.b();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Plays a music file in the game.
	 *
	 * @param music the music
	 * @param myApp the my app
	 */
	public void playMusic (Music music, JavelinHuntGame myApp) {
		if (music != null) {
			// Plays only when ProgressManager reports sound on for myApp. playSound does not check
			// this setting.
			if(ProgressManager.getInstance().isSoundOn(myApp)) {
				try {
					if (!music.d()) {
						music.a();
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
	 * @param myApp the my app
	 */
	public void playSound (Sound sound, JavelinHuntGame myApp) {
		// A null sound is ignored. Exceptions are printed and not rethrown.
		if (sound != null) {
			try {
				sound.a();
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
				music.put(name, Gdx.audio.newMusic(Gdx.files.b("ms/" + name  + ".mp3")));
				return (Music) music.get(name); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				return (Music) music.get(name); 
			} catch (Exception e) {
				Gdx.app.a("Javelin Hunt", "Could not play music:" + e.getLocalizedMessage());
			}
		}
		return null;
	}
	
	/**
	 * General Initialization.
	 */
	public void initialize() {
		// Runs the loads only once until dispose clears initialized. Sounds and music load first,
		// then textures, then audioHelper.
		if (initialized == false) {
			loadSounds();
			loadTextures();
			createAudioHelper();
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
			Gdx.app.a("Javelin Hunt", "MUSIC NOT FOUND!");
			music = null;
		} else {
			music = (Music) this.music.get(name);
		}
		
		return music;
	}
	
	/**
	 * Creates the audio helper Object.
	 */
	public void createAudioHelper() {
		// audioHelper is created once and is not cleared by dispose, so it survives a dispose and
		// initialize cycle.
		if (audioHelper == null)
			audioHelper = new LevelTable();
	}
	
	/**
	 * Loads the textures.
	 */
	public void loadTextures() {
		// Every lookup below uses this atlas, so "data/pack" must contain each name used here.
		atlas = new TextureAtlas(Gdx.files.b("data/pack"));
		
		homeButton = atlas.a("home");
		quitButton = atlas.a("quitBtn");
		helpButton = atlas.a("helpBtn");
		helpBackground = atlas.a("helpBkg");
		backButton = atlas.a("backBtn");
		mainPlayButton = atlas.a("playBtn");
		moreGamesButton = atlas.a("moreGamesBtn");
		shareButton = atlas.a("shareBtn");
		soundButton = atlas.a("sound-button");
		soundMuteButton = atlas.a("sound-mute-button");
		frame = atlas.a("frame");
		mainMenuBackground = atlas.a("mainmenuBackground");
		loginButton = atlas.a("login");
		logoutButton = atlas.a("logout");
		episodeBackground = atlas.a("episodeBackground");
		episode1Texture = atlas.a("episode1Tex");
		episode2Texture = atlas.a("episode2Tex");
		episodeComingLabel = atlas.a("episodeComing");
		
		// arraycopy needs the returned array to hold at least 4 elements that fit starIcons,
		// otherwise it throws. Extra elements are ignored. The count must match the size of
		// starIcons.
		System.arraycopy(atlas.b("star").e(), 0, starIcons, 0, 4);
		lockIcon = atlas.a("lock");
		
		loadingAlone = atlas.a("loadingAlone");
		pauseButton = atlas.a("pause-button");
		// playButton, levelPlayButton and mainPlayButton all come from "playBtn". resultFrame and
		// frame both come from "frame".
		playButton = atlas.a("playBtn");
		replayButton = atlas.a("replay");
		levelPlayButton = atlas.a("playBtn");
		moreComingLabel = atlas.a("more-coming");
		passedLabel = atlas.a("passed");
		failedLabel = atlas.a("failed");
	    resultFrame = atlas.a("frame");
		
		// Copies exactly 3 elements into each array, matching the declared sizes of scoreStarsOn
		// and bombIcons. A shorter source makes arraycopy throw.
		System.arraycopy(atlas.b("scoreStarOn").e(), 0, scoreStarsOn, 0, 3);
		System.arraycopy(atlas.b("bomb").e(), 0, bombIcons, 0, 3);
		scoreStarOff = atlas.a("scoreStarOff");
		
		achievementButton = atlas.a("achievementBtn");
		coin = atlas.a("coin");
		privacyButton = atlas.a("privacy");
		score = atlas.a("score");
		clockIcon = atlas.a("clockIcon");
		arcadeButton = atlas.a("arcadeBtn");
		timedButton = atlas.a("timedBtn");
		scoreButton = atlas.a("scoreBtn");
		finishLabel = atlas.a("finish");
		javelin	 = atlas.a("javelin");
		javelinIcon = atlas.a("javelinIcon");
		shopping = atlas.a("shopping");
		
		ball = atlas.a("ball");
		glass = atlas.a("glass");
		plank = atlas.a("plank");
		seesaw = atlas.a("seesaw");
		seesawBase = atlas.a("seesawBase");
		lily = atlas.a("lily");
		smoke = atlas.a("smoke");
		// Loaded from its own file rather than the atlas, so dispose releases it separately.
		polygonTexture = new s(Gdx.files.b("data/polygon.png"));
		// Copies exactly 6 elements per layer array, matching the declared sizes of
		// backgroundLayers and middleLayers.
		System.arraycopy(atlas.b("bkg").e(), 0, backgroundLayers, 0, 6);
		System.arraycopy(atlas.b("middleLay").e(), 0, middleLayers, 0, 6);
	}

	/**
	 * Loads sounds into the audio system.
	 */
	public void loadSounds() {
		// These keys are the names getSound expects. Each path gives its own extension, and both
		// mp3 and ogg are used.
		sounds.put("hit_animal",  Gdx.audio.newSound(Gdx.files.b("ms/hit_animal.mp3")));
		sounds.put("hit_ground", Gdx.audio.newSound(Gdx.files.b("ms/hit_ground.mp3")));
		sounds.put("hit_plank", Gdx.audio.newSound(Gdx.files.b("ms/hit_plank.mp3")));
		sounds.put("fall_ground", Gdx.audio.newSound(Gdx.files.b("ms/fall_ground.mp3")));
		sounds.put("dying", Gdx.audio.newSound(Gdx.files.b("ms/dying.mp3")));
		sounds.put("launch", Gdx.audio.newSound(Gdx.files.b("ms/launch.mp3")));
		sounds.put("glass_break", Gdx.audio.newSound(Gdx.files.b("ms/glass_break.mp3")));
		sounds.put("plank_break", Gdx.audio.newSound(Gdx.files.b("ms/plank_break.mp3")));
		sounds.put("bomb", Gdx.audio.newSound(Gdx.files.b("ms/bomb.ogg")));
		sounds.put("tossBomb", Gdx.audio.newSound(Gdx.files.b("ms/tossBomb.ogg")));
		sounds.put("failed", Gdx.audio.newSound(Gdx.files.b("ms/failed.ogg")));
		sounds.put("passed", Gdx.audio.newSound(Gdx.files.b("ms/passed.ogg")));
		sounds.put("achievement", Gdx.audio.newSound(Gdx.files.b("ms/achievement.ogg")));
		sounds.put("click", Gdx.audio.newSound(Gdx.files.b("ms/click.ogg")));
		sounds.put("finish", Gdx.audio.newSound(Gdx.files.b("ms/finish.ogg")));
		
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
		// Each cached entry is passed to c() before the map is cleared. After that, getSound
		// reports not found until loadSounds runs again.
		for(Object key : sounds.keySet()) {
			if (key != null)
				((Sound)sounds.get(key)).c();
		}
		
		sounds.clear();
	}
	
	/**
	 * Disposes the music.
	 */
	public void disposeMusic() {
		// After the map is cleared, getMusic reports not found and loadMusic reads the file again.
		for(Object key : music.keySet()) {
			if (key != null)
				((Music)music.get(key)).c();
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
		atlas.c();
		polygonTexture.c();
	}
}
