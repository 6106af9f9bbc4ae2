/*
 * Receives the login's session reply. A non-null result is taken as a SessionModel and stored,
 * then passed on; a null result does nothing.
 */
package com.obmedor.benchmark.fragment;

import android.os.Message;

import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.ResponseParser;
import com.obmedor.benchmark.model.SessionModel;

class LoginSecretCallback implements ResultCallback {

    final LoginFragment owner;

    LoginSecretCallback(LoginFragment loginFragment) {
        owner = loginFragment;
    }

    @Override
    public void onResult(ResponseParser result) {
        if (result != null) {
            SessionModel session = (SessionModel) result;
            owner.prefsEditor.putString("SESSION_ID", session.sessionId);
            owner.prefsEditor.putString("SESSION_STRING", session.sessionString);
            owner.prefsEditor.commit();
            // The preferences are committed before message 1 carries the session to the fragment's
            // handler, so the handler already finds it saved.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = session;
            owner.handler.sendMessage(msg);
        }
    }
}
