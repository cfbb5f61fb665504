/*
 * Keeps a running total of frame time, added to by advance.
 */
package com.game.engine.util;

import android.graphics.Paint;

import com.game.engine.DrawSurface;

/**
 * The level screen's loading indicator. It adds up the time of the frames on which the level does
 * not step; nothing is drawn over the last full frame, which stays shown.
 */
public class ElapsedTimer {
	/**
	 * Sum of every delta passed to advance, in whatever unit the caller uses.
	 */
	private float elapsed = 0;

	public ElapsedTimer(DrawSurface surface, Paint paint) {
	}

	public void advance(float delta) {
		elapsed += delta;
	}
}
