/*
 * Starts the game through GameHost, asserts that the main menu shows and prints its simple class
 * name.
 */
package com.quavilor.javelinhunt;

import static org.junit.Assert.assertSame;


import org.junit.Test;

/** The start: README's start command runs this and prints the screen the player is on. */
public class StartTest extends GameHost {
    @Test
    public void startShowsMainMenu() {
        start();
        assertSame(game.menuScreen, screen());
        System.out.println("Screen: " + screen().getClass().getSimpleName());
    }
}
