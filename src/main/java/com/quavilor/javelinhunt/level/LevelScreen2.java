/*
 * Runs one level of a Box2D physics game. It builds a world holding a javelin, three bombs,
 * ground, two walls and a ceiling, loads the level's entities into it, and keeps a scene2d stage
 * for the buttons and result panels. Each render call steps the world and moves the camera, either
 * following the selected projectile or panning through the intro. It then updates entities and the
 * selected projectile, records trails, checks for a win or a loss, and draws the background
 * layers, entities, trails and HUD. Shot and bomb counts combine local fields with values read
 * from and written to game.callback.
 */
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
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.List;

public class LevelScreen2 implements Screen {
	public Javelin javelin = null;
	/**
	 * One bomb per index 0 to 2. The same index picks the matching bombButtons entry, bombIcons
	 * entry and game.callback.getBombCount(i).
	 */
	public Bomb[] bombs = new Bomb[3];
	public Ground ground = null;
	/**
	 * In this class it is only cleared, in dispose and disposeWorld.
	 */
	public List spawnQueue = new ArrayList();
	/**
	 * trailPoints and altTrailPoints are the two alternating trails that updateTrail fills. The
	 * 120 is only an initial capacity, not a limit.
	 */
	private Array<Vector2> trailPoints = new Array<Vector2>(120);
	private Array<Vector2> altTrailPoints = new Array<Vector2>(120);
	/**
	 * Chooses which trail receives new points. launchJavelin, tossBomb and updateTrail all read
	 * it.
	 */
	private boolean useFirstTrail = true;
	/**
	 * While true, render pans the camera from x = 48 toward 0. update clears it on the first
	 * touch.
	 */
	private boolean showIntro = true;
	/**
	 * checkGameOver recomputes this each frame while no result panel is showing. The failure panel
	 * appears only when it is true.
	 */
	private boolean noBallsMoving = true;
	public boolean plankBroken = false;
	/**
	 * Grows by 5 world units per second during the intro. For example, after 2 seconds it is 10,
	 * so the camera sits at 48 − 10 = 38.
	 */
	private float cameraOffset = 0.0F;
	public Button launchButton;
	public Button[] bombButtons = new Button[3];
	private Image javelinIcon;
	private Image[] bombIcons = new Image[3];
	private Image[] starImages = new Image[3];
	/**
	 * Set to 1 to 3 on a win, then used as starCount − 1 to pick the starImages entry.
	 */
	private int starCount;
	/**
	 * Seeded from game.callback.getTotalScore(0) in initUi. checkGameOver raises it on a win and
	 * passes it to saveScore.
	 */
	private int totalScore;
	Image soundOnButton;
	Image soundOffButton;
	private Image backButton;
	private Image leaderboardButton;
	private Image achievementsButton;
	private Image coinButton;
	private Image scoreIcon;
	private Image homeButton;
	private Image nextLevelButton;
	private Image finishLabel;
	private Image replayButton;
	private Image passedLabel;
	private Image failedLabel;
	private Image continueButton;
	private Image resultFrame;
	private Image shopButton;
	/**
	 * render keeps its position at y = 16, with x clamped to 0 or 48 or set to target x + 8.
	 */
	ScaledCamera worldCamera;
	private BitmapFont font;
	private Skin skin;
	private ButtonStyle buttonStyle;
	/**
	 * Index 0 is the far layer, chosen by level number. Indexes 1 and 2 are two middle pieces,
	 * chosen by the row computed in startLevel.
	 */
	private TextureRegion[] backgroundRegions = new TextureRegion[3];
	/**
	 * Filled from the level table in startLevel and updated and drawn by index each frame.
	 * Removals go through toRemove.
	 */
	public ArrayList<GameObject> entities = new ArrayList<GameObject>();
	/**
	 * Regular shots for the level. Everywhere shots are counted, game.callback.getExtraJavelins()
	 * is added to it.
	 */
	public int javelinsLeft = 0;
	/**
	 * Counted from the BearBody entities in startLevel. The win check waits for it to reach zero.
	 */
	public int bearCount = 0;
	/**
	 * Left limit for camera following. It is also the x where the lily strip is drawn.
	 */
	public int cameraMinX = -5;
	public BearBody bearSlot1 = null;
	public BearBody ballHitBear = null;
	public BearBody spearedBear = null;
	public PlankBody plank = null;
	public SeesawBody seesaw = null;
	/**
	 * Objects queued here are removed only after the entity update loop finishes, so entities is
	 * never shrunk while being walked by index.
	 */
	public Array<GameObject> toRemove = new Array<GameObject>();
	public int score = 0;
	private Vector2 cameraTarget = null;
	public JavelinHuntGame game;
	int worldNumber;
	int levelNumber;
	private ScreenShaker gestureListener;
	TouchGestureDetector gestureDetector;
	private World world;
	Fixture rightWallFixture;
	private Body leftWall;
	private FixtureDef ceilingFixtureDef;
	Fixture ceilingFixture;
	private FixtureDef rightWallFixtureDef;
	private FixtureDef leftWallFixtureDef;
	private Body rightWall;
	private Body ceiling;
	Stage stage;

	public LevelScreen2(JavelinHuntGame aGame, int aWorldNumber, int aLevelNumber) {
		this.game = aGame;
		this.worldCamera = new ScaledCamera(48.0F, 32.0F);
		// startLevel moves the camera to x = 48 right after, for the intro pan.
		this.worldCamera.position.set(0.0F, 16.0F, 0.0F);
		// The batch must exist before the first render. Only the stage and font are created in
		// initUi.
		this.batch = new SpriteBatch();
		this.worldNumber = aWorldNumber;
		this.levelNumber = aLevelNumber;
		// initUi must run before startLevel, because startLevel calls resetButtons and
		// launchButton.setChecked on buttons that initUi creates. gestureListener is built before gestureDetector because
		// gestureDetector is handed it.
		initUi();
		startLevel(aWorldNumber, aLevelNumber);
		this.gestureListener = new ScreenShaker(this);
		this.gestureDetector = new TouchGestureDetector(20, 0.5F, 2.0F, 0.15F, this.gestureListener);
	}

	@Override
	public void show() {
		// The stage is first in the multiplexer, so button touches reach the UI before the gesture
		// detector sees them.
		Gdx.input.setInputProcessor(new InputMultiplexer(this.stage, this.gestureDetector));
		ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("birds"), this.game);
		// soundOnButton and soundOffButton share one spot at (720, 460). Exactly one of them is on the
		// stage, chosen by the sound setting.
		if (ProgressManager.getInstance().isSoundEnabled(this.game)) {
			this.stage.addActor(this.soundOnButton);
			this.stage.getRoot().removeActor(this.soundOffButton);
		} else {
			this.stage.addActor(this.soundOffButton);
			this.stage.getRoot().removeActor(this.soundOnButton);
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

	/**
	 * Frees the batch, font and stage. The Box2D world is released separately by disposeWorld.
	 */
	public void dispose() {
		this.spawnQueue.clear();
		this.batch.dispose();
		this.font.dispose();
		this.stage.dispose();
	}

	/**
	 * entities is appended to, not cleared, here. Restarting a level therefore needs disposeWorld
	 * first, which clears both entities and the level table's list.
	 */
	public void startLevel(int aWorldNumber, int aLevelNumber) {
		this.game.callback.handleEvent(ConnectionKind.NETWORK_CONNECTION.value);
		// initWorld must create the new world before loadLevel fills it.
		initWorld();
		ResourceManager.getInstance().levelTable.loadLevel(aWorldNumber, aLevelNumber, this.world);
		this.entities.addAll(ResourceManager.getInstance().levelTable.levelEntities);
		// initWorld has already read worldNumber to pick the ground texture, so the texture
		// follows the value stored before this call. The constructor stores the new value first.
		this.worldNumber = aWorldNumber;
		this.levelNumber = aLevelNumber;
		this.javelinsLeft = ResourceManager.getInstance().levelTable.javelinCount;
		this.starCount = 0;
		this.bearCount = 0;
		this.score = 0;
		// Every button is unchecked first, then the javelin is selected, so each level starts in
		// javelin mode.
		resetButtons();
		this.launchButton.setChecked(true);
		for (int i = 0; i < this.entities.size(); i++) {
			if ((this.entities.get(i) instanceof BearBody))
				this.bearCount += 1;
		}
		// Levels cycle through three rows every three levels. Level 7 gives 6 / 3 = 2, and 2 % 3 =
		// 2, so middleLayers 4 and 5. Level 10 gives 3 % 3 = 0, so middleLayers 0 and 1. The far
		// layer below changes every 20 levels: levels 1 to 20 use index 0, and 41 to 60 use index
		// 2.
		int currentRow = (this.levelNumber - 1) / 3 % 3;
		this.backgroundRegions[0] = ResourceManager.getInstance().backgroundLayers[((aLevelNumber - 1) / 20)];
		this.backgroundRegions[1] = ResourceManager.getInstance().middleLayers[(currentRow * 2)];
		this.backgroundRegions[2] = ResourceManager.getInstance().middleLayers[(currentRow * 2 + 1)];
		this.showIntro = true;
		// Starts the intro pan from the right-hand limit.
		this.worldCamera.position.set(48.0F, 16.0F, 0.0F);
		this.cameraOffset = 0.0F;
		this.useFirstTrail = true;
		// Both trails are emptied and the first is made active, so no trail from the previous
		// level stays on screen.
		this.trailPoints.clear();
		this.altTrailPoints.clear();
		this.noBallsMoving = true;
	}

	/**
	 * Clears the javelin button and all three bomb buttons. Callers then check the one they want.
	 */
	final void resetButtons() {
		this.launchButton.setChecked(false);
		for (int i = 0; i < 3; i++)
			this.bombButtons[i].setChecked(false);
	}

	/**
	 * Every position below is in the 768 by 512 stage space, which StretchViewport stretches to
	 * the screen. Only the HUD buttons and icons go on the stage here. The sound buttons are added
	 * in show. The result-panel actors are added by checkGameOver and taken off by setupInput.
	 */
	private void initUi() {
		this.stage = new Stage(new StretchViewport(768.0F, 512.0F));
		this.soundOnButton = new Image(ResourceManager.getInstance().soundButton);
		this.soundOnButton.addListener(new ShowPanelClickListener(this));
		this.soundOffButton = new Image(ResourceManager.getInstance().soundMuteButton);
		this.soundOffButton.addListener(new PauseClickListener(this));
		// 12 × 60 = 720, the same x as soundOffButton.
		this.soundOnButton.setX(12.0F * 60.0F);
		this.soundOnButton.setY(460.0F);
		this.soundOnButton.setScale(0.1F);
		this.soundOffButton.setX(12.0F * 60.0F);
		this.soundOffButton.setY(460.0F);
		this.soundOffButton.setScale(0.1F);
		this.backButton = new Image(ResourceManager.getInstance().backButton);
		this.backButton.addListener(new AdsLevelClickListener(this));
		this.backButton.setX(0.0F);
		this.backButton.setY(0.0F);
		this.backButton.setScale(0.25F);
		this.stage.addActor(this.backButton);
		this.skin = new Skin(ResourceManager.getInstance().atlas);
		this.buttonStyle = new ButtonStyle();
		this.buttonStyle.up = this.skin.getDrawable("buttonUp");
		this.buttonStyle.down = this.skin.getDrawable("buttonDown");
		// The checked state reuses the pressed drawable, so the selected projectile button looks
		// held down.
		this.buttonStyle.checked = this.skin.getDrawable("buttonDown");
		this.launchButton = new Button(new Image(ResourceManager.getInstance().javelinIcon), this.buttonStyle);
		this.launchButton.addListener(new LaunchClickListener(this));
		this.launchButton.setX(90.0F);
		this.launchButton.setY(0.0F);
		// A Button is a Group, and scene2d applies setScale to a Group only when transform is
		// enabled.
		this.launchButton.setTransform(true);
		this.launchButton.setScale(0.16F);
		this.stage.addActor(this.launchButton);
		for (int i = 0; i < 3; i++) {
			this.bombButtons[i] = new Button(new Image(ResourceManager.getInstance().bombIcons[i]), this.buttonStyle);
			this.bombButtons[i].addListener(new BirdButtonClickListener(this, i));
			// Bomb buttons land at x = 150, 210 and 270, to the right of launchButton at 90.
			this.bombButtons[i].setX((i + 1) * 60.0F + 90.0F);
			this.bombButtons[i].setY(0.0F);
			this.bombButtons[i].setTransform(true);
			this.bombButtons[i].setScale(0.32F);
			this.stage.addActor(this.bombButtons[i]);
		}
		this.javelinIcon = new Image(ResourceManager.getInstance().javelinIcon);
		this.javelinIcon.setX(270.0F);
		this.javelinIcon.setY(485.0F);
		this.javelinIcon.setScale(0.08F);
		this.stage.addActor(this.javelinIcon);
		for (int i = 0; i < 3; i++) {
			this.bombIcons[i] = new Image(ResourceManager.getInstance().bombIcons[i]);
			// Icons sit at x = 330, 390 and 450. drawHud prints each bomb count 20 units to the
			// right, at 350, 410 and 470.
			this.bombIcons[i].setX((i + 1) * 60.0F + 270.0F);
			this.bombIcons[i].setY(485.0F);
			this.bombIcons[i].setScale(0.16F);
			this.stage.addActor(this.bombIcons[i]);
		}
		this.leaderboardButton = new Image(ResourceManager.getInstance().scoreButton);
		this.leaderboardButton.addListener(new SettingsClickListener(this));
		this.leaderboardButton.setX(600.0F);
		this.leaderboardButton.setY(460.0F);
		this.leaderboardButton.setScale(0.2F);
		this.stage.addActor(this.leaderboardButton);
		this.achievementsButton = new Image(ResourceManager.getInstance().achievementButton);
		this.achievementsButton.addListener(new AchievementsButtonListener(this));
		this.achievementsButton.setX(660.0F);
		this.achievementsButton.setY(460.0F);
		this.achievementsButton.setScale(0.2F);
		this.stage.addActor(this.achievementsButton);
		this.coinButton = new Image(ResourceManager.getInstance().coin);
		this.coinButton.addListener(new CoinClickListener(this));
		this.coinButton.setX(540.0F);
		this.coinButton.setY(460.0F);
		this.coinButton.setScale(0.2F);
		this.stage.addActor(this.coinButton);
		this.scoreIcon = new Image(ResourceManager.getInstance().score);
		this.scoreIcon.setX(80.0F);
		this.scoreIcon.setY(485.0F);
		this.scoreIcon.setScale(0.2F);
		this.stage.addActor(this.scoreIcon);
		this.resultFrame = new Image(ResourceManager.getInstance().resultFrame);
		this.resultFrame.setX(100.0F);
		this.resultFrame.setY(80.0F);
		this.resultFrame.setScale(0.8F);
		this.shopButton = new Image(ResourceManager.getInstance().shopping);
		// shopButton, nextLevelButton, finishLabel and continueButton all share (230, 140). The
		// win and failure branches of checkGameOver, and the swap in drawHud, each place just one
		// of them there.
		this.shopButton.addListener(new ContinueClickListener(this));
		this.shopButton.setX(230.0F);
		this.shopButton.setY(140.0F);
		this.shopButton.setScale(0.3F);
		this.homeButton = new Image(ResourceManager.getInstance().homeButton);
		this.homeButton.addListener(new GoToScreenClickListener(this));
		this.homeButton.setX(410.0F);
		this.homeButton.setY(140.0F);
		this.homeButton.setScale(0.3F);
		this.replayButton = new Image(ResourceManager.getInstance().replayButton);
		// Shares (410, 140) with homeButton. The win panel shows homeButton, and the failure panel
		// shows replayButton.
		this.replayButton.addListener(new SetLevelClickListener(this));
		this.replayButton.setX(410.0F);
		this.replayButton.setY(140.0F);
		this.replayButton.setScale(0.3F);
		this.nextLevelButton = new Image(ResourceManager.getInstance().mainPlayButton);
		this.nextLevelButton.addListener(new IncrementLevelClickListener(this));
		this.nextLevelButton.setX(230.0F);
		this.nextLevelButton.setY(140.0F);
		this.nextLevelButton.setScale(0.3F);
		this.finishLabel = new Image(ResourceManager.getInstance().finishLabel);
		this.finishLabel.setX(230.0F);
		this.finishLabel.setY(140.0F);
		this.finishLabel.setScale(0.3F);
		this.continueButton = new Image(ResourceManager.getInstance().mainPlayButton);
		this.continueButton.addListener(new ReplayClickListener(this));
		this.continueButton.setX(230.0F);
		this.continueButton.setY(140.0F);
		this.continueButton.setScale(0.3F);
		this.failedLabel = new Image(ResourceManager.getInstance().failedLabel);
		this.failedLabel.setX(310.0F);
		this.failedLabel.setY(280.0F);
		this.failedLabel.setScale(0.3F);
		this.passedLabel = new Image(ResourceManager.getInstance().passedLabel);
		this.passedLabel.setX(310.0F);
		this.passedLabel.setY(280.0F);
		this.passedLabel.setScale(0.3F);
		// All three star images overlap at one spot. checkGameOver adds only the one matching
		// starCount.
		for (int i = 0; i < 3; i++) {
			this.starImages[i] = new Image(ResourceManager.getInstance().scoreStarsOn[i]);
			this.starImages[i].setX(250.0F);
			this.starImages[i].setY(220.0F);
			this.starImages[i].setScale(0.8F);
		}
		// Shown in place of the stars on the failure panel.
		this.noStarImage = new Image(ResourceManager.getInstance().scoreStarOff);
		this.noStarImage.setX(250.0F);
		this.noStarImage.setY(220.0F);
		this.noStarImage.setScale(0.8F);
		// update recreates the font with the same files and scale if this field is ever null.
		this.font = new BitmapFont(Gdx.files.internal("data/theFont.fnt"), Gdx.files.internal("data/theFont.png"), false);
		this.font.getData().setScale(0.5F);
		this.totalScore = this.game.callback.getTotalScore(0);
	}

	// Takes the result overlay off the stage and hands input back to the stage and the gestures.
	final void setupInput() {
		// removeActor on an actor that is not on the stage just returns false. That lets one list
		// cover the win panel and the failure panel.
		this.stage.getRoot().removeActor(this.resultFrame);
		this.stage.getRoot().removeActor(this.failedLabel);
		this.stage.getRoot().removeActor(this.passedLabel);
		this.stage.getRoot().removeActor(this.nextLevelButton);
		this.stage.getRoot().removeActor(this.finishLabel);
		this.stage.getRoot().removeActor(this.homeButton);
		this.stage.getRoot().removeActor(this.replayButton);
		this.stage.getRoot().removeActor(this.shopButton);
		this.stage.getRoot().removeActor(this.continueButton);
		this.stage.getRoot().removeActor(this.noStarImage);
		for (int i = 0; i < 3; i++) {
			this.stage.getRoot().removeActor(this.starImages[i]);
		}
		Gdx.input.setInputProcessor(new InputMultiplexer(this.stage, this.gestureDetector));
	}

	private void checkAchievements() {
		if (this.game.callback.hasNewAchievement()) {
			ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("achievement"), this.game);
		}
	}

	private void initWorld() {
		// Gravity is 10 downward along y. The true argument lets resting bodies sleep.
		this.world = new World(new Vector2(0.0F, -10.0F), true);
		this.javelin = new Javelin(this.world);
		for (int i = 0; i < 3; i++)
			this.bombs[i] = new Bomb(this.world, i);
		// Any world number other than 1 or 2 falls through to ground3Tex.
		if (this.worldNumber == 1) {
			this.ground = new Ground(this.world, "ground1Tex");
		} else if (this.worldNumber == 2) {
			this.ground = new Ground(this.world, "ground2Tex");
		} else {
			this.ground = new Ground(this.world, "ground3Tex");
		}
		// The three static boxes get identical fixture settings. Each has the ground as its user
		// data, so anything reading a body's user data treats them as ground.
		this.rightWallFixtureDef = BodyFactory.createFixtureDef(0.0F, 0.05F, 0.5F, false, (short) 2, (short) 3, (short) 0);
		this.rightWall = BodyFactory.createBox(this.world, BodyType.StaticBody, 73.0F, 20.0F, 1.8F, 40.0F, 0.0F, this.rightWallFixtureDef);
		this.rightWall.setUserData(this.ground);

		this.rightWallFixture = this.rightWall.getFixtureList().get(0);
		this.leftWallFixtureDef = BodyFactory.createFixtureDef(0.0F, 0.05F, 0.5F, false, (short) 2, (short) 3, (short) 0);
		this.leftWall = BodyFactory.createBox(this.world, BodyType.StaticBody, -25.0F, 20.0F, 1.8F, 40.0F, 0.0F, this.leftWallFixtureDef);
		this.leftWall.setUserData(this.ground);
		this.ceilingFixtureDef = BodyFactory.createFixtureDef(0.0F, 0.05F, 0.5F, false, (short) 2, (short) 3, (short) 0);
		this.ceiling = BodyFactory.createBox(this.world, BodyType.StaticBody, 24.0F, 41.0F, 96.0F, 1.8F, 0.0F, this.ceilingFixtureDef);
		this.ceiling.setUserData(this.ground);
		this.ceilingFixture = this.ceiling.getFixtureList().get(0);

		// Both the contact listener and the contact filter get this screen, so collisions can
		// reach its public fields.
		this.world.setContactListener(new GameContactListener(this));
		this.world.setContactFilter(new CollisionFilter(this));
	}

	private Image noStarImage;
	private SpriteBatch batch;

	/**
	 * Clearing levelEntities as well keeps the next startLevel from re-adding this level's objects
	 * through addAll.
	 */
	final void disposeWorld() {
		this.world.dispose();
		this.entities.clear();
		this.spawnQueue.clear();
		ResourceManager.getInstance().levelTable.levelEntities.clear();
	}

	// Shows the result panel once every bear is gone, or once no shots are left and nothing is rolling.
	private void checkGameOver() {
		// Both outcome branches below add resultFrame to the stage. Gating on it means the score
		// additions and the setStars call happen once, not on every frame the result is showing.
		if (!this.stage.getRoot().getChildren().contains(this.resultFrame, false)) {
			// A ball counts as moving when its speed is above 0.5. Any single moving ball blocks
			// the failure panel.
			this.noBallsMoving = true;
			for (int i = 0; i < this.entities.size(); i++) {
				if (((this.entities.get(i) instanceof BallBody)) && (this.entities.get(i).body.getLinearVelocity().len() > 0.5F)) {
					this.noBallsMoving = false;
				}
			}
			// Besides all bears being gone, the javelin must no longer be active.
			if ((this.bearCount == 0) && (!this.javelin.active)) {
				this.game.callback.handleEvent(ConnectionKind.ADS.value);
				// Two or more shots left give 3 stars, one gives 2, and none gives 1. Each
				// leftover javelin also adds 100, so 2 left add 200.
				if (this.javelinsLeft >= 2) {
					this.starCount = 3;
				} else
					this.starCount = (this.javelinsLeft == 1 ? 2 : 1);
				this.score += this.javelinsLeft * 100;
				// Levels are numbered 60 per world. For example, world 2 level 5 gives 5 + 60 =
				// 65.
				int absLevel = this.levelNumber + (this.worldNumber - 1) * 60;
				// A first clear adds the whole level score to totalScore. A replay with more stars
				// adds 100 per new star, so stored 1 and now 3 adds 200. Otherwise nothing is
				// added. setStars then stores this run's count, whatever the stored count was.
				if (ProgressManager.getInstance().getStars(0, absLevel, this.game) == 0) {
					this.totalScore += this.score;
				} else if (ProgressManager.getInstance().getStars(0, absLevel, this.game) < this.starCount) {
					this.totalScore += (this.starCount - ProgressManager.getInstance().getStars(0, absLevel, this.game)) * 100;
				}
				ProgressManager.getInstance().setStars(0, this.levelNumber + (this.worldNumber - 1) * 60, this.starCount, this.game);
				// The next level unlocks only when this level is the highest one unlocked so far.
				if (absLevel == ProgressManager.getInstance().getUnlockedLevel(0, this.game)) {
					this.game.callback.unlockLevel(absLevel);
					ProgressManager.getInstance().unlockNextLevel(0, this.game);
				}
				this.game.callback.saveScore(this.totalScore, absLevel, 0);
				checkAchievements();
				this.stage.addActor(this.resultFrame);
				// From world 2 onward, level 60 or above shows finishLabel instead of
				// nextLevelButton.
				if ((this.levelNumber >= 60) && (this.worldNumber >= 2)) {
					this.stage.addActor(this.finishLabel);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("finish"), this.game);
				} else {
					this.stage.addActor(this.nextLevelButton);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("passed"), this.game);
				}
				// starCount is 1 to 3 in this branch, so the index is 0 to 2.
				this.stage.addActor(this.starImages[(this.starCount - 1)]);
				this.stage.addActor(this.homeButton);
				this.stage.addActor(this.passedLabel);
				// Input goes to the stage alone, so gestures stop reaching gestureDetector until
				// setupInput restores the multiplexer.
				Gdx.input.setInputProcessor(this.stage);
			}
			// Failure needs all of these at once: no regular or extra shots, no bombs of any type,
			// bears still standing, and no ball moving. It cannot fire together with the win
			// branch, which needs bearCount to be zero.
			if ((this.javelinsLeft + this.game.callback.getExtraJavelins()) <= 0) {
				if ((this.game.callback.getBombCount(0) <= 0) && (this.game.callback.getBombCount(1) <= 0) && (this.game.callback.getBombCount(2) <= 0) && (this.bearCount > 0) && (this.noBallsMoving)) {
					this.game.callback.handleEvent(ConnectionKind.ADS.value);
					this.stage.addActor(this.resultFrame);
					this.stage.addActor(this.noStarImage);
					this.stage.addActor(this.failedLabel);
					this.stage.addActor(this.replayButton);
					this.stage.addActor(this.shopButton);
					Gdx.input.setInputProcessor(this.stage);
					ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("failed"), this.game);
				}
			}
		}
	}

	// Records the flight path into one of two trails and switches trails once the projectile stops flying.
	private void updateTrail() {
		// Two trails alternate. launchJavelin and tossBomb seed the active trail, so nothing is
		// recorded before a launch. When the projectile stops, the other trail is cleared and
		// becomes the active one. This keeps the previous shot's trail on screen and drops the one
		// from two shots back.
		if (this.useFirstTrail) {
			// An empty trail means no launch has been seeded yet, so nothing is recorded.
			if (this.trailPoints.size > 0) {
				if (this.launchButton.isChecked()) {
					// Points are recorded while the javelin is launched and not yet thrown. Any
					// other state ends the shot and switches trails.
					if ((this.javelin.launched) && (!this.javelin.thrown)) {
						// A point is added only after the javelin moves more than 1 world unit
						// from the last one, which spaces the smoke dots. libGDX returns a reused
						// vector from getPosition, so a copy is stored.
						if (this.javelin.body.getPosition().dst(this.trailPoints.get(this.trailPoints.size - 1)) > 1.0F)
							this.trailPoints.add(new Vector2(this.javelin.body.getPosition()));
					} else {
						this.useFirstTrail = false;
						this.altTrailPoints.clear();
					}
				} else {
					// Only the checked bomb is tracked. When it is no longer launched, the trail
					// switches.
					for (int i = 0; i < 3; i++) {
						if (this.bombButtons[i].isChecked()) {
							if (this.bombs[i].launched) {
								if (this.bombs[i].body.getPosition().dst(this.trailPoints.get(this.trailPoints.size - 1)) > 1.0F)
									this.trailPoints.add(new Vector2(this.bombs[i].body.getPosition()));
							} else {
								this.useFirstTrail = false;
								this.altTrailPoints.clear();
							}
						}
					}
				}
			}
		} else if (this.altTrailPoints.size > 0) {
			if (this.launchButton.isChecked()) {
				if ((this.javelin.launched) && (!this.javelin.thrown)) {
					if (this.javelin.body.getPosition().dst(this.altTrailPoints.get(this.altTrailPoints.size - 1)) > 1.0F)
						this.altTrailPoints.add(new Vector2(this.javelin.body.getPosition()));
				} else {
					this.useFirstTrail = true;
					this.trailPoints.clear();
				}
			} else {
				for (int i = 0; i < 3; i++) {
					if (this.bombButtons[i].isChecked()) {
						if (this.bombs[i].launched) {
							if (this.bombs[i].body.getPosition().dst(this.altTrailPoints.get(this.altTrailPoints.size - 1)) > 1.0F)
								this.altTrailPoints.add(new Vector2(this.bombs[i].body.getPosition()));
						} else {
							this.useFirstTrail = true;
							this.trailPoints.clear();
						}
					}
				}
			}
		}
	}

	private void drawGround() {
		// The far layer is drawn with factor 0.3 and blending off, because it is opaque and fills
		// the background. The middle layers use factor 0.7, and drawScene uses 1.0 for the scene.
		this.batch.setProjectionMatrix(this.worldCamera.computeTransform(0.3F, 1.0F));
		this.batch.disableBlending();
		this.batch.begin();
		this.batch.draw(this.backgroundRegions[0], -24.0F, 0.0F, 64.0F, 32.0F);
		this.batch.end();
		this.batch.enableBlending();
		this.batch.setProjectionMatrix(this.worldCamera.computeTransform(0.7F, 1.0F));
		this.batch.begin();
		// The two middle pieces span −24 to 40 and 40 to 72, so they meet at x = 40.
		this.batch.draw(this.backgroundRegions[1], -24.0F, 2.0F, 64.0F, 10.0F);
		this.batch.draw(this.backgroundRegions[2], 40.0F, 2.0F, 32.0F, 10.0F);
		this.batch.end();
	}

	/**
	 * Must be called between batch.begin and batch.end. drawScene calls it inside its begun batch.
	 */
	private void drawTrails() {
		for (int i = 0; i < this.trailPoints.size; i++) {
			this.batch.draw(ResourceManager.getInstance().smoke, this.trailPoints.get(i).x, this.trailPoints.get(i).y, 0.2F, 0.2F);
		}
		for (int i = 0; i < this.altTrailPoints.size; i++)
			this.batch.draw(ResourceManager.getInstance().smoke, this.altTrailPoints.get(i).x, this.altTrailPoints.get(i).y, 0.2F, 0.2F);
	}

	private void drawHud() {
		// stage.draw opens and closes the stage batch itself, so the text needs a new begin and
		// end afterwards.
		this.stage.draw();
		this.stage.getBatch().begin();
		// Level score at x 0, total score at 125 and the shot count at 290. The bomb counts follow
		// in the loop.
		this.font.draw(this.stage.getBatch(), " " + this.score, 0.0F, 500.0F);
		this.font.draw(this.stage.getBatch(), "" + this.totalScore, 125.0F, 500.0F);

		this.font.draw(this.stage.getBatch(), "" + (this.javelinsLeft + this.game.callback.getExtraJavelins()), 290.0F, 500.0F);
		for (int i = 0; i < 3; i++) {
			this.font.draw(this.stage.getBatch(), "" + this.game.callback.getBombCount(i), i * 60 + 350, 500.0F);
		}
		this.stage.getBatch().end();
		// If extra shots become available while the failure panel shows shopButton,
		// shopButton is swapped for continueButton.
		if ((this.stage.getRoot().getChildren().contains(this.shopButton, false)) && (this.javelinsLeft + this.game.callback.getExtraJavelins() > 0)) {
			this.stage.getRoot().removeActor(this.shopButton);
			this.stage.addActor(this.continueButton);
		}
		if (Gdx.input.isKeyPressed(Input.Keys.BACK))
			;
	}

	/**
	 * Draws back to front: far and middle layers, lily strip, entities, selected projectile,
	 * trails, ground, then HUD. Each entity gets its own begin and end pair.
	 */
	private void drawScene() {
		drawGround();
		this.batch.setProjectionMatrix(this.worldCamera.computeTransform(1.0F, 1.0F));
		this.batch.begin();
		this.batch.draw(ResourceManager.getInstance().lily, this.cameraMinX, 2.0F, 1.0F, 25.0F);
		this.batch.end();
		for (int i = 0; i < this.entities.size(); i++) {
			this.batch.begin();
			this.entities.get(i).draw(this.batch);
			this.batch.end();
		}
		this.batch.begin();
		if (this.launchButton.isChecked()) {
			this.javelin.draw(this.batch);
		} else {
			for (int i = 0; i < 3; i++)
				if (this.bombButtons[i].isChecked())
					this.bombs[i].draw(this.batch);
		}
		drawTrails();
		this.ground.draw(this.batch);
		this.batch.end();
		drawHud();
	}

	@Override
	public void render(float delta) {
		// Only the colour buffer is cleared. The opaque far layer covers the view.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The world is stepped with the frame time from Gdx.graphics, using 2 velocity and 2
		// position iterations.
		this.world.step(Gdx.graphics.getDeltaTime(), 2, 2);
		this.gestureListener.update();
		// Follow rule: a target left of cameraMinX pins the camera at 0, a target below 40 puts it
		// at x + 8, and anything else pins it at 48. For example, a javelin at x = 20 puts the
		// camera at 28. The camera moves only while the javelin is active or the bomb is visible.
		if (this.launchButton.isChecked()) {
			this.cameraTarget = this.javelin.body.getPosition();
			if (this.javelin.active)
				if (this.cameraTarget.x < this.cameraMinX) {
					this.worldCamera.position.set(0.0F, 16.0F, 0.0F);
				} else if (this.cameraTarget.x < 40.0F) {
					this.worldCamera.position.set(this.cameraTarget.x + 8.0F, 16.0F, 0.0F);
				} else
					this.worldCamera.position.set(48.0F, 16.0F, 0.0F);
		} else {
			for (int i = 0; i < 3; i++)
				if (this.bombButtons[i].isChecked()) {
					this.cameraTarget = this.bombs[i].body.getPosition();
					if (this.bombs[i].visible)
						if (this.cameraTarget.x < this.cameraMinX) {
							this.worldCamera.position.set(0.0F, 16.0F, 0.0F);
						} else if (this.cameraTarget.x < 40.0F) {
							this.worldCamera.position.set(this.cameraTarget.x + 8.0F, 16.0F, 0.0F);
						} else
							this.worldCamera.position.set(48.0F, 16.0F, 0.0F);
				}
		}
		// The intro overrides the follow rule until a touch clears showIntro. Once x reaches 0 or
		// below, the camera is pinned at 0.
		if (this.showIntro) {
			if (this.worldCamera.position.x > 0.0F) {
				this.cameraOffset += 5.0F * delta;
				this.worldCamera.position.set(48.0F - this.cameraOffset, 16.0F, 0.0F);
			} else {
				this.worldCamera.position.set(0.0F, 16.0F, 0.0F);
			}
		}
		// The camera must be updated before drawing, so this frame's position is used.
		this.worldCamera.update();
		// Game logic runs before drawing, so each frame shows the state after this step.
		update(delta);
		drawScene();
	}

	private void update(float delta) {
		if (this.font == null) {
			this.font = new BitmapFont(Gdx.files.internal("data/theFont.fnt"), Gdx.files.internal("data/theFont.png"), false);
			this.font.getData().setScale(0.5F);
		}
		// Entities receive the screen, so they can queue themselves in toRemove or change its
		// fields.
		for (int i = 0; i < this.entities.size(); i++) {
			this.entities.get(i).update(delta, this);
		}
		if (this.toRemove.size > 0) {
			for (GameObject object : this.toRemove) {
				this.entities.remove(object);
			}
			this.toRemove.clear();
		}
		if ((this.showIntro) && (Gdx.input.isTouched()))
			this.showIntro = false;

		// Only the selected projectile updates and draws each frame: the javelin when launchButton
		// reports isChecked(), otherwise the chosen bomb.
		if (this.launchButton.isChecked()) {
			this.javelin.update(delta, this);
			// A throw that has ended makes the javelin ready to be picked up again.
			if (this.javelin.needsReset) {
				this.javelin.needsReset = false;
				this.javelin.launched = false;
				this.javelin.ready = true;
			}
		} else
			for (int i = 0; i < 3; i++)
				if (this.bombButtons[i].isChecked())
					this.bombs[i].update(delta, this);
		// Runs after the projectile update, so trail points use this frame's position.
		updateTrail();

		this.ground.update(delta, this);

		// Runs last, after removals and updates, so counts and speeds are current.
		checkGameOver();
	}

	/**
	 * The loop checks the first bomb type with stock. For example, counts 0, 2, 1 check button 1.
	 * The loop does not uncheck other buttons.
	 */
	public void enableNextBomb() {
		for (int i = 0; i < 3; i++) {
			if (this.game.callback.getBombCount(i) > 0) {
				this.bombButtons[i].setChecked(true);
				break;
			}
		}
		// Order matters here. When regular or extra shots remain, resetButtons passes false to
		// every bomb button and undoes the loop's pick, so the javelin stays selected. The first
		// stocked bomb button keeps its setChecked(true) only when both shot pools are empty.
		if (this.javelinsLeft + this.game.callback.getExtraJavelins() > 0) {
			resetButtons();
			this.launchButton.setChecked(true);
		}
	}

	/**
	 * Regular shots are spent before extra ones. When both are zero, nothing changes.
	 */
	public void consumeShot() {
		if (this.javelinsLeft > 0) {
			this.javelinsLeft -= 1;
		} else if (this.game.callback.getExtraJavelins() > 0) {
			this.game.callback.setExtraJavelins(this.game.callback.getExtraJavelins() - 1);
		}
	}

	/**
	 * The count never goes below zero. An empty bomb type is left unchanged.
	 */
	public void consumeBomb(int i) {
		if (this.game.callback.getBombCount(i) > 0)
			this.game.callback.setBombCount(i, this.game.callback.getBombCount(i) - 1);
	}

	/**
	 * unproject converts the screen touch into world coordinates. The javelin is then moved to
	 * that point before the impulse, so the throw starts where the touch was.
	 */
	public void launchJavelin(int screenX, int screenY, float xImpact, float yImpact) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0.0F);
		this.worldCamera.unproject(touchPoint);
		// Clearing thrown lets updateTrail record this flight.
		this.javelin.thrown = false;

		Vector2 centrePoint = this.javelin.body.getWorldCenter();
		float launchForce;
		// The force grows as the touch goes lower. A touch at y = 12 gives sqrt(20 / 5) = 2, so 10
		// × 2 × 0.95 = 19 times body.getMass(). A touch at or above y = 32 gives zero.
		if (touchPoint.y < 32.0F) {
			launchForce = (float) ((10.0F * this.javelin.body.getMass()) * Math.sqrt((32.0F - touchPoint.y) / 5.0F) * 0.95D);
		} else {
			launchForce = 0.0F;
		}
		// Math.atan keeps the body angle between −π/2 and π/2.
		float angle = (float) Math.atan(yImpact / xImpact);
		// Above 5000 × yImpact, the impulse is capped at 5000 × (xImpact, yImpact). Below it, the vertical
		// part is launchForce and the horizontal part is scaled by xImpact / yImpact. Both branches keep
		// the (xImpact, yImpact) direction. For example, xImpact = 1 and yImpact = 0.5 give a cap of 2500.
		if (launchForce > 5000.0F * yImpact) {
			this.javelin.body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.javelin.body.applyLinearImpulse(5000.0F * xImpact, 5000.0F * yImpact, centrePoint.x, centrePoint.y, true);
			// Any leftover spin is cleared, then a spin impulse of −700000 × angle is applied. For
			// example, an angle of 0.5 gives −350000.
			this.javelin.body.setAngularVelocity(0.0F);
			this.javelin.body.applyAngularImpulse(-700000.0F * angle, true);
		} else {
			this.javelin.body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.javelin.body.applyLinearImpulse(xImpact * launchForce / yImpact, launchForce, centrePoint.x, centrePoint.y, true);
			this.javelin.body.setAngularVelocity(0.0F);
			this.javelin.body.applyAngularImpulse(-700000.0F * angle, true);
		}
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("launch"), this.game);
		// Seeds the active trail with the start point. updateTrail records nothing while that
		// trail is empty.
		if (this.useFirstTrail)
			this.trailPoints.add(new Vector2(this.javelin.body.getPosition()));
		else
			this.altTrailPoints.add(new Vector2(this.javelin.body.getPosition()));
	}

	/**
	 * bombIndex picks one of the three bombs, 0 to 2, like the bomb buttons.
	 */
	public void tossBomb(int bombIndex, int screenX, int screenY, float xImpact, float yImpact) {
		Vector3 touchPoint = new Vector3(screenX, screenY, 0.0F);
		this.worldCamera.unproject(touchPoint);

		Vector2 centrePoint = this.bombs[bombIndex].body.getWorldCenter();
		float launchForce;
		if (touchPoint.y < 32.0F) {
			launchForce = (float) ((10.0F * this.bombs[bombIndex].body.getMass()) * Math.sqrt((32.0F - touchPoint.y) / 5.0F) * 0.95D);
		} else {
			launchForce = 0.0F;
		}

		// Same force rule as launchJavelin. It differs only in passing 2.0 rather than 0.0 after the
		// transform, and in the sound played.
		float angle = (float) Math.atan(yImpact / xImpact);
		if (launchForce > 5000.0F * yImpact) {
			this.bombs[bombIndex].body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.bombs[bombIndex].body.applyLinearImpulse(5000.0F * xImpact, 5000.0F * yImpact, centrePoint.x, centrePoint.y, true);
			this.bombs[bombIndex].body.setAngularVelocity(2.0F);
			this.bombs[bombIndex].body.applyAngularImpulse(-700000.0F * angle, true);
		} else {
			this.bombs[bombIndex].body.setTransform(touchPoint.x, touchPoint.y, angle);
			this.bombs[bombIndex].body.applyLinearImpulse(xImpact * launchForce / yImpact, launchForce, centrePoint.x, centrePoint.y, true);
			this.bombs[bombIndex].body.setAngularVelocity(2.0F);
			this.bombs[bombIndex].body.applyAngularImpulse(-700000.0F * angle, true);
		}
		// The trail is seeded exactly as in launchJavelin.
		ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("tossBomb"), this.game);
		if (this.useFirstTrail)
			this.trailPoints.add(new Vector2(this.bombs[bombIndex].body.getPosition()));
		else
			this.altTrailPoints.add(new Vector2(this.bombs[bombIndex].body.getPosition()));
	}
}
