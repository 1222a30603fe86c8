package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.JavelinHuntGame;
import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Main menu on a 768 x 512 stage. Which buttons are handed to stage.addActor depends on the sign-in
 * state, the stored sound setting and the last sub-panel opened.
 */
public class MainMenuScreen implements Screen {
    JavelinHuntGame game;
    Image soundOnButton, soundOffButton, homeButton, helpBackground, privacyButton, backButton, quitButton;
    Stage stage;
    /**
     * Set by PlayClickListener after signIn. render checks it every frame and rebuilds the
     * layout once isSignedIn reports true.
     */
    boolean signInPending = false;
    private Image loginButton, logoutButton, arcadeButton, timedButton,
                                        shareButton,
                                        coinButton,
                                        moreGamesButton, helpButton, background;

    public MainMenuScreen(JavelinHuntGame game) {
        this.game = game;
        // EpisodeMenuScreen uses the same 768 x 512 size, and every x/y value below lies inside
        // it.
        stage = new Stage(new StretchViewport(768.0F, 512.0F));

        loginButton = new Image(ResourceManager.getInstance().loginButton);
        loginButton.addListener(new PlayClickListener(this));

        logoutButton = new Image(ResourceManager.getInstance().logoutButton);
        logoutButton.addListener(new OptionsClickListener(this));

        arcadeButton = new Image(ResourceManager.getInstance().arcadeButton);
        arcadeButton.addListener(new NewGameClickListener(this));

        timedButton = new Image(ResourceManager.getInstance().timedButton);
        timedButton.addListener(new LoadGameClickListener(this));

        coinButton = new Image(ResourceManager.getInstance().coin);
        coinButton.addListener(new CreditsClickListener(this));

        shareButton = new Image(ResourceManager.getInstance().shareButton);
        shareButton.addListener(new ExitClickListener(this));

        moreGamesButton = new Image(ResourceManager.getInstance().moreGamesButton);
        moreGamesButton.addListener(new AchievementsClickListener(this));

        homeButton = new Image(ResourceManager.getInstance().homeButton);
        homeButton.addListener(new AboutClickListener(this));

        soundOnButton = new Image(ResourceManager.getInstance().soundButton);
        soundOnButton.addListener(new SoundClickListener(this));

        soundOffButton = new Image(ResourceManager.getInstance().soundMuteButton);
        soundOffButton.addListener(new ResumeClickListener(this));

        helpButton = new Image(ResourceManager.getInstance().helpButton);
        helpButton.addListener(new LevelsClickListener(this));

        helpBackground = new Image(ResourceManager.getInstance().helpBackground);

        privacyButton = new Image(ResourceManager.getInstance().privacyButton);
        privacyButton.addListener(new EpisodesClickListener(this));

        backButton = new Image(ResourceManager.getInstance().backButton);
        backButton.addListener(new HelpClickListener(this));

        quitButton = new Image(ResourceManager.getInstance().quitButton);
        quitButton.addListener(new QuitClickListener(this));

        background = new Image(ResourceManager.getInstance().mainMenuBackground);

        // Bottom row, all with y 0: backButton 0, coinButton 368, soundOnButton/soundOffButton 448,
        // moreGamesButton 528, shareButton 608, helpButton 688. From 368 on they are 80 apart.
        shareButton.setX(608.0F);
        moreGamesButton.setX(528.0F);
        shareButton.setY(0.0F);
        moreGamesButton.setY(0.0F);

        // loginButton and logoutButton get identical x, y and scale values (450, 260, 0.5), and
        // rebuildButtonLayout offers only one of them.
        loginButton.setX(450.0F);
        loginButton.setY(260.0F);

        logoutButton.setX(450.0F);
        logoutButton.setY(260.0F);

        // Column at x 450: y steps down by 80, from 260 to 180 to 100.
        arcadeButton.setX(450.0F);
        timedButton.setX(450.0F);
        arcadeButton.setY(180.0F);
        timedButton.setY(100.0F);

        loginButton.setScale(0.5f);
        logoutButton.setScale(0.5f);
        arcadeButton.setScale(0.5f);
        timedButton.setScale(0.5f);

        homeButton.setX(530.0F);
        homeButton.setY(270.0F);

        quitButton.setX(530.0F);
        quitButton.setY(170.0F);

        helpButton.setX(688.0F);
        helpButton.setY(0.0F);

        // soundOnButton and soundOffButton also share one slot (448, 0, 0.125). The sound setting
        // decides which one is handed to stage.addActor.
        soundOnButton.setX(448.0F);
        soundOnButton.setY(0.0F);
        soundOnButton.setScale(0.125f);

        soundOffButton.setX(448.0F);
        soundOffButton.setY(0.0F);
        soundOffButton.setScale(0.125f);

        helpButton.setScale(0.25f);

        // helpBackground has no listener. Only LevelsClickListener hands it to stage.addActor.
        helpBackground.setX(0.0F);
        helpBackground.setY(0.0F);

        shareButton.setScale(0.25f);
        moreGamesButton.setScale(0.25f);
        quitButton.setScale(0.25f);
        homeButton.setScale(0.25f);

        privacyButton.setX(340.0F);
        privacyButton.setY(5.0F);
        privacyButton.setScale(0.5f);

        coinButton.setX(368.0F);
        coinButton.setY(0.0F);
        coinButton.setScale(0.25f);

        backButton.setX(0.0F);
        backButton.setY(0.0F);
        backButton.setScale(0.25f);

        rebuildButtonLayout();
    }

    /**
     * Called from the constructor, from show() and after sign-in or panel changes. It must therefore
     * work from whatever state the previous panel left.
     */
    final void rebuildButtonLayout() {
        stage.addActor(background);

        // When signed in, logoutButton (whose listener calls signOut) is offered. When signed
        // out, loginButton (whose listener calls signIn) is offered.
        if (game.callback.isSignedIn()) {
            stage.getRoot().removeActor(loginButton);
            stage.addActor(logoutButton);
        } else {
            stage.getRoot().removeActor(logoutButton);
            stage.addActor(loginButton);
        }
        stage.addActor(arcadeButton);
        stage.addActor(timedButton);
        stage.addActor(moreGamesButton);
        stage.addActor(coinButton);
        stage.addActor(shareButton);
        stage.addActor(helpButton);
        // With sound on, soundOnButton is offered, and its SoundClickListener turns sound off.
        // soundOffButton's ResumeClickListener turns it back on.
        if (ProgressManager.getInstance().isSoundEnabled(game)) {
            stage.addActor(soundOnButton);
            stage.getRoot().removeActor(soundOffButton);
        } else {
            stage.addActor(soundOffButton);
            stage.getRoot().removeActor(soundOnButton);
        }
        stage.addActor(backButton);
    }

    /**
     * Passes every button that rebuildButtonLayout offers, except background, to stage.getRoot().removeActor. Keep
     * both lists in step when adding a button.
     */
    final void hideBaseButtons() {
        stage.getRoot().removeActor(loginButton);
        stage.getRoot().removeActor(logoutButton);
        stage.getRoot().removeActor(arcadeButton);
        stage.getRoot().removeActor(timedButton);
        stage.getRoot().removeActor(moreGamesButton);
        stage.getRoot().removeActor(coinButton);
        stage.getRoot().removeActor(shareButton);
        stage.getRoot().removeActor(helpButton);
        stage.getRoot().removeActor(backButton);
        stage.getRoot().removeActor(soundOnButton);
        stage.getRoot().removeActor(soundOffButton);
    }

    @Override
    public void show() {
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(stage);

        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("game_start"), game);

        // Rebuilding on each show picks up sign-in or sound changes made while another screen was
        // active.
        rebuildButtonLayout();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // the layout is rebuilt once a requested sign-in has completed
        if (signInPending && game.callback.isSignedIn()) {
            rebuildButtonLayout();
            // The flag is cleared only after a rebuild, so a sign-in that never completes keeps
            // this check running every frame.
            signInPending = false;
        }

        stage.act(delta);
        stage.draw();

        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
        }
    }

    @Override
    public void resize(int w, int h) {

    }

    /**
     * pause stops game_start. resume and hide start it again, as show() does.
     */
    @Override
    public void pause() {
        ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("game_start"));
    }

    @Override
    public void resume() {
        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("game_start"), game);
    }

    @Override
    public void hide() {
        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("game_start"), game);
    }

    public void dispose() {
        stage.dispose();
    }
}
