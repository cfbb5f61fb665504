/*
 * Saves level 0 as fully done (0x1F) and level 1 as only open (0x01), then checks cell colours,
 * paging with the top corner taps, and that a tap on a locked cell stays while level 1 loads.
 */
package com.ralderia.skybender;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 4: world select. */
public class WorldSelectTest extends GameTest {

	@Test
	public void theGridShowsSavedProgressAndOnlyUnlockedLevelsLoad() throws Exception {
		StartTest.writeSave(saveFile(), 2, 1, 0x1F, 0x01);
		startAtMenu();
		game.tap(500, 880);
		game.frames(2);
		assertEquals(WorldSelectScreen.class, game.screen().getClass());
		assertColor(0xE0115F, 104, 166);
		assertColor(0xF2B705, 137, 168);
		assertColor(0x3C3C3C, 415, 235);

		game.tap(640, 70);
		game.frames(2);
		assertColor(0x333333, 360, 350);
		game.tap(60, 70);
		game.frames(2);
		assertColor(0x3C3C3C, 415, 235);

		game.tap(375, 180);
		game.frames(2);
		assertEquals(WorldSelectScreen.class, game.screen().getClass());
		game.tap(228, 180);
		game.frames(3);
		assertEquals(LevelScreen.class, game.screen().getClass());
		assertEquals(1, SaveData.currentLevel);
	}
}
