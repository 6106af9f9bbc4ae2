/*
 * Handles the Facebook share button: it logs an analytics event and queues a photo post as the
 * dialog's pending action. It then runs the action at once, or first asks the active Facebook
 * session for publish permission.
 */
package com.obmedor.benchmark.share;

import android.view.View;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.facebook.Session;

class FacebookClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    FacebookClickListener(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance(ABenchmarkApplication.getContext())
                .onEvent("event_facebook");
        dialog.pendingAction = PostAction.POST_PHOTO;

        if (dialog.canPresentPhotoDialog) {
            Session activeSession = Session.getActiveSession();
            // An active session with publish permission posts at once. An opened session without
            // that permission requests publish_actions and returns without posting here.
            if (activeSession != null) {
                if (dialog.hasPublishPermission()) {
                    dialog.runPendingAction();
                    return;
                } else if (activeSession.isOpened()) {
                    Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
                            dialog, "publish_actions");
                    activeSession.requestNewPublishPermissions(newPermissionsRequest);
                    return;
                }
            }

            // Reached when there is no active session, or the session is neither permitted nor
            // open. The flag is still true here, so the action runs.
            if (dialog.canPresentPhotoDialog) {
                dialog.runPendingAction();
            }
        } else {
            dialog.runPendingAction();
        }
    }
}
