/*
 * Installs a minimal Screen that records each dispatched touch, as a region index or "-" for
 * onTouchDown, and checks what chosen points produce.
 */
package com.ralderia.skybender;

import android.view.MotionEvent;

import com.game.engine.GameContext;
import com.game.engine.Screen;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Hit regions: a touch goes to the first region holding it, else to onTouchDown; a display of
 * another shape shows the whole layout, centred.
 */
public class ScreenTest extends GameTest {

	static class Touched extends Screen {
		String touches = "";

		Touched(GameContext host) {
			super(host);
			// Read as x, y, width, height: region 0 spans x 100–300 and y 100–200, and region 1
			// spans x 250–450 and y 150–350, overlapping it.
			setHitRegions(new int[][] { { 100, 100, 200, 100 }, { 250, 150, 200, 200 } });
		}

		@Override
		public boolean onTouchPointer(MotionEvent event, int region) {
			touches += region;
			return true;
		}

		@Override
		public boolean onTouchDown(MotionEvent event) {
			touches += "-";
			return true;
		}

		@Override
		public void update(float elapsed) {
		}

		@Override
		public void render(float elapsed) {
		}
	}

	@Test
	public void aTouchGoesToTheFirstRegionHoldingItAndNoneWhileAScreenSwitchWaits() {
		start();
		Touched screen = new Touched(game.activity);
		game.activity.setScreen(screen);
		// This touch comes while the switch still waits for a frame, so it is dropped; later,
		// 280,180 lies in both regions and goes to 0, and x 300 is past region 0's edge.
		game.touch(MotionEvent.ACTION_DOWN, 150, 150);
		game.frame(16);
		game.touch(MotionEvent.ACTION_DOWN, 150, 150);
		game.touch(MotionEvent.ACTION_DOWN, 280, 180);
		game.touch(MotionEvent.ACTION_DOWN, 280, 320);
		game.touch(MotionEvent.ACTION_DOWN, 300, 100);
		game.touch(MotionEvent.ACTION_DOWN, 99, 150);
		assertEquals("001--", screen.touches);
	}

	@Test
	@Config(qualifiers = "w900dp-h1280dp")
	public void aWiderDisplayCentresTheWholeLevelLayoutAndTouchesLandInIt() {
		start();
		Touched screen = new Touched(game.activity);
		screen.setHitRegions(new int[][] { { 0, 1180, 720, 100 } });
		game.activity.setScreen(screen);
		game.frame(16);
		game.activity.getEngine().setVirtualSize(720, 1280, 1);
		// Centring the 720-wide layout in 900 leaves (900 − 720) / 2 = 90 on each side, so x 80
		// falls outside and x 100 maps to 10, inside region 0.
		game.touch(MotionEvent.ACTION_DOWN, 80, 1250);
		game.touch(MotionEvent.ACTION_DOWN, 100, 1250);
		assertEquals("-0", screen.touches);
	}
}
