/*
 * Checks that formatTime pads seconds but not minutes when padMinutes is false.
 */
package com.game.engine.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeFormatTest {

	@Test
	public void secondsAreShownAsMinutesAndTwoDigitSeconds() {
		assertEquals("0:05", TimeFormat.formatTime(5, false));
		// 720 seconds is exactly 12 minutes, so rest 0 becomes "00".
		assertEquals("12:00", TimeFormat.formatTime(720, false));
	}
}
