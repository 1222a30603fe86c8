package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.JavelinHuntGame;
import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class LevelSelectScreen implements Screen {
	private LevelScreen2 levelScreen = null;
	private int episode = 0;
	int selectedLevel = 0;
	private AtlasRegion levelIcons[] = new AtlasRegion[4];
	private Image lockedImage;
	private boolean leaving = false;
	private boolean built = false;
	JavelinHuntGame game;
	private int unlockedLevels;
	private Stage stage;
	private BitmapFont font;
	private Image loadingImage;
	private Table table;
	private ScrollPane scrollPane;
	private Image backButton;

	/**
	 * Constructor for the level select screen of JavelinHunt
	 * @param game The instance of the main game class
	 * @param episode The episode that this screen will allow a level to be selected from
	 */
	public LevelSelectScreen(JavelinHuntGame game, int episode) {
		this.game = game;
		// All positions on this screen are in a 768x512 virtual space, stretched to the real
		// display.
		stage = new Stage(new StretchViewport(768, 512));
		
		// Draw a black font onto the screen
		font = new BitmapFont(Gdx.files.internal("data/theFont.fnt"),
				Gdx.files.internal("data/theFont.png"), false);
		font.getData().setScale(0.8f);
		font.setColor(Color.BLACK);

		this.episode = episode;

		// Load all the textures for the icons that show how many stars the
		// player received on each level
		for (int i = 0; i < 4; i++) {
			levelIcons[i] = ResourceManager.getInstance().starIcons[i];
		}

		// Create the loading image shown while a level is starting
		loadingImage = new Image(ResourceManager.getInstance().loadingAlone);

		// Create the table which will hold the level numbers
		table = new Table();
		
		// Add a background to the table
		table.setBackground(new TextureRegionDrawable(ResourceManager.getInstance().episodeBackground));
		
		// Padding is top, left, bottom, right. The 80 at the top leaves room above the first row.
		table.pad(80, 5, 30, 5);

		// Put the table into a scroll pane to allow scrolling through the
		// levels
		scrollPane = new ScrollPane(table);
		scrollPane.setX(0);
		scrollPane.setY(0);
		scrollPane.setWidth(768);
		scrollPane.setHeight(512);
		// Only vertical scrolling is allowed.
		scrollPane.setScrollingDisabled(true, false);
		stage.addActor(scrollPane);
		
		

		// Create the button which brings up the atlas screen
		backButton = new Image(ResourceManager.getInstance().backButton);
		backButton.addListener(new LevelSelectBackListener(this));
		backButton.setX(0);
		backButton.setY(0);
		backButton.setScale( 0.25f);

		// The back button is added after the scroll pane, so it is drawn above it.
		stage.addActor(backButton);

	}

	@Override
	public void show() {
		leaving = false;
		// Cleared while the table is rebuilt, so render draws nothing until show finishes.
		built = false;
		// Get input from the stage
		Gdx.input.setInputProcessor(stage);

		ResourceManager.getInstance().playMusic(
				ResourceManager.getInstance().getMusic("episodeLevel"), game);
		// Removes the previous buttons so repeated show calls do not add a second set.
		table.clear();

		// Get how many total levels the player has unlocked up to this point
		unlockedLevels = ProgressManager.getInstance().getUnlockedLevel(0, game)
				- (episode - 1) * 60;

		// Add a button for each unlocked level of this episode and a lock for
		// the others
		for (int i = 1; i <= 60; i++) {
			// Start a new line every 6 levels
			if ((i - 1) % 6 == 0) {
				// Starts a row at levels 1, 7, 13 and so on, giving 10 rows of 6.
				table.row().center();
			}
			// Draw a button for unlocked levels
			if (i <= unlockedLevels) {
				// Set the icon based on how many stars the player got on this
				// level
				final Image button = new Image(levelIcons[ProgressManager
						.getInstance().getStars(0,
								(episode - 1) * 60 + i, game)]);

				button.addListener(new LevelSelectClickListener(this, button));
				table.add(button).padLeft(20);
				button.setScale(1.2f);

				// Set the name of the button based on which level it will
				// bring up
				button.setName(String.valueOf(i));
			}
			// Draw a lock for locked levels
			else {
				lockedImage = new Image(ResourceManager.getInstance().lockIcon);
				// Lock images get no name, so render never draws a number on them.
				table.add(lockedImage).padLeft(20);
				lockedImage.setScale(1.2f);
			}
		}
		built = true;
	}

	@Override
	public void render(float delta) {
		if(built){
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
			// Draw the stage
			stage.act(delta);
			stage.draw();
			
			// A separate begin/end after stage.draw, because the stage opens and closes the same
			// batch itself.
			stage.getBatch().begin();
			
			// Draw text for all unlocked levels
			if (!leaving) {
				// Capped at 60 because unlockedLevels can exceed the levels on this screen.
				for (int i = 1; i <= Math.min(unlockedLevels, 60); i++) {
					// Bigger buttons require bigger text
					if (i < 10) {
						// Single digits are shifted further right to sit centred on the icon.
						// Adding the visual scroll makes the text follow the scrolled table.
						font.draw(stage.getBatch(), String.valueOf(i), stage.getRoot().findActor(String.valueOf(i)).getX()+25, stage.getRoot().findActor(String.valueOf(i)).getY()%512+scrollPane.getVisualScrollY()-30);
					} else {
						// Levels 31 to 60 are shifted down a further 512 than levels 1 to 30.
						font.draw(stage.getBatch(), String.valueOf(i), stage.getRoot().findActor(String.valueOf(i)).getX()+15, stage.getRoot().findActor(String.valueOf(i)).getY()%512-(((i-1)/30)*512)+scrollPane.getVisualScrollY()-30);
					}
					
				}
			}
			
			stage.getBatch().end();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		ResourceManager.getInstance().stopMusic(
				ResourceManager.getInstance().getMusic("episodeLevel"));
	}

	@Override
	public void resume() {
		ResourceManager.getInstance().playMusic(
				ResourceManager.getInstance().getMusic("episodeLevel"), game);
	}

	@Override
	public void hide() {
		ResourceManager.getInstance().playMusic(
				ResourceManager.getInstance().getMusic("episodeLevel"), game);
	}

	/**
	 * Starts the selected level
	 */
	public void startLevel() {
		// Show the loading image while the level is starting
		leaving = true;
		stage.addActor(loadingImage);
		
		// Initialize the game screen or set it up for a new level
		if (levelScreen == null) {
			levelScreen = new LevelScreen2(game, episode, selectedLevel);
		} else {
			levelScreen.startLevel(episode, selectedLevel);
		}
		// Remove the loading image before switching to the game screen
		stage.getRoot().removeActor(loadingImage);
		game.setScreen(levelScreen);
	}

	public void dispose() {
		stage.dispose();
		// Releases the level screen as well, so this must be called only once that screen is no
		// longer shown.
		font.dispose();
		if (levelScreen != null) {
			levelScreen.dispose();
		}
	}

}
