package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK: builds a feed dialog for a post.
 */
public class o {
	private final Bundle params;

	public o(Context context, Session session, Bundle params) {
		this.params = params;
	}

	public h a() {
		return new h(params);
	}
}
