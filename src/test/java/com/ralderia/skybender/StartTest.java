/*
 * Follows a launch: the splash loads assets and the save, the menu follows on a timer, a save of
 * another version is replaced, and the ad calls come in order. writeSave builds save files byte by
 * byte for the other tests too.
 */
package com.ralderia.skybender;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1, 10 and 13: the start, the saved progress and the ad stand-in. */
public class StartTest extends GameTest {

	/**
	 * Version int, two booleans, an int always 0, resumeIndex, then exactly 25 level bytes, with
	 * levels that are not given written as 0.
	 */
	static void writeSave(java.io.File file, int version, int resumeIndex, int... levels) throws IOException {
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(version);
			out.writeBoolean(false);
			out.writeBoolean(true);
			out.writeInt(0);
			out.writeInt(resumeIndex);
			for (int i = 0; i < 25; i++) out.writeByte(i < levels.length ? levels[i] : 0);
		}
	}

	/**
	 * The caller closes the stream.
	 */
	static DataInputStream readSave(java.io.File file) throws IOException {
		return new DataInputStream(new FileInputStream(file));
	}

	@Test
	public void theSplashLoadsFontsSoundsAndProgressThenTheMenuFollowsAfterTwoAndAHalfSeconds() throws Exception {
		// Cleared first, so the non-null checks below prove the splash loaded them.
		GameAssets.fontHeading = null;
		GameAssets.soundRuby = null;
		start();
		assertTrue(saveFile().exists());
		game.frames(3);
		assertColor(0xF2B705, 360, 640);
		assertNotNull(GameAssets.fontHeading);
		assertNotNull(GameAssets.soundRuby);
		assertEquals(SplashScreen.class, game.screen().getClass());

		// Sleeps past the 2.5 s splash on the real clock, then runs frames so the switch lands.
		Thread.sleep(2600);
		game.frames(2);
		assertEquals(MainMenuScreen.class, game.screen().getClass());
	}

	@Test
	public void progressIsReadAtStartAndAnotherVersionIsRewritten() throws Exception {
		writeSave(saveFile(), 2, 3, 0x1F, 0x03, 0x03, 0x01);
		start();
		assertEquals(3, SaveData.resumeIndex);
		assertFalse(SaveData.sfxOn);
		assertEquals(0x1F, SaveData.levelProgress[0]);
		assertEquals(0x01, SaveData.levelProgress[3]);

		freshProcess();
		// Version 1 is not the current 2: resumeIndex falls to 0, and the file is written back as
		// version 2 with default settings.
		writeSave(saveFile(), 1, 3, 0x1F);
		start();
		assertEquals(0, SaveData.resumeIndex);
		try (DataInputStream in = readSave(saveFile())) {
			assertEquals(2, in.readInt());
			assertTrue(in.readBoolean());
		}
		assertEquals(4 + 2 + 8 + 25, saveFile().length());
	}

	@Test
	public void theAdStandInIsSetUpStartedStoppedAndAskedForItsInterstitialOnExit() {
		startAtMenu();
		game.tap(500, 880);
		game.frames(2);
		game.activity.onBackPressed();
		game.frames(2);
		game.activity.onBackPressed();
		assertTrue(game.activity.isFinishing());

		StringBuilder calls = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdBanner")) calls.append(item.msg).append('\n');
		String log = calls.toString();
		int at = 0;
		// Each call is searched from where the previous one was found, so they must come in this
		// order, with other lines allowed between.
		for (String call : new String[] { "set up", "banner started for 17", "banner started for 18", "banner stopped", "interstitial asked for" }) {
			at = log.indexOf(call, at);
			assertTrue(log, at >= 0);
		}
	}
}
