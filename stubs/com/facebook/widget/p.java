package com.facebook.widget;

import android.os.Bundle;

import com.facebook.z;

/**
 * Stand-in for the Facebook SDK: told when a dialog completes.
 */
public interface p {
	public void a(Bundle values, z error);
}
