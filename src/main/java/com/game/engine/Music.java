/*
 * One music track with play, pause, stop, volume and looping control; release frees the track.
 */
package com.game.engine;

public interface Music {
	public void play();
	public void setVolume(float volume);
	/**
	 * The listener's setMusic is called when the track completes.
	 */
	public void setListener(Screen listener);
	public void setLooping(boolean isLooping);
	public void pause();
	public void stop();
	public boolean isPlaying();
	public void release();
}
