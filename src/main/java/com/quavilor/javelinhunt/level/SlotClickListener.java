/*
 * Selects bomb slot index as the active launcher when game.callback reports stock for it: the UI
 * is reset, launch buttons are disabled, then this slot's button is checked. With no stock the
 * button is unchecked and the purchase prompt opens.
 */
package com.quavilor.javelinhunt.level;

import com.quavilor.javelinhunt.ResourceManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SlotClickListener extends ClickListener {

    final LevelScreen screen;
    /**
     * Bomb slot index. It must match bombButtons, bombs and callback.getBombCount, which are used as
     * 0..2.
     */
    final int index;

    SlotClickListener(LevelScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        ResourceManager.getInstance().playSound(ResourceManager.getInstance().
                getSound("click"), screen.game);

        if (screen.game.callback.getBombCount(index) > 0) {
            screen.resetUi();
            screen.disableLaunchButtons();
            // setChecked runs after resetUi and disableLaunchButtons, so nothing those calls do to
            // the buttons can undo this selection.
            screen.bombButtons[index].setChecked(true);
        } else {
            screen.bombButtons[index].setChecked(false);
            screen.game.callback.showPurchasePrompt();
        }
    }
}
