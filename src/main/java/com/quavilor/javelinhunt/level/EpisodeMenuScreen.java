package com.quavilor.javelinhunt.level;

/**
 * Episode picker on the same 768 x 512 stage size as MainMenuScreen. Episodes 1 and 2 lead on,
 * while the third button only pulses.
 */
public class EpisodeMenuScreen implements com.badlogic.gdx.v {
    com.quavilor.javelinhunt.JavelinHuntGame game;
    private com.badlogic.gdx.f.a.b.f background;
    private com.badlogic.gdx.f.a.b.f backButton;
    private com.badlogic.gdx.f.a.b.g levelGroup;
    private com.badlogic.gdx.f.a.j stage;

    public EpisodeMenuScreen(com.quavilor.javelinhunt.JavelinHuntGame g) {
        this.game = g;

        this.stage = new com.badlogic.gdx.f.a.j(new com.badlogic.gdx.utils.c.b(768.0F, 512.0F));
        this.background = new com.badlogic.gdx.f.a.b.f(com.quavilor.javelinhunt.ResourceManager.getInstance().episodeBackground);
        this.background.f(1.6F);
        this.stage.b(this.background);

        buildLayout();
    }

    private void buildLayout() {
        backButton = new com.badlogic.gdx.f.a.b.f(com.quavilor.javelinhunt.ResourceManager.getInstance().backButton);
        backButton.a(new BackClickListener(this));
        backButton.b(0.0F);
        backButton.c(0.0F);
        backButton.f(0.25f);

        com.badlogic.gdx.f.a.b.m table =  new com.badlogic.gdx.f.a.b.m();

        // levelGroup is placed at 0,0 and sized 768 x 512, so it covers the whole stage.
        levelGroup =  new com.badlogic.gdx.f.a.b.g(table);
        levelGroup.b(0.0F);
        levelGroup.c(0.0F);
        levelGroup.d(768.0F);
        levelGroup.e(512.0F);
        levelGroup.b(false, true);
        stage.b(levelGroup);

        com.badlogic.gdx.f.a.b.f button =  new com.badlogic.gdx.f.a.b.f(com.quavilor.javelinhunt.ResourceManager.getInstance().episode1Texture);
        // 0.85f is the same value the click listeners' sequence ends with, so each click finishes
        // on the value the button started from.
        button.f(0.85f);
        table.d(button).a(10.0F);
        button.a("1");
        button.a(new EpisodeOneClickListener(this, button));

        button =  new com.badlogic.gdx.f.a.b.f(com.quavilor.javelinhunt.ResourceManager.getInstance().episode2Texture);
        button.f(0.85f);
        table.d(button).a(10.0F);
        button.a("2");
        button.a(new EpisodeTwoClickListener(this, button));

        // The third slot uses episodeComingLabel with PulseClickListener, and onEpisodeSelected
        // has no case for 3.
        button =  new com.badlogic.gdx.f.a.b.f(com.quavilor.javelinhunt.ResourceManager.getInstance().episodeComingLabel);
        button.f(0.85f);
        table.d(button).a(10.0F);
        button.a("3");
        button.a(new PulseClickListener(this, button));

        stage.b(backButton);
    }

    @Override
    public void a() {
        com.badlogic.gdx.i.d.a(stage);
        com.quavilor.javelinhunt.ResourceManager.getInstance().playMusic(com.quavilor.javelinhunt.ResourceManager.getInstance().getMusic("episodeLevel"), game);
    }

    @Override
    public void a(float delta) {
        // The clear colour is set to opaque black every frame before clearing.
        com.badlogic.gdx.i.g.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        com.badlogic.gdx.i.g.glClear(16384);
        stage.a(delta);
        stage.a();
    }

    @Override
    public void a(int w, int h) {
    }

    /**
     * Reached from the thread EpisodeOneClickListener starts, not from the listener call itself.
     * Values other than 1 and 2 do nothing.
     */
    public void onEpisodeSelected(int episode) {
        switch (episode) {
        case 1:
            game.a(game.pauseMusic);
            break;
        case 2:
            game.a(game.gameMusic);
            break;
        }
    }

    /**
     * b and c stop episodeLevel. d restarts it, as a() does on show.
     */
    @Override
    public void b() {
        com.quavilor.javelinhunt.ResourceManager.getInstance().stopMusic(com.quavilor.javelinhunt.ResourceManager.getInstance().getMusic("episodeLevel"));
    }

    @Override
    public void c() {
        com.quavilor.javelinhunt.ResourceManager.getInstance().stopMusic(com.quavilor.javelinhunt.ResourceManager.getInstance().getMusic("episodeLevel"));
    }

    @Override
    public void d() {
        com.quavilor.javelinhunt.ResourceManager.getInstance().playMusic(com.quavilor.javelinhunt.ResourceManager.getInstance().getMusic("episodeLevel"), game);
    }

    public void e() {
        stage.c();
    }
}
