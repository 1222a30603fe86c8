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
	private com.badlogic.gdx.graphics.g2d.ac[] backgroundRegions = new com.badlogic.gdx.graphics.g2d.ac[3];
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
		this.worldCamera.offset.a(0.0F, 16.0F, 0.0F);
		this.batch = new com.badlogic.gdx.graphics.g2d.u();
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
	public void a() {
		// The stage comes first, so UI buttons receive touches before the gesture detector does.
		Gdx.input.setInputProcessor(new InputMultiplexer(new InputProcessor[] { this.stage, this.transition }));
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), this.game);
		// homeButton and restartButton share one spot at (720, 460). Exactly one of them is on the
		// stage, chosen by isAdFree.
		if (ProgressManager.getInstance().isAdFree(this.game)) {
			this.stage.b(this.homeButton);
			this.stage.j().c(this.restartButton);
		} else {
			this.stage.b(this.restartButton);
			this.stage.j().c(this.homeButton);
		}
	}

	@Override
	public void d() {
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), this.game);
	}

	@Override
	public void b() {
		ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("birds"));
	}

	@Override
	public void c() {
		ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("birds"));
	}

	@Override
	public void resize(int width, int height) {
	}

	public void dispose() {
		this.spawnQueue.clear();
		this.batch.c();
		this.font.c();
		this.stage.c();
	}

	public void startLevel(int aWorldNumber, int aLevelNumber) {
		this.game.callback.trackEvent(ConnectionKind.NETWORK_CONNECTION.value);
		// initWorld picks the ground texture from this.worldNumber before the argument is copied
		// into it below. The constructor sets the field first for that reason.
		initWorld();
		ResourceManager.getInstance().audioHelper.loadLevel(aWorldNumber, aLevelNumber, this.world);
		// Entities are appended, not replaced. Entries from an earlier level stay unless
		// disposeWorld has already cleared the list.
		this.entities.addAll(ResourceManager.getInstance().audioHelper.levelEntities);
		this.worldNumber = aWorldNumber;
		this.levelNumber = aLevelNumber;
		this.birdsRemaining = ResourceManager.getInstance().audioHelper.birdCount;
		this.starCount = 0;
		this.bearCount = 0;
		this.score = 0;
		resetButtons();
		this.launchButton.c(true);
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
		this.worldCamera.offset.a(48.0F, 16.0F, 0.0F);
		this.cameraOffset = 0.0F;
		this.firstTurn = true;
		this.trailPoints.d();
		this.altTrailPoints.d();
		this.noBallsMoving = true;
	}

	final void resetButtons() {
		this.launchButton.c(false);
		for (int i = 0; i < 3; i++)
			this.birdButtons[i].c(false);
	}

	private void initUi() {
		this.stage = new Stage(new com.badlogic.gdx.utils.c.b(768.0F, 512.0F));
		this.homeButton = new Image(ResourceManager.getInstance().soundButton);
		this.homeButton.a(new ShowPanelClickListener(this));
		this.restartButton = new Image(ResourceManager.getInstance().soundMuteButton);
		this.restartButton.a(new PauseClickListener(this));
		this.homeButton.b(12.0F * 60.0F);
		this.homeButton.c(460.0F);
		this.homeButton.f(0.1F);
		this.restartButton.b(12.0F * 60.0F);
		this.restartButton.c(460.0F);
		this.restartButton.f(0.1F);
		this.backdrop = new Image(ResourceManager.getInstance().backButton);
		this.backdrop.a(new AdsLevelClickListener(this));
		this.backdrop.b(0.0F);
		this.backdrop.c(0.0F);
		this.backdrop.f(0.25F);
		this.stage.b(this.backdrop);
		this.atlas = new Skin(ResourceManager.getInstance().atlas);
		this.buttonStyle = new ButtonStyle();
		this.buttonStyle.up = this.atlas.d("buttonUp");
		this.buttonStyle.down = this.atlas.d("buttonDown");
		this.buttonStyle.checked = this.atlas.d("buttonDown");
		this.launchButton = new Button(new Image(ResourceManager.getInstance().javelinIcon), this.buttonStyle);
		this.launchButton.a(new LaunchClickListener(this));
		this.launchButton.b(90.0F);
		this.launchButton.c(0.0F);
		this.launchButton.b(true);
		this.launchButton.f(0.16F);
		this.stage.b(this.launchButton);
		for (int i = 0; i < 3; i++) {
			this.birdButtons[i] = new Button(new Image(ResourceManager.getInstance().bombIcons[i]), this.buttonStyle);
			this.birdButtons[i].a(new BirdButtonClickListener(this, i));
			// Bomb buttons sit at x = 150, 210 and 270, to the right of the launch button at 90.
			this.birdButtons[i].b((i + 1) * 60.0F + 90.0F);
			this.birdButtons[i].c(0.0F);
			this.birdButtons[i].b(true);
			this.birdButtons[i].f(0.32F);
			this.stage.b(this.birdButtons[i]);
		}
		this.birdCountPanel = new Image(ResourceManager.getInstance().javelinIcon);
		this.birdCountPanel.b(270.0F);
		this.birdCountPanel.c(485.0F);
		this.birdCountPanel.f(0.08F);
		this.stage.b(this.birdCountPanel);
		for (int i = 0; i < 3; i++) {
			this.birdIcons[i] = new Image(ResourceManager.getInstance().bombIcons[i]);
			// The bomb icons sit at x = 330, 390 and 450. drawHud writes each bomb count 20 units
			// to the right of its icon.
			this.birdIcons[i].b((i + 1) * 60.0F + 270.0F);
			this.birdIcons[i].c(485.0F);
			this.birdIcons[i].f(0.16F);
			this.stage.b(this.birdIcons[i]);
		}
		this.settingsButton = new Image(ResourceManager.getInstance().scoreButton);
		this.settingsButton.a(new SettingsClickListener(this));
		this.settingsButton.b(600.0F);
		this.settingsButton.c(460.0F);
		this.settingsButton.f(0.2F);
		this.stage.b(this.settingsButton);
		this.helpButton = new Image(ResourceManager.getInstance().achievementButton);
		this.helpButton.a(new HelpClickListener(this));
		this.helpButton.b(660.0F);
		this.helpButton.c(460.0F);
		this.helpButton.f(0.2F);
		this.stage.b(this.helpButton);
		this.coinButton = new Image(ResourceManager.getInstance().coin);
		this.coinButton.a(new CoinClickListener(this));
		this.coinButton.b(540.0F);
		this.coinButton.c(460.0F);
		this.coinButton.f(0.2F);
		this.stage.b(this.coinButton);
		this.titleLabel = new Image(ResourceManager.getInstance().score);
		this.titleLabel.b(80.0F);
		this.titleLabel.c(485.0F);
		this.titleLabel.f(0.2F);
		this.stage.b(this.titleLabel);
		this.scorePanel = new Image(ResourceManager.getInstance().resultFrame);
		this.scorePanel.b(100.0F);
		this.scorePanel.c(80.0F);
		this.scorePanel.f(0.8F);
		this.continueButton = new Image(ResourceManager.getInstance().shopping);
		this.continueButton.a(new ContinueClickListener(this));
		this.continueButton.b(230.0F);
		this.continueButton.c(140.0F);
		this.continueButton.f(0.3F);
		this.nextLevelButton = new Image(ResourceManager.getInstance().homeButton);
		this.nextLevelButton.a(new GoToScreenClickListener(this));
		this.nextLevelButton.b(410.0F);
		this.nextLevelButton.c(140.0F);
		this.nextLevelButton.f(0.3F);
		this.failedMenuButton = new Image(ResourceManager.getInstance().replayButton);
		this.failedMenuButton.a(new SetLevelClickListener(this));
		this.failedMenuButton.b(410.0F);
		this.failedMenuButton.c(140.0F);
		this.failedMenuButton.f(0.3F);
		this.passedLabel = new Image(ResourceManager.getInstance().mainPlayButton);
		this.passedLabel.a(new IncrementLevelClickListener(this));
		this.passedLabel.b(230.0F);
		this.passedLabel.c(140.0F);
		this.passedLabel.f(0.3F);
		this.finishedLabel = new Image(ResourceManager.getInstance().finishLabel);
		this.finishedLabel.b(230.0F);
		this.finishedLabel.c(140.0F);
		this.finishedLabel.f(0.3F);
		this.replayButton = new Image(ResourceManager.getInstance().mainPlayButton);
		this.replayButton.a(new ReplayClickListener(this));
		this.replayButton.b(230.0F);
		this.replayButton.c(140.0F);
		this.replayButton.f(0.3F);
		this.failedLabel = new Image(ResourceManager.getInstance().failedLabel);
		this.failedLabel.b(310.0F);
		this.failedLabel.c(280.0F);
		this.failedLabel.f(0.3F);
		this.passedBanner = new Image(ResourceManager.getInstance().passedLabel);
		this.passedBanner.b(310.0F);
		this.passedBanner.c(280.0F);
		this.passedBanner.f(0.3F);
		// All three star images share one position. checkGameOver adds only the one matching
		// starCount.
		for (int i = 0; i < 3; i++) {
			this.starImages[i] = new Image(ResourceManager.getInstance().scoreStarsOn[i]);
			this.starImages[i].b(250.0F);
			this.starImages[i].c(220.0F);
			this.starImages[i].f(0.8F);
		}
		this.bonusImage = new Image(ResourceManager.getInstance().scoreStarOff);
		this.bonusImage.b(250.0F);
		this.bonusImage.c(220.0F);
		this.bonusImage.f(0.8F);
		this.font = new BitmapFont(Gdx.files.b("data/theFont.fnt"), Gdx.files.b("data/theFont.png"), false);
		this.font.b().a(0.5F);
		this.totalScore = this.game.callback.getTotalScore(0);
	}

	// Takes the result overlay off the stage and hands input back to the stage and the gestures.
	final void setupInput() {
		this.stage.j().c(this.scorePanel);
		this.stage.j().c(this.failedLabel);
		this.stage.j().c(this.passedBanner);
		this.stage.j().c(this.passedLabel);
		this.stage.j().c(this.finishedLabel);
		this.stage.j().c(this.nextLevelButton);
		this.stage.j().c(this.failedMenuButton);
		this.stage.j().c(this.continueButton);
		this.stage.j().c(this.replayButton);
		this.stage.j().c(this.bonusImage);
		for (int i = 0; i < 3; i++) {
			this.stage.j().c(this.starImages[i]);
		}
		Gdx.input.setInputProcessor(new InputMultiplexer(new InputProcessor[] { this.stage, this.transition }));
	}

	private void checkAchievements() {
		if (this.game.callback.isSignedIn()) {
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
		this.rightWall.a(this.ground);

		this.rightWallFixture = ((Fixture) this.rightWall.g().a(0));
		this.leftWallShape = BodyFactory.createFixtureDef(0.0F, 0.05F, 0.5F, false, (short) 2, (short) 3, (short) 0);
		this.leftWall = BodyFactory.createBox(this.world, BodyType.StaticBody, -25.0F, 20.0F, 1.8F, 40.0F, 0.0F, this.leftWallShape);
		this.leftWall.a(this.ground);
		this.ceilingShape = BodyFactory.createFixtureDef(0.0F, 0.05F, 0.5F, false, (short) 2, (short) 3, (short) 0);
		this.ceiling = BodyFactory.createBox(this.world, BodyType.StaticBody, 24.0F, 41.0F, 96.0F, 1.8F, 0.0F, this.ceilingShape);
		this.ceiling.a(this.ground);
		this.ceilingFixture = ((Fixture) this.ceiling.g().a(0));

		this.world.a(new GameContactListener(this));
		this.world.a(new CollisionFilter(this));
	}

	private Image bonusImage;
	private com.badlogic.gdx.graphics.g2d.u batch;

	/**
	 * This also clears the list that startLevel copies entities from.
	 */
	final void disposeWorld() {
		this.world.c();
		this.entities.clear();
		this.spawnQueue.clear();
		ResourceManager.getInstance().audioHelper.levelEntities.clear();
	}

	// Shows the result panel once every bear is gone, or once no shots are left and nothing is rolling.
	private void checkGameOver() {
		// Both outcome branches below add scorePanel to the stage. Gating on it means the score
		// additions and the saveStars call happen once, not on every frame the result is showing.
		if (!this.stage.j().A().a(this.scorePanel, false)) {
			this.noBallsMoving = true;
			for (int i = 0; i < this.entities.size(); i++) {
				if (((this.entities.get(i) instanceof BallBody)) && (((GameObject) this.entities.get(i)).body.e().a() > 0.5F)) {
					this.noBallsMoving = false;
				}
			}
			if ((this.bearCount == 0) && (!this.mainBird.active)) {
				this.game.callback.trackEvent(ConnectionKind.ADS.value);
				// Stars come from unused regular shots: 2 or more gives 3, 1 gives 2, 0 gives 1.
				// starCount is therefore always 1 to 3, which keeps starImages[starCount - 1] in
				// range further down.
				if (this.birdsRemaining >= 2) {
					this.starCount = 3;
				} else
					this.starCount = (this.birdsRemaining == 1 ? 2 : 1);
				// Each unused shot is worth 100, so finishing with 2 left adds 200.
				this.score += this.birdsRemaining * 100;
				// A first clear adds the whole level score to totalScore. A replay adds only 100
				// per newly earned star, so going from 1 star to 3 adds 200. A replay that earns
				// no new stars adds nothing.
				if (ProgressManager.getInstance().getStars(0, this.levelNumber, this.game) == 0) {
					this.totalScore += this.score;
				} else if (ProgressManager.getInstance().getStars(0, this.levelNumber, this.game) < this.starCount) {
					this.bonusPoints = ((this.starCount - ProgressManager.getInstance().getStars(0, this.levelNumber, this.game)) * 100);
					this.totalScore += this.bonusPoints;
					this.bonusPoints = 0;
				}
				// The slot is offset by 60 per world, so level 5 of world 2 is saved as 65.
				ProgressManager.getInstance().saveStars(0, this.levelNumber + (this.worldNumber - 1) * 60, this.starCount, this.game);
				// Unlocking happens only when the level just cleared equals the stored maximum
				// level.
				if (this.levelNumber == ProgressManager.getInstance().getMaxLevel(0, this.game)) {
					this.game.callback.unlockLevel(this.levelNumber);
					ProgressManager.getInstance().unlockWorld(0, this.game);
				}
				this.game.callback.reportScore(this.totalScore, this.levelNumber, 0);
				checkAchievements();
				this.stage.b(this.scorePanel);
				// The finish label replaces the next-level play button only from level 60 of world
				// 2 onward.
				if ((this.levelNumber >= 60) && (this.worldNumber >= 2)) {
					this.stage.b(this.finishedLabel);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("finish"), this.game);
				} else {
					this.stage.b(this.passedLabel);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("passed"), this.game);
				}
				this.stage.b(this.starImages[(this.starCount - 1)]);
				this.stage.b(this.nextLevelButton);
				this.stage.b(this.passedBanner);
				// Input goes to the stage alone, so gestures stop reaching transition until
				// setupInput restores the multiplexer.
				Gdx.input.setInputProcessor(this.stage);
			}
			// Failure needs all of these: no regular or extra shots, all three bomb counts at
			// zero, at least one bear left, and every ball below the 0.5 threshold.
			if ((this.birdsRemaining + this.game.callback.getExtraBirds()) <= 0) {
				if ((this.game.callback.getBirdCount(0) <= 0) && (this.game.callback.getBirdCount(1) <= 0) && (this.game.callback.getBirdCount(2) <= 0) && (this.bearCount > 0) && (this.noBallsMoving)) {
					this.game.callback.trackEvent(ConnectionKind.ADS.value);
					this.stage.b(this.scorePanel);
					this.stage.b(this.bonusImage);
					this.stage.b(this.failedLabel);
					this.stage.b(this.failedMenuButton);
					this.stage.b(this.continueButton);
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
				if (this.launchButton.D()) {
					if ((this.mainBird.launched) && (!this.mainBird.thrown)) {
						// A point is added only after the projectile moves more than 1 unit from
						// the last point. This keeps the smoke spacing even and the array small.
						if (this.mainBird.body.a().c((Vector2) this.trailPoints.a(this.trailPoints.size - 1)) > 1.0F)
							this.trailPoints.add(new Vector2(this.mainBird.body.a()));
					} else {
						this.firstTurn = false;
						this.altTrailPoints.d();
					}
				} else {
					for (int i = 0; i < 3; i++) {
						if (this.birdButtons[i].D()) {
							if (this.bombs[i].launched) {
								if (this.bombs[i].body.a().c((Vector2) this.trailPoints.a(this.trailPoints.size - 1)) > 1.0F)
									this.trailPoints.add(new Vector2(this.bombs[i].body.a()));
							} else {
								this.firstTurn = false;
								this.altTrailPoints.d();
							}
						}
					}
				}
			}
		} else if (this.altTrailPoints.size > 0) {
			if (this.launchButton.D()) {
				if ((this.mainBird.launched) && (!this.mainBird.thrown)) {
					if (this.mainBird.body.a().c((Vector2) this.altTrailPoints.a(this.altTrailPoints.size - 1)) > 1.0F)
						this.altTrailPoints.add(new Vector2(this.mainBird.body.a()));
				} else {
					this.firstTurn = true;
					this.trailPoints.d();
				}
			} else {
				for (int i = 0; i < 3; i++) {
					if (this.birdButtons[i].D()) {
						if (this.bombs[i].launched) {
							if (this.bombs[i].body.a().c((Vector2) this.altTrailPoints.a(this.altTrailPoints.size - 1)) > 1.0F)
								this.altTrailPoints.add(new Vector2(this.bombs[i].body.a()));
						} else {
							this.firstTurn = true;
							this.trailPoints.d();
						}
					}
				}
			}
		}
	}

	private void drawGround() {
		this.batch.a(this.worldCamera.computeTransform(0.3F, 1.0F));
		this.batch.i();
		this.batch.a();
		this.batch.a(this.backgroundRegions[0], -24.0F, 0.0F, 64.0F, 32.0F);
		this.batch.b();
		this.batch.j();
		this.batch.a(this.worldCamera.computeTransform(0.7F, 1.0F));
		this.batch.a();
		this.batch.a(this.backgroundRegions[1], -24.0F, 2.0F, 64.0F, 10.0F);
		this.batch.a(this.backgroundRegions[2], 40.0F, 2.0F, 32.0F, 10.0F);
		this.batch.b();
	}

	private void drawTrails() {
		for (int i = 0; i < this.trailPoints.size; i++) {
			this.batch.a(ResourceManager.getInstance().smoke, ((Vector2) this.trailPoints.a(i)).x, ((Vector2) this.trailPoints.a(i)).y, 0.2F, 0.2F);
		}
		for (int i = 0; i < this.altTrailPoints.size; i++)
			this.batch.a(ResourceManager.getInstance().smoke, ((Vector2) this.altTrailPoints.a(i)).x, ((Vector2) this.altTrailPoints.a(i)).y, 0.2F, 0.2F);
	}

	private void drawHud() {
		this.stage.a();
		this.stage.g().a();
		this.font.a(this.stage.g(), " " + this.score, 0.0F, 500.0F);
		this.font.a(this.stage.g(), "" + this.totalScore, 125.0F, 500.0F);

		this.font.a(this.stage.g(), "" + (this.birdsRemaining + this.game.callback.getExtraBirds()), 290.0F, 500.0F);
		for (int i = 0; i < 3; i++) {
			this.font.a(this.stage.g(), "" + this.game.callback.getBirdCount(i), i * 60 + 350, 500.0F);
		}
		this.stage.g().b();
		// If extra shots become available while the failure panel shows continueButton,
		// continueButton is swapped for replayButton.
		if ((this.stage.j().A().a(this.continueButton, false)) && (this.birdsRemaining + this.game.callback.getExtraBirds() > 0)) {
			this.stage.j().c(this.continueButton);
			this.stage.b(this.replayButton);
		}
		if (Gdx.input.c(4))
			;
	}

	private void drawScene() {
		drawGround();
		this.batch.a(this.worldCamera.computeTransform(1.0F, 1.0F));
		this.batch.a();
		this.batch.a(ResourceManager.getInstance().lily, this.cameraMinX, 2.0F, 1.0F, 25.0F);
		this.batch.b();
		for (int i = 0; i < this.entities.size(); i++) {
			this.batch.a();
			((GameObject) this.entities.get(i)).draw(this.batch);
			this.batch.b();
		}
		this.batch.a();
		if (this.launchButton.D()) {
			this.mainBird.draw(this.batch);
		} else {
			for (int i = 0; i < 3; i++)
				if (this.birdButtons[i].D())
					this.bombs[i].draw(this.batch);
		}
		drawTrails();
		this.ground.draw(this.batch);
		this.batch.b();
		drawHud();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(16384);
		// The world steps with two velocity iterations and two position iterations.
		this.world.step(Gdx.graphics.e(), 2, 2);
		this.shaker.update();
		if (this.launchButton.D()) {
			this.lastPosition = this.mainBird.body.a();
			if (this.mainBird.active)
				if (this.lastPosition.x < this.cameraMinX) {
					this.worldCamera.offset.a(0.0F, 16.0F, 0.0F);
				} else if (this.lastPosition.x < 40.0F) {
					this.worldCamera.offset.a(this.lastPosition.x + 8.0F, 16.0F, 0.0F);
				} else
					this.worldCamera.offset.a(48.0F, 16.0F, 0.0F);
		} else {
			for (int i = 0; i < 3; i++)
				if (this.birdButtons[i].D()) {
					this.lastPosition = this.bombs[i].body.a();
					if (this.bombs[i].visible)
						if (this.lastPosition.x < this.cameraMinX) {
							this.worldCamera.offset.a(0.0F, 16.0F, 0.0F);
						} else if (this.lastPosition.x < 40.0F) {
							this.worldCamera.offset.a(this.lastPosition.x + 8.0F, 16.0F, 0.0F);
						} else
							this.worldCamera.offset.a(48.0F, 16.0F, 0.0F);
				}
		}
		// While the intro runs it overrides the follow code above. It pans 5 units per second, so
		// the pan from 48 reaches 0 after 9.6 s and is then held at 0. Any touch ends it.
		if (this.showIntro) {
			if (this.worldCamera.offset.x > 0.0F) {
				this.cameraOffset += 5.0F * delta;
				this.worldCamera.offset.a(48.0F - this.cameraOffset, 16.0F, 0.0F);
			} else {
				this.worldCamera.offset.a(0.0F, 16.0F, 0.0F);
			}
		}
		this.worldCamera.apply();
		update(delta);
		drawScene();
	}

	private void update(float delta) {
		// The font is rebuilt here if it is null, using the same files and scale as initUi.
		if (this.font == null) {
			this.font = new BitmapFont(Gdx.files.b("data/theFont.fnt"), Gdx.files.b("data/theFont.png"), false);
			this.font.b().a(0.5F);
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
			this.toRemove.d();
		}
		if ((this.showIntro) && (Gdx.input.c()))
			this.showIntro = false;

		// Only the selected projectile updates and draws each frame: the javelin when launchButton
		// reports D(), otherwise the chosen bomb.
		if (this.launchButton.D()) {
			this.mainBird.update(delta, this);
		} else
			for (int i = 0; i < 3; i++)
				if (this.birdButtons[i].D())
					this.bombs[i].update(delta, this);
		updateTrail();

		this.ground.update(delta, this);

		checkGameOver();
	}

	public void enableNextBomb() {
		for (int i = 0; i < 3; i++) {
			if (this.game.callback.getBirdCount(i) > 0) {
				this.birdButtons[i].c(true);
				break;
			}
		}
		// Order matters here. When regular or extra shots remain, resetButtons passes false to
		// every bird button and undoes the loop's pick, so the javelin stays selected. The first
		// stocked bomb button keeps its c(true) only when both shot pools are empty.
		if (this.birdsRemaining + this.game.callback.getExtraBirds() > 0) {
			resetButtons();
			this.launchButton.c(true);
		}
	}

	/**
	 * Regular shots are spent before extra shots. With none of either, nothing changes and no
	 * count goes negative.
	 */
	public void consumeShot() {
		if (this.birdsRemaining > 0) {
			this.birdsRemaining -= 1;
		} else if (this.game.callback.getExtraBirds() > 0) {
			this.game.callback.setExtraBirds(this.game.callback.getExtraBirds() - 1);
		}
	}

	/**
	 * A bomb count never drops below zero.
	 */
	public void consumeBomb(int i) {
		if (this.game.callback.getBirdCount(i) > 0)
			this.game.callback.setBirdCount(i, this.game.callback.getBirdCount(i) - 1);
	}

	public void launchBird(int screenX, int screenY, float asX, float asY) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0.0F);
		this.worldCamera.unproject(touchPoint);
		this.mainBird.thrown = false;

		Vector2 pointVector = this.mainBird.body.c();
		float launchForce;
		// The force grows as the touch goes lower. A touch at y = 12 gives sqrt(20 / 5) = 2, so 10
		// × 2 × 0.95 = 19 times body.f(). A touch at or above y = 32 gives zero.
		if (touchPoint.y < 32.0F) {
			launchForce = (float) ((double) (10.0F * this.mainBird.body.f()) * Math.sqrt((32.0F - touchPoint.y) / 5.0F) * 0.95D);
		} else {
			launchForce = 0.0F;
		}
		float angle = (float) Math.atan(asY / asX);
		// Above 5000 × asY, the impulse is capped at 5000 × (asX, asY). Below it, the vertical
		// part is launchForce and the horizontal part is scaled by asX / asY. Both branches keep
		// the (asX, asY) direction. For example, asX = 1 and asY = 0.5 give a cap of 2500.
		if (launchForce > 5000.0F * asY) {
			this.mainBird.body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.mainBird.body.a(5000.0F * asX, 5000.0F * asY, pointVector.x, pointVector.y, true);
			this.mainBird.body.a(0.0F);
			this.mainBird.body.a(-700000.0F * angle, true);
		} else {
			this.mainBird.body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.mainBird.body.a(asX * launchForce / asY, launchForce, pointVector.x, pointVector.y, true);
			this.mainBird.body.a(0.0F);
			this.mainBird.body.a(-700000.0F * angle, true);
		}
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("launch"), this.game);
		if (this.firstTurn)
			this.trailPoints.add(new Vector2(this.mainBird.body.a()));
		else
			this.altTrailPoints.add(new Vector2(this.mainBird.body.a()));
	}

	public void tossBomb(int bombIndex, int screenX, int screenY, float asX, float asY) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0.0F);
		this.worldCamera.unproject(touchPoint);

		Vector2 pointVector = this.bombs[bombIndex].body.c();
		float launchForce;
		if (touchPoint.y < 32.0F) {
			launchForce = (float) ((double) (10.0F * this.bombs[bombIndex].body.f()) * Math.sqrt((32.0F - touchPoint.y) / 5.0F) * 0.95D);
		} else {
			launchForce = 0.0F;
		}

		// Same force rule as launchBird. It differs only in passing 2.0 rather than 0.0 after the
		// transform, and in the sound played.
		float angle = (float) Math.atan(asY / asX);
		if (launchForce > 5000.0F * asY) {
			this.bombs[bombIndex].body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.bombs[bombIndex].body.a(5000.0F * asX, 5000.0F * asY, pointVector.x, pointVector.y, true);
			this.bombs[bombIndex].body.a(2.0F);
			this.bombs[bombIndex].body.a(-700000.0F * angle, true);
		} else {
			this.bombs[bombIndex].body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.bombs[bombIndex].body.a(asX * launchForce / asY, launchForce, pointVector.x, pointVector.y, true);
			this.bombs[bombIndex].body.a(2.0F);
			this.bombs[bombIndex].body.a(-700000.0F * angle, true);
		}
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("tossBomb"), this.game);
		if (this.firstTurn)
			this.trailPoints.add(new Vector2(this.bombs[bombIndex].body.a()));
		else
			this.altTrailPoints.add(new Vector2(this.bombs[bombIndex].body.a()));
	}
}
