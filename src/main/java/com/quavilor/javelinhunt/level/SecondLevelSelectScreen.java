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

/**
 * The level select screen for the second set of levels of JavelinHunt
 */
public class SecondLevelSelectScreen implements Screen {
	/** The LevelScreen that will be generated for the episode */
	private LevelScreen levelScreen = null;
	/** Which episode the player is currently on */
	private int episode = 0;
	/**
	 * Level number within the episode, from 1 to 60, set by the click listener before startLevel.
	 */
	int selectedLevel = 0;
	/** The star icons shown for the levels */
	private AtlasRegion levelIcons[] = new AtlasRegion[4];
	private Image lockedImage;
	/** True once a level has been selected */
	private boolean leaving = false;
	/** Whether the level select screen was built or not */
	private boolean built = false;
	/** The JavelinHunt game class */
	JavelinHuntGame game;
	/** How many levels of this episode this player has unlocked */
	private int unlockedLevels;
	/** The stage that this screen will be drawn on */
	private Stage stage;
	/** The font that text for this screen will be drawn with */
	private BitmapFont font;
	/** The loading image that will be drawn when a level is started */
	private Image loadingImage;
	/** The table onto which the stars icons will be drawn on */
	private Table table;
	/** The ScrollPane that will allow the player to scroll through the levels */
	private ScrollPane scrollPane;
	/** The back button on this screen */
	private Image backButton;

	/**
	 * Constructor for the SecondLevelSelectScreen instance
	 * 
	 * @param game
	 *            The JavelinHunt game class
	 * @param episode
	 *            Which episode the player is currently on
	 */
	public SecondLevelSelectScreen(JavelinHuntGame game, int episode) {
		this.game = game;
		// Create the stage for this screen
		stage = new Stage(new StretchViewport(768, 512));
		
		// Draw a black font on this screen
		font = new BitmapFont(Gdx.files.internal("data/theFont.fnt"),
				Gdx.files.internal("data/theFont.png"), false);
		font.getData().setScale(0.8f);
		font.setColor(Color.BLACK);
		
		this.episode = episode;

		// Load the textures for the star icons which show how many stars the
		// player got on each level
		for (int i = 0; i < 4; i++) {
			levelIcons[i] = ResourceManager.getInstance().starIcons[i];
		}

		// Create the loading image that will be shown when a level is started
		loadingImage = new Image(ResourceManager.getInstance().loadingAlone);
		
		table = new Table();
		
		table.setBackground(new TextureRegionDrawable(ResourceManager.getInstance().episodeBackground));
		
		// Padding is top, left, bottom, right, with 80 reserved above the first row.
		table.pad(80, 5, 30, 5);

		// Add the table to a scroll pane to allow scrolling through the levels
		scrollPane = new ScrollPane(table);
		scrollPane.setX(0);
		scrollPane.setY(0);
		scrollPane.setWidth(768);
		scrollPane.setHeight(512);
		// Only vertical scrolling is allowed.
		scrollPane.setScrollingDisabled(true, false);
		stage.addActor(scrollPane);

		// Create the button which brings up the episode menu screen
		backButton = new Image(ResourceManager.getInstance().backButton);
		backButton.addListener(new SecondLevelSelectBackListener(this));
		backButton.setX(0);
		backButton.setY(0);
		backButton.setScale( 0.25f);

		// Added last so it is drawn above the scrolling table.
		stage.addActor(backButton);
	}

	@Override
	public void show() {
		leaving = false;
		// render skips drawing until the table below is rebuilt.
		built = false;

		// Capture input from the stage
		Gdx.input.setInputProcessor(stage);

		// Play the level screen music
		ResourceManager.getInstance().playMusic(
				ResourceManager.getInstance().getMusic("episodeLevel"), game);

		// Clear stars icons currently on screen
		table.clear();

		// Find how many levels of this episode this player has unlocked
		unlockedLevels = ProgressManager.getInstance().getUnlockedLevel(1, game)
				- (episode - 1) * 60;
		for (int i = 1; i <= 60; i++) {
			// Create a new row every 6 levels
			if ((i - 1) % 6 == 0) {
				// A new row at levels 1, 7, 13 and so on, for 10 rows of 6.
				table.row().center();
			}
			// Create a star icon for each unlocked level
			if (i <= unlockedLevels) {
				// The icon will represent how many stars the player got on this
				// level
				final Image button = new Image(levelIcons[ProgressManager
						.getInstance().getStars(1,
								(episode - 1) * 60 + i, game)]);
				
				button.addListener(new SecondLevelSelectClickListener(this, button));
				
				table.add(button).padLeft(20);
				button.setScale(1.2f);

				// Set the name of this button based on which level it will
				// open
				button.setName(String.valueOf(i));
			}
			// If this level isn't yet unlocked show a lock
			else {
				lockedImage = new Image(ResourceManager.getInstance().lockIcon);
				// Lock images are left unnamed, so render never labels them.
				table.add(lockedImage).padLeft(20);
				lockedImage.setScale(1.2f);
			}
		}

		// This screen has been properly built
		built = true;
	}

	@Override
	public void render(float delta) {
		if(built){
		
			// Clear the screen
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
			// Draw all the action on the stage
			stage.act(delta);
			stage.draw();
			
			// The stage's own draw has already ended the batch, so it is reopened for the text.
			stage.getBatch().begin();
			
			// Draw the level number on every star icon corresponding to an
			// unlocked level
			if (!leaving) {
				// unlockedLevels may exceed 60, so the loop is capped to the buttons that exist.
				for (int i = 1; i <= Math.min(unlockedLevels, 60); i++) {
					// Decide where to draw the level number based on the size of the number
					if (i < 10) {
						// Adding the visual scroll keeps the number over its icon as the table
						// scrolls.
						font.draw(stage.getBatch(), String.valueOf(i), stage.getRoot().findActor(String.valueOf(i)).getX()+25, stage.getRoot().findActor(String.valueOf(i)).getY()%512+scrollPane.getVisualScrollY()-30);
					} else {
						// Levels 31 to 60 are placed a further 512 lower than levels 1 to 30.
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
	 * Starts the level and adds the loading image onto the screen while it starts
	 */
	public void startLevel() {
		leaving = true;
		stage.addActor(loadingImage);
		// Built once and then reused, with startLevel switching it to the new level.
		if (levelScreen == null) {
			levelScreen = new LevelScreen(game, episode, selectedLevel);
		} else {
			levelScreen.startLevel(episode, selectedLevel);
		}
		stage.getRoot().removeActor(loadingImage);
		game.setScreen(levelScreen);

	}

	/**
	 * Releases the stage, the font and the level screen
	 */
	public void dispose() {
		// Also releases the level screen, so none of them may be shown afterwards.
		stage.dispose();
		font.dispose();
		if (levelScreen != null) {
			levelScreen.dispose();
		}
	}

}
