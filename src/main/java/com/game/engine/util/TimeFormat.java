/*
 * Turns a count of seconds into a clock string for display.
 */
package com.game.engine.util;

public class TimeFormat {

	/**
	 * Formats seconds as m:ss, or mm:ss when padMinutes is true; 75 gives "1:15".
	 */
	public static String formatTime(int seconds, boolean padMinutes) {
		int minutes = seconds / 60;
		// Seconds always get two digits: 605 gives minutes 10, rest 5, and "10:05".
		int rest = seconds % 60;
		return (padMinutes && minutes < 10 ? "0" : "") + minutes + ":" + (rest < 10 ? "0" : "") + rest;
	}
}
