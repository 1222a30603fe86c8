package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.JavelinHuntGame;
import com.quavilor.javelinhunt.ConnectionKind;
import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.objects.BallBody;
import com.quavilor.javelinhunt.objects.BearBody;
import com.quavilor.javelinhunt.objects.Bomb;
import com.quavilor.javelinhunt.objects.BodyFactory;
import com.quavilor.javelinhunt.objects.GameObject;
import com.quavilor.javelinhunt.objects.Ground;
import com.quavilor.javelinhunt.objects.Javelin;
import com.quavilor.javelinhunt.objects.PlankBody;
import com.quavilor.javelinhunt.objects.SeesawBody;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one level: builds the HUD once, and can rebuild the physics world through startLevel
 * and disposeWorld without recreating the screen.
 */
public class LevelScreen implements com.badlogic.gdx.Screen {

	ScaledCamera camera;
	private com.badlogic.gdx.graphics.g2d.SpriteBatch renderer;
	com.badlogic.gdx.scenes.scene2d.Stage stage;

	public com.badlogic.gdx.scenes.scene2d.ui.Button launchButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Button[] birdButtons = new com.badlogic.gdx.scenes.scene2d.ui.Button[3];
	private com.badlogic.gdx.scenes.scene2d.ui.Image[] bombButtons = new com.badlogic.gdx.scenes.scene2d.ui.Image[3];

	private com.badlogic.gdx.scenes.scene2d.ui.Skin buttonAtlas;
	private com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle buttonStyle;

	private com.badlogic.gdx.scenes.scene2d.ui.Image trailMarker;

	private com.badlogic.gdx.scenes.scene2d.ui.Image[] bombIcons = new com.badlogic.gdx.scenes.scene2d.ui.Image[3];
	private com.badlogic.gdx.scenes.scene2d.ui.Image hudIcon;
	com.badlogic.gdx.scenes.scene2d.ui.Image retryButton;
	com.badlogic.gdx.scenes.scene2d.ui.Image nextButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image helpButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image menuButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image soundButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image musicButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image backButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image coinButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image loseBannerA;
	private com.badlogic.gdx.scenes.scene2d.ui.Image failBanner;
	private com.badlogic.gdx.scenes.scene2d.ui.Image winBanner;
	private com.badlogic.gdx.scenes.scene2d.ui.Image finishBanner;
	private com.badlogic.gdx.scenes.scene2d.ui.Image loseBannerB;
	private com.badlogic.gdx.scenes.scene2d.ui.Image nextBanner;
	private com.badlogic.gdx.scenes.scene2d.ui.Image scoreBanner;
	private com.badlogic.gdx.scenes.scene2d.ui.Image starsBanner;
	private com.badlogic.gdx.scenes.scene2d.ui.Image retryBanner;
	private com.badlogic.gdx.scenes.scene2d.ui.Image pauseButton;
	private com.badlogic.gdx.graphics.g2d.BitmapFont font;
	private int starsEarned;
	private int bestScore;
	private int extraPoints = 0;

	private World world;
	private Body groundBody;
	Fixture groundFixture;
	private Body ceilingBody;
	Fixture ceilingFixture;
	private Body leftWallBody;
	public Javelin slingBird = null;
	public Bomb[] bombs = new Bomb[3];
	public Ground ground = null;

	private com.badlogic.gdx.physics.box2d.FixtureDef groundFixtureDef;
	private com.badlogic.gdx.physics.box2d.FixtureDef ceilingFixtureDef;
	private com.badlogic.gdx.physics.box2d.FixtureDef leftWallFixtureDef;

	public List removedEntities = new ArrayList();
	public com.badlogic.gdx.utils.Array removedList = new com.badlogic.gdx.utils.Array();
	private com.badlogic.gdx.utils.Array firstTrail = new com.badlogic.gdx.utils.Array(120);
    private com.badlogic.gdx.utils.Array secondTrail = new com.badlogic.gdx.utils.Array(120);
	private boolean useFirstTrail = true;
	private boolean firstTouch = true;
	private boolean waitingForSettle = true;
	public boolean paused = false;
	private float scrollOffset = 0;
	private boolean endPromptShown = false;

	private float elapsedTime;
	private boolean levelEnded;

	public JavelinHuntGame game;

	int worldNumber;
	int levelNumber;
	private CameraInputProcessor worldUpdater;
	TouchGestureDetector fixedStepper;

	/**
	 * createUi must run before startLevel, because startLevel reaches disableLaunchButtons, which
	 * needs launchButton and birdButtons to exist. worldUpdater must exist before fixedStepper,
	 * which takes it as an argument.
	 */
	public LevelScreen(JavelinHuntGame game, int worldNumber, int levelNumber) {
		this.game = game;
		camera = new ScaledCamera(48f, 32f);
		// Starting view; startLevel moves it straight to 48 so the opening pan can run.
		camera.position.set(0f, 16f, 0f);
		renderer = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
		this.worldNumber = worldNumber;
		this.levelNumber = levelNumber;
		createUi();
		startLevel(worldNumber, levelNumber);
		worldUpdater = new CameraInputProcessor(this);
		fixedStepper = new TouchGestureDetector(20, 0.5f, 2f, 0.15f, worldUpdater);
	}

	/**
	 * Two-digit seconds for the countdown: 0 gives "00", 7 gives "07", 42 stays "42". Negative
	 * numbers are returned unpadded, so -3 gives "-3".
	 */
	private String padZero(int number) {
		if(number == 0) return "00";
		else if (number > 0 && number < 10) return "0" + number;
		else return "" + number;
	}

	/**
	 * Counts toward the 90-second limit. Once levelEnded is set, time stops adding and failLevel
	 * is not called again until resetUi clears the flag.
	 */
	private void updateTimer(float delta) {
		if(!levelEnded) {
			elapsedTime += delta;
			// Level over after 90 seconds elapsed
			if(stage.getRoot().getChildren().contains(pauseButton, false)) {
				endPromptShown = true;
			}
			if(elapsedTime > 90 && !endPromptShown) {
				levelEnded = true;
				failLevel();
			}
			else if(!endPromptShown){
				// The cast binds before the division, so 90 - 25.4 = 64.6 becomes 64, and the text
				// is "1:04".
				font.draw(stage.getBatch(), " " + (int)(90 - elapsedTime)/60 + ":" + padZero((int)(90 - elapsedTime) % 60), 480, 500);
			}
		}
	}

	private void updateWorld(float delta) {
		if(font == null) {
			font = new com.badlogic.gdx.graphics.g2d.BitmapFont(com.badlogic.gdx.Gdx.files.internal("data/theFont.fnt"),	com.badlogic.gdx.Gdx.files.internal("data/theFont.png"), false);
			font.getData().setScale(.5f);
		}
		// Removals are queued in removedList rather than taken from entities inside this loop.
		// Removing from an ArrayList while a for-each walks it throws
		// ConcurrentModificationException.
		for(GameObject entity : (ArrayList<GameObject>) entities) {
			entity.update(delta, this);
		}

		if(removedList.size > 0) {
			for(GameObject object : (Iterable<GameObject>) removedList) {
				entities.remove(object);
			}
			removedList.clear();
		}

		if(firstTouch) {
			if(com.badlogic.gdx.Gdx.input.isTouched()) firstTouch = false;
		}

		// Only one projectile is updated each frame: the javelin when launchButton passes the
		// check, otherwise each bomb whose slot button passes it.
		if(launchButton.isChecked()) slingBird.update(delta, this);
		else {
			for(int i = 0; i < 3; i++) {
				if(birdButtons[i].isChecked()) bombs[i].update(delta, this);
			}
		}

		updateTrails();
		ground.update(delta, this);
		// Runs after all entities have updated, so the outcome sees this frame's state.
		checkLevelOutcome();

	}

	private void drawHud(float delta) {
		stage.draw();

		stage.getBatch().begin();
		font.draw(stage.getBatch(), " " + score, 0, 500);
		font.draw(stage.getBatch(), "" + bestScore, 125, 500);
		// The javelin count shown includes extra javelins held outside the level.
		font.draw(stage.getBatch(), "" + (birdsLeft + game.callback.getExtraJavelins()), 290, 500);

		for (int i = 0; i < 3; i++) {
			// Bomb counts sit at x = 340, 390 and 440, spaced 50 apart.
			font.draw(stage.getBatch(), "" + game.callback.getBombCount(i), i * 50 + 340, 500);
		}

		updateTimer(delta);
		stage.getBatch().end();

		// A fail prompt is swapped for nextBanner while any javelins remain, counting extras.
		if (stage.getRoot().getChildren().contains(failBanner, false) &&
				(birdsLeft + game.callback.getExtraJavelins() > 0)) {
			stage.getRoot().removeActor(failBanner);
			stage.addActor(nextBanner);
		}
		// Back key (keycode 4): no action
		if(com.badlogic.gdx.Gdx.input.isKeyPressed(4)) {
		}
	}

	private void drawScene(float delta) {

		drawBackground();
		// The scene uses factor 1; drawBackground uses 0.3 and 0.7, so the far layers trail behind
		// the camera.
		renderer.setProjectionMatrix(camera.computeTransform(1f, 1f));

		renderer.begin();
		renderer.draw(ResourceManager.getInstance().lily, minX, 2f, 1f, 25f);
		renderer.end();

		for (GameObject entity : (ArrayList<GameObject>) entities) {
			renderer.begin();
			entity.draw(renderer);
			renderer.end();
		}

		renderer.begin();
		if (launchButton.isChecked()) slingBird.draw(renderer);
		else {
			for (int i = 0; i < 3; i++) {
				if (birdButtons[i].isChecked()) bombs[i].draw(renderer);
			}
		}
		drawTrails();
		ground.draw(renderer);
		renderer.end();

		drawHud(delta);
	}

	final void disableLaunchButtons() {
		launchButton.setChecked(false);
		for (int i = 0; i < 3; i++) {
			birdButtons[i].setChecked(false);
		}
	}

	/**
	 * Stage coordinates are 768 by 512; every x and y below is in that space.
	 */
	private void createUi() {

		stage = new com.badlogic.gdx.scenes.scene2d.Stage(new com.badlogic.gdx.utils.viewport.StretchViewport(768, 512));

		nextButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().soundButton);
		nextButton.addListener(new NextButtonListener(this));
		retryButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().soundMuteButton);
		retryButton.addListener(new PlayButtonListener(this));

		nextButton.setX(720f);
		nextButton.setY(460f);
		nextButton.setScale(0.1f);
		retryButton.setX(720f);
		retryButton.setY(460f);
		retryButton.setScale(0.1f);
		backButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().backButton);
		backButton.addListener(new AdsButtonListener(this));
		backButton.setX(0f);
		backButton.setY(0f);
		backButton.setScale(.25f);

		stage.addActor(backButton);

		buttonAtlas = new com.badlogic.gdx.scenes.scene2d.ui.Skin(ResourceManager.getInstance().atlas);
		buttonStyle = new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle();
		buttonStyle.up = buttonAtlas.getDrawable("buttonUp");
		buttonStyle.down = buttonAtlas.getDrawable("buttonDown");
		buttonStyle.checked = buttonAtlas.getDrawable("buttonDown");

		launchButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().javelinIcon), buttonStyle);
		launchButton.addListener(new ToggleButtonListener(this));

		// Launch buttons on the left side of the screen
		launchButton.setX(90f);
		launchButton.setY(0f);
		launchButton.setTransform(true);
		launchButton.setScale(0.16f);
		stage.addActor(launchButton);
		for (int i = 0; i < 3; i++) {
			birdButtons[i] = new com.badlogic.gdx.scenes.scene2d.ui.Button(new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().bombIcons[i]), buttonStyle);
			birdButtons[i].addListener(new SlotClickListener(this, i));
			// Slot buttons sit at x = 150, 210 and 270, right of the launch button at 90.
			birdButtons[i].setX((i+1) * 60 + 90);
			birdButtons[i].setY(0f);
			birdButtons[i].setTransform(true);
			birdButtons[i].setScale(0.32f);
			stage.addActor(birdButtons[i]);
		}

		trailMarker = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().javelinIcon);
		trailMarker.setX(270f);
		trailMarker.setY(485f);
		trailMarker.setScale(0.08f);
		stage.addActor(trailMarker);
		for (int i = 0; i < 3; i++) {
			bombButtons[i] = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().bombIcons[i]);
			// Bomb counter icons sit at x = 320, 370 and 420.
			bombButtons[i].setX(270+(i+1)*50);
			bombButtons[i].setY(485f);
			bombButtons[i].setScale(0.16f);
			stage.addActor(bombButtons[i]);
		}

		helpButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().clockIcon);
		helpButton.setX(470f);
		helpButton.setY(485f);
		helpButton.setScale(0.08f);

		stage.addActor(helpButton);

		soundButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().scoreButton);
		soundButton.addListener(new AddItemListener(this));

		soundButton.setX(600f);
		soundButton.setY(460f);
		soundButton.setScale(0.2f);
		stage.addActor(soundButton);
		musicButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().shareButton);
		musicButton.addListener(new ResetListener(this));

		musicButton.setX(660f);
		musicButton.setY(460f);
		musicButton.setScale(0.2f);
		stage.addActor(musicButton);

		coinButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().coin);
		coinButton.addListener(new ItemUseListener(this));

		coinButton.setX(540f);
		coinButton.setY(460f);
		coinButton.setScale(0.2f);
		stage.addActor(coinButton);

		menuButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().score);
		menuButton.setX(80f);
		menuButton.setY(485f);
		menuButton.setScale(0.2f);

		stage.addActor(menuButton);

		pauseButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().resultFrame);
		pauseButton.setX(100);
		pauseButton.setY(80);
		pauseButton.setScale(0.8f);

		failBanner = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().shopping);
		failBanner.addListener(new ItemUseListener2(this));

		failBanner.setX(230f);
		failBanner.setY(140);
		failBanner.setScale(0.3f);

		winBanner = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().homeButton);
		winBanner.addListener(new FinishHomeListener(this));

		winBanner.setX(410f);
		winBanner.setY(140);
		winBanner.setScale(0.3f);

		loseBannerA = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().homeButton);
		loseBannerA.addListener(new LoseHomeListener(this));

		loseBannerA.setX(230f);
		loseBannerA.setY(140);
		loseBannerA.setScale(0.3f);

		retryBanner = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().replayButton);
		retryBanner.addListener(new ReplayButtonListener(this));

		retryBanner.setX(410f);
		retryBanner.setY(140);
		retryBanner.setScale(0.3f);

		loseBannerB = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().mainPlayButton);
		loseBannerB.addListener(new MainPlayListener(this));

		loseBannerB.setX(230f);
		loseBannerB.setY(140);
		loseBannerB.setScale(0.3f);

		finishBanner = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().finishLabel);
		finishBanner.setX(230f);
		finishBanner.setY(140);
		finishBanner.setScale(0.3f);

		nextBanner = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().mainPlayButton);
		nextBanner.addListener(new NextBannerListener(this));

		nextBanner.setX(230f);
		nextBanner.setY(140);
		nextBanner.setScale(0.3f);

		starsBanner = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().failedLabel);
		starsBanner.setX(310f);

		starsBanner.setY(280);
		starsBanner.setScale(0.3f);

		scoreBanner = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().passedLabel);
		scoreBanner.setX(310f);
		scoreBanner.setY(280);

		scoreBanner.setScale(0.3f);

		for (int i = 0; i < 3; i++) {
			bombIcons[i] = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().scoreStarsOn[i]);
			bombIcons[i].setX(250);
			bombIcons[i].setY(220f);
			bombIcons[i].setScale(0.8f);
		}

		hudIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().scoreStarOff);
		hudIcon.setX(250);
		hudIcon.setY(220f);
		hudIcon.setScale(0.8f);

		font = new com.badlogic.gdx.graphics.g2d.BitmapFont(com.badlogic.gdx.Gdx.files.internal("data/theFont.fnt"),
				com.badlogic.gdx.Gdx.files.internal("data/theFont.png"), false);
		font.getData().setScale(.5f);
		// bestScore starts from the stored total and grows when levels are cleared.
		bestScore = game.callback.getTotalScore(1);
	}

	/**
	 * Clears every end-of-level banner. The pauseButton removal matters most, since
	 * checkLevelOutcome and updateTimer only act while it is off the stage.
	 */
	final void resetUi() {

		stage.getRoot().removeActor(pauseButton);

		stage.getRoot().removeActor(starsBanner);
		stage.getRoot().removeActor(scoreBanner);
		stage.getRoot().removeActor(loseBannerB);
		stage.getRoot().removeActor(finishBanner);
		stage.getRoot().removeActor(winBanner);
        stage.getRoot().removeActor(loseBannerA);
        stage.getRoot().removeActor(retryBanner);
        stage.getRoot().removeActor(failBanner);
        stage.getRoot().removeActor(nextBanner);
        stage.getRoot().removeActor(hudIcon);
        for (int i = 0; i < 3; i++) {
            stage.getRoot().removeActor(bombIcons[i]);
        }
        endPromptShown = false;
        levelEnded = false;

        com.badlogic.gdx.Gdx.input.setInputProcessor(new com.badlogic.gdx.InputMultiplexer(stage, fixedStepper));
	}

	private void reportAchievement() {
		if (game.callback.hasNewAchievement()) {
			ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("achievement"), game);
		}
	}

	/**
	 * Each call builds a new World, so disposeWorld must run first or the previous world is left
	 * behind.
	 */
	private void createWorld() {
		world = new World(new com.badlogic.gdx.math.Vector2(0, -10), true);

		slingBird = new Javelin(world);
		for (int i = 0; i < 3; i++) {
			bombs[i] = new Bomb(world, i);
		}

        // Only worlds 1 and 2 have their own texture; any other number, 0 included, gets
        // ground3Tex.
        if (worldNumber == 1) {
            ground = new Ground(world, "ground1Tex");
		} else if (worldNumber == 2) {
            ground = new Ground(world, "ground2Tex");
		} else {
            ground = new Ground(world, "ground3Tex");
		}

		groundFixtureDef = BodyFactory.createFixtureDef(
				0.0f, 0.05f, 0.5f, false,
				(short)2, (short)3, (short)0
		);
		// Static walls at x = 73 and x = -25, each 40 tall, with a ceiling at y = 41 and width 96
		// centred on x = 24, so it reaches from -24 to 72.
		groundBody = BodyFactory.createBox(
				world, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody,
				73f, 20f, 1.8f, 40f, 0f, groundFixtureDef
		);
		groundBody.setUserData(ground);
		groundFixture = (Fixture) groundBody.getFixtureList().get(0);

		leftWallFixtureDef = BodyFactory.createFixtureDef(
				0.0f, 0.05f, 0.5f, false,
				(short)2, (short)3, (short)0
		);
		leftWallBody = BodyFactory.createBox(
				world, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody,
				-25f, 20f, 1.8f, 40f, 0f, leftWallFixtureDef
		);
		leftWallBody.setUserData(ground);

		ceilingFixtureDef = BodyFactory.createFixtureDef(
				0.0f, 0.05f, .5f, false,
				(short)2, (short)3, (short)0
		);
		ceilingBody = BodyFactory.createBox(
				world, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody,
				24f, 41f, 96f, 1.8f, 0f, ceilingFixtureDef
		);
		ceilingBody.setUserData(ground);
		ceilingFixture = (Fixture) ceilingBody.getFixtureList().get(0);


		world.setContactListener(new WorldContactListener(this));
		world.setContactFilter(new WorldContactFilter(this));
	}

	/**
	 * The entity lists and the loader's objects are cleared so the next startLevel, which uses
	 * addAll, does not add last level's objects twice.
	 */
	final void disposeWorld() {
		// Deallocate world and bodies
		world.dispose();
		entities.clear();
		removedEntities.clear();
		ResourceManager.getInstance().levelTable.levelEntities.clear();
	}

    /**
     * Everything here is guarded by pauseButton not yet being on the stage, so a win or loss is
     * handled once per attempt.
     */
    private void checkLevelOutcome() {
        if(!stage.getRoot().getChildren().contains(pauseButton, false)) {
            waitingForSettle = true;
            // Any BallBody whose value exceeds 0.5 sets waitingForSettle to false and holds back
            // the loss check.
            for (GameObject body : (ArrayList<GameObject>) entities) {
                if ((body instanceof BallBody)) {
                    if (body.body.getLinearVelocity().len() > 0.5f) {
                        waitingForSettle = false;
                    }
                }
            }

            if ((bearsAlive == 0) && !slingBird.active) {
                game.callback.handleEvent(ConnectionKind.ADS.value);
                // Stars from unused javelins: 2 or more gives 3 stars, 1 gives 2, and 0 gives 1.
                // This keeps starsEarned in 1..3 for the bombIcons index below.
                if (birdsLeft >= 2) {
                    starsEarned = 3;
                } else if (birdsLeft == 1) {
                    starsEarned = 2;
                } else {
                    starsEarned = 1;
                }

                // Each unused javelin adds 100, so 2 left adds 200.
                score += 100 * birdsLeft;
                int absLevel = levelNumber + (worldNumber - 1) * 60;

                // A first clear adds the whole score to bestScore. Improving a level from 1 to 3
                // stars adds only 100 × 2 = 200.
                if (ProgressManager.getInstance().getStars(1, absLevel, game) == 0) {
                    bestScore += score;
                } else if (ProgressManager.getInstance().getStars(1, absLevel, game) < starsEarned) {
                    extraPoints = 100 * (starsEarned - ProgressManager.getInstance().getStars(1, absLevel, game));
                    bestScore += extraPoints;
                    extraPoints = 0;
                }
                // Stars are saved under a per-world index: world 2, level 5 is stored as 65.
                ProgressManager.getInstance().setStars(1, levelNumber + (worldNumber - 1) * 60, starsEarned, game);
                if(absLevel == ProgressManager.getInstance().getUnlockedLevel(1, game)) ProgressManager.getInstance().unlockNextLevel(1, game);
                game.callback.saveScore(bestScore, absLevel, 1);
                reportAchievement();
                stage.addActor(pauseButton);

				// The finish banner appears only for level 60 or later in world 2 or later.
				if (levelNumber >= 60 && worldNumber >= 2) {
					stage.addActor(finishBanner);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("finish"), game);
				} else {
					stage.addActor(loseBannerB);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("passed"), game);
				}
				stage.addActor(bombIcons[starsEarned - 1]);
				stage.addActor(winBanner);
                stage.addActor(scoreBanner);
				com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
            }
            // A loss needs all four things at once: no javelins, extras included; no bombs in any
            // slot; bears still standing; and no BallBody still over 0.5.
            if ((birdsLeft + game.callback.getExtraJavelins() <= 0)
					&& (game.callback.getBombCount(0) <= 0)
					&& (game.callback.getBombCount(1) <= 0)
					&& (game.callback.getBombCount(2) <= 0)
					&& (bearsAlive > 0) && waitingForSettle) {
                game.callback.handleEvent(ConnectionKind.ADS.value);
                stage.addActor(pauseButton);
                stage.addActor(hudIcon);
                stage.addActor(starsBanner);
                stage.addActor(retryBanner);
                stage.addActor(failBanner);
                com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("failed"), game);
            }
        }
    }

	/**
	 * Two trail buffers alternate. When a shot ends, the other buffer is cleared and becomes
	 * current, so the previous shot's trail stays visible while the next one is drawn.
	 */
	private void updateTrails() {
		if (useFirstTrail) {
			// A trail only grows once launchBird or tossBomb has placed its first point. An empty
			// buffer is never switched.
			if (firstTrail.size > 0) {
				if (launchButton.isChecked()) {
					if (slingBird.launched && !slingBird.thrown) {
						// A new point is added only when the dst() value against the last stored
						// point exceeds 1, which keeps the smoke dots spaced apart.
						if (slingBird.body.getPosition().dst((com.badlogic.gdx.math.Vector2) firstTrail.get(firstTrail.size - 1)) > 1) {
							firstTrail.add(new com.badlogic.gdx.math.Vector2(slingBird.body.getPosition()));
						}
					}
					else {
						useFirstTrail = false;
						secondTrail.clear();
					}
				}
				else {
					for (int i = 0; i < 3; i++) {
						if (birdButtons[i].isChecked()) {
							if (bombs[i].launched) {
								if (bombs[i].body.getPosition().dst((com.badlogic.gdx.math.Vector2) firstTrail.get(firstTrail.size - 1)) > 1) {
									firstTrail.add(new com.badlogic.gdx.math.Vector2(bombs[i].body.getPosition()));
								}
							}
							else {
								useFirstTrail = false;
								secondTrail.clear();
							}
						}
					}
				}
			}
		}
		else {
			if (secondTrail.size > 0) {
				if (launchButton.isChecked()) {
					if (slingBird.launched && !slingBird.thrown) {
						if (slingBird.body.getPosition().dst((com.badlogic.gdx.math.Vector2) secondTrail.get(secondTrail.size - 1)) > 1) {
							secondTrail.add(new com.badlogic.gdx.math.Vector2(slingBird.body.getPosition()));
						}
					}
					else {
						useFirstTrail = true;
						firstTrail.clear();
					}
				}
				else {
					for (int i = 0; i < 3; i++) {
						if (birdButtons[i].isChecked()) {
							if (bombs[i].launched) {
								if (bombs[i].body.getPosition().dst((com.badlogic.gdx.math.Vector2) secondTrail.get(secondTrail.size - 1)) > 1) {
									secondTrail.add(new com.badlogic.gdx.math.Vector2(bombs[i].body.getPosition()));
								}
							}
							else {
								useFirstTrail = true;
								firstTrail.clear();
							}
						}
					}
				}
			}
		}
	}

	private void drawBackground() {
        renderer.setProjectionMatrix(camera.computeTransform(0.3f, 1));

        renderer.disableBlending();

        renderer.begin();
		renderer.draw(hillRegions[0], -24, 0f, 64, 32f);
        renderer.end();

        renderer.enableBlending();

        renderer.setProjectionMatrix(camera.computeTransform(0.7f, 1));

        renderer.begin();
        renderer.draw(hillRegions[1], -24f, 2f, 64f, 10f);
		renderer.draw(hillRegions[2], 40f, 2f, 32f, 10f);
        renderer.end();
	}

	private void drawTrails() {
		for (com.badlogic.gdx.math.Vector2 point : (Iterable<com.badlogic.gdx.math.Vector2>) firstTrail) {
			renderer.draw(ResourceManager.getInstance().smoke, point.x, point.y, 0.2f, 0.2f);
		}
		for (com.badlogic.gdx.math.Vector2 point : (Iterable<com.badlogic.gdx.math.Vector2>) secondTrail) {
			renderer.draw(ResourceManager.getInstance().smoke, point.x, point.y, 0.2f, 0.2f);
		}
	}

	@Override
	public void show() {

		// Listen for input
		com.badlogic.gdx.Gdx.input.setInputProcessor(new com.badlogic.gdx.InputMultiplexer(stage, fixedStepper));
		// Play the background music
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), game);

		if (ProgressManager.getInstance().isSoundEnabled(game)) {
			stage.addActor(nextButton);
			stage.getRoot().removeActor(retryButton);
		} else {
			stage.addActor(retryButton);
			stage.getRoot().removeActor(nextButton);
		}
	}

	@Override
	public void render(float delta) {

		com.badlogic.gdx.Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);
		world.step(com.badlogic.gdx.Gdx.graphics.getDeltaTime(), 2, 2);
		worldUpdater.applyInertia();
		// Follow the active projectile with the camera
		if (launchButton.isChecked()) {
			cameraTarget = slingBird.body.getPosition();
			if (slingBird.active) {
				// The camera follows the projectile with an 8-unit lead and is clamped to 0..48. A
				// target at x = 20 puts the camera at 28. At x = 40 it reaches 48, so the clamp
				// takes over without a jump.
				if (cameraTarget.x < minX) {
					camera.position.set(0f, 16f, 0f);
				}
				else if (cameraTarget.x < 40f) camera.position.set(cameraTarget.x + 8, 16, 0f);
				else camera.position.set(48, 16, 0f);
			}
		}
		else {
			for (int i = 0; i < 3; i++) {
				if (birdButtons[i].isChecked()) {
					cameraTarget = bombs[i].body.getPosition();
					if (bombs[i].visible) {
						if (cameraTarget.x < minX) {
							camera.position.set(0f, 16f, 0f);
						}
						else if (cameraTarget.x < 40f) camera.position.set(cameraTarget.x + 8, 16, 0f);
						else camera.position.set(48, 16, 0f);
					}
				}
			}
		}

		// At the start of the level, pan the camera from the far end back to the launch area
		if (firstTouch) {
			// Starting from 48 and moving 5 units per second, the pan takes about 9.6 seconds to
			// reach 0. A touch, which clears firstTouch, ends it early.
			if (camera.position.x > 0f) {
				scrollOffset += 5f * delta;
				camera.position.set(48 - scrollOffset, 16f, 0f);
			} else camera.position.set(0f, 16f, 0f);
		}

		camera.update();
		updateWorld(delta);
		drawScene(delta);
	}

	/**
	 * The count never goes below zero; a call on an empty slot does nothing.
	 */
	public void useBomb(int index) {
		if (game.callback.getBombCount(index) > 0) {
			game.callback.setBombCount(index, game.callback.getBombCount(index) - 1);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	private com.badlogic.gdx.math.Vector2 cameraTarget = null;
	public int minX = -5;
	public BearBody bear1 = null;
	public BearBody bear2 = null;
	public BearBody bear3 = null;
	public PlankBody plank = null;
	public SeesawBody seesaw = null;

	/**
	 * Pull depth is 32 minus the touch y. A depth of 20 gives sqrt(20/5) = 2, so the y impulse is
	 * getMass() × 10 × 2 × 0.95 = getMass() × 19. A touch at or above 32 leaves y at 0.
	 */
	public void launchBird(int screenX, int screenY, float xImpact, float yImpact) {
		com.badlogic.gdx.math.Vector3 touchPoint = new com.badlogic.gdx.math.Vector3(screenX, screenY, 0f);
		camera.unproject(touchPoint);
		slingBird.thrown = false;
		float x, y;
		float slingpotLen, impulse, angle;
		com.badlogic.gdx.math.Vector2 centrePoint = slingBird.body.getWorldCenter();
		y = 0;
		if (touchPoint.y < 32) {
			// Compute impulse needed
			slingpotLen = 32 - touchPoint.y;
			impulse = (float)(slingBird.body.getMass() * 10 * Math.sqrt(slingpotLen/5) * 0.95);
			y = impulse;
		}
		angle = (float)Math.atan(yImpact/xImpact);
		// If the computed y exceeds yImpact × 5000, both components are set straight from the
		// impact values scaled by 5000.
		if (y > yImpact * 5000) {
			// Cap the launch impulse
			x = xImpact * 5000;
			y = yImpact * 5000;
			slingBird.body.setTransform(touchPoint.x, touchPoint.y, angle);
			slingBird.body.applyLinearImpulse(x, y, centrePoint.x, centrePoint.y, true);
			slingBird.body.setAngularVelocity(0);
			// The value scales with the angle: 0.5 rad gives -350000.
			slingBird.body.applyAngularImpulse(-70f * 10000 * angle, true);
		}
		else {
			// x keeps the xImpact:yImpact ratio. For example, xImpact 2, yImpact 1 and y 300 give
			// x = 600.
			x	= xImpact * y / yImpact;
			slingBird.body.setTransform(touchPoint.x, touchPoint.y, angle);
			slingBird.body.applyLinearImpulse(x, y, centrePoint.x, centrePoint.y, true);
			slingBird.body.setAngularVelocity(0);
			slingBird.body.applyAngularImpulse(-70f * 10000 * angle, true);
		}
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("launch"), game);
		// The launch point seeds the current trail so updateTrails has a last point to measure
		// against.
		if (useFirstTrail) {
			firstTrail.add(new com.badlogic.gdx.math.Vector2(slingBird.body.getPosition()));
		}
		else {
			secondTrail.add(new com.badlogic.gdx.math.Vector2(slingBird.body.getPosition()));
		}
	}

	/**
	 * Same impulse rules as launchBird, but it passes 2f where the javelin passes 0 and does not
	 * reset the hit flag.
	 */
	public void tossBomb(int index, int screenX, int screenY, float xImpact, float yImpact) {
		com.badlogic.gdx.math.Vector3 touchPoint = new com.badlogic.gdx.math.Vector3(screenX, screenY, 0f);
		camera.unproject(touchPoint);
		float x, y;
		float slingpotLen, impulse, angle;
		com.badlogic.gdx.math.Vector2 centrePoint = bombs[index].body.getWorldCenter();
		y = 0;
		if (touchPoint.y < 32) {
			// Compute impulse needed
			slingpotLen = 32 - touchPoint.y;
			impulse = (float)(bombs[index].body.getMass() * 10 * Math.sqrt(slingpotLen/5) * 0.95);
			y = impulse;
		}
		angle = (float)Math.atan(yImpact/xImpact);
		if (y > yImpact * 5000) {
			// Cap the launch impulse
			x = xImpact * 5000;
			y = yImpact * 5000;
			bombs[index].body.setTransform(touchPoint.x, touchPoint.y, angle);
			bombs[index].body.applyLinearImpulse(x, y, centrePoint.x, centrePoint.y, true);
			bombs[index].body.setAngularVelocity(2f);
			bombs[index].body.applyAngularImpulse(-70f * 10000 * angle, true);
		}
		else {
			x	= xImpact * y / yImpact;
			bombs[index].body.setTransform(touchPoint.x, touchPoint.y, angle);
			bombs[index].body.applyLinearImpulse(x, y, centrePoint.x, centrePoint.y, true);
			bombs[index].body.setAngularVelocity(2f);
			bombs[index].body.applyAngularImpulse(-70f * 10000 * angle, true);
		}
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("tossBomb"), game);
		if (useFirstTrail) {
			firstTrail.add(new com.badlogic.gdx.math.Vector2(bombs[index].body.getPosition()));
		}
		else {
			secondTrail.add(new com.badlogic.gdx.math.Vector2(bombs[index].body.getPosition()));
		}
	}

	public ArrayList<GameObject> entities = new ArrayList();
	public int birdsLeft = 0;
	public int bearsAlive = 0;
    public int score = 0;

	@Override
	public void pause() {
		ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("birds"));
	}

	/**
	 * createWorld must come before load, which places objects into that world. Bears are counted
	 * only after entities is filled.
	 */
	public void startLevel(int worldNo, int levelNo) {
		game.callback.handleEvent(ConnectionKind.NETWORK_CONNECTION.value);
		// Allocate world and level objects
		createWorld();
		ResourceManager.getInstance().levelTable.loadLevel(worldNo, levelNo, world);

		entities.addAll(ResourceManager.getInstance().levelTable.levelEntities);

        worldNumber = worldNo;
		levelNumber = levelNo;
		birdsLeft = ResourceManager.getInstance().levelTable.javelinCount;
		starsEarned = 0;
		bearsAlive = 0;
		elapsedTime = 0;
		score = 0;

		// Enable and disable buttons
		disableLaunchButtons();
		launchButton.setChecked(true);

		for (GameObject entity : (ArrayList<GameObject>) entities) {
			if (entity instanceof BearBody) {
				bearsAlive++;
			}
		}
		// Pick the background and hill regions for this level
		int currentRow = (levelNumber - 1) / 3 % 3;
		// The background changes every 20 levels: 1-20 use index 0, 21-40 index 1, 41-60 index 2.
		hillRegions[0] = ResourceManager.getInstance().backgroundLayers[
                (levelNo-1)/20];
        hillRegions[1] = ResourceManager.getInstance().middleLayers[currentRow*2];
        hillRegions[2] = ResourceManager.getInstance().middleLayers[currentRow*2 + 1];
        firstTouch = true;
		// The camera starts at the far end so the opening pan shows the level before play.
		camera.position.set(48f, 16f, 0f);
		scrollOffset = 0;
		useFirstTrail = true;
		firstTrail.clear();
		secondTrail.clear();
		waitingForSettle = true;

	}

	@Override
	public void resume() {
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), game);
	}

	@Override
	public void hide() {
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), game);
	}

	private com.badlogic.gdx.graphics.g2d.TextureRegion[] hillRegions = new com.badlogic.gdx.graphics.g2d.TextureRegion[3];

	/**
	 * Only the first slot that has bombs is enabled. If javelins remain, disableLaunchButtons then
	 * turns every slot off again and leaves only launchButton active.
	 */
	public void refreshButtons() {
		for (int i = 0; i < 3; i++) {
			if (game.callback.getBombCount(i) > 0) {
				birdButtons[i].setChecked(true);
				break;
			}
		}
		if ((birdsLeft + game.callback.getExtraJavelins()) > 0) {
			disableLaunchButtons();
			launchButton.setChecked(true);
		}
	}
	/**
	 * Javelins given by the level are used before extra javelins. With none of either, nothing
	 * changes.
	 */
	public void consumeAmmo() {
		// Remove a bird if possible
		if (birdsLeft > 0) {
			birdsLeft--;
		}
		else if (game.callback.getExtraJavelins() > 0) {
			game.callback.setExtraJavelins(game.callback.getExtraJavelins() - 1);
		}
	}

    public void failLevel() {
        game.callback.handleEvent(ConnectionKind.ADS.value);
        stage.addActor(pauseButton);
        stage.addActor(hudIcon);
        stage.addActor(starsBanner);
        stage.addActor(retryBanner);
        stage.addActor(loseBannerA);
        com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("failed"), game);
    }

	public void dispose() {
		removedEntities.clear();
		renderer.dispose();
        // Disallocate textures
        font.dispose();
        stage.dispose();
    }

}
