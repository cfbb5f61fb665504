/*
 * Opens sessions on the spot; onActivityResult ignores everything, whereas the SDK's session uses
 * it to finish a pending sign-in.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's session, which is not part of this project: a session opens at
 * once, without sign-in, and becomes the active one.
 */
public class Session {
	private static Session activeSession = null;
	private boolean opened = false;

	public static Session openActiveSession(Activity activity, boolean allowLoginUi, StatusCallback callback) {
		activeSession = new Session();
		activeSession.opened = true;
		callback.call(activeSession, SessionState.OPENED, null);
		return activeSession;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public boolean isOpened() {
		return opened;
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Told when a session changes state.
	 */
	public interface StatusCallback {
		public void call(Session session, SessionState state, Exception error);
	}
}
