/*
 * Calls SaveData's static methods directly and reads its static fields: the unlock check, how a
 * result becomes bits in levelProgress, the byte layout of the save and the shared text.
 */
package com.ralderia.skybender;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The unlock rules, the result bits, the file format and the share text. */
public class SaveDataTest extends GameTest {

	@Test
	public void aLevelIsOpenWithItsOwnBitOrAClearedLevelBeforeIt() {
		assertTrue(SaveData.isLevelUnlocked(0, 0));
		assertFalse(SaveData.isLevelUnlocked(1, 0));
		assertFalse(SaveData.isLevelUnlocked(0, 4));
		// Bit 0x01 opens this level itself; adding 0x02, its cleared bit, opens the level after it
		// too.
		SaveData.levelProgress[3] = 0x01;
		assertTrue(SaveData.isLevelUnlocked(0, 3));
		assertFalse(SaveData.isLevelUnlocked(0, 4));
		SaveData.levelProgress[3] = 0x03;
		assertTrue(SaveData.isLevelUnlocked(0, 4));
	}

	@Test
	public void aResultSetsRubyAndTrophyBitsAndUnlocksTheLevelsAfterIt() {
		start();
		GameEngine engine = new GameEngine(game.activity, false);
		engine.spawnX = 3;
		engine.comboCount = 2;
		engine.elapsed = 3900;
		// Level 0 with comboCount 2 and elapsed 3900 gets all five bits, 0x1F, and opens the next
		// two levels with 0x01 each.
		SaveData.recordLevelResult(game.activity, engine);
		assertEquals(0x1F, SaveData.levelProgress[0]);
		assertEquals(0x01, SaveData.levelProgress[1]);
		assertEquals(0x01, SaveData.levelProgress[2]);
		assertEquals(1, SaveData.resumeIndex);

		SaveData.currentLevel = 1;
		engine.comboCount = 1;
		engine.elapsed = 4000;
		// comboCount 1 and elapsed 4000 give only 0x07, so bits 0x08 and 0x10 depend on those two
		// values; resumeIndex stays 1.
		SaveData.recordLevelResult(game.activity, engine);
		assertEquals(0x07, SaveData.levelProgress[1]);
		assertEquals(1, SaveData.resumeIndex);

		SaveData.currentLevel = 24;
		SaveData.recordLevelResult(game.activity, engine);
		// Index 24 is the last of 25, so nothing opens after it; 0x06 shows that recording does
		// not set the level's own 0x01.
		assertEquals(0x06, SaveData.levelProgress[24]);
		SaveData.currentWorld = 1;
		SaveData.currentLevel = 5;
		SaveData.recordLevelResult(game.activity, engine);
		assertEquals(0, SaveData.levelProgress[5]);
	}

	@Test
	public void theFileHoldsSettingsAndLevelsAndAnotherVersionLeavesThemAsTheyWere() throws Exception {
		SaveData.musicOn = false;
		SaveData.resumeIndex = 7;
		SaveData.levelProgress[6] = 0x13;
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		SaveData.writeProgress(file);
		byte[] bytes = file.toByteArray();
		// 4 + 2 + 8 + 25 = 39: version int, two booleans, two ints, 25 level bytes.
		assertEquals(39, bytes.length);

		freshProcess();
		assertFalse(SaveData.readProgress(new ByteArrayInputStream(bytes)));
		assertFalse(SaveData.musicOn);
		assertEquals(7, SaveData.resumeIndex);
		assertEquals(0x13, SaveData.levelProgress[6]);

		// Byte 3 is the low byte of the big-endian version, so it now reads as 1; readProgress
		// returns true and keeps the defaults.
		bytes[3] = 1;
		freshProcess();
		assertTrue(SaveData.readProgress(new ByteArrayInputStream(bytes)));
		assertTrue(SaveData.musicOn);
		assertEquals(0, SaveData.resumeIndex);
	}

	@Test
	public void theShareTextCountsTheRubiesItHas() {
		start();
		SaveData.shareResult(game.activity, 0, 4, 37, 2);
		SaveData.shareResult(game.activity, 0, 9, 12, 0);
		java.util.List<ShadowLog.LogItem> posts = ShadowLog.getLogsForTag("Facebook");
		// World 0 and level 4 print one-based; with a count of 0 the gem phrase is left out.
		assertTrue(posts.get(0).msg.contains(": World 1 Level 5: 2 emeralds, 37 seconds. "));
		assertTrue(posts.get(1).msg.contains(": World 1 Level 10: 12 seconds. "));
	}
}
