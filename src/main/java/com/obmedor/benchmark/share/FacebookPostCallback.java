package com.obmedor.benchmark.share;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.obmedor.Utility.Logger;

/**
 * The Facebook post's reply, as a result code for the dialog's shareHelper: 0 posted, 1 the same
 * status was posted before (Graph error 506), 2 any other error.
 */
class FacebookPostCallback implements Request.Callback {
    private static final int DUPLICATE_STATUS = 506;
    final ShareDialog dialog;

    FacebookPostCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookRequestError error = response.getError();
        if (error == null) {
            ShareLinkObject post = response.getGraphObject().cast(ShareLinkObject.class);
            Logger.d("facebookshare", "posted " + post.getLink());
            dialog.shareHelper.sendEmptyMessage(0);
        } else {
            Logger.d("facebookshare", error.toString());
            dialog.shareHelper.sendEmptyMessage(error.getErrorCode() == DUPLICATE_STATUS ? 1 : 2);
        }
    }
}
