/*
 * Holds only OPENED; the SDK's enum has more states.
 */
package com.facebook;

/**
 * Stand-in for the Facebook SDK: the state of a session.
 */
public enum SessionState {
	OPENED
}
