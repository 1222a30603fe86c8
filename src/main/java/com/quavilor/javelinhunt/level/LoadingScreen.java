package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.JavelinHuntGame;
import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The screen shown before the game loads
 */
public class LoadingScreen implements Screen {

	/** The JavelinHunt game class */
	private JavelinHuntGame game;
	/** The Stage which will hold and draw all the actors for this area */
	private Stage stage;
	/** True if the final game setup is pending */
	private boolean pendingSetup = false;
	/** True after the game has been setup */
	private boolean setupDone = false;
	/** True if the screen is ready to be displayed */
	private boolean ready = false;

	/** The image shown on this screen */
	private Image loadingImage;
	/** The sound that will play at the start of the game */
	Sound startSound;

	/**
	 * Constructor for the loading screen which will open up with the game
	 * 
	 * @param game
	 *            The JavelinHunt game class
	 */
	public LoadingScreen(JavelinHuntGame game) {

		// Create the Stage and set it to draw on a 768x512 screen
		this.game = game;
		stage = new Stage(new StretchViewport(768, 512));
		// Create the image for the loading sign which will be shown until the
		// loading is complete
		loadingImage = new Image(new Texture(
				Gdx.files.internal("data/loadingAlone.png")));
		startSound = Gdx.audio.newSound(Gdx.files.internal("ms/start_sound.mp3"));

		stage.addActor(loadingImage);

	}

	@Override
	public void show() {

		Gdx.input.setInputProcessor(stage);

	}

	@Override
	public void render(float delta) {
		// Clear screen with red color placeholder
		Gdx.gl.glClearColor(1, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Draw the Stage
		stage.draw();

		// Get out of loading screen once the setup is complete
		if (ready) {
			// Checked before the setup block, so the switch happens on the frame after setup
			// finishes.
			game.setScreen(game.menuScreen);
			startSound.stop();
		}

		// Get ready to go to the main menu
		if (pendingSetup) {
			// The start sound plays on its own thread while the slow setup below runs on the
			// render thread.
			new SetupThread(this).start();
			ResourceManager.getInstance().initialize();
			// Every screen the game switches to later is created here, after ResourceManager is
			// initialized, because they read its resources.
			game.menuScreen = new MainMenuScreen(game);
			game.arcadeEpisodeScreen = new AtlasHolder(game);
			game.arcadeWorld1Screen = new LevelSelectScreen(game, 1);
			game.arcadeWorld2Screen = new LevelSelectScreen(game, 2);
			game.timedEpisodeScreen = new EpisodeMenuScreen(game);
			game.timedWorld1Screen = new SecondLevelSelectScreen(game, 1);
			game.timedWorld2Screen = new SecondLevelSelectScreen(game, 2);
			setupDone = true;
			ready = true;
			pendingSetup = false;
		}

		// On the first frame this only arms the setup. The loading image is therefore drawn once
		// before the blocking work on the next frame.
		if (!setupDone) {
			pendingSetup = true;
		}

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Clears the stage, the loading texture and the start sound used only on this screen
	 */
	public void disposeAssets() {
		stage.dispose();
		((TextureRegionDrawable) loadingImage.getDrawable()).getRegion().getTexture().dispose();
		startSound.dispose();
	}

}
