package com.obmedor.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.ResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * One request to a server, on its own thread: POSTs the params as a form (or a multipart body,
 * request type 2), or GETs the URL when there are no params and no body. The URL's host is
 * mapped by AppConfig.mapHost. The reply text goes to model.parse; the model (null when the
 * request failed, the server answered other than 200, or parse threw) is then handed, on the main
 * thread, to the callback / listener, then the task, then the request handler, each if set.
 */
public class HttpRequest extends Thread {

    private volatile boolean cancelled;

    /** A form POST (the default). */
    public static final int TYPE_FORM = 1;
    /** A multipart/form-data POST: the body set by setBody, or else the params as fields. */
    public static final int TYPE_MULTIPART = 2;

    private static final int TIMEOUT_MS = 15000;
    private static final String TAG = "HttpRequest";

    private final Context context;
    private final String url;
    private final ResponseParser model;
    private final Map<String, String> params;
    private int requestType = TYPE_FORM;
    private boolean showProgress;
    private RequestBody body;
    private ResultCallback callback;
    private ResponseListener listener;
    private ResultCallback task;
    private ResultCallback requestHandler;
    private ProgressDialog progress;

    public HttpRequest(Context context, String url, ResponseParser model, Map<String, String> params) {
        super("HttpRequest");
        this.context = context;
        this.url = url;
        this.model = model;
        this.params = params;
    }

    /** With showProgress: a wait dialog while the request runs (Activity contexts only). */
    public HttpRequest(Context context, String url, ResponseParser model, Map<String, String> params,
            boolean showProgress, int requestType) {
        this(context, url, model, params);
        this.showProgress = showProgress;
        this.requestType = requestType;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setCallback(ResponseListener listener) {
        this.listener = listener;
    }

    /** A second callback, run after the first (e.g. the step that follows a session request). */
    public void setTask(ResultCallback task) {
        this.task = task;
    }

    public void setRequestHandler(ResultCallback handler) {
        this.requestHandler = handler;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public void execute() {
        execute(showProgress);
    }

    public void execute(boolean showProgress) {
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progress = ProgressDialog.show(context, null, context.getString(R.string.http_waiting), true);
        }
        start();
    }

    @Override
    public void run() {
        String text = fetch(url, params, requestType, body);
        ResponseParser result = null;
        if (text != null && model != null) {
            try {
                result = model.parse(text);
            } catch (Exception e) {
                Logger.error(TAG, "parse " + url + ": " + e);
            }
        }
        final ResponseParser delivered = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(delivered);
            }
        });
    }

    /** Drops the reply of a request that is no longer wanted: nothing is delivered. */
    public void cancelJob() {
        cancelled = true;
    }

    private void deliver(ResponseParser result) {
        if (cancelled) {
            return;
        }
        if (progress != null) {
            try {
                progress.dismiss();
            } catch (Exception e) {
                // the activity is gone
            }
        }
        if (callback != null) {
            callback.onResult(result);
        }
        if (listener != null) {
            listener.onResponse(result);
        }
        if (task != null) {
            task.onResult(result);
        }
        if (requestHandler != null) {
            requestHandler.onResult(result);
        }
    }

    /**
     * Sends one request on the calling thread and returns the reply text, or null on a failure or
     * a status other than 200. The URL's host is mapped by AppConfig.mapHost.
     */
    public static String fetch(String url, Map<String, String> params, int requestType, RequestBody body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AppConfig.mapHost(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestProperty("Accept-Encoding", "gzip");
            if (params != null || body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                if (requestType == TYPE_MULTIPART && body == null) {
                    body = new FormFields(params);
                }
                if (body != null) {
                    conn.setRequestProperty("Content-Type", body.getContentType());
                    OutputStream out = conn.getOutputStream();
                    body.writeTo(out);
                    out.close();
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(encodeForm(params).getBytes("UTF-8"));
                    out.close();
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.error(TAG, url + ": HTTP " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            Logger.error(TAG, url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** name=value pairs, form-encoded as UTF-8; null values are sent empty. */
    public static String encodeForm(Map<String, String> params) throws java.io.UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /** The params as a multipart body of plain fields. */
    private static final class FormFields implements RequestBody {
        private final String boundary = "----abenchmark" + System.nanoTime();
        private final Map<String, String> params;

        FormFields(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public String getContentType() {
            return "multipart/form-data; boundary=" + boundary;
        }

        @Override
        public void writeTo(OutputStream out) throws java.io.IOException {
            StringBuilder sb = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    sb.append("--").append(boundary).append("\r\n")
                            .append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"\r\n\r\n")
                            .append(e.getValue() == null ? "" : e.getValue()).append("\r\n");
                }
            }
            sb.append("--").append(boundary).append("--\r\n");
            out.write(sb.toString().getBytes("UTF-8"));
        }
    }
}
