package com.game.engine;

/**
 * A short sound effect, played at default or given volume, or stopped.
 */
public interface Sound {
	public void play();
	public void play(float volume);
	public void stop();
}
