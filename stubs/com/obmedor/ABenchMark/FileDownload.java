package com.obmedor.ABenchMark;

import com.obmedor.benchmark.model.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the native library's file download (JNILIB.downloadFile, getDownloadFilePercent,
 * stopDownloadFile), which can't be had here: a blocking HTTP download whose progress another
 * thread reads. URLs of the app's hosts go through AppConfig.mapHost. A download that fails or is
 * stopped leaves no file behind.
 */
final class FileDownload {

    private static volatile int percent;
    private static volatile boolean stopped;
    private static volatile HttpURLConnection connection;

    private FileDownload() {
    }

    static int getPercent() {
        return percent;
    }

    static void stop() {
        stopped = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    /** Returns true when the whole file was written to path. */
    static boolean download(String url, String path, int timeoutSeconds) {
        percent = 0;
        stopped = false;
        File file = new File(path);
        boolean done = false;
        long deadline = System.currentTimeMillis() + timeoutSeconds * 1000L;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.mapHost(url)).openConnection();
            connection = c;
            c.setConnectTimeout(Math.min(timeoutSeconds, 30) * 1000);
            c.setReadTimeout(Math.min(timeoutSeconds, 30) * 1000);
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long length = c.getContentLength();
            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[16 * 1024];
                long read = 0;
                int n;
                while (!stopped && System.currentTimeMillis() < deadline && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (length > 0) {
                        percent = (int) Math.min(99, read * 100 / length);
                    }
                }
                done = !stopped && (length < 0 || read == length) && System.currentTimeMillis() < deadline;
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            done = false;
        } finally {
            connection = null;
            if (done) {
                percent = 100;
            } else {
                file.delete();
            }
        }
        return done;
    }
}
