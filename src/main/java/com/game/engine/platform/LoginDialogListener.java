/*
 * Completion listener attached to the feed dialog that SessionCallback opens; it keeps the
 * callback that created it in owner.
 */
package com.game.engine.platform;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

class LoginDialogListener implements WebDialog.OnCompleteListener {

    final SessionCallback owner;

    LoginDialogListener(SessionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(final Bundle values,
                  final FacebookException error) {
    }
}
