package com.obmedor.benchmark.share;

import twitter4j.TwitterException;

/**
 * Posts the share text as the signed-in account's status, off the UI thread, and reports to the
 * dialog's shareHelper: 0 posted, 1 the same status was posted before (Twitter's error 187), 2 any
 * other failure. A refused token (401) is forgotten, so the next share signs in again.
 */
class TwitterStatusThread extends Thread {
    private static final int DUPLICATE_STATUS = 187;
    final ShareDialog dialog;
    final TwitterClient client;
    final String text;

    TwitterStatusThread(ShareDialog dialog, TwitterClient client, String text) {
        this.dialog = dialog;
        this.client = client;
        this.text = text;
    }

    @Override
    public void run() {
        int code = 0;
        try {
            client.getTwitter().updateStatus(text);
        } catch (TwitterException e) {
            code = e.getErrorCode() == DUPLICATE_STATUS ? 1 : 2;
            if (e.getStatusCode() == 401) {
                dialog.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        client.clearAccessToken();
                    }
                });
            }
        } catch (Exception e) {
            code = 2;
        }
        dialog.shareHelper.sendEmptyMessage(code);
    }
}
