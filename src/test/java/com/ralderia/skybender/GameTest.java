/*
 * Base for the game tests. Before each test the SaveData statics are reset and music stopped,
 * since statics outlive a test in one JVM. The helpers start at the menu, walk into a level as a
 * player would, step the engine, read private fields and compare buffer pixels.
 */
package com.ralderia.skybender;

import android.os.Environment;

import com.game.engine.platform.GameDriver;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * Starts the app afresh for each test, as a new process would: the game's static settings back
 * at their first values, then the Skybender activity through GameDriver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	protected GameDriver game;

	@Before
	public void freshProcess() {
		// One progress entry per level, 25 in all; only the first has bit 0 set, so only level 0
		// is open.
		SaveData.levelProgress = new byte[25];
		SaveData.levelProgress[0] = 1;
		SaveData.currentWorld = SaveData.currentLevel = SaveData.lastWorld = SaveData.resumeIndex = 0;
		SaveData.sfxOn = SaveData.musicOn = true;
		SaveData.shareName = null;
		// Stops music a previous test left playing, which GameAssets holds statically.
		GameAssets.stopMusic();
	}

	protected File saveFile() {
		// Where the game writes its save; LevelTest reads results back from it.
		return new File(Environment.getExternalStorageDirectory(), "Android/data/com.ralderia/skybender.dat");
	}

	protected void start() {
		game = new GameDriver();
	}

	/** Starts the app and lets the splash's 2.5 s pass. */
	protected void startAtMenu() {
		start();
		game.frames(3);
		((SplashScreen) game.screen()).startTime -= 2600;
		game.frames(2);
		assertEquals(MainMenuScreen.class, game.screen().getClass());
	}

	/** Goes from the menu through world select into the level, as a player would. */
	protected GameEngine playLevel(int level) {
		startAtMenu();
		// Sets bit 0 for every level up to the target, opening them without playing them.
		for (int i = 0; i <= level; i++) SaveData.levelProgress[i] |= 1;
		// Opens world select from the menu.
		game.tap(500, 880);
		game.frames(2);
		int slot = level + 2;
		// Levels 0 to 23 sit in a 4-column grid: level 5 is column 1, row 1, giving x 227 and y
		// 322. Level 24 has its own button.
		int x = level == 24 ? 300 : 80 + (slot - 2) % 4 * 147;
		int y = level == 24 ? 1040 : 177 + (slot - 2) / 4 * 145;
		game.tap(x, y);
		game.frames(3);
		// Only level 0 first shows three story pages, each left by a tap in the middle.
		for (int page = 0; level == 0 && page < 3; page++) {
			game.tap(360, 640);
			game.frames(3);
		}
		assertEquals(LevelScreen.class, game.screen().getClass());
		return engine();
	}

	protected GameEngine engine() {
		// The screen's private level field holds the engine.
		return (GameEngine) get(game.screen(), "level");
	}

	/** Steps the level: LevelScreen runs the engine once per two 16 ms frames. */
	protected void steps(int count) {
		game.frames(count * 2);
	}

	/** The buffer holds RGB 565, so each channel is compared within 8. */
	protected void assertColor(int rgb, int x, int y) {
		int pixel = game.buffer().getPixel(x, y);
		// Compares blue, green and red at shifts 0, 8 and 16; alpha is not checked.
		for (int shift = 0; shift <= 16; shift += 8) {
			if (Math.abs((pixel >> shift & 0xFF) - (rgb >> shift & 0xFF)) > 8) {
				throw new AssertionError(String.format("pixel (%d, %d) is %06X, not %06X", x, y, pixel & 0xFFFFFF, rgb));
			}
		}
	}

	/**
	 * Reads a field declared on the object's own class; a superclass field is not found and fails
	 * the test.
	 */
	static Object get(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
