package com.quavilor.javelinhunt.level;

/**
 * Plays the start sound of the game in a separate thread
 */
class SetupThread extends Thread {
	/** The LoadingScreen which holds the start sound */
    final LoadingScreen loader;
    
    /**
     * Constructor for the thread which will play the start sound of the LoadingScreen
     * @param loader The LoadingScreen whose start sound this Thread plays
     */
    SetupThread(final LoadingScreen loader)
    {
        this.loader = loader;
    }
    
    @Override
    public void run() {
    	
    	// Stopped by LoadingScreen when it switches to the main menu.
    	loader.startSound.play();
    }
}
