/*
 * Shows three episode buttons in a horizontally scrolling row over a background, on a fixed 768 by
 * 512 stage stretched to the screen. Each button gets its own listener. onEpisodeSelected switches
 * the game to the arcade world screen of episode 1 or 2. show gives input to the stage and starts
 * the episode music; pause stops the music.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.JavelinHuntGame;
import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The arcade episode picker, the twin of EpisodeMenuScreen. Episodes 1 and 2 lead to their
 * LevelSelectScreen, the third button only pulses, back leads to the main menu.
 */
public class AtlasHolder implements Screen {
    JavelinHuntGame game;
    private Stage stage;

    public AtlasHolder(JavelinHuntGame game) {
        this.game = game;
        // StretchViewport fills the screen whatever its aspect, so every layout number is in 768
        // by 512 units.
        stage = new Stage(new StretchViewport(768.0F, 512.0F));
        Image background = new Image(ResourceManager.getInstance().episodeBackground);
        background.setScale(1.6F);
        stage.addActor(background);

        Table table = new Table();
        ScrollPane scrollPane = new ScrollPane(table);
        scrollPane.setWidth(768.0F);
        scrollPane.setHeight(512.0F);
        // Horizontal scrolling on, vertical off.
        scrollPane.setScrollingDisabled(false, true);
        stage.addActor(scrollPane);

        Image button = new Image(ResourceManager.getInstance().episode1Texture);
        button.setScale(0.85f);
        table.add(button).pad(10.0F);
        // Each button is named by its position, 1 to 3.
        button.setName("1");
        button.addListener(new LevelButtonLaunchListener(this, button));

        button = new Image(ResourceManager.getInstance().episode2Texture);
        button.setScale(0.85f);
        table.add(button).pad(10.0F);
        button.setName("2");
        button.addListener(new EpisodeButtonPulseListener(this, button));

        button = new Image(ResourceManager.getInstance().episodeComingLabel);
        button.setScale(0.85f);
        table.add(button).pad(10.0F);
        button.setName("3");
        button.addListener(new LevelButtonPulseListener(this, button));

        Image backButton = new Image(ResourceManager.getInstance().backButton);
        backButton.addListener(new BackButtonListener(this));
        backButton.setScale(0.25f);
        // Added after the scroll pane, so it is drawn over the pane and hit first; it stays at the
        // stage origin.
        stage.addActor(backButton);
    }

    @Override
    public void show() {
        // Without this the stage gets no touches while this screen is shown.
        Gdx.input.setInputProcessor(stage);
        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("episodeLevel"), game);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // Clears to opaque black before the stage draws.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int w, int h) {
    }

    /**
     * Reached on the render thread, where LevelLaunchTask posts it. Values other than 1 and 2 do
     * nothing.
     */
    public void onEpisodeSelected(int episode) {
        switch (episode) {
        case 1:
            game.setScreen(game.arcadeWorld1Screen);
            break;
        case 2:
            game.setScreen(game.arcadeWorld2Screen);
            break;
        }
    }

    @Override
    public void pause() {
        ResourceManager.getInstance().stopMusic(ResourceManager.getInstance().getMusic("episodeLevel"));
    }

    @Override
    public void resume() {
        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("episodeLevel"), game);
    }

    @Override
    public void hide() {
        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("episodeLevel"), game);
    }

    @Override
    public void dispose() {
        // Only the stage is freed; the textures come from ResourceManager and are left to it.
        stage.dispose();
    }
}
