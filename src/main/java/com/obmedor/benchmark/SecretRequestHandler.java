package com.obmedor.benchmark;

import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.ResponseParser;
import com.obmedor.benchmark.model.SessionModel;

import java.util.HashMap;

/**
 * NoNetRegistService's session reply: keeps SESSION_ID / SESSION_STRING in the service's prefs
 * (the reply models read them), then registers the offline account (type 1) or logs the default
 * account in again (any other type). A failed request does nothing; the next connectivity change
 * tries again.
 */
class SecretRequestHandler implements ResultCallback {
    static final int REGISTER = 1;

    final NoNetRegistService service;
    final int type;

    SecretRequestHandler(NoNetRegistService service, int type) {
        this.service = service;
        this.type = type;
    }

    @Override
    public void onResult(ResponseParser result) {
        SessionModel session = (SessionModel) result;
        if (session == null || session.sessionId == null || session.sessionString == null) {
            return;
        }
        if (service.prefsEditor == null) {
            service.loadPreferences();
        }
        service.prefsEditor.putString("SESSION_ID", session.sessionId);
        service.prefsEditor.putString("SESSION_STRING", session.sessionString);
        service.prefsEditor.commit();
        if (type == REGISTER) {
            HashMap<String, String> params = service.userInfo == null ? null : service.buildRegisterParams(session);
            if (params != null) {
                service.register(params);
            }
        } else {
            HashMap<String, String> params = service.buildLoginParams(session);
            if (params != null) {
                service.login(params);
            }
        }
    }
}
