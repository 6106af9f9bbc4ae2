package com.obmedor.Utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.BaseModel;
import com.obmedor.benchmark.model.ResponseParser;
import com.obmedor.benchmark.model.SessionModel;

import java.util.HashMap;

/**
 * A signed member-API call on its own thread: asks /i/api/member/secret for a session, sends
 * data = JNILIB.getData(query, key) + nonce and SESSION-ID to the path (see DeviceInfo for the
 * key), gives the model the session string (BaseModel.setData, which decryptResponse needs),
 * parses the reply and hands the model, or null on a failure, to the callback on the main thread.
 */
public class ApiRequest extends Thread {

    private final Context context;
    private final String path;
    private final String query;
    private final ResponseParser model;
    private final ResultCallback callback;

    /** path e.g. "/i/api/member/getprofile"; query the plain form, e.g. "imei=..&token=..". */
    public ApiRequest(Context context, String path, String query, ResponseParser model, ResultCallback callback) {
        super("ApiRequest");
        this.context = context;
        this.path = path;
        this.query = query;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void run() {
        ResponseParser result = null;
        try {
            result = call();
        } catch (Exception e) {
            Logger.error("ApiRequest", path + ": " + e);
        }
        final ResponseParser delivered = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(delivered);
                }
            }
        });
    }

    private ResponseParser call() {
        String base = AppConfig.getServerUrl();
        HashMap<String, String> params = new HashMap<>();
        params.put("imei", DeviceInfo.getImei(context));
        String secret = HttpRequest.fetch(AppConfig.buildUrl(base, "/i/api/member/secret"), params,
                HttpRequest.TYPE_FORM, null);
        if (secret == null) {
            return null;
        }
        SessionModel session = new SessionModel();
        session.parse(secret);
        if (TextUtils.isEmpty(session.sessionId) || TextUtils.isEmpty(session.sessionString)) {
            return null;
        }
        String nonce = DeviceInfo.generateNonce();
        params.clear();
        params.put("data", JNILIB.getData(query, DeviceInfo.buildKey(nonce, session)) + nonce);
        params.put("SESSION-ID", session.sessionId);
        String reply = HttpRequest.fetch(AppConfig.buildUrl(base, path), params, HttpRequest.TYPE_FORM, null);
        if (reply == null || model == null) {
            return null;
        }
        if (model instanceof BaseModel) {
            ((BaseModel) model).setData(session.sessionString);
        }
        return model.parse(reply);
    }
}
