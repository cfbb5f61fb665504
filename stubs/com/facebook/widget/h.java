package com.facebook.widget;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's feed dialog: show() logs the post under the tag "Facebook"
 * instead of publishing it, then reports the completion to its listener.
 */
public class h {
	private final Bundle params;
	private p listener = null;

	h(Bundle params) {
		this.params = params;
	}

	public void a(p listener) {
		this.listener = listener;
	}

	public void show() {
		Log.i("Facebook", "feed post: " + params.getString("name") + ": " + params.getString("description") + " " + params.getString("link"));
		if (listener != null) {
			listener.a(new Bundle(), null);
		}
	}
}
