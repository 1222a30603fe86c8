package com.quavilor.javelinhunt;

import com.quavilor.javelinhunt.level.AtlasHolder;
import com.quavilor.javelinhunt.level.EpisodeMenuScreen;
import com.quavilor.javelinhunt.level.LevelSelectScreen;
import com.quavilor.javelinhunt.level.LoadingScreen;
import com.quavilor.javelinhunt.level.MainMenuScreen;
import com.quavilor.javelinhunt.level.SecondLevelSelectScreen;

public class JavelinHuntGame extends com.badlogic.gdx.Game 
{
	public LoadingScreen mainScreen = null;
	public MainMenuScreen menuScreen = null;
	public AtlasHolder episodeScreen = null;
	public LevelSelectScreen worldOneLevelsScreen = null;
	public LevelSelectScreen worldTwoLevelsScreen = null;
	public EpisodeMenuScreen effects = null;
	public SecondLevelSelectScreen world1Screen = null;
	public SecondLevelSelectScreen world2Screen = null;
	public GameCallback callback = null;

	public JavelinHuntGame(GameCallback callback)
	{
		super();
		this.callback = callback;
	}
	
	/**
	 * Progress entries 0 and 1 are created only when missing. Each is enabled and progress is
	 * marked changed.
	 */
	@Override
	public void create() 
	{
		if(!com.quavilor.javelinhunt.progress.ProgressManager.getInstance().hasEntry(0, this))
		{
			com.quavilor.javelinhunt.progress.ProgressManager.getInstance().createEntry(0, this);
			com.quavilor.javelinhunt.progress.ProgressManager.getInstance().setEntryEnabled(0, true, this);
	        com.quavilor.javelinhunt.progress.ProgressManager.getInstance().setChanged(true, this);
		}
		if(!com.quavilor.javelinhunt.progress.ProgressManager.getInstance().hasEntry(1, this))
		{
			com.quavilor.javelinhunt.progress.ProgressManager.getInstance().createEntry(1, this);
			com.quavilor.javelinhunt.progress.ProgressManager.getInstance().setEntryEnabled(1, true, this);
	        com.quavilor.javelinhunt.progress.ProgressManager.getInstance().setChanged(true, this);
		}
		// Only mainScreen is built here; the other screen fields stay null until assigned.
		mainScreen = new LoadingScreen(this);
		setScreen(mainScreen);
	}
	
	/**
	 * The resources and every screen but mainScreen are made together when the loading screen
	 * finishes; quitting before that leaves them unmade, and only mainScreen is released.
	 */
	@Override
	public void dispose() 
	{
		if (menuScreen != null) ResourceManager.getInstance().dispose();
		mainScreen.disposeAssets();
		if (menuScreen == null) return;
		menuScreen.dispose();
		episodeScreen.dispose();
		worldOneLevelsScreen.dispose();
		worldTwoLevelsScreen.dispose();
		effects.dispose();
		world1Screen.dispose();
		world2Screen.dispose();
	}
}
