package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.quavilor.javelinhunt.data.ProgressManager;

/**
 * Attached to quitButton. Turns sound on and restarts game_start. It hands resumeButton to stage.b
 * and quitButton to stage.j().c, the same pair rebuildButtonLayout picks when sound is enabled.
 */
class ResumeClickListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;

    ResumeClickListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ProgressManager.getInstance().setSoundEnabled(true, screen.game);
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().getSound("click"), screen.game);
        screen.stage.b(screen.resumeButton);
        ResourceManager.getInstance().playMusic(ResourceManager.getInstance().getMusic("game_start"), screen.game);
        screen.stage.j().c(screen.quitButton);
    }
}
