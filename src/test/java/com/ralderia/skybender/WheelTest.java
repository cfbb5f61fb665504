/*
 * Plays level 24, takes the Wheel objects of the first two moving bodies, and drives them by
 * calling updateWheel and countFailure on hand-set fields instead of stepping the simulation.
 */
package com.ralderia.skybender;

import org.jbox2d.dynamics.Body;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The bee's two wings: their path, the hand-over and the shared failure count. */
public class WheelTest extends GameTest {

	@Test
	public void theLeadingWingReachesTheCircleAndHandsOverAtTheBandEdge() {
		GameEngine engine = playLevel(24);
		Body body = (Body) engine.movingBodies.get(0);
		Wheel first = (Wheel) body.getUserData();
		Wheel second = (Wheel) ((Body) engine.movingBodies.get(1)).getUserData();
		// Writing into the vector that getPosition returns puts the wing at x 7.3 without a
		// physics step.
		body.getPosition().x = 7.3f;
		first.updateWheel(body, 100);
		assertEquals(1, first.phase);
		assertEquals(Math.PI + 0.06, first.spinSpeed, 0.001);

		// Just below 3π/2; one more update crosses it, disabling the first wing and starting the
		// second at phase 1 with the same spinSpeed.
		first.spinSpeed = (float) (Math.PI * 3 / 2) - 0.01f;
		first.updateWheel(body, 100);
		assertFalse(first.enabled);
		assertTrue(second.enabled);
		assertEquals(1, second.phase);
		assertEquals(first.spinSpeed, second.spinSpeed, 0);
	}

	@Test
	public void hitsCountForBothWingsOnlyWhileFlyingAndTheThirdEndsTheBee() {
		GameEngine engine = playLevel(24);
		Body firstBody = (Body) engine.movingBodies.get(0);
		Body secondBody = (Body) engine.movingBodies.get(1);
		Wheel first = (Wheel) firstBody.getUserData();
		Wheel second = (Wheel) secondBody.getUserData();

		// The first call only moves the wing to phase 6; the final call, made on the other wing,
		// returns true, so both wings feed one shared count.
		assertFalse(first.countFailure(firstBody));
		assertEquals(6, first.phase);
		assertFalse(first.countFailure(firstBody));
		first.phase = 2;
		assertFalse(first.countFailure(firstBody));
		second.phase = 4;
		assertFalse(second.countFailure(secondBody));
		second.phase = 1;
		assertTrue(second.countFailure(secondBody));
		assertNull(second.nextSelector);
	}
}
