/*
 * Shows a share result code on a ShareDialog that is held only weakly, so a pending message does
 * not keep that dialog alive.
 */
package com.obmedor.benchmark.share;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakShareHandler extends Handler {
    /**
     * Held strongly but never read by handleMessage.
     */
    final ShareDialog dialog;
    WeakReference<ShareDialog> dialogRef;

    WeakShareHandler(ShareDialog shareDialog, ShareDialog resultDialog) {
        dialog = shareDialog;
        dialogRef = new WeakReference<>(resultDialog);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Once the dialog has been collected, get returns null. The exception that follows is
            // swallowed and the message is dropped.
            dialogRef.get().showShareResult(msg.what);
        } catch (Exception e) {
            return;
        }
    }
}
