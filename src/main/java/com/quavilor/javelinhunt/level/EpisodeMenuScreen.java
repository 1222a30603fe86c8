package com.quavilor.javelinhunt.level;

/**
 * Episode picker on the same 768 x 512 stage size as MainMenuScreen. Episodes 1 and 2 lead on,
 * while the third button only pulses.
 */
public class EpisodeMenuScreen implements com.badlogic.gdx.Screen {
    com.quavilor.javelinhunt.JavelinHuntGame game;
    private com.badlogic.gdx.scenes.scene2d.ui.Image background;
    private com.badlogic.gdx.scenes.scene2d.ui.Image backButton;
    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane levelGroup;
    private com.badlogic.gdx.scenes.scene2d.Stage stage;

    public EpisodeMenuScreen(com.quavilor.javelinhunt.JavelinHuntGame g) {
        this.game = g;

        this.stage = new com.badlogic.gdx.scenes.scene2d.Stage(new com.badlogic.gdx.utils.viewport.StretchViewport(768.0F, 512.0F));
        this.background = new com.badlogic.gdx.scenes.scene2d.ui.Image(com.quavilor.javelinhunt.ResourceManager.getInstance().episodeBackground);
        this.background.setScale(1.6F);
        this.stage.addActor(this.background);

        buildLayout();
    }

    private void buildLayout() {
        backButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(com.quavilor.javelinhunt.ResourceManager.getInstance().backButton);
        backButton.addListener(new BackClickListener(this));
        backButton.setX(0.0F);
        backButton.setY(0.0F);
        backButton.setScale(0.25f);

        com.badlogic.gdx.scenes.scene2d.ui.Table table =  new com.badlogic.gdx.scenes.scene2d.ui.Table();

        // levelGroup is placed at 0,0 and sized 768 x 512, so it covers the whole stage.
        levelGroup =  new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(table);
        levelGroup.setX(0.0F);
        levelGroup.setY(0.0F);
        levelGroup.setWidth(768.0F);
        levelGroup.setHeight(512.0F);
        levelGroup.setScrollingDisabled(false, true);
        stage.addActor(levelGroup);

        com.badlogic.gdx.scenes.scene2d.ui.Image button =  new com.badlogic.gdx.scenes.scene2d.ui.Image(com.quavilor.javelinhunt.ResourceManager.getInstance().episode1Texture);
        // 0.85f is the same value the click listeners' sequence ends with, so each click finishes
        // on the value the button started from.
        button.setScale(0.85f);
        table.add(button).pad(10.0F);
        button.setName("1");
        button.addListener(new EpisodeOneClickListener(this, button));

        button =  new com.badlogic.gdx.scenes.scene2d.ui.Image(com.quavilor.javelinhunt.ResourceManager.getInstance().episode2Texture);
        button.setScale(0.85f);
        table.add(button).pad(10.0F);
        button.setName("2");
        button.addListener(new EpisodeTwoClickListener(this, button));

        // The third slot uses episodeComingLabel with PulseClickListener, and onEpisodeSelected
        // has no case for 3.
        button =  new com.badlogic.gdx.scenes.scene2d.ui.Image(com.quavilor.javelinhunt.ResourceManager.getInstance().episodeComingLabel);
        button.setScale(0.85f);
        table.add(button).pad(10.0F);
        button.setName("3");
        button.addListener(new PulseClickListener(this, button));

        stage.addActor(backButton);
    }

    @Override
    public void show() {
        com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
        com.quavilor.javelinhunt.ResourceManager.getInstance().playMusic(com.quavilor.javelinhunt.ResourceManager.getInstance().getMusic("episodeLevel"), game);
    }

    @Override
    public void render(float delta) {
        // The clear colour is set to opaque black every frame before clearing.
        com.badlogic.gdx.Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        com.badlogic.gdx.Gdx.gl.glClear(16384);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int w, int h) {
    }

    /**
     * Reached on the render thread, where the task EpisodeOneClickListener starts posts it, not
     * from the listener call itself.
     * Values other than 1 and 2 do nothing.
     */
    public void onEpisodeSelected(int episode) {
        switch (episode) {
        case 1:
            game.setScreen(game.world1Screen);
            break;
        case 2:
            game.setScreen(game.world2Screen);
            break;
        }
    }

    /**
     * pause stops episodeLevel. resume and hide restart it, as show() does.
     */
    @Override
    public void pause() {
        com.quavilor.javelinhunt.ResourceManager.getInstance().stopMusic(com.quavilor.javelinhunt.ResourceManager.getInstance().getMusic("episodeLevel"));
    }

    @Override
    public void resume() {
        com.quavilor.javelinhunt.ResourceManager.getInstance().playMusic(com.quavilor.javelinhunt.ResourceManager.getInstance().getMusic("episodeLevel"), game);
    }

    @Override
    public void hide() {
        com.quavilor.javelinhunt.ResourceManager.getInstance().playMusic(com.quavilor.javelinhunt.ResourceManager.getInstance().getMusic("episodeLevel"), game);
    }

    public void dispose() {
        stage.dispose();
    }
}
