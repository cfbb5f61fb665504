package com.game.engine.platform;

import android.os.Bundle;

import com.facebook.widget.p;
import com.facebook.z;

/**
 * Receives the dialog result; the values and the error are both ignored.
 */
class LoginDialogListener implements p {

    final SessionCallback owner;

    LoginDialogListener(SessionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a(final Bundle values,
                  final z error) {
    }
}
