/*
 * Builds a LevelScreen whose private level field is replaced, through reflection, by a GameEngine
 * in editor mode. Taps on the editor strip then select a body, draw a triangle and place objects.
 * The test checks the drawn colours, the logged export and that the physics outlines show in the
 * buffer.
 */
package com.ralderia.skybender;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 12: the level editor mode, a GameEngine made with editorMode true. */
public class EditorTest extends GameTest {

	private String editorLog() {
		StringBuilder log = new StringBuilder();
		// Joins every message logged under LevelEditor, one per line, indent kept.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LevelEditor")) log.append(item.msg).append('\n');
		return log.toString();
	}

	@Test
	public void theEditorStripDrawsPolygonsPlacesObjectsAndLogsTheLevel() throws Exception {
		startAtMenu();
		LevelScreen screen = new LevelScreen(game.activity);
		// The field is private, so it is set by reflection before the screen is shown.
		java.lang.reflect.Field level = LevelScreen.class.getDeclaredField("level");
		level.setAccessible(true);
		GameEngine engine = new GameEngine(game.activity, true);
		level.set(screen, engine);
		game.activity.setScreen(screen);
		// Three frames let the screen switch and draw.
		game.frames(3);

		// World position times scale gives the ball's pixel, and tapping it selects the body.
		game.tap(engine.level.ball.getPosition().x * engine.scale, engine.level.ball.getPosition().y * engine.scale);
		assertNotNull(engine.overlay.selectedBody);

		game.tap(70, 1000);
		game.tap(100, 200);
		game.tap(300, 200);
		game.tap(200, 400);
		game.tap(70, 1080);
		game.tap(350, 1080);
		game.tap(360, 450);
		game.tap(360, 1000);
		game.tap(455, 1080);
		game.tap(500, 500);
		game.tap(560, 1080);
		game.tap(200, 700);
		game.frames(2);
		assertColor(0x8C8C8C, 500, 500);
		assertColor(0x2E2E2E, 200, 700);
		assertEquals(20, engine.overlay.subType);

		// This tap makes the editor log the level.
		game.tap(220, 1160);
		String log = editorLog();
		// Objects come before the polygon in the export, at the coordinates that were tapped.
		assertTrue(log, log.contains("\t\tgameWorld.objects.createHero(360,450);\n"
				+ "\t\tgameWorld.objects.createStoneCube(500,500,20);\n\t\tgameWorld.objects.createBigWheel(200,700,20);\n\t\tvecList = new Vec2[3];\n"
				+ "\t\tvecList[0] = new Vec2(100.0f,200.0f);\n\t\tvecList[1] = new Vec2(300.0f,200.0f);\n"
				+ "\t\tvecList[2] = new Vec2(200.0f,400.0f);\n\t\taddPoly(vecList);\n"));
		game.tap(660, 1080);
		assertEquals(2, engine.overlay.objects.size());

		game.frames(2);
		int outline = 0;
		// Counts pixels within 8 of each channel of 0x7F7FE5 over rows 100 to 899; more than 200
		// shows the physics outlines are drawn.
		for (int x = 0; x < 720; x++) {
			for (int y = 100; y < 900; y++) {
				int pixel = game.buffer().getPixel(x, y);
				if (Math.abs((pixel >> 16 & 0xFF) - 0x7F) < 9 && Math.abs((pixel >> 8 & 0xFF) - 0x7F) < 9 && Math.abs((pixel & 0xFF) - 0xE5) < 9) outline++;
			}
		}
		assertTrue("physics outline pixels: " + outline, outline > 200);
	}
}
