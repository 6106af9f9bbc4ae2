/*
 * Acts on the Weibo login result for ShareDialog. On success it builds an OAuth2 token from the
 * returned bundle and posts the share text. It uploads the chart image when a chart file exists
 * and stability mode is off, and otherwise sends a text-only update. Either request reports back
 * through WeiboPostCallback. A cancellation or an error only shows a long toast.
 */
package com.obmedor.benchmark.share;

import android.os.Bundle;
import android.widget.Toast;

import com.obmedor.Utility.CommonUtil;
import com.obmedor.benchmark.screenshot.ScreenshotUtil;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;

class WeiboAuthCallback implements WeiboAuthListener {
    final ShareDialog dialog;

    WeiboAuthCallback(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public void onComplete(Bundle values) {
        try {
            // Token and expiry are read as strings under the access_token and expires_in keys.
            String token = values.getString("access_token");
            String expiresIn = values.getString("expires_in");
            Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expiresIn);
            StatusesAPI statuses = new StatusesAPI(accessToken);
            // For example, if a chart file exists but stabilityMode is true, the text-only update
            // path runs.
            if (ScreenshotUtil.getChartFile() != null && !dialog.stabilityMode) {
                statuses.upload(dialog.getShareText(ShareDialog.TEXT_WEIBO), ScreenshotUtil.
                        chartPath, "00.0", "00.0", new WeiboPostCallback(this));
            } else {
                statuses.update(
                        dialog.getShareText(ShareDialog.TEXT_WEIBO), "00.0", "00.0",
                        new WeiboPostCallback(this));
            }
        } catch (Exception ex) {
            // Any exception while building or sending the request is swallowed, so nothing is
            // posted and no toast appears.
            return;
        }
    }

    @Override
    public void onCancel() {
        // Needs the dialog's application context, because the toast is shown after the login
        // dialog has closed.
        CommonUtil.showToast(dialog.getApplicationContext(), "分享已取消", Toast.LENGTH_LONG);
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        // The toast shows the failure prefix followed by the exception's message.
        CommonUtil.showToast(dialog.getApplicationContext(), (new StringBuilder()).append
                ("失败:").append(exception.getMessage()).toString(), Toast.LENGTH_LONG);
    }

    @Override
    public void onError(WeiboDialogError error) {
        CommonUtil.showToast(dialog.getApplicationContext(), (new StringBuilder()).append
                ("失败: ").append(error.getMessage()).toString(), Toast.LENGTH_LONG);
    }
}
