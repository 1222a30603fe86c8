/*
 * Builds the episode-selection screen: a scaled background, a horizontally scrolling row of
 * episode buttons and a back button on a stretched 768 x 512 stage. Each episode button carries
 * its number as its actor name. Its listener pulses it and, through a delayed task posted back to
 * the render thread, calls onEpisodeSelected with that number. show takes over input and starts
 * the episodeLevel music, and render clears to black before acting and drawing the stage.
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

public class EpisodeMenuScreen implements Screen {
    JavelinHuntGame game;
    private Image background;
    private Image backButton;
    private ScrollPane scrollPane;
    private Stage stage;

    public EpisodeMenuScreen(JavelinHuntGame game) {
        this.game = game;

        // StretchViewport scales the 768 x 512 world to fill the window without keeping the aspect
        // ratio, so all coordinates below are world units.
        this.stage = new Stage(new StretchViewport(768.0F, 512.0F));
        this.background = new Image(ResourceManager.getInstance().episodeBackground);
        // The background is added before buildLayout, so it is drawn beneath the scroll pane and
        // the back button.
        this.background.setScale(1.6F);
        this.stage.addActor(this.background);

        buildLayout();
    }

    private void buildLayout() {
        backButton = new Image(ResourceManager.getInstance().backButton);
        backButton.addListener(new BackClickListener(this));
        backButton.setX(0.0F);
        backButton.setY(0.0F);
        backButton.setScale(0.25f);

        Table table =  new Table();

        // scrollPane is placed at 0,0 and sized 768 x 512, so it covers the whole stage.
        scrollPane =  new ScrollPane(table);
        scrollPane.setX(0.0F);
        scrollPane.setY(0.0F);
        scrollPane.setWidth(768.0F);
        scrollPane.setHeight(512.0F);
        // The arguments are (x, y): horizontal scrolling stays on and vertical scrolling is off,
        // so the row scrolls sideways.
        scrollPane.setScrollingDisabled(false, true);
        stage.addActor(scrollPane);

        Image button =  new Image(ResourceManager.getInstance().episode1Texture);
        button.setScale(0.85f);
        table.add(button).pad(10.0F);
        // The name must be the episode number in digits, since the delayed task parses it with
        // Integer.parseInt and passes it to onEpisodeSelected.
        button.setName("1");
        button.addListener(new EpisodeOneClickListener(this, button));

        button =  new Image(ResourceManager.getInstance().episode2Texture);
        button.setScale(0.85f);
        table.add(button).pad(10.0F);
        button.setName("2");
        button.addListener(new EpisodeTwoClickListener(this, button));

        button =  new Image(ResourceManager.getInstance().episodeComingLabel);
        button.setScale(0.85f);
        table.add(button).pad(10.0F);
        // Name "3" reaches onEpisodeSelected, where no case matches, so this slot only pulses.
        button.setName("3");
        button.addListener(new PulseClickListener(this, button));

        // It is added last, so the back button draws over the scroll pane and is hit before it in
        // the corner they share.
        stage.addActor(backButton);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("episodeLevel"), game);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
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
            game.setScreen(game.timedWorld1Screen);
            break;
        case 2:
            game.setScreen(game.timedWorld2Screen);
            break;
        }
    }

    /**
     * pause stops episodeLevel. resume and hide restart it, as show() does.
     */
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

    public void dispose() {
        stage.dispose();
    }
}
