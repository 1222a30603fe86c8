/*
 * Runs one level of a Box2D throwing game, drawing it with a world camera and a scene2d HUD stage.
 * The constructor builds the HUD and then the world: walls, ceiling, ground, one javelin, three
 * bombs and the level's entities from the level table. Each render steps physics, points the
 * camera at whichever projectile's button is checked (or pans in until the first touch), updates
 * entities, extends the smoke trails and checks for a win or loss, then draws parallax layers, the
 * scene and the HUD. Shared state ties the parts together: the checked button picks the active
 * projectile, and resultFrame being on the stage marks the attempt as decided. Input goes through
 * a multiplexer of stage and gesture detector during play and to the stage alone once a result is
 * shown.
 */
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
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.List;

public class LevelScreen implements Screen {

	/**
	 * Built with 48 and 32 and kept at y 16; computeTransform supplies separate matrices for the
	 * 0.3 and 0.7 background layers and the 1.0 scene.
	 */
	ScaledCamera camera;
	private SpriteBatch batch;
	Stage stage;

	/**
	 * The checked button selects the projectile that is updated, drawn, followed and trailed; when
	 * launchButton is checked the bomb checks are not consulted at all.
	 */
	public Button launchButton;
	public Button[] bombButtons = new Button[3];
	private Image[] bombIcons = new Image[3];

	private Skin skin;
	private Button.ButtonStyle buttonStyle;

	private Image javelinIcon;

	private Image[] starImages = new Image[3];
	private Image noStarImage;
	Image soundOffButton;
	Image soundOnButton;
	private Image clockIcon;
	private Image scoreIcon;
	private Image leaderboardButton;
	private Image shareButton;
	private Image backButton;
	private Image coinButton;
	private Image loseHomeButton;
	private Image shopButton;
	private Image winHomeButton;
	private Image finishLabel;
	private Image nextLevelButton;
	private Image continueButton;
	private Image passedLabel;
	private Image failedLabel;
	private Image replayButton;
	private Image resultFrame;
	private BitmapFont font;
	private int starsEarned;
	private int bestScore;

	private World world;
	private Body rightWallBody;
	Fixture rightWallFixture;
	private Body ceilingBody;
	Fixture ceilingFixture;
	private Body leftWallBody;
	public Javelin javelin = null;
	public Bomb[] bombs = new Bomb[3];
	public Ground ground = null;

	private FixtureDef rightWallFixtureDef;
	private FixtureDef ceilingFixtureDef;
	private FixtureDef leftWallFixtureDef;

	/**
	 * Objects queued in removedList are removed from entities only after the update loop, because
	 * removing from an ArrayList while iterating it with for-each would throw
	 * ConcurrentModificationException.
	 */
	public List removedEntities = new ArrayList();
	public Array<GameObject> removedList = new Array<GameObject>();
	/**
	 * Two trail buffers alternate: one grows during the current flight while the other still shows
	 * the previous flight, and switching clears the buffer being switched to.
	 */
	private Array<Vector2> firstTrail = new Array<Vector2>(120);
    private Array<Vector2> secondTrail = new Array<Vector2>(120);
	private boolean useFirstTrail = true;
	/**
	 * True from startLevel until the first touch anywhere; while true, render pans the camera in
	 * from the far end.
	 */
	private boolean firstTouch = true;
	private boolean noBallsMoving = true;
	public boolean plankBroken = false;
	/**
	 * Distance the opening pan has moved from x 48; startLevel resets it to 0.
	 */
	private float scrollOffset = 0;
	/**
	 * Set once resultFrame is on the stage; stops the countdown text and the timeout.
	 */
	private boolean endPromptShown = false;

	/**
	 * Seconds since startLevel; resetUi does not reset it, only startLevel does.
	 */
	private float elapsedTime;
	private boolean levelEnded;

	public JavelinHuntGame game;

	/**
	 * Together these give the absolute level used for progress, levelNumber + (worldNumber - 1) *
	 * 60, so world 2 level 5 is 65.
	 */
	int worldNumber;
	int levelNumber;
	private CameraInputProcessor gestureListener;
	TouchGestureDetector gestureDetector;

	/**
	 * createUi must run before startLevel, because startLevel reaches disableLaunchButtons, which
	 * needs launchButton and bombButtons to exist. gestureListener must exist before gestureDetector,
	 * which takes it as an argument.
	 */
	public LevelScreen(JavelinHuntGame game, int worldNumber, int levelNumber) {
		this.game = game;
		// The camera starts at x 0 here, but startLevel immediately moves it to 48 for the opening
		// pan.
		camera = new ScaledCamera(48f, 32f);
		camera.position.set(0f, 16f, 0f);
		batch = new SpriteBatch();
		this.worldNumber = worldNumber;
		this.levelNumber = levelNumber;
		createUi();
		startLevel(worldNumber, levelNumber);
		gestureListener = new CameraInputProcessor(this);
		gestureDetector = new TouchGestureDetector(20, 0.5f, 2f, 0.15f, gestureListener);
	}

	/**
	 * Two-digit seconds for the clock: 0 gives "00", 7 gives "07", 45 gives "45"; a negative value
	 * falls to the last branch, so -3 gives "-3".
	 */
	private String padZero(int number) {
		if(number == 0) return "00";
		else if (number > 0 && number < 10) return "0" + number;
		else return "" + number;
	}

	/**
	 * Called from drawHud between the stage batch's begin and end, so its font.draw goes into that
	 * batch. Example: elapsedTime 25.4 gives (int)64.6 = 64, so 64/60 = 1 and 64 % 60 = 4, drawn
	 * as " 1:04".
	 */
	private void updateTimer(float delta) {
		if(!levelEnded) {
			elapsedTime += delta;
			// Level over after 90 seconds elapsed
			if(stage.getRoot().getChildren().contains(resultFrame, false)) {
				endPromptShown = true;
			}
			if(elapsedTime > 90 && !endPromptShown) {
				levelEnded = true;
				failLevel();
			}
			else if(!endPromptShown){
				font.draw(stage.getBatch(), " " + (int)(90 - elapsedTime)/60 + ":" + padZero((int)(90 - elapsedTime) % 60), 480, 500);
			}
		}
	}

	private void updateWorld(float delta) {
		if(font == null) {
			font = new BitmapFont(Gdx.files.internal("data/theFont.fnt"),	Gdx.files.internal("data/theFont.png"), false);
			font.getData().setScale(.5f);
		}
		// Each entity gets this screen, through which it may queue itself in removedList or change
		// the public counters.
		for(GameObject entity : entities) {
			entity.update(delta, this);
		}

		if(removedList.size > 0) {
			for(GameObject object : removedList) {
				entities.remove(object);
			}
			removedList.clear();
		}

		// Any touch ends the opening pan for the rest of this level.
		if(firstTouch) {
			if(Gdx.input.isTouched()) firstTouch = false;
		}

		// Only the selected projectile is advanced; unselected bombs and the javelin are left as
		// they are.
		if(launchButton.isChecked()) javelin.update(delta, this);
		else {
			for(int i = 0; i < 3; i++) {
				if(bombButtons[i].isChecked()) bombs[i].update(delta, this);
			}
		}

		// Trails come after the projectile update so they use this frame's position, and the
		// outcome check comes last so it sees this frame's counters.
		updateTrails();
		ground.update(delta, this);
		checkLevelOutcome();

	}

	/**
	 * stage.draw runs first so the text below lands on top of the icons. Coordinates are in the
	 * 768 by 512 stage space: bomb counts go at x 340, 390 and 440, each 20 right of bombIcons at
	 * 320, 370 and 420.
	 */
	private void drawHud(float delta) {
		stage.draw();

		stage.getBatch().begin();
		font.draw(stage.getBatch(), " " + score, 0, 500);
		font.draw(stage.getBatch(), "" + bestScore, 125, 500);
		// Shows level javelins plus extras, the same sum checkLevelOutcome and refreshButtons
		// test.
		font.draw(stage.getBatch(), "" + (javelinsLeft + game.callback.getExtraJavelins()), 290, 500);

		for (int i = 0; i < 3; i++) {
			font.draw(stage.getBatch(), "" + game.callback.getBombCount(i), i * 50 + 340, 500);
		}

		updateTimer(delta);
		stage.getBatch().end();

		// The shop button is swapped for continueButton while any javelins remain, counting extras.
		if (stage.getRoot().getChildren().contains(shopButton, false) &&
				(javelinsLeft + game.callback.getExtraJavelins() > 0)) {
			stage.getRoot().removeActor(shopButton);
			stage.addActor(continueButton);
		}
		// Back key: no action
		if(Gdx.input.isKeyPressed(Input.Keys.BACK)) {
		}
	}

	/**
	 * Background layers first with their own matrices, then the scene at scroll factor 1, and the
	 * HUD last so it stays above everything.
	 */
	private void drawScene(float delta) {

		drawBackground();
		batch.setProjectionMatrix(camera.computeTransform(1f, 1f));

		batch.begin();
		// A 1 by 25 unit strip at minX, the same x the camera treats as the left edge when
		// following.
		batch.draw(ResourceManager.getInstance().lily, minX, 2f, 1f, 25f);
		batch.end();

		// Each entity gets its own begin and end pair around its draw call.
		for (GameObject entity : entities) {
			batch.begin();
			entity.draw(batch);
			batch.end();
		}

		batch.begin();
		if (launchButton.isChecked()) javelin.draw(batch);
		else {
			for (int i = 0; i < 3; i++) {
				if (bombButtons[i].isChecked()) bombs[i].draw(batch);
			}
		}
		drawTrails();
		ground.draw(batch);
		batch.end();

		drawHud(delta);
	}

	/**
	 * Unchecks all four buttons; callers then check one, for example startLevel and refreshButtons
	 * check launchButton.
	 */
	final void disableLaunchButtons() {
		launchButton.setChecked(false);
		for (int i = 0; i < 3; i++) {
			bombButtons[i].setChecked(false);
		}
	}

	/**
	 * Only the HUD and launch controls are added to the stage here; the result widgets are built
	 * but added later by checkLevelOutcome or failLevel and removed by resetUi.
	 */
	private void createUi() {

		// The StretchViewport keeps every position below in a fixed 768 by 512 space whatever the
		// screen size.
		stage = new Stage(new StretchViewport(768, 512));

		soundOnButton = new Image(ResourceManager.getInstance().soundButton);
		soundOnButton.addListener(new NextButtonListener(this));
		soundOffButton = new Image(ResourceManager.getInstance().soundMuteButton);
		soundOffButton.addListener(new PlayButtonListener(this));

		// Both sound buttons sit at the same spot; show adds only the one matching the sound
		// setting.
		soundOnButton.setX(720f);
		soundOnButton.setY(460f);
		soundOnButton.setScale(0.1f);
		soundOffButton.setX(720f);
		soundOffButton.setY(460f);
		soundOffButton.setScale(0.1f);
		backButton = new Image(ResourceManager.getInstance().backButton);
		backButton.addListener(new AdsButtonListener(this));
		backButton.setX(0f);
		backButton.setY(0f);
		backButton.setScale(.25f);

		stage.addActor(backButton);

		skin = new Skin(ResourceManager.getInstance().atlas);
		buttonStyle = new Button.ButtonStyle();
		// The checked drawable is the same as down, so the selected launch button stays drawn as
		// pressed.
		buttonStyle.up = skin.getDrawable("buttonUp");
		buttonStyle.down = skin.getDrawable("buttonDown");
		buttonStyle.checked = skin.getDrawable("buttonDown");

		launchButton = new Button(new Image(ResourceManager.getInstance().javelinIcon), buttonStyle);
		launchButton.addListener(new ToggleButtonListener(this));

		// Launch buttons on the left side of the screen
		launchButton.setX(90f);
		launchButton.setY(0f);
		// scene2d Groups only apply setScale to their children when transform is on, which is why
		// each Button sets it before scaling.
		launchButton.setTransform(true);
		launchButton.setScale(0.16f);
		stage.addActor(launchButton);
		for (int i = 0; i < 3; i++) {
			bombButtons[i] = new Button(new Image(ResourceManager.getInstance().bombIcons[i]), buttonStyle);
			bombButtons[i].addListener(new SlotClickListener(this, i));
			// Bomb buttons land at x 150, 210 and 270, each 60 right of the previous, after
			// launchButton at 90.
			bombButtons[i].setX((i+1) * 60 + 90);
			bombButtons[i].setY(0f);
			bombButtons[i].setTransform(true);
			bombButtons[i].setScale(0.32f);
			stage.addActor(bombButtons[i]);
		}

		javelinIcon = new Image(ResourceManager.getInstance().javelinIcon);
		javelinIcon.setX(270f);
		javelinIcon.setY(485f);
		javelinIcon.setScale(0.08f);
		stage.addActor(javelinIcon);
		for (int i = 0; i < 3; i++) {
			bombIcons[i] = new Image(ResourceManager.getInstance().bombIcons[i]);
			bombIcons[i].setX(270+(i+1)*50);
			bombIcons[i].setY(485f);
			bombIcons[i].setScale(0.16f);
			stage.addActor(bombIcons[i]);
		}

		clockIcon = new Image(ResourceManager.getInstance().clockIcon);
		clockIcon.setX(470f);
		clockIcon.setY(485f);
		clockIcon.setScale(0.08f);

		stage.addActor(clockIcon);

		leaderboardButton = new Image(ResourceManager.getInstance().scoreButton);
		leaderboardButton.addListener(new AddItemListener(this));

		leaderboardButton.setX(600f);
		leaderboardButton.setY(460f);
		leaderboardButton.setScale(0.2f);
		stage.addActor(leaderboardButton);
		shareButton = new Image(ResourceManager.getInstance().shareButton);
		shareButton.addListener(new ResetListener(this));

		shareButton.setX(660f);
		shareButton.setY(460f);
		shareButton.setScale(0.2f);
		stage.addActor(shareButton);

		coinButton = new Image(ResourceManager.getInstance().coin);
		coinButton.addListener(new ItemUseListener(this));

		coinButton.setX(540f);
		coinButton.setY(460f);
		coinButton.setScale(0.2f);
		stage.addActor(coinButton);

		scoreIcon = new Image(ResourceManager.getInstance().score);
		scoreIcon.setX(80f);
		scoreIcon.setY(485f);
		scoreIcon.setScale(0.2f);

		stage.addActor(scoreIcon);

		resultFrame = new Image(ResourceManager.getInstance().resultFrame);
		resultFrame.setX(100);
		resultFrame.setY(80);
		resultFrame.setScale(0.8f);

		shopButton = new Image(ResourceManager.getInstance().shopping);
		shopButton.addListener(new ItemUseListener2(this));

		shopButton.setX(230f);
		shopButton.setY(140);
		shopButton.setScale(0.3f);

		winHomeButton = new Image(ResourceManager.getInstance().homeButton);
		winHomeButton.addListener(new FinishHomeListener(this));

		winHomeButton.setX(410f);
		winHomeButton.setY(140);
		winHomeButton.setScale(0.3f);

		loseHomeButton = new Image(ResourceManager.getInstance().homeButton);
		loseHomeButton.addListener(new LoseHomeListener(this));

		loseHomeButton.setX(230f);
		loseHomeButton.setY(140);
		loseHomeButton.setScale(0.3f);

		replayButton = new Image(ResourceManager.getInstance().replayButton);
		replayButton.addListener(new ReplayButtonListener(this));

		replayButton.setX(410f);
		replayButton.setY(140);
		replayButton.setScale(0.3f);

		nextLevelButton = new Image(ResourceManager.getInstance().mainPlayButton);
		nextLevelButton.addListener(new MainPlayListener(this));

		nextLevelButton.setX(230f);
		nextLevelButton.setY(140);
		nextLevelButton.setScale(0.3f);

		finishLabel = new Image(ResourceManager.getInstance().finishLabel);
		finishLabel.setX(230f);
		finishLabel.setY(140);
		finishLabel.setScale(0.3f);

		continueButton = new Image(ResourceManager.getInstance().mainPlayButton);
		continueButton.addListener(new NextBannerListener(this));

		continueButton.setX(230f);
		continueButton.setY(140);
		continueButton.setScale(0.3f);

		failedLabel = new Image(ResourceManager.getInstance().failedLabel);
		failedLabel.setX(310f);

		failedLabel.setY(280);
		failedLabel.setScale(0.3f);

		passedLabel = new Image(ResourceManager.getInstance().passedLabel);
		passedLabel.setX(310f);
		passedLabel.setY(280);

		passedLabel.setScale(0.3f);

		// All three star images share one position; checkLevelOutcome adds only index starsEarned
		// - 1.
		for (int i = 0; i < 3; i++) {
			starImages[i] = new Image(ResourceManager.getInstance().scoreStarsOn[i]);
			starImages[i].setX(250);
			starImages[i].setY(220f);
			starImages[i].setScale(0.8f);
		}

		noStarImage = new Image(ResourceManager.getInstance().scoreStarOff);
		noStarImage.setX(250);
		noStarImage.setY(220f);
		noStarImage.setScale(0.8f);

		// Creating the font here means updateWorld's null check finds it already set.
		font = new BitmapFont(Gdx.files.internal("data/theFont.fnt"),
				Gdx.files.internal("data/theFont.png"), false);
		font.getData().setScale(.5f);
		// The same 1 is passed as the first argument of the ProgressManager calls in
		// checkLevelOutcome.
		bestScore = game.callback.getTotalScore(1);
	}

	/**
	 * Clears every end-of-level banner. The resultFrame removal matters most, since
	 * checkLevelOutcome and updateTimer only act while it is off the stage.
	 */
	final void resetUi() {

		stage.getRoot().removeActor(resultFrame);

		stage.getRoot().removeActor(failedLabel);
		stage.getRoot().removeActor(passedLabel);
		stage.getRoot().removeActor(nextLevelButton);
		stage.getRoot().removeActor(finishLabel);
		stage.getRoot().removeActor(winHomeButton);
        stage.getRoot().removeActor(loseHomeButton);
        stage.getRoot().removeActor(replayButton);
        stage.getRoot().removeActor(shopButton);
        stage.getRoot().removeActor(continueButton);
        stage.getRoot().removeActor(noStarImage);
        for (int i = 0; i < 3; i++) {
            stage.getRoot().removeActor(starImages[i]);
        }
        // Clearing both flags lets updateTimer count and draw again.
        endPromptShown = false;
        levelEnded = false;

        // Restores gesture input, which checkLevelOutcome and failLevel replace with the stage
        // alone.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, gestureDetector));
	}

	/**
	 * Plays the sound only when the callback reports a new achievement; nothing else is done here.
	 */
	private void reportAchievement() {
		if (game.callback.hasNewAchievement()) {
			ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("achievement"), game);
		}
	}

	private void createWorld() {
		// Gravity of -10 on y; the true argument lets resting bodies sleep.
		world = new World(new Vector2(0, -10), true);

		javelin = new Javelin(world);
		for (int i = 0; i < 3; i++) {
			bombs[i] = new Bomb(world, i);
		}

        // World 1 and 2 pick their own ground texture; any other worldNumber gets ground3Tex.
        if (worldNumber == 1) {
            ground = new Ground(world, "ground1Tex");
		} else if (worldNumber == 2) {
            ground = new Ground(world, "ground2Tex");
		} else {
            ground = new Ground(world, "ground3Tex");
		}

		rightWallFixtureDef = BodyFactory.createFixtureDef(
				0.0f, 0.05f, 0.5f, false,
				(short)2, (short)3, (short)0
		);
		rightWallBody = BodyFactory.createBox(
				world, BodyDef.BodyType.StaticBody,
				73f, 20f, 1.8f, 40f, 0f, rightWallFixtureDef
		);
		// Each boundary body stores the ground object as its user data, so code reading user data
		// from these bodies gets the Ground.
		rightWallBody.setUserData(ground);
		// Only the right wall and ceiling fixtures are kept in fields; the left wall's is not.
		rightWallFixture = rightWallBody.getFixtureList().get(0);

		leftWallFixtureDef = BodyFactory.createFixtureDef(
				0.0f, 0.05f, 0.5f, false,
				(short)2, (short)3, (short)0
		);
		leftWallBody = BodyFactory.createBox(
				world, BodyDef.BodyType.StaticBody,
				-25f, 20f, 1.8f, 40f, 0f, leftWallFixtureDef
		);
		leftWallBody.setUserData(ground);

		ceilingFixtureDef = BodyFactory.createFixtureDef(
				0.0f, 0.05f, .5f, false,
				(short)2, (short)3, (short)0
		);
		ceilingBody = BodyFactory.createBox(
				world, BodyDef.BodyType.StaticBody,
				24f, 41f, 96f, 1.8f, 0f, ceilingFixtureDef
		);
		ceilingBody.setUserData(ground);
		ceilingFixture = ceilingBody.getFixtureList().get(0);


		// Both receive this screen, so contact handling can reach its counters and objects.
		world.setContactListener(new WorldContactListener(this));
		world.setContactFilter(new WorldContactFilter(this));
	}

	final void disposeWorld() {
		// Deallocate world and bodies
		world.dispose();
		entities.clear();
		removedEntities.clear();
		// startLevel copies this whole list into entities with addAll, so it is emptied along with
		// the world.
		ResourceManager.getInstance().levelTable.levelEntities.clear();
	}

    /**
     * Everything here is guarded by resultFrame not yet being on the stage, so a win or loss is
     * handled once per attempt.
     */
    private void checkLevelOutcome() {
        if(!stage.getRoot().getChildren().contains(resultFrame, false)) {
            noBallsMoving = true;
            // Any BallBody whose value exceeds 0.5 sets noBallsMoving to false and holds back
            // the loss check.
            for (GameObject body : entities) {
                if ((body instanceof BallBody)) {
                    if (body.body.getLinearVelocity().len() > 0.5f) {
                        noBallsMoving = false;
                    }
                }
            }

            // The loss block below needs bearsAlive above 0, so a win and a loss can never both
            // fire in the same call.
            if ((bearsAlive == 0) && !javelin.active) {
                game.callback.handleEvent(ConnectionKind.ADS.value);
                // Stars from unused javelins: 2 or more gives 3 stars, 1 gives 2, and 0 gives 1.
                // This keeps starsEarned in 1..3 for the starImages index below.
                if (javelinsLeft >= 2) {
                    starsEarned = 3;
                } else if (javelinsLeft == 1) {
                    starsEarned = 2;
                } else {
                    starsEarned = 1;
                }

                // Each unused level javelin adds 100, so finishing with 2 left adds 200 and earns
                // 3 stars.
                score += 100 * javelinsLeft;
                int absLevel = levelNumber + (worldNumber - 1) * 60;

                // getStars is read before setStars writes the new value. A first clear adds the
                // whole score to bestScore; a replay with more stars adds 100 per extra star, so 1
                // stored and 3 earned adds 200; equal or fewer adds nothing.
                if (ProgressManager.getInstance().getStars(1, absLevel, game) == 0) {
                    bestScore += score;
                } else if (ProgressManager.getInstance().getStars(1, absLevel, game) < starsEarned) {
                    bestScore += 100 * (starsEarned - ProgressManager.getInstance().getStars(1, absLevel, game));
                }
                ProgressManager.getInstance().setStars(1, levelNumber + (worldNumber - 1) * 60, starsEarned, game);
                // The next level unlocks only when this is the highest unlocked level, so
                // replaying an older level unlocks nothing.
                if(absLevel == ProgressManager.getInstance().getUnlockedLevel(1, game)) ProgressManager.getInstance().unlockNextLevel(1, game);
                game.callback.saveScore(bestScore, absLevel, 1);
                reportAchievement();
                stage.addActor(resultFrame);

				// Level 60 or beyond in world 2 or later gets finishLabel instead of
				// nextLevelButton.
				if (levelNumber >= 60 && worldNumber >= 2) {
					stage.addActor(finishLabel);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("finish"), game);
				} else {
					stage.addActor(nextLevelButton);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("passed"), game);
				}
				// starsEarned is always 1..3 here, so the index is 0..2.
				stage.addActor(starImages[starsEarned - 1]);
				stage.addActor(winHomeButton);
                stage.addActor(passedLabel);
				// Stage-only input stops gestures from reaching the world while the result is
				// shown.
				Gdx.input.setInputProcessor(stage);
            }
            // Loss requires no javelins counting extras, no bombs of any kind, bears left and
            // every ball settled.
            if ((javelinsLeft + game.callback.getExtraJavelins() <= 0)
					&& (game.callback.getBombCount(0) <= 0)
					&& (game.callback.getBombCount(1) <= 0)
					&& (game.callback.getBombCount(2) <= 0)
					&& (bearsAlive > 0) && noBallsMoving) {
                game.callback.handleEvent(ConnectionKind.ADS.value);
                stage.addActor(resultFrame);
                stage.addActor(noStarImage);
                stage.addActor(failedLabel);
                stage.addActor(replayButton);
                // drawHud swaps this shopButton for continueButton as soon as javelins become
                // available again.
                stage.addActor(shopButton);
                Gdx.input.setInputProcessor(stage);
                ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("failed"), game);
            }
        }
    }

	/**
	 * Example: a javelin flight grows firstTrail; when it stops, useFirstTrail flips and
	 * secondTrail is cleared; the next launch seeds secondTrail, and firstTrail stays drawn until
	 * that flight ends and the flip clears it.
	 */
	private void updateTrails() {
		if (useFirstTrail) {
			// A trail only grows once launchJavelin or tossBomb has placed its first point. An empty
			// buffer is never switched.
			if (firstTrail.size > 0) {
				if (launchButton.isChecked()) {
					// The javelin trail stops growing once thrown is set; bombs below use launched
					// alone.
					if (javelin.launched && !javelin.thrown) {
						// A new point is added only when the dst() value against the last stored
						// point exceeds 1, which keeps the smoke dots spaced apart.
						if (javelin.body.getPosition().dst(firstTrail.get(firstTrail.size - 1)) > 1) {
							firstTrail.add(new Vector2(javelin.body.getPosition()));
						}
					}
					else {
						useFirstTrail = false;
						secondTrail.clear();
					}
				}
				else {
					for (int i = 0; i < 3; i++) {
						if (bombButtons[i].isChecked()) {
							if (bombs[i].launched) {
								if (bombs[i].body.getPosition().dst(firstTrail.get(firstTrail.size - 1)) > 1) {
									firstTrail.add(new Vector2(bombs[i].body.getPosition()));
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
					if (javelin.launched && !javelin.thrown) {
						if (javelin.body.getPosition().dst(secondTrail.get(secondTrail.size - 1)) > 1) {
							secondTrail.add(new Vector2(javelin.body.getPosition()));
						}
					}
					else {
						useFirstTrail = true;
						firstTrail.clear();
					}
				}
				else {
					for (int i = 0; i < 3; i++) {
						if (bombButtons[i].isChecked()) {
							if (bombs[i].launched) {
								if (bombs[i].body.getPosition().dst(secondTrail.get(secondTrail.size - 1)) > 1) {
									secondTrail.add(new Vector2(bombs[i].body.getPosition()));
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

	/**
	 * The far backdrop is drawn with blending off, so its alpha is ignored, and a 0.3 scroll
	 * factor; the middle layers use 0.7 with blending back on.
	 */
	private void drawBackground() {
        batch.setProjectionMatrix(camera.computeTransform(0.3f, 1));

        batch.disableBlending();

        batch.begin();
		batch.draw(backgroundRegions[0], -24, 0f, 64, 32f);
        batch.end();

        batch.enableBlending();

        batch.setProjectionMatrix(camera.computeTransform(0.7f, 1));

        batch.begin();
        batch.draw(backgroundRegions[1], -24f, 2f, 64f, 10f);
		// The second middle region starts at x 40, exactly where the first one ends (-24 + 64).
		batch.draw(backgroundRegions[2], 40f, 2f, 32f, 10f);
        batch.end();
	}

	/**
	 * Runs inside the batch begun in drawScene; each point is a 0.2 by 0.2 unit smoke sprite.
	 */
	private void drawTrails() {
		for (Vector2 point : firstTrail) {
			batch.draw(ResourceManager.getInstance().smoke, point.x, point.y, 0.2f, 0.2f);
		}
		for (Vector2 point : secondTrail) {
			batch.draw(ResourceManager.getInstance().smoke, point.x, point.y, 0.2f, 0.2f);
		}
	}

	@Override
	public void show() {

		// Listen for input
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, gestureDetector));
		// Play the background music
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), game);

		if (ProgressManager.getInstance().isSoundEnabled(game)) {
			stage.addActor(soundOnButton);
			stage.getRoot().removeActor(soundOffButton);
		} else {
			stage.addActor(soundOffButton);
			stage.getRoot().removeActor(soundOnButton);
		}
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Two velocity and two position iterations per step.
		world.step(Gdx.graphics.getDeltaTime(), 2, 2);
		gestureListener.applyInertia();
		// Follow the active projectile with the camera
		if (launchButton.isChecked()) {
			cameraTarget = javelin.body.getPosition();
			if (javelin.active) {
				if (cameraTarget.x < minX) {
					camera.position.set(0f, 16f, 0f);
				}
				else if (cameraTarget.x < 40f) camera.position.set(cameraTarget.x + 8, 16, 0f);
				else camera.position.set(48, 16, 0f);
			}
		}
		else {
			for (int i = 0; i < 3; i++) {
				if (bombButtons[i].isChecked()) {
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
			// The pan runs after the follow code, so it overrides it until the first touch. At 5
			// units per second, after 2 s scrollOffset is 10 and the camera is at 38; once x is no
			// longer above 0 it snaps to 0.
			if (camera.position.x > 0f) {
				scrollOffset += 5f * delta;
				camera.position.set(48 - scrollOffset, 16f, 0f);
			} else camera.position.set(0f, 16f, 0f);
		}

		// Applied once after every position change this frame and before anything is drawn.
		camera.update();
		updateWorld(delta);
		drawScene(delta);
	}

	/**
	 * Decrements the stored count for that slot; a count of 0 or below is left unchanged.
	 */
	public void useBomb(int index) {
		if (game.callback.getBombCount(index) > 0) {
			game.callback.setBombCount(index, game.callback.getBombCount(index) - 1);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	private Vector2 cameraTarget = null;
	/**
	 * Left edge used both for the camera-follow threshold and for the strip drawn in drawScene.
	 */
	public int minX = -5;
	public BearBody bear1 = null;
	public BearBody ballHitBear = null;
	public BearBody spearedBear = null;
	public PlankBody plank = null;
	public SeesawBody seesaw = null;

	/**
	 * Pull depth is 32 minus the touch y. A depth of 20 gives sqrt(20/5) = 2, so the y impulse is
	 * getMass() × 10 × 2 × 0.95 = getMass() × 19. A touch at or above 32 leaves y at 0.
	 */
	public void launchJavelin(int screenX, int screenY, float xImpact, float yImpact) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0f);
		// Turns screen pixels into world units with the current camera, so the pull depth depends
		// on where the camera is.
		camera.unproject(touchPoint);
		// Cleared so updateTrails keeps extending the trail for this flight.
		javelin.thrown = false;
		float x, y;
		float pullDepth, angle;
		Vector2 centrePoint = javelin.body.getWorldCenter();
		y = 0;
		if (touchPoint.y < 32) {
			// Compute impulse needed
			pullDepth = 32 - touchPoint.y;
			y = (float)(javelin.body.getMass() * 10 * Math.sqrt(pullDepth/5) * 0.95);
		}
		// Float division by an xImpact of 0 gives infinity, and atan of that is pi/2, so the angle
		// stays finite.
		angle = (float)Math.atan(yImpact/xImpact);
		// The cap replaces the computed impulse with the impact direction scaled by 5000 whenever
		// the computed y is larger.
		if (y > yImpact * 5000) {
			// Cap the launch impulse
			x = xImpact * 5000;
			y = yImpact * 5000;
			javelin.body.setTransform(touchPoint.x, touchPoint.y, angle);
			javelin.body.applyLinearImpulse(x, y, centrePoint.x, centrePoint.y, true);
			// Zeroing the spin first makes the following angular impulse, -700000 times the angle,
			// the only spin applied.
			javelin.body.setAngularVelocity(0);
			javelin.body.applyAngularImpulse(-70f * 10000 * angle, true);
		}
		else {
			// Scales x so the impulse keeps the impact direction: xImpact 0.6, yImpact 0.8 and y
			// 19 give x 14.25.
			x	= xImpact * y / yImpact;
			javelin.body.setTransform(touchPoint.x, touchPoint.y, angle);
			javelin.body.applyLinearImpulse(x, y, centrePoint.x, centrePoint.y, true);
			javelin.body.setAngularVelocity(0);
			javelin.body.applyAngularImpulse(-70f * 10000 * angle, true);
		}
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("launch"), game);
		// Seeds the active buffer; updateTrails only extends a buffer that already holds a point.
		if (useFirstTrail) {
			firstTrail.add(new Vector2(javelin.body.getPosition()));
		}
		else {
			secondTrail.add(new Vector2(javelin.body.getPosition()));
		}
	}

	/**
	 * Same impulse rules as launchJavelin, but it passes 2f where the javelin passes 0 and does not
	 * reset the hit flag.
	 */
	public void tossBomb(int index, int screenX, int screenY, float xImpact, float yImpact) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0f);
		camera.unproject(touchPoint);
		float x, y;
		float pullDepth, angle;
		Vector2 centrePoint = bombs[index].body.getWorldCenter();
		y = 0;
		if (touchPoint.y < 32) {
			// Compute impulse needed
			pullDepth = 32 - touchPoint.y;
			y = (float)(bombs[index].body.getMass() * 10 * Math.sqrt(pullDepth/5) * 0.95);
		}
		angle = (float)Math.atan(yImpact/xImpact);
		if (y > yImpact * 5000) {
			// Cap the launch impulse
			x = xImpact * 5000;
			y = yImpact * 5000;
			bombs[index].body.setTransform(touchPoint.x, touchPoint.y, angle);
			bombs[index].body.applyLinearImpulse(x, y, centrePoint.x, centrePoint.y, true);
			// Unlike the javelin, the bomb is set spinning at 2 before the same angular impulse is
			// added.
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
		// The bomb's first point goes into whichever buffer is active, just as for the javelin.
		if (useFirstTrail) {
			firstTrail.add(new Vector2(bombs[index].body.getPosition()));
		}
		else {
			secondTrail.add(new Vector2(bombs[index].body.getPosition()));
		}
	}

	/**
	 * The level's objects, filled by startLevel and used for updates, drawing, bear counting and
	 * the ball-speed check.
	 */
	public ArrayList<GameObject> entities = new ArrayList<GameObject>();
	/**
	 * javelinsLeft starts at the level table's count and drops through consumeAmmo; bearsAlive is
	 * counted from entities in startLevel.
	 */
	public int javelinsLeft = 0;
	public int bearsAlive = 0;
    public int score = 0;

	@Override
	public void pause() {
		// resume and hide both start the same music again.
		ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("birds"));
	}

	public void startLevel(int worldNo, int levelNo) {
		game.callback.handleEvent(ConnectionKind.NETWORK_CONNECTION.value);
		// Allocate world and level objects
		createWorld();
		ResourceManager.getInstance().levelTable.loadLevel(worldNo, levelNo, world);

		entities.addAll(ResourceManager.getInstance().levelTable.levelEntities);

        worldNumber = worldNo;
		levelNumber = levelNo;
		// Counters are reset after loading so the win and loss checks start from this level's
		// values.
		javelinsLeft = ResourceManager.getInstance().levelTable.javelinCount;
		starsEarned = 0;
		bearsAlive = 0;
		elapsedTime = 0;
		score = 0;

		// Enable and disable buttons
		disableLaunchButtons();
		launchButton.setChecked(true);

		for (GameObject entity : entities) {
			if (entity instanceof BearBody) {
				bearsAlive++;
			}
		}
		// Pick the background and hill regions for this level
		int currentRow = (levelNumber - 1) / 3 % 3;
		backgroundRegions[0] = ResourceManager.getInstance().backgroundLayers[
                (levelNo-1)/20];
        backgroundRegions[1] = ResourceManager.getInstance().middleLayers[currentRow*2];
        backgroundRegions[2] = ResourceManager.getInstance().middleLayers[currentRow*2 + 1];
        firstTouch = true;
		// Places the camera at the far end for the opening pan.
		camera.position.set(48f, 16f, 0f);
		scrollOffset = 0;
		useFirstTrail = true;
		firstTrail.clear();
		secondTrail.clear();
		noBallsMoving = true;

	}

	@Override
	public void resume() {
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), game);
	}

	@Override
	public void hide() {
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), game);
	}

	private TextureRegion[] backgroundRegions = new TextureRegion[3];

	/**
	 * Checks the first bomb slot with stock; if any javelins remain, counting extras, all buttons
	 * are then cleared and launchButton wins. With bomb counts 0, 3, 1 and no javelins, slot 1 is
	 * checked.
	 */
	public void refreshButtons() {
		for (int i = 0; i < 3; i++) {
			if (game.callback.getBombCount(i) > 0) {
				bombButtons[i].setChecked(true);
				break;
			}
		}
		if ((javelinsLeft + game.callback.getExtraJavelins()) > 0) {
			disableLaunchButtons();
			launchButton.setChecked(true);
		}
	}
	public void consumeAmmo() {
		// Remove a bird if possible
		if (javelinsLeft > 0) {
			javelinsLeft--;
		}
		else if (game.callback.getExtraJavelins() > 0) {
			game.callback.setExtraJavelins(game.callback.getExtraJavelins() - 1);
		}
	}

    /**
     * The timeout path shows loseHomeButton, whereas the out-of-ammo loss in checkLevelOutcome
     * shows shopButton.
     */
    public void failLevel() {
        game.callback.handleEvent(ConnectionKind.ADS.value);
        stage.addActor(resultFrame);
        stage.addActor(noStarImage);
        stage.addActor(failedLabel);
        stage.addActor(replayButton);
        stage.addActor(loseHomeButton);
        Gdx.input.setInputProcessor(stage);
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("failed"), game);
    }

	/**
	 * Frees the batch, font and stage; the physics world is freed separately by disposeWorld.
	 */
	public void dispose() {
		removedEntities.clear();
		batch.dispose();
        // Disallocate textures
        font.dispose();
        stage.dispose();
    }

}
