/*
 * Facebook session status callback. The SDK may call it on each state change, and every call made
 * while the session reports open builds and shows a new feed dialog.
 */
package com.game.engine.platform;

import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Session callback that opens a dialog built from args once the session is open, with a
 * LoginDialogListener attached.
 */
class SessionCallback implements Session.StatusCallback {

    final GameActivity owner;
    private final Bundle args;

    SessionCallback(GameActivity owner, final Bundle args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void call(final Session session, final SessionState state, final Exception error) {
        // An error is logged but does not stop the open-session check below.
        if (error != null) Log.e("AndroidUge", "Facebook error: " + error.getMessage());
        Log.e("AndroidUge", "Facebook session: " + session.isOpened());

        if (session.isOpened()) {

            // The dialog uses the active session rather than the session argument, with the
            // context from owner.getAppContext() and the stored args as feed parameters.
            com.facebook.widget.WebDialog feedDialog = (new com.facebook.widget.WebDialog.FeedDialogBuilder(owner.getAppContext(), Session.getActiveSession(), args)).build();
            feedDialog.setOnCompleteListener(new LoginDialogListener(this));
            feedDialog.show();
        }
    }
}
