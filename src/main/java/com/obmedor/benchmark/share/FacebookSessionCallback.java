package com.obmedor.benchmark.share;

import com.facebook.Session;
import com.facebook.SessionState;

/** Passes the Facebook session's changes (sign-in, granted permissions) to the dialog. */
class FacebookSessionCallback implements Session.StatusCallback {
    final ShareDialog dialog;

    FacebookSessionCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        dialog.onSessionStateChange(session, state, exception);
    }
}
