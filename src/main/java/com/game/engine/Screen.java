/*
 * Subclasses implement update and render for each frame and override only the hooks they need;
 * every default here does nothing or returns false. hitTest converts a touch to layout units
 * through the host's DrawSurface and scans the regions in array order.
 */
package com.game.engine;

import android.view.MotionEvent;

/**
 * Base of every screen. Hit regions are {x, y, width, height} in layout units; a touch inside
 * region i goes to onTouchPointer(event, i), the first matching region winning.
 */
public abstract class Screen {
	protected final GameContext host;
	/**
	 * Stays null until setHitRegions is called; while null, hitTest reports every touch as
	 * unhandled.
	 */
	private int[][] hitRegions = null;

	public Screen(GameContext host) {
		this.host = host;
	}

	public abstract void update(float elapsed);

	public abstract void render(float elapsed);

	public void onShow() {
	}

	public void onHide() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void setMusic(Music music) {
	}

	/**
	 * Called on the back key; true keeps the activity open.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public void setHitRegions(int[][] regions) {
		// The array is stored as given, so later changes to it change hit testing.
		this.hitRegions = regions;
	}

	/**
	 * Returns false when the touch is in no region, so the caller hands it to onTouchDown.
	 */
	public boolean hitTest(MotionEvent event) {
		if (hitRegions == null) return false;

		DrawSurface surface = host.getEngine();
		int x = surface.toLayoutX(event.getX());
		int y = surface.toLayoutY(event.getY());
		for (int i = 0; i < hitRegions.length; i++) {
			int[] rect = hitRegions[i];
			// Right and bottom edges are exclusive: region {0, 0, 100, 50} takes x 0 to 99 and y 0
			// to 49.
			if (x >= rect[0] && x < rect[0] + rect[2] && y >= rect[1] && y < rect[1] + rect[3]) {
				// The handler's result is returned as is, so a matching region whose handler
				// returns false still ends the scan.
				return onTouchPointer(event, i);
			}
		}
		return false;
	}

	public boolean onTouchPointer(MotionEvent event, int region) {
		return false;
	}

	public boolean onTouchDown(MotionEvent event) {
		return false;
	}
}
