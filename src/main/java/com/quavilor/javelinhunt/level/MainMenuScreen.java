package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.JavelinHuntGame;
import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.progress.ProgressManager;

/**
 * Main menu on a 768 x 512 stage. Which buttons are handed to stage.addActor depends on the sign-in
 * state, the stored sound setting and the last sub-panel opened.
 */
public class MainMenuScreen implements com.badlogic.gdx.Screen {
    JavelinHuntGame game;
    com.badlogic.gdx.scenes.scene2d.ui.Image resumeButton, quitButton, backButton, levelsButton, episodesButton, helpButton, aboutButton;
    com.badlogic.gdx.scenes.scene2d.Stage stage;
    /**
     * Set by PlayClickListener after signIn. render checks it every frame and rebuilds the
     * layout once isSignedIn reports true.
     */
    boolean returnFromEpisode = false;
    private com.badlogic.gdx.scenes.scene2d.ui.Image playButton, optionsButton, newGameButton, loadGameButton,
                                        exitButton,
                                        creditsButton,
                                        soundButton, achievementsButton, logoImage;

    public MainMenuScreen(JavelinHuntGame g) {
        game = g;
        // EpisodeMenuScreen uses the same 768 x 512 size, and every x/y value below lies inside
        // it.
        stage = new com.badlogic.gdx.scenes.scene2d.Stage(new com.badlogic.gdx.utils.viewport.StretchViewport(768.0F, 512.0F));

        playButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().loginButton);
        playButton.addListener(new PlayClickListener(this));

        optionsButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().logoutButton);
        optionsButton.addListener(new OptionsClickListener(this));

        newGameButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().arcadeButton);
        newGameButton.addListener(new NewGameClickListener(this));

        loadGameButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().timedButton);
        loadGameButton.addListener(new LoadGameClickListener(this));

        creditsButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().coin);
        creditsButton.addListener(new CreditsClickListener(this));

        exitButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().shareButton);
        exitButton.addListener(new ExitClickListener(this));

        soundButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().moreGamesButton);
        soundButton.addListener(new AchievementsClickListener(this));

        backButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().homeButton);
        backButton.addListener(new AboutClickListener(this));

        resumeButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().soundButton);
        resumeButton.addListener(new SoundClickListener(this));

        quitButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().soundMuteButton);
        quitButton.addListener(new ResumeClickListener(this));

        achievementsButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().helpButton);
        achievementsButton.addListener(new LevelsClickListener(this));

        levelsButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().helpBackground);

        episodesButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().privacyButton);
        episodesButton.addListener(new EpisodesClickListener(this));

        helpButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().backButton);
        helpButton.addListener(new HelpClickListener(this));

        aboutButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().quitButton);
        aboutButton.addListener(new QuitClickListener(this));

        logoImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(ResourceManager.getInstance().mainMenuBackground);

        // Bottom row, all with y 0: helpButton 0, creditsButton 368, resumeButton/quitButton 448,
        // soundButton 528, exitButton 608, achievementsButton 688. From 368 on they are 80 apart.
        exitButton.setX(608.0F);
        soundButton.setX(528.0F);
        exitButton.setY(0.0F);
        soundButton.setY(0.0F);

        // playButton and optionsButton get identical x, y and scale values (450, 260, 0.5), and
        // rebuildButtonLayout offers only one of them.
        playButton.setX(450.0F);
        playButton.setY(260.0F);

        optionsButton.setX(450.0F);
        optionsButton.setY(260.0F);

        // Column at x 450: y steps down by 80, from 260 to 180 to 100.
        newGameButton.setX(450.0F);
        loadGameButton.setX(450.0F);
        newGameButton.setY(180.0F);
        loadGameButton.setY(100.0F);

        playButton.setScale(0.5f);
        optionsButton.setScale(0.5f);
        newGameButton.setScale(0.5f);
        loadGameButton.setScale(0.5f);

        backButton.setX(530.0F);
        backButton.setY(270.0F);

        aboutButton.setX(530.0F);
        aboutButton.setY(170.0F);

        achievementsButton.setX(688.0F);
        achievementsButton.setY(0.0F);

        // resumeButton and quitButton also share one slot (448, 0, 0.125). The sound setting
        // decides which one is handed to stage.addActor.
        resumeButton.setX(448.0F);
        resumeButton.setY(0.0F);
        resumeButton.setScale(0.125f);

        quitButton.setX(448.0F);
        quitButton.setY(0.0F);
        quitButton.setScale(0.125f);

        achievementsButton.setScale(0.25f);

        // levelsButton has no listener. Only LevelsClickListener hands it to stage.addActor.
        levelsButton.setX(0.0F);
        levelsButton.setY(0.0F);

        exitButton.setScale(0.25f);
        soundButton.setScale(0.25f);
        aboutButton.setScale(0.25f);
        backButton.setScale(0.25f);

        episodesButton.setX(340.0F);
        episodesButton.setY(5.0F);
        episodesButton.setScale(0.5f);

        creditsButton.setX(368.0F);
        creditsButton.setY(0.0F);
        creditsButton.setScale(0.25f);

        helpButton.setX(0.0F);
        helpButton.setY(0.0F);
        helpButton.setScale(0.25f);

        rebuildButtonLayout();
    }

    /**
     * Called from the constructor, from show() and after sign-in or panel changes. It must therefore
     * work from whatever state the previous panel left.
     */
    final void rebuildButtonLayout() {
        stage.addActor(logoImage);

        // When signed in, optionsButton (whose listener calls signOut) is offered. When signed
        // out, playButton (whose listener calls signIn) is offered.
        if (game.callback.isSignedIn()) {
            stage.getRoot().removeActor(playButton);
            stage.addActor(optionsButton);
        } else {
            stage.getRoot().removeActor(optionsButton);
            stage.addActor(playButton);
        }
        stage.addActor(newGameButton);
        stage.addActor(loadGameButton);
        stage.addActor(soundButton);
        stage.addActor(creditsButton);
        stage.addActor(exitButton);
        stage.addActor(achievementsButton);
        // With sound on, resumeButton is offered, and its SoundClickListener turns sound off.
        // quitButton's ResumeClickListener turns it back on.
        if (ProgressManager.getInstance().isSoundEnabled(game)) {
            stage.addActor(resumeButton);
            stage.getRoot().removeActor(quitButton);
        } else {
            stage.addActor(quitButton);
            stage.getRoot().removeActor(resumeButton);
        }
        stage.addActor(helpButton);
    }

    /**
     * Passes every button that rebuildButtonLayout offers, except logoImage, to stage.getRoot().removeActor. Keep
     * both lists in step when adding a button.
     */
    final void showBaseButtons() {
        stage.getRoot().removeActor(playButton);
        stage.getRoot().removeActor(optionsButton);
        stage.getRoot().removeActor(newGameButton);
        stage.getRoot().removeActor(loadGameButton);
        stage.getRoot().removeActor(soundButton);
        stage.getRoot().removeActor(creditsButton);
        stage.getRoot().removeActor(exitButton);
        stage.getRoot().removeActor(achievementsButton);
        stage.getRoot().removeActor(helpButton);
        stage.getRoot().removeActor(resumeButton);
        stage.getRoot().removeActor(quitButton);
    }

    @Override
    public void show() {
        com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
        com.badlogic.gdx.Gdx.input.setInputProcessor(stage);

        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("game_start"), game);

        // Rebuilding on each show picks up sign-in or sound changes made while another screen was
        // active.
        rebuildButtonLayout();
    }

    @Override
    public void render(float f) {
        // 16384 is GL_COLOR_BUFFER_BIT.
        com.badlogic.gdx.Gdx.gl.glClear(16384);

        // the layout is rebuilt once a requested sign-in has completed
        if (returnFromEpisode && game.callback.isSignedIn()) {
            rebuildButtonLayout();
            // The flag is cleared only after a rebuild, so a sign-in that never completes keeps
            // this check running every frame.
            returnFromEpisode = false;
        }

        stage.act(f);
        stage.draw();

        if (com.badlogic.gdx.Gdx.input.isKeyPressed(4)) {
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
