package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ToggleButtonListener extends ClickListener {

    final LevelScreen screen;

    ToggleButtonListener(LevelScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ResourceManager.getInstance().playSound(ResourceManager.getInstance().
                getSound("click"), screen.game);

        // Spear mode needs at least one throw from javelinsLeft plus extra javelins. With none, the
        // button is forced off and a purchase prompt is shown.
        if ((screen.javelinsLeft + screen.game.callback.getExtraJavelins()) > 0) {
            screen.resetUi();
            screen.disableLaunchButtons();
            screen.launchButton.setChecked(true);
        } else {
            screen.launchButton.setChecked(false);
            screen.game.callback.showPurchasePrompt();
        }
    }
}
