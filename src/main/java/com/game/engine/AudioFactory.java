/*
 * Turns resource ids into playable music tracks and short sound effects.
 */
package com.game.engine;

public interface AudioFactory {
	public Music createMusic(int resId);
	public Sound createSound(int resId);
}
