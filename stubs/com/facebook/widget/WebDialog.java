/*
 * The builder ignores context and session; completion always gets an empty bundle, where the SDK's
 * dialog returns the new post_id.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK's feed dialog: show() logs the post under the tag "Facebook"
 * instead of publishing it, then reports the completion to its listener.
 */
public class WebDialog {
	private final Bundle params;
	private OnCompleteListener listener = null;

	WebDialog(Bundle params) {
		this.params = params;
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	public void show() {
		Log.i("Facebook", "feed post: " + params.getString("name") + ": " + params.getString("description") + " " + params.getString("link"));
		if (listener != null) {
			listener.onComplete(new Bundle(), null);
		}
	}

	/**
	 * Builds a feed dialog for a post.
	 */
	public static class FeedDialogBuilder {
		private final Bundle params;

		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.params = params;
		}

		public WebDialog build() {
			return new WebDialog(params);
		}
	}

	/**
	 * Told when a dialog completes.
	 */
	public interface OnCompleteListener {
		public void onComplete(Bundle values, FacebookException error);
	}
}
