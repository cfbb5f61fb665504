/*
 * Drives a whole session from a text script. With a Display attached, the activity is brought
 * through start, postCreate, resume and visible; then each line is split on whitespace and its
 * first word picks a GameDriver action. Reading stops early once the activity is finishing, after
 * which the activity is paused, stopped and destroyed.
 */
package com.game.engine.platform;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as a device would and replays the script named by -Dscript, one action a line
 * in layout units: wait MS, tap X Y, drag X1 Y1 X2 Y2, back, pause, resume, shot FILE.png. The
 * game's own frame loop draws into the surface given here; a shot writes the frame last shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	/**
	 * Sleeps in 10 ms slices and advances the main looper by the same amount each time, so the
	 * game's thread and main-thread messages move on together; wait 25 runs three slices, 30 ms in
	 * all, as the count rounds up.
	 */
	private static void waitFor(long millis) throws InterruptedException {
		for (long waited = 0; waited < millis; waited += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	@Test
	public void play() throws Exception {
		// The game's log output goes to the console.
		ShadowLog.stream = System.out;
		GameDriver game = new GameDriver();
		// Attached before resume, so GameView's loop draws into it.
		GameDriver.Display display = game.attachDisplay();
		game.controller.start().postCreate(null).resume().visible();

		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			// A blank line trims and splits to one empty word, which falls to default and is
			// skipped.
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
				case "wait": waitFor(Long.parseLong(word[1])); break;
				case "tap": game.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
				// Drags take 10 moves, 16 ms apart.
				case "drag": game.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]), 10, 16); break;
				// Calls the activity's handler directly rather than sending a key event.
				case "back": game.activity.onBackPressed(); break;
				case "pause": game.controller.pause(); break;
				case "resume": game.controller.resume(); break;
				case "shot": display.shot(word[1]); break;
				// Unknown words are ignored, so a misspelt action does nothing.
				default: break;
			}
			// Stops reading once the activity is finishing, so no further action runs against a
			// closing activity.
			if (game.activity.isFinishing()) break;
		}
		game.controller.pause().stop().destroy();
	}
}
