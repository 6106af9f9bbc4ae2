/*
 * Runs on the handler's thread after a token thread posts. It dismisses the progress dialog, reads
 * what as 1 for failure and 0 for success and arg1 as 1 for the request-token stage, and then
 * reports an error, opens the URL in obj, or calls onUrl with an empty string.
 */
package com.obmedor.benchmark.share;

import android.os.Handler;
import android.os.Message;

class AuthHandler extends Handler {
    final TwitterClient owner;

    AuthHandler(TwitterClient twitterClient) {
        owner = twitterClient;
    }

    @Override
    public void handleMessage(Message message) {
        owner.progressDialog.dismiss();
        if (message.what == 1) {
            if (message.arg1 == 1) {
                owner.authListener.onError("Error getting request token");
            } else {
                owner.authListener.onError("Error getting access token");
            }
        } else if (message.arg1 == 1) {
            owner.startAuthorization((String) message.obj);
        } else {
            owner.authListener.onUrl("");
        }
    }
}
