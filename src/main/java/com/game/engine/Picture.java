package com.game.engine;

/**
 * A loaded image with its width and height; recycle frees it.
 */
public interface Picture {
	public int getWidth();
	public int getHeight();
	public void recycle();
}
