/*
 * Starts a profile request for the logged-in user and offers a helper that downloads an image on a
 * new thread. fetchProfile sends the URL-encoded device id, MAC and token as form data to the
 * getprofile endpoint. GetProfileModel parses the reply and ProfileResponseCallback handles it.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

import com.obmedor.Utility.ApiRequest;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.image.ImageCallback;
import com.obmedor.Utility.image.ImageDownloadTask;
import com.obmedor.Utility.image.AccountManager;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.GetProfileModel;

public class ProfileFetcher {

    /** Does nothing when no account is logged in (AppConfig, else AccountDao's default account). */
    public static void fetchProfile(Context context) {
        // When a token is already set, restoreLogin is not called at all.
        if (TextUtils.isEmpty(AppConfig.token) && !AccountManager.getInstance().restoreLogin(context)) {
            return;
        }
        String deviceId = DeviceInfo.getImei(context);
        String macAddress = DeviceInfo.getMac(context);
        String token = AppConfig.token;
        // The single-argument URLEncoder.encode uses the platform default charset.
        String formattedDeviceId = URLEncoder.encode(deviceId);
        String formattedMac = URLEncoder.encode(macAddress);
        String formattedToken = URLEncoder.encode(token);
        // For example, a token of a+b is sent as token=a%2Bb.
        String postData = String.format("imei=%s&mac=%s&token=%s", formattedDeviceId, formattedMac, formattedToken);
        new ApiRequest(context, "/i/api/member/getprofile", postData, new GetProfileModel(), new ProfileResponseCallback(context)).start();
    }

    static void downloadImage(String url, ImageCallback callback) {
        ImageDownloadTask task = new ImageDownloadTask(url, callback);
        // Each call starts its own thread, with no pooling.
        new Thread(task).start();
    }
}
