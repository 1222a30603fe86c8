/*
 * Root libGDX game object that holds the host callback and one field per screen. On create it
 * makes sure progress entries 0 and 1 exist and are enabled, then shows the loading screen. The
 * other screen fields are assigned elsewhere, and dispose releases them and ResourceManager only
 * once menuScreen is set.
 */
package com.quavilor.javelinhunt;

import com.badlogic.gdx.Game;
import com.quavilor.javelinhunt.level.AtlasHolder;
import com.quavilor.javelinhunt.level.EpisodeMenuScreen;
import com.quavilor.javelinhunt.level.LevelSelectScreen;
import com.quavilor.javelinhunt.level.LoadingScreen;
import com.quavilor.javelinhunt.level.MainMenuScreen;
import com.quavilor.javelinhunt.level.SecondLevelSelectScreen;
import com.quavilor.javelinhunt.progress.ProgressManager;

public class JavelinHuntGame extends Game 
{
	public LoadingScreen loadingScreen = null;
	public MainMenuScreen menuScreen = null;
	public AtlasHolder arcadeEpisodeScreen = null;
	public LevelSelectScreen arcadeWorld1Screen = null;
	public LevelSelectScreen arcadeWorld2Screen = null;
	public EpisodeMenuScreen timedEpisodeScreen = null;
	public SecondLevelSelectScreen timedWorld1Screen = null;
	public SecondLevelSelectScreen timedWorld2Screen = null;
	/**
	 * Set once from the constructor argument and public, so any code holding the game can reach
	 * the host hooks.
	 */
	public GameCallback callback = null;

	public JavelinHuntGame(GameCallback callback)
	{
		super();
		this.callback = callback;
	}
	
	@Override
	public void create() 
	{
		// Each entry is created and enabled only when missing, so later launches keep existing
		// progress; setChanged(true) runs only on the branch that adds an entry.
		if(!ProgressManager.getInstance().hasEntry(0, this))
		{
			ProgressManager.getInstance().createEntry(0, this);
			ProgressManager.getInstance().setEntryEnabled(0, true, this);
	        ProgressManager.getInstance().setChanged(true, this);
		}
		if(!ProgressManager.getInstance().hasEntry(1, this))
		{
			ProgressManager.getInstance().createEntry(1, this);
			ProgressManager.getInstance().setEntryEnabled(1, true, this);
	        ProgressManager.getInstance().setChanged(true, this);
		}
		// Only loadingScreen is built here; the other screen fields stay null until assigned.
		loadingScreen = new LoadingScreen(this);
		setScreen(loadingScreen);
	}
	
	/**
	 * The resources and every screen but loadingScreen are made together when the loading screen
	 * finishes; quitting before that leaves them unmade, and only loadingScreen is released.
	 */
	@Override
	public void dispose() 
	{
		if (menuScreen != null) ResourceManager.getInstance().dispose();
		loadingScreen.disposeAssets();
		// Returning here keeps the still-null screen fields from being dereferenced when loading
		// never finished.
		if (menuScreen == null) return;
		menuScreen.dispose();
		arcadeEpisodeScreen.dispose();
		arcadeWorld1Screen.dispose();
		arcadeWorld2Screen.dispose();
		timedEpisodeScreen.dispose();
		timedWorld1Screen.dispose();
		timedWorld2Screen.dispose();
	}
}
