/*
 * Once a session reply arrives, builds and sends a multipart avatar upload to
 * /i/api/member/avatar. The device id, MAC address and app token are URL-encoded into one key
 * string. owner.addSignedParams then fills the parameter map from the session and that string, and
 * each map entry becomes a form field next to the image file. The reply goes to the callback
 * passed in, parsed by a ModifyUserInfoModel built with the session token.
 */
package com.obmedor.Utility.widget;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.HttpRequest;
import com.obmedor.Utility.MultipartBody;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.ModifyUserInfoModel;
import com.obmedor.benchmark.model.ResponseParser;
import com.obmedor.benchmark.model.SessionModel;

import java.net.URLEncoder;
import java.util.HashMap;

class AvatarUploadTask implements ResultCallback {
    final AvatarPhotoDialog owner;
    final ResultCallback callback;
    final String imagePath;

    AvatarUploadTask(AvatarPhotoDialog owner, ResultCallback callback, String imagePath) {
        this.owner = owner;
        this.callback = callback;
        this.imagePath = imagePath;
    }

    @Override
    public void onResult(ResponseParser response) {
        // A null session reply ends here, with no request sent and no call to callback.
        if (response != null) {
            SessionModel session = (SessionModel) response;
            String sessionToken = session.sessionString;
            String deviceId = DeviceInfo.getImei(owner.activity);
            String macAddress = DeviceInfo.getMacAddress(owner.activity);
            String deviceToken = AppConfig.token;

            String keyValue = String.format("imei=%s&mac=%s&token=%s", 
                URLEncoder.encode(deviceId),
                URLEncoder.encode(macAddress),
                URLEncoder.encode(deviceToken));

            HashMap<String, String> params = new HashMap<>();
            owner.addSignedParams(session, keyValue, params);

            HttpRequest httpRequest = new HttpRequest(owner.activity,
                    AppConfig.buildUrl(AppConfig.getServerUrl(), "/i/api/member/avatar"),
                    new ModifyUserInfoModel(sessionToken), params);
            httpRequest.setCallback(callback);
            httpRequest.setRequestType(HttpRequest.TYPE_MULTIPART);

            MultipartBody multipart = MultipartBody.create("UTF-8", ABenchmarkApplication.getContext());
            // Fields are copied only after addSignedParams has run, so the body carries every
            // entry it added, in HashMap iteration order.
            for (final String k : params.keySet()) {
                multipart.addField(k, params.get(k));
            }
            multipart.addFile("avatar_pic", imagePath, "image/jpg", null);
            multipart.finish();
            httpRequest.setBody(multipart);
            httpRequest.execute();
        }
    }
}
