package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ConnectionKind;
import com.quavilor.javelinhunt.JavelinHuntGame;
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
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public class LevelScreen2 implements Screen {
	public Javelin mainBird = null;
	public Bomb[] bombs = new Bomb[3];
	public Ground ground = null;
	public List spawnQueue = new ArrayList();
	private Array trailPoints = new Array(120);
	private Array altTrailPoints = new Array(120);
	private boolean firstTurn = true;
	private boolean showIntro = true;
	private boolean noBallsMoving = true;
	public boolean paused = false;
	private float cameraOffset = 0.0F;
	public Button launchButton;
	public Button[] birdButtons = new Button[3];
	private Image birdCountPanel;
	private Image[] birdIcons = new Image[3];
	private Image[] starImages = new Image[3];
	private int starCount;
	private int totalScore;
	Image homeButton;
	Image restartButton;
	private Image backdrop;
	private Image settingsButton;
	private Image helpButton;
	private Image coinButton;
	private Image titleLabel;
	private Image nextLevelButton;
	private Image passedLabel;
	private Image finishedLabel;
	private Image failedMenuButton;
	private Image passedBanner;
	private Image failedLabel;
	private Image replayButton;
	private Image scorePanel;
	private Image continueButton;
	ScaledCamera worldCamera;
	private BitmapFont font;
	private Skin atlas;
	private ButtonStyle buttonStyle;
	private com.badlogic.gdx.graphics.g2d.TextureRegion[] backgroundRegions = new com.badlogic.gdx.graphics.g2d.TextureRegion[3];
	public ArrayList entities = new ArrayList();
	public int birdsRemaining = 0;
	public int bearCount = 0;
	public int cameraMinX = -5;
	public BearBody bearSlot1 = null;
	public BearBody bearSlot2 = null;
	public BearBody bearSlot3 = null;
	public PlankBody plank = null;
	public SeesawBody seesaw = null;
	public Array toRemove = new Array();
	public int score = 0;
	private int bonusPoints = 0;
	private Vector2 lastPosition = null;
	public JavelinHuntGame game;
	int worldNumber;
	int levelNumber;
	private ScreenShaker shaker;
	TouchGestureDetector transition;
	private World world;
	Fixture rightWallFixture;
	private Body leftWall;
	private FixtureDef ceilingShape;
	Fixture ceilingFixture;
	private FixtureDef rightWallShape;
	private FixtureDef leftWallShape;
	private Body rightWall;
	private Body ceiling;
	Stage stage;

	public LevelScreen2(JavelinHuntGame aGame, int aWorldNumber, int aLevelNumber) {
		this.game = aGame;
		// The view is 48 by 32 units, and y = 16 centres it vertically.
		this.worldCamera = new ScaledCamera(48.0F, 32.0F);
		this.worldCamera.position.set(0.0F, 16.0F, 0.0F);
		this.batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
		this.worldNumber = aWorldNumber;
		this.levelNumber = aLevelNumber;
		// initUi must run before startLevel, because startLevel calls resetButtons and
		// launchButton.c on buttons that initUi creates. shaker is built before transition because
		// transition is handed it.
		initUi();
		startLevel(aWorldNumber, aLevelNumber);
		this.shaker = new ScreenShaker(this);
		this.transition = new TouchGestureDetector(20, 0.5F, 2.0F, 0.15F, this.shaker);
	}

	@Override
	public void show() {
		// The stage comes first, so UI buttons receive touches before the gesture detector does.
		Gdx.input.setInputProcessor(new InputMultiplexer(new InputProcessor[] { this.stage, this.transition }));
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), this.game);
		// homeButton and restartButton share one spot at (720, 460). Exactly one of them is on the
		// stage, chosen by isAdFree.
		if (ProgressManager.getInstance().isSoundEnabled(this.game)) {
			this.stage.addActor(this.homeButton);
			this.stage.getRoot().removeActor(this.restartButton);
		} else {
			this.stage.addActor(this.restartButton);
			this.stage.getRoot().removeActor(this.homeButton);
		}
	}

	@Override
	public void hide() {
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), this.game);
	}

	@Override
	public void pause() {
		ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("birds"));
	}

	@Override
	public void resume() {
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), this.game);
	}

	@Override
	public void resize(int width, int height) {
	}

	public void dispose() {
		this.spawnQueue.clear();
		this.batch.dispose();
		this.font.dispose();
		this.stage.dispose();
	}

	public void startLevel(int aWorldNumber, int aLevelNumber) {
		this.game.callback.handleEvent(ConnectionKind.NETWORK_CONNECTION.value);
		// initWorld picks the ground texture from this.worldNumber before the argument is copied
		// into it below. The constructor sets the field first for that reason.
		initWorld();
		ResourceManager.getInstance().levelTable.loadLevel(aWorldNumber, aLevelNumber, this.world);
		// Entities are appended, not replaced. Entries from an earlier level stay unless
		// disposeWorld has already cleared the list.
		this.entities.addAll(ResourceManager.getInstance().levelTable.levelEntities);
		this.worldNumber = aWorldNumber;
		this.levelNumber = aLevelNumber;
		this.birdsRemaining = ResourceManager.getInstance().levelTable.javelinCount;
		this.starCount = 0;
		this.bearCount = 0;
		this.score = 0;
		resetButtons();
		this.launchButton.setChecked(true);
		for (int i = 0; i < this.entities.size(); i++) {
			if ((this.entities.get(i) instanceof BearBody))
				this.bearCount += 1;
		}
		// Levels in groups of three share one pair of middle layers, and the pairs repeat every
		// nine levels. Level 7 gives 6 / 3 % 3 = 2, so layers 4 and 5. Level 10 wraps back to
		// layers 0 and 1.
		int aX = (this.levelNumber - 1) / 3 % 3;
		// Each run of 20 levels shares a back layer: levels 1–20 use 0, 21–40 use 1, and 41–60 use
		// 2.
		this.backgroundRegions[0] = ResourceManager.getInstance().backgroundLayers[((aLevelNumber - 1) / 20)];
		this.backgroundRegions[1] = ResourceManager.getInstance().middleLayers[(aX * 2)];
		this.backgroundRegions[2] = ResourceManager.getInstance().middleLayers[(aX * 2 + 1)];
		this.showIntro = true;
		// Each level starts with the camera at x = 48. The intro in render then pans it left.
		this.worldCamera.position.set(48.0F, 16.0F, 0.0F);
		this.cameraOffset = 0.0F;
		this.firstTurn = true;
		this.trailPoints.clear();
		this.altTrailPoints.clear();
		this.noBallsMoving = true;
	}

	final void resetButtons() {
		this.launchButton.setChecked(false);
		for (int i = 0; i < 3; i++)
			this.birdButtons[i].setChecked(false);
	}

	private void initUi() {
		this.stage = new Stage(new com.badlogic.gdx.utils.viewport.StretchViewport(768.0F, 512.0F));
		this.homeButton = new Image(ResourceManager.getInstance().soundButton);
		this.homeButton.addListener(new ShowPanelClickListener(this));
		this.restartButton = new Image(ResourceManager.getInstance().soundMuteButton);
		this.restartButton.addListener(new PauseClickListener(this));
		this.homeButton.setX(12.0F * 60.0F);
		this.homeButton.setY(460.0F);
		this.homeButton.setScale(0.1F);
		this.restartButton.setX(12.0F * 60.0F);
		this.restartButton.setY(460.0F);
		this.restartButton.setScale(0.1F);
		this.backdrop = new Image(ResourceManager.getInstance().backButton);
		this.backdrop.addListener(new AdsLevelClickListener(this));
		this.backdrop.setX(0.0F);
		this.backdrop.setY(0.0F);
		this.backdrop.setScale(0.25F);
		this.stage.addActor(this.backdrop);
		this.atlas = new Skin(ResourceManager.getInstance().atlas);
		this.buttonStyle = new ButtonStyle();
		this.buttonStyle.up = this.atlas.getDrawable("buttonUp");
		this.buttonStyle.down = this.atlas.getDrawable("buttonDown");
		this.buttonStyle.checked = this.atlas.getDrawable("buttonDown");
		this.launchButton = new Button(new Image(ResourceManager.getInstance().javelinIcon), this.buttonStyle);
		this.launchButton.addListener(new LaunchClickListener(this));
		this.launchButton.setX(90.0F);
		this.launchButton.setY(0.0F);
		this.launchButton.setTransform(true);
		this.launchButton.setScale(0.16F);
		this.stage.addActor(this.launchButton);
		for (int i = 0; i < 3; i++) {
			this.birdButtons[i] = new Button(new Image(ResourceManager.getInstance().bombIcons[i]), this.buttonStyle);
			this.birdButtons[i].addListener(new BirdButtonClickListener(this, i));
			// Bomb buttons sit at x = 150, 210 and 270, to the right of the launch button at 90.
			this.birdButtons[i].setX((i + 1) * 60.0F + 90.0F);
			this.birdButtons[i].setY(0.0F);
			this.birdButtons[i].setTransform(true);
			this.birdButtons[i].setScale(0.32F);
			this.stage.addActor(this.birdButtons[i]);
		}
		this.birdCountPanel = new Image(ResourceManager.getInstance().javelinIcon);
		this.birdCountPanel.setX(270.0F);
		this.birdCountPanel.setY(485.0F);
		this.birdCountPanel.setScale(0.08F);
		this.stage.addActor(this.birdCountPanel);
		for (int i = 0; i < 3; i++) {
			this.birdIcons[i] = new Image(ResourceManager.getInstance().bombIcons[i]);
			// The bomb icons sit at x = 330, 390 and 450. drawHud writes each bomb count 20 units
			// to the right of its icon.
			this.birdIcons[i].setX((i + 1) * 60.0F + 270.0F);
			this.birdIcons[i].setY(485.0F);
			this.birdIcons[i].setScale(0.16F);
			this.stage.addActor(this.birdIcons[i]);
		}
		this.settingsButton = new Image(ResourceManager.getInstance().scoreButton);
		this.settingsButton.addListener(new SettingsClickListener(this));
		this.settingsButton.setX(600.0F);
		this.settingsButton.setY(460.0F);
		this.settingsButton.setScale(0.2F);
		this.stage.addActor(this.settingsButton);
		this.helpButton = new Image(ResourceManager.getInstance().achievementButton);
		this.helpButton.addListener(new AchievementsButtonListener(this));
		this.helpButton.setX(660.0F);
		this.helpButton.setY(460.0F);
		this.helpButton.setScale(0.2F);
		this.stage.addActor(this.helpButton);
		this.coinButton = new Image(ResourceManager.getInstance().coin);
		this.coinButton.addListener(new CoinClickListener(this));
		this.coinButton.setX(540.0F);
		this.coinButton.setY(460.0F);
		this.coinButton.setScale(0.2F);
		this.stage.addActor(this.coinButton);
		this.titleLabel = new Image(ResourceManager.getInstance().score);
		this.titleLabel.setX(80.0F);
		this.titleLabel.setY(485.0F);
		this.titleLabel.setScale(0.2F);
		this.stage.addActor(this.titleLabel);
		this.scorePanel = new Image(ResourceManager.getInstance().resultFrame);
		this.scorePanel.setX(100.0F);
		this.scorePanel.setY(80.0F);
		this.scorePanel.setScale(0.8F);
		this.continueButton = new Image(ResourceManager.getInstance().shopping);
		this.continueButton.addListener(new ContinueClickListener(this));
		this.continueButton.setX(230.0F);
		this.continueButton.setY(140.0F);
		this.continueButton.setScale(0.3F);
		this.nextLevelButton = new Image(ResourceManager.getInstance().homeButton);
		this.nextLevelButton.addListener(new GoToScreenClickListener(this));
		this.nextLevelButton.setX(410.0F);
		this.nextLevelButton.setY(140.0F);
		this.nextLevelButton.setScale(0.3F);
		this.failedMenuButton = new Image(ResourceManager.getInstance().replayButton);
		this.failedMenuButton.addListener(new SetLevelClickListener(this));
		this.failedMenuButton.setX(410.0F);
		this.failedMenuButton.setY(140.0F);
		this.failedMenuButton.setScale(0.3F);
		this.passedLabel = new Image(ResourceManager.getInstance().mainPlayButton);
		this.passedLabel.addListener(new IncrementLevelClickListener(this));
		this.passedLabel.setX(230.0F);
		this.passedLabel.setY(140.0F);
		this.passedLabel.setScale(0.3F);
		this.finishedLabel = new Image(ResourceManager.getInstance().finishLabel);
		this.finishedLabel.setX(230.0F);
		this.finishedLabel.setY(140.0F);
		this.finishedLabel.setScale(0.3F);
		this.replayButton = new Image(ResourceManager.getInstance().mainPlayButton);
		this.replayButton.addListener(new ReplayClickListener(this));
		this.replayButton.setX(230.0F);
		this.replayButton.setY(140.0F);
		this.replayButton.setScale(0.3F);
		this.failedLabel = new Image(ResourceManager.getInstance().failedLabel);
		this.failedLabel.setX(310.0F);
		this.failedLabel.setY(280.0F);
		this.failedLabel.setScale(0.3F);
		this.passedBanner = new Image(ResourceManager.getInstance().passedLabel);
		this.passedBanner.setX(310.0F);
		this.passedBanner.setY(280.0F);
		this.passedBanner.setScale(0.3F);
		// All three star images share one position. checkGameOver adds only the one matching
		// starCount.
		for (int i = 0; i < 3; i++) {
			this.starImages[i] = new Image(ResourceManager.getInstance().scoreStarsOn[i]);
			this.starImages[i].setX(250.0F);
			this.starImages[i].setY(220.0F);
			this.starImages[i].setScale(0.8F);
		}
		this.bonusImage = new Image(ResourceManager.getInstance().scoreStarOff);
		this.bonusImage.setX(250.0F);
		this.bonusImage.setY(220.0F);
		this.bonusImage.setScale(0.8F);
		this.font = new BitmapFont(Gdx.files.internal("data/theFont.fnt"), Gdx.files.internal("data/theFont.png"), false);
		this.font.getData().setScale(0.5F);
		this.totalScore = this.game.callback.getTotalScore(0);
	}

	// Takes the result overlay off the stage and hands input back to the stage and the gestures.
	final void setupInput() {
		this.stage.getRoot().removeActor(this.scorePanel);
		this.stage.getRoot().removeActor(this.failedLabel);
		this.stage.getRoot().removeActor(this.passedBanner);
		this.stage.getRoot().removeActor(this.passedLabel);
		this.stage.getRoot().removeActor(this.finishedLabel);
		this.stage.getRoot().removeActor(this.nextLevelButton);
		this.stage.getRoot().removeActor(this.failedMenuButton);
		this.stage.getRoot().removeActor(this.continueButton);
		this.stage.getRoot().removeActor(this.replayButton);
		this.stage.getRoot().removeActor(this.bonusImage);
		for (int i = 0; i < 3; i++) {
			this.stage.getRoot().removeActor(this.starImages[i]);
		}
		Gdx.input.setInputProcessor(new InputMultiplexer(new InputProcessor[] { this.stage, this.transition }));
	}

	private void checkAchievements() {
		if (this.game.callback.hasNewAchievement()) {
			ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("achievement"), this.game);
		}
	}

	private void initWorld() {
		// Gravity is -10 on y, and sleeping bodies are allowed.
		this.world = new World(new Vector2(0.0F, -10.0F), true);
		this.mainBird = new Javelin(this.world);
		for (int i = 0; i < 3; i++)
			this.bombs[i] = new Bomb(this.world, i);
		if (this.worldNumber == 1) {
			this.ground = new Ground(this.world, "ground1Tex");
		} else if (this.worldNumber == 2) {
			this.ground = new Ground(this.world, "ground2Tex");
		} else {
			this.ground = new Ground(this.world, "ground3Tex");
		}
		this.rightWallShape = BodyFactory.createFixtureDef(0.0F, 0.05F, 0.5F, false, (short) 2, (short) 3, (short) 0);
		this.rightWall = BodyFactory.createBox(this.world, BodyType.StaticBody, 73.0F, 20.0F, 1.8F, 40.0F, 0.0F, this.rightWallShape);
		this.rightWall.setUserData(this.ground);

		this.rightWallFixture = ((Fixture) this.rightWall.getFixtureList().get(0));
		this.leftWallShape = BodyFactory.createFixtureDef(0.0F, 0.05F, 0.5F, false, (short) 2, (short) 3, (short) 0);
		this.leftWall = BodyFactory.createBox(this.world, BodyType.StaticBody, -25.0F, 20.0F, 1.8F, 40.0F, 0.0F, this.leftWallShape);
		this.leftWall.setUserData(this.ground);
		this.ceilingShape = BodyFactory.createFixtureDef(0.0F, 0.05F, 0.5F, false, (short) 2, (short) 3, (short) 0);
		this.ceiling = BodyFactory.createBox(this.world, BodyType.StaticBody, 24.0F, 41.0F, 96.0F, 1.8F, 0.0F, this.ceilingShape);
		this.ceiling.setUserData(this.ground);
		this.ceilingFixture = ((Fixture) this.ceiling.getFixtureList().get(0));

		this.world.setContactListener(new GameContactListener(this));
		this.world.setContactFilter(new CollisionFilter(this));
	}

	private Image bonusImage;
	private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;

	/**
	 * This also clears the list that startLevel copies entities from.
	 */
	final void disposeWorld() {
		this.world.dispose();
		this.entities.clear();
		this.spawnQueue.clear();
		ResourceManager.getInstance().levelTable.levelEntities.clear();
	}

	// Shows the result panel once every bear is gone, or once no shots are left and nothing is rolling.
	private void checkGameOver() {
		// Both outcome branches below add scorePanel to the stage. Gating on it means the score
		// additions and the saveStars call happen once, not on every frame the result is showing.
		if (!this.stage.getRoot().getChildren().contains(this.scorePanel, false)) {
			this.noBallsMoving = true;
			for (int i = 0; i < this.entities.size(); i++) {
				if (((this.entities.get(i) instanceof BallBody)) && (((GameObject) this.entities.get(i)).body.getLinearVelocity().len() > 0.5F)) {
					this.noBallsMoving = false;
				}
			}
			if ((this.bearCount == 0) && (!this.mainBird.active)) {
				this.game.callback.handleEvent(ConnectionKind.ADS.value);
				// Stars come from unused regular shots: 2 or more gives 3, 1 gives 2, 0 gives 1.
				// starCount is therefore always 1 to 3, which keeps starImages[starCount - 1] in
				// range further down.
				if (this.birdsRemaining >= 2) {
					this.starCount = 3;
				} else
					this.starCount = (this.birdsRemaining == 1 ? 2 : 1);
				// Each unused shot is worth 100, so finishing with 2 left adds 200.
				this.score += this.birdsRemaining * 100;
				int absLevel = this.levelNumber + (this.worldNumber - 1) * 60;
				// A first clear adds the whole level score to totalScore. A replay adds only 100
				// per newly earned star, so going from 1 star to 3 adds 200. A replay that earns
				// no new stars adds nothing.
				if (ProgressManager.getInstance().getStars(0, absLevel, this.game) == 0) {
					this.totalScore += this.score;
				} else if (ProgressManager.getInstance().getStars(0, absLevel, this.game) < this.starCount) {
					this.bonusPoints = ((this.starCount - ProgressManager.getInstance().getStars(0, absLevel, this.game)) * 100);
					this.totalScore += this.bonusPoints;
					this.bonusPoints = 0;
				}
				// The slot is offset by 60 per world, so level 5 of world 2 is saved as 65.
				ProgressManager.getInstance().setStars(0, this.levelNumber + (this.worldNumber - 1) * 60, this.starCount, this.game);
				// Unlocking happens only when the level just cleared equals the stored maximum
				// level.
				if (absLevel == ProgressManager.getInstance().getUnlockedLevel(0, this.game)) {
					this.game.callback.unlockLevel(absLevel);
					ProgressManager.getInstance().unlockNextLevel(0, this.game);
				}
				this.game.callback.saveScore(this.totalScore, absLevel, 0);
				checkAchievements();
				this.stage.addActor(this.scorePanel);
				// The finish label replaces the next-level play button only from level 60 of world
				// 2 onward.
				if ((this.levelNumber >= 60) && (this.worldNumber >= 2)) {
					this.stage.addActor(this.finishedLabel);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("finish"), this.game);
				} else {
					this.stage.addActor(this.passedLabel);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("passed"), this.game);
				}
				this.stage.addActor(this.starImages[(this.starCount - 1)]);
				this.stage.addActor(this.nextLevelButton);
				this.stage.addActor(this.passedBanner);
				// Input goes to the stage alone, so gestures stop reaching transition until
				// setupInput restores the multiplexer.
				Gdx.input.setInputProcessor(this.stage);
			}
			// Failure needs all of these: no regular or extra shots, all three bomb counts at
			// zero, at least one bear left, and every ball below the 0.5 threshold.
			if ((this.birdsRemaining + this.game.callback.getExtraJavelins()) <= 0) {
				if ((this.game.callback.getBombCount(0) <= 0) && (this.game.callback.getBombCount(1) <= 0) && (this.game.callback.getBombCount(2) <= 0) && (this.bearCount > 0) && (this.noBallsMoving)) {
					this.game.callback.handleEvent(ConnectionKind.ADS.value);
					this.stage.addActor(this.scorePanel);
					this.stage.addActor(this.bonusImage);
					this.stage.addActor(this.failedLabel);
					this.stage.addActor(this.failedMenuButton);
					this.stage.addActor(this.continueButton);
					Gdx.input.setInputProcessor(this.stage);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("failed"), this.game);
				}
			}
		}
	}

	// Records the flight path into one of two trails and switches trails once the projectile stops flying.
	private void updateTrail() {
		// Two trails alternate. launchBird and tossBomb seed the active trail, so nothing is
		// recorded before a launch. When the projectile stops, the other trail is cleared and
		// becomes the active one. This keeps the previous shot's trail on screen and drops the one
		// from two shots back.
		if (this.firstTurn) {
			if (this.trailPoints.size > 0) {
				if (this.launchButton.isChecked()) {
					if ((this.mainBird.launched) && (!this.mainBird.thrown)) {
						// A point is added only after the projectile moves more than 1 unit from
						// the last point. This keeps the smoke spacing even and the array small.
						if (this.mainBird.body.getPosition().dst((Vector2) this.trailPoints.get(this.trailPoints.size - 1)) > 1.0F)
							this.trailPoints.add(new Vector2(this.mainBird.body.getPosition()));
					} else {
						this.firstTurn = false;
						this.altTrailPoints.clear();
					}
				} else {
					for (int i = 0; i < 3; i++) {
						if (this.birdButtons[i].isChecked()) {
							if (this.bombs[i].launched) {
								if (this.bombs[i].body.getPosition().dst((Vector2) this.trailPoints.get(this.trailPoints.size - 1)) > 1.0F)
									this.trailPoints.add(new Vector2(this.bombs[i].body.getPosition()));
							} else {
								this.firstTurn = false;
								this.altTrailPoints.clear();
							}
						}
					}
				}
			}
		} else if (this.altTrailPoints.size > 0) {
			if (this.launchButton.isChecked()) {
				if ((this.mainBird.launched) && (!this.mainBird.thrown)) {
					if (this.mainBird.body.getPosition().dst((Vector2) this.altTrailPoints.get(this.altTrailPoints.size - 1)) > 1.0F)
						this.altTrailPoints.add(new Vector2(this.mainBird.body.getPosition()));
				} else {
					this.firstTurn = true;
					this.trailPoints.clear();
				}
			} else {
				for (int i = 0; i < 3; i++) {
					if (this.birdButtons[i].isChecked()) {
						if (this.bombs[i].launched) {
							if (this.bombs[i].body.getPosition().dst((Vector2) this.altTrailPoints.get(this.altTrailPoints.size - 1)) > 1.0F)
								this.altTrailPoints.add(new Vector2(this.bombs[i].body.getPosition()));
						} else {
							this.firstTurn = true;
							this.trailPoints.clear();
						}
					}
				}
			}
		}
	}

	private void drawGround() {
		this.batch.setProjectionMatrix(this.worldCamera.computeTransform(0.3F, 1.0F));
		this.batch.disableBlending();
		this.batch.begin();
		this.batch.draw(this.backgroundRegions[0], -24.0F, 0.0F, 64.0F, 32.0F);
		this.batch.end();
		this.batch.enableBlending();
		this.batch.setProjectionMatrix(this.worldCamera.computeTransform(0.7F, 1.0F));
		this.batch.begin();
		this.batch.draw(this.backgroundRegions[1], -24.0F, 2.0F, 64.0F, 10.0F);
		this.batch.draw(this.backgroundRegions[2], 40.0F, 2.0F, 32.0F, 10.0F);
		this.batch.end();
	}

	private void drawTrails() {
		for (int i = 0; i < this.trailPoints.size; i++) {
			this.batch.draw(ResourceManager.getInstance().smoke, ((Vector2) this.trailPoints.get(i)).x, ((Vector2) this.trailPoints.get(i)).y, 0.2F, 0.2F);
		}
		for (int i = 0; i < this.altTrailPoints.size; i++)
			this.batch.draw(ResourceManager.getInstance().smoke, ((Vector2) this.altTrailPoints.get(i)).x, ((Vector2) this.altTrailPoints.get(i)).y, 0.2F, 0.2F);
	}

	private void drawHud() {
		this.stage.draw();
		this.stage.getBatch().begin();
		this.font.draw(this.stage.getBatch(), " " + this.score, 0.0F, 500.0F);
		this.font.draw(this.stage.getBatch(), "" + this.totalScore, 125.0F, 500.0F);

		this.font.draw(this.stage.getBatch(), "" + (this.birdsRemaining + this.game.callback.getExtraJavelins()), 290.0F, 500.0F);
		for (int i = 0; i < 3; i++) {
			this.font.draw(this.stage.getBatch(), "" + this.game.callback.getBombCount(i), i * 60 + 350, 500.0F);
		}
		this.stage.getBatch().end();
		// If extra shots become available while the failure panel shows continueButton,
		// continueButton is swapped for replayButton.
		if ((this.stage.getRoot().getChildren().contains(this.continueButton, false)) && (this.birdsRemaining + this.game.callback.getExtraJavelins() > 0)) {
			this.stage.getRoot().removeActor(this.continueButton);
			this.stage.addActor(this.replayButton);
		}
		if (Gdx.input.isKeyPressed(4))
			;
	}

	private void drawScene() {
		drawGround();
		this.batch.setProjectionMatrix(this.worldCamera.computeTransform(1.0F, 1.0F));
		this.batch.begin();
		this.batch.draw(ResourceManager.getInstance().lily, this.cameraMinX, 2.0F, 1.0F, 25.0F);
		this.batch.end();
		for (int i = 0; i < this.entities.size(); i++) {
			this.batch.begin();
			((GameObject) this.entities.get(i)).draw(this.batch);
			this.batch.end();
		}
		this.batch.begin();
		if (this.launchButton.isChecked()) {
			this.mainBird.draw(this.batch);
		} else {
			for (int i = 0; i < 3; i++)
				if (this.birdButtons[i].isChecked())
					this.bombs[i].draw(this.batch);
		}
		drawTrails();
		this.ground.draw(this.batch);
		this.batch.end();
		drawHud();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(16384);
		// The world steps with two velocity iterations and two position iterations.
		this.world.step(Gdx.graphics.getDeltaTime(), 2, 2);
		this.shaker.update();
		if (this.launchButton.isChecked()) {
			this.lastPosition = this.mainBird.body.getPosition();
			if (this.mainBird.active)
				if (this.lastPosition.x < this.cameraMinX) {
					this.worldCamera.position.set(0.0F, 16.0F, 0.0F);
				} else if (this.lastPosition.x < 40.0F) {
					this.worldCamera.position.set(this.lastPosition.x + 8.0F, 16.0F, 0.0F);
				} else
					this.worldCamera.position.set(48.0F, 16.0F, 0.0F);
		} else {
			for (int i = 0; i < 3; i++)
				if (this.birdButtons[i].isChecked()) {
					this.lastPosition = this.bombs[i].body.getPosition();
					if (this.bombs[i].visible)
						if (this.lastPosition.x < this.cameraMinX) {
							this.worldCamera.position.set(0.0F, 16.0F, 0.0F);
						} else if (this.lastPosition.x < 40.0F) {
							this.worldCamera.position.set(this.lastPosition.x + 8.0F, 16.0F, 0.0F);
						} else
							this.worldCamera.position.set(48.0F, 16.0F, 0.0F);
				}
		}
		// While the intro runs it overrides the follow code above. It pans 5 units per second, so
		// the pan from 48 reaches 0 after 9.6 s and is then held at 0. Any touch ends it.
		if (this.showIntro) {
			if (this.worldCamera.position.x > 0.0F) {
				this.cameraOffset += 5.0F * delta;
				this.worldCamera.position.set(48.0F - this.cameraOffset, 16.0F, 0.0F);
			} else {
				this.worldCamera.position.set(0.0F, 16.0F, 0.0F);
			}
		}
		this.worldCamera.update();
		update(delta);
		drawScene();
	}

	private void update(float delta) {
		// The font is rebuilt here if it is null, using the same files and scale as initUi.
		if (this.font == null) {
			this.font = new BitmapFont(Gdx.files.internal("data/theFont.fnt"), Gdx.files.internal("data/theFont.png"), false);
			this.font.getData().setScale(0.5F);
		}
		for (int i = 0; i < this.entities.size(); i++) {
			((GameObject) this.entities.get(i)).update(delta, this);
		}
		// Removal waits until every entity has updated, so the index loop above never sees
		// entities shrink mid-pass.
		if (this.toRemove.size > 0) {
			for (Object b2Body : this.toRemove) {
				this.entities.remove((GameObject) b2Body);
			}
			this.toRemove.clear();
		}
		if ((this.showIntro) && (Gdx.input.isTouched()))
			this.showIntro = false;

		// Only the selected projectile updates and draws each frame: the javelin when launchButton
		// reports isChecked(), otherwise the chosen bomb.
		if (this.launchButton.isChecked()) {
			this.mainBird.update(delta, this);
			// A throw that has ended makes the javelin ready to be picked up again.
			if (this.mainBird.needsReset) {
				this.mainBird.needsReset = false;
				this.mainBird.launched = false;
				this.mainBird.ready = true;
			}
		} else
			for (int i = 0; i < 3; i++)
				if (this.birdButtons[i].isChecked())
					this.bombs[i].update(delta, this);
		updateTrail();

		this.ground.update(delta, this);

		checkGameOver();
	}

	public void enableNextBomb() {
		for (int i = 0; i < 3; i++) {
			if (this.game.callback.getBombCount(i) > 0) {
				this.birdButtons[i].setChecked(true);
				break;
			}
		}
		// Order matters here. When regular or extra shots remain, resetButtons passes false to
		// every bird button and undoes the loop's pick, so the javelin stays selected. The first
		// stocked bomb button keeps its c(true) only when both shot pools are empty.
		if (this.birdsRemaining + this.game.callback.getExtraJavelins() > 0) {
			resetButtons();
			this.launchButton.setChecked(true);
		}
	}

	/**
	 * Regular shots are spent before extra shots. With none of either, nothing changes and no
	 * count goes negative.
	 */
	public void consumeShot() {
		if (this.birdsRemaining > 0) {
			this.birdsRemaining -= 1;
		} else if (this.game.callback.getExtraJavelins() > 0) {
			this.game.callback.setExtraJavelins(this.game.callback.getExtraJavelins() - 1);
		}
	}

	/**
	 * A bomb count never drops below zero.
	 */
	public void consumeBomb(int i) {
		if (this.game.callback.getBombCount(i) > 0)
			this.game.callback.setBombCount(i, this.game.callback.getBombCount(i) - 1);
	}

	public void launchBird(int screenX, int screenY, float asX, float asY) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0.0F);
		this.worldCamera.unproject(touchPoint);
		this.mainBird.thrown = false;

		Vector2 pointVector = this.mainBird.body.getWorldCenter();
		float launchForce;
		// The force grows as the touch goes lower. A touch at y = 12 gives sqrt(20 / 5) = 2, so 10
		// × 2 × 0.95 = 19 times body.getMass(). A touch at or above y = 32 gives zero.
		if (touchPoint.y < 32.0F) {
			launchForce = (float) ((double) (10.0F * this.mainBird.body.getMass()) * Math.sqrt((32.0F - touchPoint.y) / 5.0F) * 0.95D);
		} else {
			launchForce = 0.0F;
		}
		float angle = (float) Math.atan(asY / asX);
		// Above 5000 × asY, the impulse is capped at 5000 × (asX, asY). Below it, the vertical
		// part is launchForce and the horizontal part is scaled by asX / asY. Both branches keep
		// the (asX, asY) direction. For example, asX = 1 and asY = 0.5 give a cap of 2500.
		if (launchForce > 5000.0F * asY) {
			this.mainBird.body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.mainBird.body.applyLinearImpulse(5000.0F * asX, 5000.0F * asY, pointVector.x, pointVector.y, true);
			this.mainBird.body.setAngularVelocity(0.0F);
			this.mainBird.body.applyAngularImpulse(-700000.0F * angle, true);
		} else {
			this.mainBird.body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.mainBird.body.applyLinearImpulse(asX * launchForce / asY, launchForce, pointVector.x, pointVector.y, true);
			this.mainBird.body.setAngularVelocity(0.0F);
			this.mainBird.body.applyAngularImpulse(-700000.0F * angle, true);
		}
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("launch"), this.game);
		if (this.firstTurn)
			this.trailPoints.add(new Vector2(this.mainBird.body.getPosition()));
		else
			this.altTrailPoints.add(new Vector2(this.mainBird.body.getPosition()));
	}

	public void tossBomb(int bombIndex, int screenX, int screenY, float asX, float asY) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0.0F);
		this.worldCamera.unproject(touchPoint);

		Vector2 pointVector = this.bombs[bombIndex].body.getWorldCenter();
		float launchForce;
		if (touchPoint.y < 32.0F) {
			launchForce = (float) ((double) (10.0F * this.bombs[bombIndex].body.getMass()) * Math.sqrt((32.0F - touchPoint.y) / 5.0F) * 0.95D);
		} else {
			launchForce = 0.0F;
		}

		// Same force rule as launchBird. It differs only in passing 2.0 rather than 0.0 after the
		// transform, and in the sound played.
		float angle = (float) Math.atan(asY / asX);
		if (launchForce > 5000.0F * asY) {
			this.bombs[bombIndex].body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.bombs[bombIndex].body.applyLinearImpulse(5000.0F * asX, 5000.0F * asY, pointVector.x, pointVector.y, true);
			this.bombs[bombIndex].body.setAngularVelocity(2.0F);
			this.bombs[bombIndex].body.applyAngularImpulse(-700000.0F * angle, true);
		} else {
			this.bombs[bombIndex].body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.bombs[bombIndex].body.applyLinearImpulse(asX * launchForce / asY, launchForce, pointVector.x, pointVector.y, true);
			this.bombs[bombIndex].body.setAngularVelocity(2.0F);
			this.bombs[bombIndex].body.applyAngularImpulse(-700000.0F * angle, true);
		}
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("tossBomb"), this.game);
		if (this.firstTurn)
			this.trailPoints.add(new Vector2(this.bombs[bombIndex].body.getPosition()));
		else
			this.altTrailPoints.add(new Vector2(this.bombs[bombIndex].body.getPosition()));
	}
}
