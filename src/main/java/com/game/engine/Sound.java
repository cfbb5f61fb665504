package com.game.engine;

public interface Sound {
	public void play();
	public void setVolume(float volume);
	public void stop();
}
