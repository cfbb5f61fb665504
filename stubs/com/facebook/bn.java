package com.facebook;

/**
 * Stand-in for the Facebook SDK: told when a session changes state.
 */
public interface bn {
	public void a(Session session, bs state, Exception error);
}
