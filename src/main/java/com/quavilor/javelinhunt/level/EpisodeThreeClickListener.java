package com.quavilor.javelinhunt.level;

/**
 * After a 100 ms sleep, selects the episode parsed from the clicked button. An interrupt is only
 * printed and does not stop the selection.
 */
class EpisodeThreeClickListener implements Runnable {
    final EpisodeOneClickListener listener;

    EpisodeThreeClickListener(EpisodeOneClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.listener.screen.onEpisodeSelected(Integer.parseInt(this.listener.button.u()));
    }
}
