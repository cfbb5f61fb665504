/*
 * Checks two contact rules on real levels: touching an enemy kills the hero when no power is in
 * use, and burnable edges kill except while fire burns, the hero dying if fire ends on them.
 */
package com.ralderia.skybender;

import org.jbox2d.common.Vec2;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The contacts the powers change. */
public class EngineRulesTest extends GameTest {

	@Test
	public void anEnemyKillsTheHeroWithoutTheSword() {
		GameEngine engine = playLevel(11);
		game.tap(360, 500);
		// 35 layout units left of the first body of height 8.
		LevelTest.placeHero(engine, LevelTest.bodies(engine, 8).get(0), -35, 0);
		steps(2);
		assertEquals(2, engine.phase);
	}

	@Test
	public void burnableEdgesKillUnlessFireBurnsAndTheHeroDiesIfFireEndsOnThem() {
		GameEngine engine = playLevel(19);
		game.tap(360, 500);
		game.tap(360, 920);
		steps(1);
		// Dividing by scale turns layout point 265, 246 into world units.
		engine.level.ball.setTransform(new Vec2(265 / engine.scale, 246 / engine.scale), 0);
		steps(25);
		assertEquals(0, engine.phase);
		assertEquals(1, engine.rollCount);
		// Leaves the fire timer almost empty, so the power ends on the next step with the hero
		// still there.
		engine.modeTimer = 0.1f;
		steps(1);
		assertEquals(2, engine.phase);

		// 80 steps cover the death and the restart, which returns phase to 0.
		steps(80);
		assertEquals(0, engine.phase);
		engine.level.ball.setTransform(new Vec2(265 / engine.scale, 246 / engine.scale), 0);
		steps(25);
		assertEquals(2, engine.phase);
	}
}
