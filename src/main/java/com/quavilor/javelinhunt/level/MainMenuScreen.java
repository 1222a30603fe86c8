package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.JavelinHuntGame;
import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.data.ProgressManager;

/**
 * Main menu on a 768 x 512 stage. Which buttons are handed to stage.b depends on the sign-in
 * state, the stored sound setting and the last sub-panel opened.
 */
public class MainMenuScreen implements com.badlogic.gdx.v {
    JavelinHuntGame game;
    com.badlogic.gdx.f.a.b.f resumeButton, quitButton, backButton, levelsButton, episodesButton, helpButton, aboutButton;
    com.badlogic.gdx.f.a.j stage;
    /**
     * Set by PlayClickListener after signIn. a(float) checks it every frame and rebuilds the
     * layout once isSignedIn reports true.
     */
    boolean returnFromEpisode = false;
    private com.badlogic.gdx.f.a.b.f playButton, optionsButton, newGameButton, loadGameButton,
                                        exitButton,
                                        creditsButton,
                                        soundButton, achievementsButton, logoImage;

    public MainMenuScreen(JavelinHuntGame g) {
        game = g;
        // EpisodeMenuScreen uses the same 768 x 512 size, and every b/c value below lies inside
        // it.
        stage = new com.badlogic.gdx.f.a.j(new com.badlogic.gdx.utils.c.b(768.0F, 512.0F));

        playButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().loginButton);
        playButton.a(new PlayClickListener(this));

        optionsButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().logoutButton);
        optionsButton.a(new OptionsClickListener(this));

        newGameButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().arcadeButton);
        newGameButton.a(new NewGameClickListener(this));

        loadGameButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().timedButton);
        loadGameButton.a(new LoadGameClickListener(this));

        creditsButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().coin);
        creditsButton.a(new CreditsClickListener(this));

        exitButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().shareButton);
        exitButton.a(new ExitClickListener(this));

        soundButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().moreGamesButton);
        soundButton.a(new AchievementsClickListener(this));

        backButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().homeButton);
        backButton.a(new AboutClickListener(this));

        resumeButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().soundButton);
        resumeButton.a(new SoundClickListener(this));

        quitButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().soundMuteButton);
        quitButton.a(new ResumeClickListener(this));

        achievementsButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().helpButton);
        achievementsButton.a(new LevelsClickListener(this));

        levelsButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().helpBackground);

        episodesButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().privacyButton);
        episodesButton.a(new EpisodesClickListener(this));

        helpButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().backButton);
        helpButton.a(new HelpClickListener(this));

        aboutButton = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().quitButton);
        aboutButton.a(new QuitClickListener(this));

        logoImage = new com.badlogic.gdx.f.a.b.f(ResourceManager.getInstance().mainMenuBackground);

        // Bottom row, all with c(0): helpButton 0, creditsButton 368, resumeButton/quitButton 448,
        // soundButton 528, exitButton 608, achievementsButton 688. From 368 on they are 80 apart.
        exitButton.b(608.0F);
        soundButton.b(528.0F);
        exitButton.c(0.0F);
        soundButton.c(0.0F);

        // playButton and optionsButton get identical b, c and f values (450, 260, 0.5), and
        // rebuildButtonLayout offers only one of them.
        playButton.b(450.0F);
        playButton.c(260.0F);

        optionsButton.b(450.0F);
        optionsButton.c(260.0F);

        // Column at b 450: c steps down by 80, from 260 to 180 to 100.
        newGameButton.b(450.0F);
        loadGameButton.b(450.0F);
        newGameButton.c(180.0F);
        loadGameButton.c(100.0F);

        playButton.f(0.5f);
        optionsButton.f(0.5f);
        newGameButton.f(0.5f);
        loadGameButton.f(0.5f);

        backButton.b(530.0F);
        backButton.c(270.0F);

        aboutButton.b(530.0F);
        aboutButton.c(170.0F);

        achievementsButton.b(688.0F);
        achievementsButton.c(0.0F);

        // resumeButton and quitButton also share one slot (448, 0, 0.125). The sound setting
        // decides which one is handed to stage.b.
        resumeButton.b(448.0F);
        resumeButton.c(0.0F);
        resumeButton.f(0.125f);

        quitButton.b(448.0F);
        quitButton.c(0.0F);
        quitButton.f(0.125f);

        achievementsButton.f(0.25f);

        // levelsButton has no listener. Only LevelsClickListener hands it to stage.b.
        levelsButton.b(0.0F);
        levelsButton.c(0.0F);

        exitButton.f(0.25f);
        soundButton.f(0.25f);
        aboutButton.f(0.25f);
        backButton.f(0.25f);

        episodesButton.b(340.0F);
        episodesButton.c(5.0F);
        episodesButton.f(0.5f);

        creditsButton.b(368.0F);
        creditsButton.c(0.0F);
        creditsButton.f(0.25f);

        helpButton.b(0.0F);
        helpButton.c(0.0F);
        helpButton.f(0.25f);

        rebuildButtonLayout();
    }

    /**
     * Called from the constructor, from a() and after sign-in or panel changes. It must therefore
     * work from whatever state the previous panel left.
     */
    final void rebuildButtonLayout() {
        stage.b(logoImage);

        // When signed in, optionsButton (whose listener calls signOut) is offered. When signed
        // out, playButton (whose listener calls signIn) is offered.
        if (game.callback.isSignedIn()) {
            stage.j().c(playButton);
            stage.b(optionsButton);
        } else {
            stage.j().c(optionsButton);
            stage.b(playButton);
        }
        stage.b(newGameButton);
        stage.b(loadGameButton);
        stage.b(soundButton);
        stage.b(creditsButton);
        stage.b(exitButton);
        stage.b(achievementsButton);
        // With sound on, resumeButton is offered, and its SoundClickListener turns sound off.
        // quitButton's ResumeClickListener turns it back on.
        if (ProgressManager.getInstance().isSoundEnabled(game)) {
            stage.b(resumeButton);
            stage.j().c(quitButton);
        } else {
            stage.b(quitButton);
            stage.j().c(resumeButton);
        }
        stage.b(helpButton);
    }

    /**
     * Passes every button that rebuildButtonLayout offers, except logoImage, to stage.j().c. Keep
     * both lists in step when adding a button.
     */
    final void showBaseButtons() {
        stage.j().c(playButton);
        stage.j().c(optionsButton);
        stage.j().c(newGameButton);
        stage.j().c(loadGameButton);
        stage.j().c(soundButton);
        stage.j().c(creditsButton);
        stage.j().c(exitButton);
        stage.j().c(achievementsButton);
        stage.j().c(helpButton);
        stage.j().c(resumeButton);
        stage.j().c(quitButton);
    }

    @Override
    public void a() {
        com.badlogic.gdx.i.d.a(true);
        com.badlogic.gdx.i.d.a(stage);

        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("game_start"), game);

        // Rebuilding on each show picks up sign-in or sound changes made while another screen was
        // active.
        rebuildButtonLayout();
    }

    @Override
    public void a(float f) {
        // 16384 is GL_COLOR_BUFFER_BIT.
        com.badlogic.gdx.i.g.glClear(16384);

        // the layout is rebuilt once a requested sign-in has completed
        if (returnFromEpisode && game.callback.isSignedIn()) {
            rebuildButtonLayout();
            // The flag is cleared only after a rebuild, so a sign-in that never completes keeps
            // this check running every frame.
            returnFromEpisode = false;
        }

        stage.a(f);
        stage.a();

        if (com.badlogic.gdx.i.d.c(4)) {
        }
    }

    @Override
    public void a(int w, int h) {

    }

    /**
     * b and c both stop game_start. d starts it again, as a() does.
     */
    @Override
    public void b() {
        ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("game_start"));
    }

    @Override
    public void c() {
        ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("game_start"));
    }

    @Override
    public void d() {
        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("game_start"), game);
    }

    public void e() {
        stage.c();
    }
}
