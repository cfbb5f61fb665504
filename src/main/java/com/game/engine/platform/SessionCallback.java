package com.game.engine.platform;

import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.facebook.bn;
import com.facebook.bs;

/**
 * Session callback that opens a dialog built from args once the session is open, with a
 * LoginDialogListener attached.
 */
class SessionCallback implements bn {

    final GameActivity owner;
    private final Bundle args;

    SessionCallback(GameActivity owner, final Bundle args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void a(final Session session, final bs state, final Exception error) {
        // An error is only logged; it does not stop the dialog from opening.
        if (error != null) Log.e("AndroidUge", "Facebook error: " + error.getMessage());
        Log.e("AndroidUge", "Facebook session: " + session.a());

        if (session.a()) {

            com.facebook.widget.h feedDialog = (new com.facebook.widget.o(owner.getAppContext(), Session.getActiveSession(), args)).a();
            feedDialog.a(new LoginDialogListener(this));
            feedDialog.show();
        }
    }
}
