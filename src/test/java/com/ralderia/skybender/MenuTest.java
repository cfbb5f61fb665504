/*
 * Drives the menu, story and back key through taps at fixed layout points, running a few frames
 * after each so the screen switch has taken effect before game.screen() is checked. freshProcess
 * followed by a written save imitates a relaunch with progress. The last test moves the activity
 * through its lifecycle with the Robolectric controller and watches the frame loop from outside.
 */
package com.ralderia.skybender;

import android.content.Intent;
import com.game.engine.platform.GameDriver;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3 and 11: the main menu, the story, the back key and the lifecycle. */
public class MenuTest extends GameTest {

	/**
	 * getNextStartedActivity hands out each started intent once, so successive calls see
	 * successive links; if none was started, the call fails on null.
	 */
	private String nextLink() {
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		return intent.getAction() + " " + intent.getDataString();
	}

	@Test
	public void startPlaysTheStoryFirstAndLaterResumesAtTheSavedLevel() throws Exception {
		startAtMenu();
		assertTrue(GameAssets.currentMusic.isPlaying());
		game.tap(500, 745);
		game.frames(3);
		assertEquals(StoryScreen.class, game.screen().getClass());

		freshProcess();
		// Version 2, resumeIndex 4: Start now skips the story and opens level index 4.
		StartTest.writeSave(saveFile(), 2, 4, 0x03, 0x03, 0x03, 0x03, 0x01);
		startAtMenu();
		game.tap(500, 745);
		game.frames(3);
		assertEquals(LevelScreen.class, game.screen().getClass());
		assertEquals(4, SaveData.currentLevel);
	}

	@Test
	public void levelsOpensWorldSelectAndTheCornerButtonsOpenTheirLinks() {
		startAtMenu();
		game.tap(60, 1200);
		assertEquals(Intent.ACTION_VIEW + " market://search?q=pub:SAMPLE+STUDIO", nextLink());
		game.tap(650, 1200);
		assertEquals(Intent.ACTION_VIEW + " fb://page/YOUR_PAGE_ID", nextLink());
		game.tap(500, 880);
		game.frames(2);
		assertEquals(WorldSelectScreen.class, game.screen().getClass());
	}

	@Test
	public void storyPagesAdvanceByTapAndTheThirdEntersLevelOne() {
		startAtMenu();
		game.tap(500, 745);
		game.frames(3);
		// Pages are told apart by the colour at pixel 10,1270; the third tap leaves the story for
		// index 0, the first level.
		int[] pageColors = { 0x2B2350, 0x3B2D6B, 0x503C80 };
		for (int page = 0; page < 3; page++) {
			assertColor(pageColors[page], 10, 1270);
			game.tap(360, 640);
			game.frames(2);
		}
		game.frames(1);
		assertEquals(LevelScreen.class, game.screen().getClass());
		assertEquals(0, SaveData.currentLevel);
	}

	@Test
	public void backLeavesStoryWorldSelectAndLevelForTheMenuAndClosesTheAppFromTheMenu() {
		startAtMenu();
		game.tap(500, 745);
		game.frames(3);
		assertEquals(StoryScreen.class, game.screen().getClass());
		game.activity.onBackPressed();
		game.frames(2);
		assertEquals(MainMenuScreen.class, game.screen().getClass());

		game.tap(500, 880);
		game.frames(2);
		game.activity.onBackPressed();
		game.frames(2);
		assertEquals(MainMenuScreen.class, game.screen().getClass());

		playLevel(3);
		game.activity.onBackPressed();
		game.frames(2);
		assertEquals(MainMenuScreen.class, game.screen().getClass());
		// Back finishes the activity only from the menu; everywhere else it returns to the menu.
		assertFalse(game.activity.isFinishing());
		game.activity.onBackPressed();
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void pauseAndResumeSuspendAndResumeTheMusicAndTheFrameLoop() throws Exception {
		startAtMenu();
		GameDriver.Display display = game.attachDisplay();
		game.controller.start().postCreate(null).resume();
		assertTrue(game.frameLoopRunning());
		// The loop posts to the display from its own thread, so the test polls up to 100 × 20 ms
		// for three posts.
		for (int wait = 0; wait < 100 && display.posted < 3; wait++) Thread.sleep(20);
		assertTrue(display.posted >= 3);
		assertTrue(GameAssets.currentMusic.isPlaying());

		game.controller.pause();
		assertFalse(game.frameLoopRunning());
		assertFalse(GameAssets.currentMusic.isPlaying());
		// An unchanged count after 100 ms shows that pause stopped the loop, not just the music.
		int posted = display.posted;
		Thread.sleep(100);
		assertEquals(posted, display.posted);

		game.controller.resume();
		assertTrue(GameAssets.currentMusic.isPlaying());
		for (int wait = 0; wait < 100 && display.posted == posted; wait++) Thread.sleep(20);
		assertTrue(display.posted > posted);
		game.controller.pause();
	}
}
