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
public class LevelScreen implements com.badlogic.gdx.v {

	ScaledCamera camera;
	private com.badlogic.gdx.graphics.g2d.u renderer;
	com.badlogic.gdx.f.a.j stage;

	public com.badlogic.gdx.f.a.b.a_2 launchButton;
	public com.badlogic.gdx.f.a.b.a_2[] birdButtons = new com.badlogic.gdx.f.a.b.a_2[3];
	private com.badlogic.gdx.f.a.b.f[] bombButtons = new com.badlogic.gdx.f.a.b.f[3];

	private com.badlogic.gdx.f.a.b.l buttonAtlas;
	private com.badlogic.gdx.f.a.b.c buttonStyle;

	private com.badlogic.gdx.f.a.b.f trailMarker;

	private com.badlogic.gdx.f.a.b.f[] bombIcons = new com.badlogic.gdx.f.a.b.f[3];
	private com.badlogic.gdx.f.a.b.f hudIcon;
	com.badlogic.gdx.f.a.b.f retryButton;
	com.badlogic.gdx.f.a.b.f nextButton;
	private com.badlogic.gdx.f.a.b.f helpButton;
	private com.badlogic.gdx.f.a.b.f menuButton;
	private com.badlogic.gdx.f.a.b.f soundButton;
	private com.badlogic.gdx.f.a.b.f musicButton;
	private com.badlogic.gdx.f.a.b.f backButton;
	private com.badlogic.gdx.f.a.b.f coinButton;
	private com.badlogic.gdx.f.a.b.f loseBannerA;
	private com.badlogic.gdx.f.a.b.f failBanner;
	private com.badlogic.gdx.f.a.b.f winBanner;
	private com.badlogic.gdx.f.a.b.f finishBanner;
	private com.badlogic.gdx.f.a.b.f loseBannerB;
	private com.badlogic.gdx.f.a.b.f nextBanner;
	private com.badlogic.gdx.f.a.b.f scoreBanner;
	private com.badlogic.gdx.f.a.b.f starsBanner;
	private com.badlogic.gdx.f.a.b.f retryBanner;
	private com.badlogic.gdx.f.a.b.f pauseButton;
	private com.badlogic.gdx.graphics.g2d.b font;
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

	private com.badlogic.gdx.physics.box2d.g groundFixtureDef;
	private com.badlogic.gdx.physics.box2d.g ceilingFixtureDef;
	private com.badlogic.gdx.physics.box2d.g leftWallFixtureDef;

	public List removedEntities = new ArrayList();
	public com.badlogic.gdx.utils.a_2 removedList = new com.badlogic.gdx.utils.a_2();
	private com.badlogic.gdx.utils.a_2 firstTrail = new com.badlogic.gdx.utils.a_2(120);
    private com.badlogic.gdx.utils.a_2 secondTrail = new com.badlogic.gdx.utils.a_2(120);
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
		camera.e.a(0f, 16f, 0f);
		renderer = new com.badlogic.gdx.graphics.g2d.u();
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
			if(stage.j().A().a(pauseButton, false)) {
				endPromptShown = true;
			}
			if(elapsedTime > 90) {
				levelEnded = true;
				failLevel();
			}
			else if(!endPromptShown){
				// The cast binds before the division, so 90 - 25.4 = 64.6 becomes 64, and the text
				// is "1:04".
				font.a(stage.g(), " " + (int)(90 - elapsedTime)/60 + ":" + padZero((int)(90 - elapsedTime) % 60), 480, 500);
			}
		}
	}

	private void updateWorld(float delta) {
		if(font == null) {
			font = new com.badlogic.gdx.graphics.g2d.b(com.badlogic.gdx.i.e.b("data/theFont.fnt"),	com.badlogic.gdx.i.e.b("data/theFont.png"), false);
			font.b().a(.5f);
		}
		// Removals are queued in removedList rather than taken from entities inside this loop.
		// Removing from an ArrayList while a for-each walks it throws
		// ConcurrentModificationException.
		for(GameObject entity : (ArrayList<GameObject>) entities) {
			entity.update(delta, this);
		}

		if(removedList.b > 0) {
			for(GameObject object : (Iterable<GameObject>) removedList) {
				entities.remove(object);
			}
			removedList.d();
		}

		if(firstTouch) {
			if(com.badlogic.gdx.i.d.c()) firstTouch = false;
		}

		// Only one projectile is updated each frame: the javelin when launchButton passes the
		// check, otherwise each bomb whose slot button passes it.
		if(launchButton.D()) slingBird.update(delta, this);
		else {
			for(int i = 0; i < 3; i++) {
				if(birdButtons[i].D()) bombs[i].update(delta, this);
			}
		}

		updateTrails();
		ground.update(delta, this);
		// Runs after all entities have updated, so the outcome sees this frame's state.
		checkLevelOutcome();

	}

	private void drawHud(float delta) {
		stage.a();

		stage.g().a();
		font.a(stage.g(), " " + score, 0, 500);
		font.a(stage.g(), "" + bestScore, 125, 500);
		// The javelin count shown includes extra javelins held outside the level.
		font.a(stage.g(), "" + (birdsLeft + game.callback.getExtraJavelins()), 290, 500);

		for (int i = 0; i < 3; i++) {
			// Bomb counts sit at x = 340, 390 and 440, spaced 50 apart.
			font.a(stage.g(), "" + game.callback.getBombCount(i), i * 50 + 340, 500);
		}

		updateTimer(delta);
		stage.g().b();

		// A fail prompt is swapped for nextBanner while any javelins remain, counting extras.
		if (stage.j().A().a(failBanner, false) &&
				(birdsLeft + game.callback.getExtraJavelins() > 0)) {
			stage.j().c(failBanner);
			stage.b(nextBanner);
		}
		// Back key (keycode 4): no action
		if(com.badlogic.gdx.i.d.c(4)) {
		}
	}

	private void drawScene(float delta) {

		drawBackground();
		// The scene uses factor 1; drawBackground uses 0.3 and 0.7, so the far layers trail behind
		// the camera.
		renderer.a(camera.computeTransform(1f, 1f));

		renderer.a();
		renderer.a(ResourceManager.getInstance().lily, minX, 2f, 1f, 25f);
		renderer.b();

		for (GameObject entity : (ArrayList<GameObject>) entities) {
			renderer.a();
			entity.draw(renderer);
			renderer.b();
		}

		renderer.a();
		if (launchButton.D()) slingBird.draw(renderer);
		else {
			for (int i = 0; i < 3; i++) {
				if (birdButtons[i].D()) bombs[i].draw(renderer);
			}
		}
		drawTrails();
		ground.draw(renderer);
		renderer.b();

		drawHud(delta);
	}

	final void disableLaunchButtons() {
		launchButton.c(false);
		for (int i = 0; i < 3; i++) {
			birdButtons[i].c(false);
		}
	}

	/**
	 * Stage coordinates are 768 by 512; every x and y below is in that space.
	 */
	private void createUi() {

		stage = new com.badlogic.gdx.f.a.j(new com.badlogic.gdx.utils.c.b(768, 512));

		nextButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().nextIcon);
		nextButton.a(new NextButtonListener(this));
		retryButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().retryIcon);
		retryButton.a(new PlayButtonListener(this));

		nextButton.b(720f);
		nextButton.c(460f);
		nextButton.f(0.1f);
		retryButton.b(720f);
		retryButton.c(460f);
		retryButton.f(0.1f);
		backButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().backIcon);
		backButton.a(new AdsButtonListener(this));
		backButton.b(0f);
		backButton.c(0f);
		backButton.f(.25f);

		stage.b(backButton);

		buttonAtlas = new com.badlogic.gdx.f.a.b.l(ResourceManager.getInstance().buttonAtlas);
		buttonStyle = new com.badlogic.gdx.f.a.b.c();
		buttonStyle.a = buttonAtlas.d("buttonUp");
		buttonStyle.b = buttonAtlas.d("buttonDown");
		buttonStyle.d = buttonAtlas.d("buttonDown");

		launchButton = new com.badlogic.gdx.f.a.b.a_2(new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().javelinIcon), buttonStyle);
		launchButton.a(new ToggleButtonListener(this));

		// Launch buttons on the left side of the screen
		launchButton.b(90f);
		launchButton.c(0f);
		launchButton.b(true);
		launchButton.f(0.16f);
		stage.b(launchButton);
		for (int i = 0; i < 3; i++) {
			birdButtons[i] = new com.badlogic.gdx.f.a.b.a_2(new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().bombIcons[i]), buttonStyle);
			birdButtons[i].a(new SlotClickListener(this, i));
			// Slot buttons sit at x = 150, 210 and 270, right of the launch button at 90.
			birdButtons[i].b((i+1) * 60 + 90);
			birdButtons[i].c(0f);
			birdButtons[i].b(true);
			birdButtons[i].f(0.32f);
			stage.b(birdButtons[i]);
		}

		trailMarker = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().javelinIcon);
		trailMarker.b(270f);
		trailMarker.c(485f);
		trailMarker.f(0.08f);
		stage.b(trailMarker);
		for (int i = 0; i < 3; i++) {
			bombButtons[i] = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().bombIcons[i]);
			// Bomb counter icons sit at x = 320, 370 and 420.
			bombButtons[i].b(270+(i+1)*50);
			bombButtons[i].c(485f);
			bombButtons[i].f(0.16f);
			stage.b(bombButtons[i]);
		}

		helpButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().helpIcon);
		helpButton.b(470f);
		helpButton.c(485f);
		helpButton.f(0.08f);

		stage.b(helpButton);

		soundButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().soundIcon);
		soundButton.a(new AddItemListener(this));

		soundButton.b(600f);
		soundButton.c(460f);
		soundButton.f(0.2f);
		stage.b(soundButton);
		musicButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().musicIcon);
		musicButton.a(new ResetListener(this));

		musicButton.b(660f);
		musicButton.c(460f);
		musicButton.f(0.2f);
		stage.b(musicButton);

		coinButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().coinIcon);
		coinButton.a(new ItemUseListener(this));

		coinButton.b(540f);
		coinButton.c(460f);
		coinButton.f(0.2f);
		stage.b(coinButton);

		menuButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().menuIcon);
		menuButton.b(80f);
		menuButton.c(485f);
		menuButton.f(0.2f);

		stage.b(menuButton);

		pauseButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().pauseIcon);
		pauseButton.b(100);
		pauseButton.c(80);
		pauseButton.f(0.8f);

		failBanner = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().failBannerIcon);
		failBanner.a(new ItemUseListener2(this));

		failBanner.b(230f);
		failBanner.c(140);
		failBanner.f(0.3f);

		winBanner = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().homeIcon);
		winBanner.a(new FinishHomeListener(this));

		winBanner.b(410f);
		winBanner.c(140);
		winBanner.f(0.3f);

		loseBannerA = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().homeIcon);
		loseBannerA.a(new LoseHomeListener(this));

		loseBannerA.b(230f);
		loseBannerA.c(140);
		loseBannerA.f(0.3f);

		retryBanner = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().replayIcon);
		retryBanner.a(new ReplayButtonListener(this));

		retryBanner.b(410f);
		retryBanner.c(140);
		retryBanner.f(0.3f);

		loseBannerB = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().playIcon);
		loseBannerB.a(new MainPlayListener(this));

		loseBannerB.b(230f);
		loseBannerB.c(140);
		loseBannerB.f(0.3f);

		finishBanner = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().finishIcon);
		finishBanner.b(230f);
		finishBanner.c(140);
		finishBanner.f(0.3f);

		nextBanner = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().playIcon);
		nextBanner.a(new NextBannerListener(this));

		nextBanner.b(230f);
		nextBanner.c(140);
		nextBanner.f(0.3f);

		starsBanner = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().starsBannerIcon);
		starsBanner.b(310f);

		starsBanner.c(280);
		starsBanner.f(0.3f);

		scoreBanner = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().scoreBannerIcon);
		scoreBanner.b(310f);
		scoreBanner.c(280);

		scoreBanner.f(0.3f);

		for (int i = 0; i < 3; i++) {
			bombIcons[i] = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().starIcons[i]);
			bombIcons[i].b(250);
			bombIcons[i].c(220f);
			bombIcons[i].f(0.8f);
		}

		hudIcon = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().hudIcon);
		hudIcon.b(250);
		hudIcon.c(220f);
		hudIcon.f(0.8f);

		font = new com.badlogic.gdx.graphics.g2d.b(com.badlogic.gdx.i.e.b("data/theFont.fnt"),
				com.badlogic.gdx.i.e.b("data/theFont.png"), false);
		font.b().a(.5f);
		// bestScore starts from the stored total and grows when levels are cleared.
		bestScore = game.callback.getTotalScore(1);
	}

	/**
	 * Clears every end-of-level banner. The pauseButton removal matters most, since
	 * checkLevelOutcome and updateTimer only act while it is off the stage.
	 */
	final void resetUi() {

		stage.j().c(pauseButton);

		stage.j().c(starsBanner);
		stage.j().c(scoreBanner);
		stage.j().c(loseBannerB);
		stage.j().c(finishBanner);
		stage.j().c(winBanner);
        stage.j().c(loseBannerA);
        stage.j().c(retryBanner);
        stage.j().c(failBanner);
        stage.j().c(nextBanner);
        stage.j().c(hudIcon);
        for (int i = 0; i < 3; i++) {
            stage.j().c(bombIcons[i]);
        }
        endPromptShown = false;
        levelEnded = false;

        com.badlogic.gdx.i.d.a(new com.badlogic.gdx.q(stage, fixedStepper));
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
		world = new World(new com.badlogic.gdx.math.an(0, -10), true);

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
				world, com.badlogic.gdx.physics.box2d.b.StaticBody,
				73f, 20f, 1.8f, 40f, 0f, groundFixtureDef
		);
		groundBody.a(ground);
		groundFixture = (Fixture) groundBody.g().a(0);

		leftWallFixtureDef = BodyFactory.createFixtureDef(
				0.0f, 0.05f, 0.5f, false,
				(short)2, (short)3, (short)0
		);
		leftWallBody = BodyFactory.createBox(
				world, com.badlogic.gdx.physics.box2d.b.StaticBody,
				-25f, 20f, 1.8f, 40f, 0f, leftWallFixtureDef
		);
		leftWallBody.a(ground);

		ceilingFixtureDef = BodyFactory.createFixtureDef(
				0.0f, 0.05f, .5f, false,
				(short)2, (short)3, (short)0
		);
		ceilingBody = BodyFactory.createBox(
				world, com.badlogic.gdx.physics.box2d.b.StaticBody,
				24f, 41f, 96f, 1.8f, 0f, ceilingFixtureDef
		);
		ceilingBody.a(ground);
		ceilingFixture = (Fixture) ceilingBody.g().a(0);


		world.a(new WorldContactListener(this));
		world.a(new WorldContactFilter(this));
	}

	/**
	 * The entity lists and the loader's objects are cleared so the next startLevel, which uses
	 * addAll, does not add last level's objects twice.
	 */
	final void disposeWorld() {
		// Deallocate world and bodies
		world.c();
		entities.clear();
		removedEntities.clear();
		ResourceManager.getInstance().levelLoader.objects.clear();
	}

    /**
     * Everything here is guarded by pauseButton not yet being on the stage, so a win or loss is
     * handled once per attempt.
     */
    private void checkLevelOutcome() {
        if(!stage.j().A().a(pauseButton, false)) {
            waitingForSettle = true;
            // Any BallBody whose value exceeds 0.5 sets waitingForSettle to false and holds back
            // the loss check.
            for (GameObject body : (ArrayList<GameObject>) entities) {
                if ((body instanceof BallBody)) {
                    if (body.body.e().a() > 0.5f) {
                        waitingForSettle = false;
                    }
                }
            }

            if ((bearsAlive == 0) && !slingBird.moving) {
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

                // A first clear adds the whole score to bestScore. Improving a level from 1 to 3
                // stars adds only 100 × 2 = 200.
                if (ProgressManager.getInstance().getStars(1, levelNumber, game) == 0) {
                    bestScore += score;
                } else if (ProgressManager.getInstance().getStars(1, levelNumber, game) < starsEarned) {
                    extraPoints = 100 * (starsEarned - ProgressManager.getInstance().getStars(1, levelNumber, game));
                    bestScore += extraPoints;
                    extraPoints = 0;
                }
                // Stars are saved under a per-world index: world 2, level 5 is stored as 65.
                ProgressManager.getInstance().setStars(1, levelNumber + (worldNumber - 1) * 60, starsEarned, game);
                if(levelNumber == ProgressManager.getInstance().getUnlockedLevel(1, game)) ProgressManager.getInstance().unlockNextLevel(1, game);
                game.callback.saveScore(bestScore, levelNumber, 1);
                reportAchievement();
                stage.b(pauseButton);

				// The finish banner appears only for level 60 or later in world 2 or later.
				if (levelNumber >= 60 && worldNumber >= 2) {
					stage.b(finishBanner);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("finish"), game);
				} else {
					stage.b(loseBannerB);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("passed"), game);
				}
				stage.b(bombIcons[starsEarned - 1]);
				stage.b(winBanner);
                stage.b(scoreBanner);
				com.badlogic.gdx.i.d.a(stage);
            }
            // A loss needs all four things at once: no javelins, extras included; no bombs in any
            // slot; bears still standing; and no BallBody still over 0.5.
            if ((birdsLeft + game.callback.getExtraJavelins() <= 0)
					&& (game.callback.getBombCount(0) <= 0)
					&& (game.callback.getBombCount(1) <= 0)
					&& (game.callback.getBombCount(2) <= 0)
					&& (bearsAlive > 0) && waitingForSettle) {
                game.callback.handleEvent(ConnectionKind.ADS.value);
                stage.b(pauseButton);
                stage.b(hudIcon);
                stage.b(starsBanner);
                stage.b(retryBanner);
                stage.b(failBanner);
                com.badlogic.gdx.i.d.a(stage);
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
			if (firstTrail.b > 0) {
				if (launchButton.D()) {
					if (slingBird.flying && !slingBird.hit) {
						// A new point is added only when the c() value against the last stored
						// point exceeds 1, which keeps the smoke dots spaced apart.
						if (slingBird.body.a().c((com.badlogic.gdx.math.an) firstTrail.a(firstTrail.b - 1)) > 1) {
							firstTrail.a(new com.badlogic.gdx.math.an(slingBird.body.a()));
						}
					}
					else {
						useFirstTrail = false;
						secondTrail.d();
					}
				}
				else {
					for (int i = 0; i < 3; i++) {
						if (birdButtons[i].D()) {
							if (bombs[i].flying) {
								if (bombs[i].body.a().c((com.badlogic.gdx.math.an) firstTrail.a(firstTrail.b - 1)) > 1) {
									firstTrail.a(new com.badlogic.gdx.math.an(bombs[i].body.a()));
								}
							}
							else {
								useFirstTrail = false;
								secondTrail.d();
							}
						}
					}
				}
			}
		}
		else {
			if (secondTrail.b > 0) {
				if (launchButton.D()) {
					if (slingBird.flying && !slingBird.hit) {
						if (slingBird.body.a().c((com.badlogic.gdx.math.an) secondTrail.a(secondTrail.b - 1)) > 1) {
							secondTrail.a(new com.badlogic.gdx.math.an(slingBird.body.a()));
						}
					}
					else {
						useFirstTrail = true;
						firstTrail.d();
					}
				}
				else {
					for (int i = 0; i < 3; i++) {
						if (birdButtons[i].D()) {
							if (bombs[i].flying) {
								if (bombs[i].body.a().c((com.badlogic.gdx.math.an) secondTrail.a(secondTrail.b - 1)) > 1) {
									secondTrail.a(new com.badlogic.gdx.math.an(bombs[i].body.a()));
								}
							}
							else {
								useFirstTrail = true;
								firstTrail.d();
							}
						}
					}
				}
			}
		}
	}

	private void drawBackground() {
        renderer.a(camera.computeTransform(0.3f, 1));

        renderer.i();

        renderer.a();
		renderer.a(hillRegions[0], -24, 0f, 64, 32f);
        renderer.b();

        renderer.j();

        renderer.a(camera.computeTransform(0.7f, 1));

        renderer.a();
        renderer.a(hillRegions[1], -24f, 2f, 64f, 10f);
		renderer.a(hillRegions[2], 40f, 2f, 32f, 10f);
        renderer.b();
	}

	private void drawTrails() {
		for (com.badlogic.gdx.math.an point : (Iterable<com.badlogic.gdx.math.an>) firstTrail) {
			renderer.a(ResourceManager.getInstance().smoke, point.d, point.e, 0.2f, 0.2f);
		}
		for (com.badlogic.gdx.math.an point : (Iterable<com.badlogic.gdx.math.an>) secondTrail) {
			renderer.a(ResourceManager.getInstance().smoke, point.d, point.e, 0.2f, 0.2f);
		}
	}

	@Override
	public void a() {

		// Listen for input
		com.badlogic.gdx.i.d.a(new com.badlogic.gdx.q(stage, fixedStepper));
		// Play the background music
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), game);

		if (ProgressManager.getInstance().isOptionEnabled(game)) {
			stage.b(nextButton);
			stage.j().c(retryButton);
		} else {
			stage.b(retryButton);
			stage.j().c(nextButton);
		}
	}

	@Override
	public void a(float delta) {

		com.badlogic.gdx.i.g.glClear(com.badlogic.gdx.i.g.GL_COLOR_BUFFER_BIT);
		world.a(com.badlogic.gdx.i.b.e(), 2, 2);
		worldUpdater.applyInertia();
		// Follow the active projectile with the camera
		if (launchButton.D()) {
			cameraTarget = slingBird.body.a();
			if (slingBird.moving) {
				// The camera follows the projectile with an 8-unit lead and is clamped to 0..48. A
				// target at x = 20 puts the camera at 28. At x = 40 it reaches 48, so the clamp
				// takes over without a jump.
				if (cameraTarget.d < minX) {
					camera.e.a(0f, 16f, 0f);
				}
				else if (cameraTarget.d < 40f) camera.e.a(cameraTarget.d + 8, 16, 0f);
				else camera.e.a(48, 16, 0f);
			}
		}
		else {
			for (int i = 0; i < 3; i++) {
				if (birdButtons[i].D()) {
					cameraTarget = bombs[i].body.a();
					if (bombs[i].moving) {
						if (cameraTarget.d < minX) {
							camera.e.a(0f, 16f, 0f);
						}
						else if (cameraTarget.d < 40f) camera.e.a(cameraTarget.d + 8, 16, 0f);
						else camera.e.a(48, 16, 0f);
					}
				}
			}
		}

		// At the start of the level, pan the camera from the far end back to the launch area
		if (firstTouch) {
			// Starting from 48 and moving 5 units per second, the pan takes about 9.6 seconds to
			// reach 0. A touch, which clears firstTouch, ends it early.
			if (camera.e.a > 0f) {
				scrollOffset += 5f * delta;
				camera.e.a(48 - scrollOffset, 16f, 0f);
			} else camera.e.a(0f, 16f, 0f);
		}

		camera.a();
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
	public void a(int width, int height) {
	}

	private com.badlogic.gdx.math.an cameraTarget = null;
	public int minX = -5;
	public BearBody bear1 = null;
	public BearBody bear2 = null;
	public BearBody bear3 = null;
	public PlankBody plank = null;
	public SeesawBody seesaw = null;

	/**
	 * Pull depth is 32 minus the touch y. A depth of 20 gives sqrt(20/5) = 2, so the y impulse is
	 * f() × 10 × 2 × 0.95 = f() × 19. A touch at or above 32 leaves y at 0.
	 */
	public void launchBird(int screenX, int screenY, float xImpact, float yImpact) {
		com.badlogic.gdx.math.ao touchPoint = new com.badlogic.gdx.math.ao(screenX, screenY, 0f);
		camera.a(touchPoint);
		slingBird.hit = false;
		float x, y;
		float slingpotLen, impulse, angle;
		com.badlogic.gdx.math.an centrePoint = slingBird.body.c();
		y = 0;
		if (touchPoint.b < 32) {
			// Compute impulse needed
			slingpotLen = 32 - touchPoint.b;
			impulse = (float)(slingBird.body.f() * 10 * Math.sqrt(slingpotLen/5) * 0.95);
			y = impulse;
		}
		angle = (float)Math.atan(yImpact/xImpact);
		// If the computed y exceeds yImpact × 5000, both components are set straight from the
		// impact values scaled by 5000.
		if (y > yImpact * 5000) {
			// Cap the launch impulse
			x = xImpact * 5000;
			y = yImpact * 5000;
			slingBird.body.a(touchPoint.a, touchPoint.b, angle);
			slingBird.body.a(x, y, centrePoint.d, centrePoint.e, true);
			slingBird.body.a(0);
			// The value scales with the angle: 0.5 rad gives -350000.
			slingBird.body.a(-70f * 10000 * angle, true);
		}
		else {
			// x keeps the xImpact:yImpact ratio. For example, xImpact 2, yImpact 1 and y 300 give
			// x = 600.
			x	= xImpact * y / yImpact;
			slingBird.body.a(touchPoint.a, touchPoint.b, angle);
			slingBird.body.a(x, y, centrePoint.d, centrePoint.e, true);
			slingBird.body.a(0);
			slingBird.body.a(-70f * 10000 * angle, true);
		}
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("launch"), game);
		// The launch point seeds the current trail so updateTrails has a last point to measure
		// against.
		if (useFirstTrail) {
			firstTrail.a(new com.badlogic.gdx.math.an(slingBird.body.a()));
		}
		else {
			secondTrail.a(new com.badlogic.gdx.math.an(slingBird.body.a()));
		}
	}

	/**
	 * Same impulse rules as launchBird, but it passes 2f where the javelin passes 0 and does not
	 * reset the hit flag.
	 */
	public void tossBomb(int index, int screenX, int screenY, float xImpact, float yImpact) {
		com.badlogic.gdx.math.ao touchPoint = new com.badlogic.gdx.math.ao(screenX, screenY, 0f);
		camera.a(touchPoint);
		float x, y;
		float slingpotLen, impulse, angle;
		com.badlogic.gdx.math.an centrePoint = bombs[index].body.c();
		y = 0;
		if (touchPoint.b < 32) {
			// Compute impulse needed
			slingpotLen = 32 - touchPoint.b;
			impulse = (float)(bombs[index].body.f() * 10 * Math.sqrt(slingpotLen/5) * 0.95);
			y = impulse;
		}
		angle = (float)Math.atan(yImpact/xImpact);
		if (y > yImpact * 5000) {
			// Cap the launch impulse
			x = xImpact * 5000;
			y = yImpact * 5000;
			bombs[index].body.a(touchPoint.a, touchPoint.b, angle);
			bombs[index].body.a(x, y, centrePoint.d, centrePoint.e, true);
			bombs[index].body.a(2f);
			bombs[index].body.a(-70f * 10000 * angle, true);
		}
		else {
			x	= xImpact * y / yImpact;
			bombs[index].body.a(touchPoint.a, touchPoint.b, angle);
			bombs[index].body.a(x, y, centrePoint.d, centrePoint.e, true);
			bombs[index].body.a(2f);
			bombs[index].body.a(-70f * 10000 * angle, true);
		}
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("tossBomb"), game);
		if (useFirstTrail) {
			firstTrail.a(new com.badlogic.gdx.math.an(bombs[index].body.a()));
		}
		else {
			secondTrail.a(new com.badlogic.gdx.math.an(bombs[index].body.a()));
		}
	}

	public ArrayList entities = new ArrayList();
	public int birdsLeft = 0;
	public int bearsAlive = 0;
    public int score = 0;

	@Override
	public void b() {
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
		ResourceManager.getInstance().levelLoader.load(worldNo, levelNo, world);

		entities.addAll(ResourceManager.getInstance().levelLoader.objects);

        worldNumber = worldNo;
		levelNumber = levelNo;
		birdsLeft = ResourceManager.getInstance().levelLoader.javelinCount;
		starsEarned = 0;
		bearsAlive = 0;
		elapsedTime = 0;
		score = 0;

		// Enable and disable buttons
		disableLaunchButtons();
		launchButton.c(true);

		for (GameObject entity : (ArrayList<GameObject>) entities) {
			if (entity instanceof BearBody) {
				bearsAlive++;
			}
		}
		// Pick the background and hill regions for this level
		int currentRow = (levelNumber - 1) / 3 % 3;
		// The background changes every 20 levels: 1-20 use index 0, 21-40 index 1, 41-60 index 2.
		hillRegions[0] = ResourceManager.getInstance().backgrounds[
                (levelNo-1)/20];
        hillRegions[1] = ResourceManager.getInstance().hills[currentRow*2];
        hillRegions[2] = ResourceManager.getInstance().hills[currentRow*2 + 1];
        firstTouch = true;
		// The camera starts at the far end so the opening pan shows the level before play.
		camera.e.a(48f, 16f, 0f);
		scrollOffset = 0;
		useFirstTrail = true;
		firstTrail.d();
		secondTrail.d();
		waitingForSettle = true;

	}

	@Override
	public void c() {
		ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("birds"));
	}

	@Override
	public void d() {
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), game);
	}

	private com.badlogic.gdx.graphics.g2d.ac[] hillRegions = new com.badlogic.gdx.graphics.g2d.ac[3];

	/**
	 * Only the first slot that has bombs is enabled. If javelins remain, disableLaunchButtons then
	 * turns every slot off again and leaves only launchButton active.
	 */
	public void refreshButtons() {
		for (int i = 0; i < 3; i++) {
			if (game.callback.getBombCount(i) > 0) {
				birdButtons[i].c(true);
				break;
			}
		}
		if ((birdsLeft + game.callback.getExtraJavelins()) > 0) {
			disableLaunchButtons();
			launchButton.c(true);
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
        stage.b(pauseButton);
        stage.b(hudIcon);
        stage.b(starsBanner);
        stage.b(retryBanner);
        stage.b(loseBannerA);
        com.badlogic.gdx.i.d.a(stage);
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("failed"), game);
    }

	public void dispose() {
		removedEntities.clear();
		renderer.c();
        // Disallocate textures
        font.c();
        stage.c();
    }

}
