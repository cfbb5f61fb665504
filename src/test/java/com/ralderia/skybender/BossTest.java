/*
 * Plays the final level through GameTest. The music is checked to move from the first track to the
 * second after one track length. Three sword hits are then landed whenever a wing is open, while
 * the loop counts how often the lead passes between the two wing bodies, until the door turns into
 * a sensor. Winning leads to the story screen and, after a tap, to world select.
 */
package com.ralderia.skybender;

import android.os.Looper;

import com.game.engine.platform.GameDriver;

import java.time.Duration;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the bee of level 25. */
public class BossTest extends GameTest {

	@Test
	public void threeSwordHitsEndTheBeeOpenTheDoorAndWinningShowsTheClosingStory() {
		// Index 24 is the 25th and last level.
		GameEngine engine = playLevel(24);
		assertSame(GameAssets.bgmPrimary, GameAssets.currentMusic);
		// Idling the main looper by one track length fires the completion scheduled in GameDriver.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameDriver.MUSIC_MS));
		assertSame(GameAssets.bgmSecondary, GameAssets.currentMusic);
		assertTrue(GameAssets.bgmSecondary.isPlaying());

		game.tap(360, 500);
		// The first two moving bodies are the wings the loop watches.
		Body first = (Body) engine.movingBodies.get(0);
		Body second = (Body) engine.movingBodies.get(1);
		int handovers = 0;
		boolean firstLeads = true;
		int hits = 0;
		// Ends when the door's fixture becomes a sensor, or after at most 3000 steps.
		for (int step = 0; step < 3000 && !engine.level.door.getFixtureList().isSensor(); step++) {
			Wheel leader = (Wheel) first.getUserData();
			// A change in the first wheel's enabled flag counts as one handover of the lead.
			if (leader.enabled != firstLeads) {
				firstLeads = leader.enabled;
				handovers++;
			}
			for (Body wing : new Body[] { first, second }) {
				Wheel wheel = (Wheel) wing.getUserData();
				// A hit is tried only while the wheel is active, in phase 1 or 4, with modeTimer
				// at 100 or more.
				if (wheel.active && (wheel.phase == 1 || wheel.phase == 4) && engine.modeTimer >= 100) {
					// Puts the hero 80 layout units to one side of the wing, the side picked by
					// wheel.side, and 40 off in y.
					LevelTest.placeHero(engine, wing, wheel.side == 0 ? 80 : -80, 40);
					// The same tap LevelTest uses to swing the sword.
					game.tap(360, 920);
					hits++;
				}
			}
			steps(1);
			// Phase 0 on every step: the hero never dies during the fight.
			assertEquals(0, engine.phase);
		}
		assertEquals(3, hits);
		assertTrue(handovers >= 2);
		assertTrue(engine.level.door.getFixtureList().isSensor());
		// One body of height 18 is left of the two the level starts with.
		assertEquals(1, LevelTest.bodies(engine, 18).size());
		// The glow fades in the door's colour: world select's darkened rubies left no filter behind.
		Vec2 door = engine.level.door.getPosition();
		// Multiplying the door's world position by scale gives its pixel in the buffer.
		assertColor(0x8B4513, (int) (door.x * engine.scale), (int) (door.y * engine.scale));

		// As in LevelTest.win: the hero is put on the flapper and the level stepped until phase 3.
		LevelTest.placeHero(engine, engine.level.flapper, 0, 0);
		for (int i = 0; i < 80 && engine.phase != 3; i++) steps(1);
		// Two more steps let the screen change to the story.
		steps(2);
		assertEquals(StoryScreen.class, game.screen().getClass());
		// A tap in the middle of the screen leaves the story.
		game.tap(360, 640);
		game.frames(2);
		assertEquals(WorldSelectScreen.class, game.screen().getClass());
	}
}
