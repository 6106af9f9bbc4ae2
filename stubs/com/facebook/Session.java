package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3.x Session (see {@link FacebookBroadcastReceiver}), answering as
 * Facebook does for a user who is signed in: openActiveSession opens at once from the cached login
 * with the basic permissions; requestNewPublishPermissions starts the SDK's {@link LoginActivity}
 * for a result, as the SDK does, and onActivityResult takes the permissions it granted.
 */
public class Session {
    public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;
    private static Session active;
    private final List<String> permissions = new ArrayList<String>();
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    /**
     * A made-up string taken from the clock, not a token issued by Facebook.
     */
    private final String accessToken = "CAAfacebook" + Long.toHexString(System.nanoTime());
    private SessionState state = SessionState.CREATED;

    public static Session getActiveSession() {
        return active;
    }

    /**
     * Ignores activity and allowLoginUI and never shows a login screen. It always opens with
     * basic_info after one post to the main looper, whereas the SDK shows its login UI when no
     * login is cached and allowLoginUI is true.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI,
                                            StatusCallback callback) {
        final Session session = new Session();
        active = session;
        session.addCallback(callback);
        session.permissions.add("basic_info");
        session.state = SessionState.OPENING;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                session.setState(SessionState.OPENED, null);
            }
        });
        return session;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public SessionState getState() {
        return state;
    }

    public List<String> getPermissions() {
        return Collections.unmodifiableList(permissions);
    }

    public String getAccessToken() {
        return isOpened() ? accessToken : null;
    }

    public void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        if (!isOpened()) {
            throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not open.");
        }
        addCallback(request.callback);
        Intent intent = new Intent(request.activity, LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_PERMISSIONS, request.permissions);
        request.activity.startActivityForResult(intent, request.requestCode);
    }

    /** Takes LoginActivity's result; false for a request code that isn't the session's. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
            return false;
        }
        String[] granted = data == null ? null : data.getStringArrayExtra(LoginActivity.EXTRA_PERMISSIONS);
        if (resultCode != Activity.RESULT_OK || granted == null) {
            setState(state, new Exception("User canceled log in."));
            return true;
        }
        for (String permission : Arrays.asList(granted)) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
        }
        setState(SessionState.OPENED_TOKEN_UPDATED, null);
        return true;
    }

    public void closeAndClearTokenInformation() {
        permissions.clear();
        setState(SessionState.CLOSED, null);
        if (active == this) {
            active = null;
        }
    }

    private void setState(SessionState newState, Exception exception) {
        state = newState;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, exception);
        }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        final Activity activity;
        final String[] permissions;
        int requestCode = DEFAULT_AUTHORIZE_ACTIVITY_CODE;
        StatusCallback callback;

        public NewPermissionsRequest(Activity activity, String... permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public NewPermissionsRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
