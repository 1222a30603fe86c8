package com.quavilor.javelinhunt;

import com.quavilor.javelinhunt.crypto.Decoder;

/**
 * Handed to JavelinHuntGame, which keeps it in its public callback field.
 */
public interface GameCallback 
{
	void init();
	void reset();
	void update();
	void render();
	boolean isGameOver();
	boolean isPaused();
	void pause();
	void resume();
	void dispose();
	void setPosition(int x, int y);
	int getX(int x);
	int getY(int y);
	void addScore(int score);
	int getScore();
	Decoder getCamera();
	void setSpeed(int speed);
	void setState(int state);
	void setLevel(int level);
	void setColor(int r, int g, int b);
}
