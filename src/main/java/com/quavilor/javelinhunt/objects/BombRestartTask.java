/*
 * Delayed reset for a bomb on a LevelScreen2, run on its own thread by Bomb.update after
 * detonation. It matches BombResetTask except for one step: when the callback reports none of this
 * bomb left, it unchecks the button and calls enableNextBomb instead of refreshing the buttons.
 * The sleep runs on the started thread and the reset on the render thread.
 */
package com.quavilor.javelinhunt.objects;

import com.quavilor.javelinhunt.level.LevelScreen2;
import com.badlogic.gdx.Gdx;

class BombRestartTask implements Runnable
{
    final Bomb bomb;
    final LevelScreen2 level;

    BombRestartTask(Bomb bomb, LevelScreen2 level)
    {
        this.bomb = bomb;
        this.level = level;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(1000L);
        }
        catch (InterruptedException e)
        {
            // An interrupted sleep is only printed, so the reset is then posted early.
            e.printStackTrace();
        }

        // The reset runs on the render thread, between frames, so the world step and the buttons
        // never see it half done.
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                bomb.body.setActive(false);
                bomb.visible = false;
                bomb.launched = false;
                bomb.detonated = false;
                bomb.exploded = false;
                bomb.ready = true;
                bomb.canSpawn = true;
                if (level.game.callback.getBombCount(bomb.index) == 0)
                {
                    level.bombButtons[bomb.index].setChecked(false);
                    // enableNextBomb is reached only once the callback reports this bomb index
                    // used up.
                    level.enableNextBomb();
                }
                bomb.explosionAnimation.reset();
            }
        });
    }
}
