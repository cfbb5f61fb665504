/*
 * Plays real levels through GameTest and checks physics and screens together: all 25 levels build,
 * dragging turns the world, rubies are collected, hazards and powers act, the victory panel saves
 * and shares, and the pause menu works. Bodies are found by the height of their AnimatedEntity
 * user data, and the hero is moved by setting the ball's transform directly.
 */
package com.ralderia.skybender;

import android.content.Intent;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 to 8: playing a level, the powers, the victory panel and the pause menu. */
public class LevelTest extends GameTest {

	static List<Body> bodies(GameEngine engine, int height) {
		List<Body> found = new ArrayList<>();
		for (Body body = engine.world.getBodyList(); body != null; body = body.getNext()) {
			// Bodies without user data are skipped; any other user data must be an AnimatedEntity
			// or the cast fails.
			if (body.getUserData() != null && ((AnimatedEntity) body.getUserData()).height == height) found.add(body);
		}
		return found;
	}

	/** Puts the hero at a point, in layout units from the given body. */
	static void placeHero(GameEngine engine, Body near, float dx, float dy) {
		Vec2 at = near.getPosition();
		// Offsets are divided by scale to turn layout units into world units.
		engine.level.ball.setTransform(new Vec2(at.x + dx / engine.scale, at.y + dy / engine.scale), 0);
		// Zero velocity, so the hero carries no speed into the new spot.
		engine.level.ball.setLinearVelocity(new Vec2());
	}

	private void win(GameEngine engine) {
		placeHero(engine, engine.level.flapper, 0, 0);
		// Up to 80 steps until phase 3, victory, then one more for the panel.
		for (int i = 0; i < 80 && engine.phase != 3; i++) steps(1);
		assertEquals(3, engine.phase);
		steps(1);
	}

	@Test
	public void everyLevelBuildsItsHeroExitRubiesAndObjects() {
		GameEngine engine = playLevel(1);
		for (int level = 0; level < 25; level++) {
			SaveData.currentLevel = level;
			// Rebuilds the level in place, without going back through world select.
			engine.levelManager.setLevel(0, level, false);
			steps(3);
			// Every level has one body of height 3 and one of height 4; the last has two of height
			// 18 and none of height 19, every other level the reverse.
			assertEquals(1, bodies(engine, 3).size());
			assertEquals(1, bodies(engine, 4).size());
			assertEquals(level == 24 ? 0 : 2, bodies(engine, 19).size());
			assertEquals(level == 24 ? 2 : 0, bodies(engine, 18).size());
			assertEquals(0, engine.phase);
		}
	}

	@Test
	public void draggingTurnsTheWorldRubiesAreCollectedAndTheExitLeadsToVictory() throws Exception {
		GameEngine engine = playLevel(1);
		assertColor(0x20405E, 15, 80);
		assertColor(0x83D1E8, 350, 930);
		assertColor(0xF2B705, 320, 95);
		game.tap(360, 500);
		float angle = engine.level.pivotBody.getAngle();
		Vec2 hero = engine.level.ball.getPosition().clone();
		// Drags up the right side 400 pixels, in 10 moves 5 ms apart.
		game.drag(600, 700, 600, 300, 10, 5);
		steps(15);
		// Both the pivot angle and the hero's x must move by more than 0.05.
		assertNotEquals(angle, engine.level.pivotBody.getAngle(), 0.05f);
		assertNotEquals(hero.x, engine.level.ball.getPosition().x, 0.05f);

		Body ruby = bodies(engine, 19).get(0);
		placeHero(engine, ruby, 0, 0);
		steps(3);
		// Collecting one ruby counts one combo and leaves one of the two.
		assertEquals(1, engine.comboCount);
		assertEquals(1, bodies(engine, 19).size());

		win(engine);
		assertColor(0x2A5D8A, 360, 300);
	}

	@Test
	public void aHazardKillsTheHeroAndTheLevelRestarts() {
		GameEngine engine = playLevel(6);
		game.tap(360, 500);
		Vec2 start = engine.level.ball.getPosition().clone();
		// 30 units off in y from the first body of height 10.
		placeHero(engine, bodies(engine, 10).get(0), 0, -30);
		// Steps until phase leaves 0, at most 20 times.
		for (int i = 0; i < 20 && engine.phase == 0; i++) steps(1);
		assertEquals(2, engine.phase);
		// After 75 steps the level has restarted, the hero within 0.5 world units of its starting
		// x.
		steps(75);
		assertEquals(0, engine.phase);
		assertEquals(start.x, engine.level.ball.getPosition().x, 0.5f);
	}

	@Test
	public void swordBreaksAStoneWallAndKillsAnEnemy() {
		GameEngine engine = playLevel(11);
		game.tap(360, 500);
		Body wall = bodies(engine, 12).get(0);
		// 45 units right of the wall before the power tap.
		placeHero(engine, wall, 45, 0);
		steps(1);
		game.tap(360, 920);
		steps(20);
		assertFalse(bodies(engine, 12).contains(wall));

		steps(30);
		Body enemy = bodies(engine, 8).get(0);
		placeHero(engine, enemy, -53, 0);
		steps(1);
		game.tap(360, 920);
		steps(3);
		assertFalse(bodies(engine, 8).contains(enemy));
		// Killing the enemy adds one falling item.
		assertEquals(1, engine.fallingItems.size());
	}

	@Test
	public void fireBurnsAnIceCube() {
		GameEngine engine = playLevel(16);
		game.tap(360, 500);
		Body cube = bodies(engine, 11).get(0);
		// 62 units off the cube in y.
		placeHero(engine, cube, 0, -62);
		game.tap(360, 920);
		steps(30);
		assertFalse(bodies(engine, 11).contains(cube));
	}

	@Test
	public void iceHoldsTheHeroToTheWorldWhileTheTimerDrainsThenItRefills() {
		GameEngine engine = playLevel(1);
		game.tap(360, 500);
		game.tap(360, 920);
		steps(2);
		// Using the power creates sawJoint and brings modeTimer below 100.
		assertNotNull(engine.level.sawJoint);
		assertTrue(engine.modeTimer < 100);
		// 160 steps drain the timer and remove the joint; a tap before the refill does nothing.
		steps(160);
		assertNull(engine.level.sawJoint);
		game.tap(360, 920);
		steps(2);
		assertNull(engine.level.sawJoint);
		steps(160);
		// Another 160 steps bring the timer back to 100 or more, and the power works again.
		assertTrue(engine.modeTimer >= 100);
		game.tap(360, 920);
		steps(2);
		assertNotNull(engine.level.sawJoint);
	}

	@Test
	public void theVictoryPanelSavesTheResultSharesItAndLeadsOn() throws Exception {
		GameEngine engine = playLevel(1);
		game.tap(360, 500);
		placeHero(engine, bodies(engine, 19).get(0), 0, 0);
		steps(3);
		win(engine);
		try (DataInputStream in = StartTest.readSave(saveFile())) {
			// The three bytes after the first 14 hold this level's result.
			in.skipBytes(14);
			assertEquals(0x01, in.readByte());
			assertEquals(0x17, in.readByte());
			assertEquals(0x01, in.readByte());
		}

		game.tap(360, 770);
		List<ShadowLog.LogItem> posts = ShadowLog.getLogsForTag("Facebook");
		// The share logs its post under this tag; the last message is the one just sent.
		assertEquals("feed post: Skybender: World 1 Level 2: 1 emerald, 0 seconds. https://play.google.com/store/apps/developer?id=SAMPLE+STUDIO", posts.get(posts.size() - 1).msg);

		// The panel's buttons at y 510: middle replays, left goes on to the next level, right
		// returns to world select.
		game.tap(360, 510);
		steps(2);
		assertEquals(0, engine.phase);
		assertEquals(1, SaveData.currentLevel);
		win(engine);
		game.tap(210, 510);
		steps(2);
		assertEquals(0, engine.phase);
		assertEquals(2, SaveData.currentLevel);
		win(engine);
		game.tap(510, 510);
		game.frames(2);
		assertEquals(WorldSelectScreen.class, game.screen().getClass());
	}

	@Test
	public void thePauseMenuShowsOnAnyFrameAndItsButtonsWork() throws Exception {
		GameEngine engine = playLevel(1);
		while ((float) get(game.screen(), "frameTime") == 0) game.frame(16);
		game.tap(665, 50);
		game.frames(2);
		assertColor(0x3A2A1A, 80, 650);
		float elapsed = engine.elapsed;
		steps(5);
		// While paused, elapsed stays exactly the same.
		assertEquals(elapsed, engine.elapsed, 0);

		// These two taps turn music and then sound off.
		game.tap(260, 640);
		assertFalse(SaveData.musicOn);
		assertFalse(GameAssets.currentMusic.isPlaying());
		game.tap(470, 640);
		assertFalse(SaveData.sfxOn);
		try (DataInputStream in = StartTest.readSave(saveFile())) {
			// Skips the leading int before the two flags.
			in.readInt();
			assertFalse(in.readBoolean());
			assertFalse(in.readBoolean());
		}
		game.tap(360, 790);
		// The rating, developer and page buttons each start an activity on a link.
		assertEquals("market://details?id=com.examplestudio.wheelgame", shadowOf(game.activity).getNextStartedActivity().getDataString());
		game.tap(245, 910);
		assertEquals("market://search?q=pub:EXAMPLE+STUDIO", shadowOf(game.activity).getNextStartedActivity().getDataString());
		game.tap(475, 910);
		Intent page = shadowOf(game.activity).getNextStartedActivity();
		assertEquals("fb://page/FACEBOOK_PAGE_ID", page.getDataString());

		// Resumes the level; the next pause-and-tap pairs leave for world select, come back to the
		// level and then go to the main menu.
		game.tap(360, 287);
		steps(5);
		assertTrue(engine.elapsed > elapsed);
		game.tap(665, 50);
		game.tap(360, 397);
		game.frames(2);
		assertEquals(WorldSelectScreen.class, game.screen().getClass());
		// Picks the level again from world select.
		game.tap(228, 180);
		game.frames(3);
		game.tap(665, 50);
		game.tap(360, 507);
		game.frames(2);
		assertEquals(MainMenuScreen.class, game.screen().getClass());
	}
}
