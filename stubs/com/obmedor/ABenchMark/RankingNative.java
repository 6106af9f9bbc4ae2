package com.obmedor.ABenchMark;

import com.obmedor.benchmark.model.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Stand-in for libabenchmark's ranking calls (JNILIB.getChart, getRank, submitInfo...), which
 * can't be had here: they ask the ranking host (the replacement server when AppConfig.server is
 * set) and write its replies to the files that the app then reads.
 */
final class RankingNative {

    static final String HOST = "http://rankings.example";
    /** "&lt;result file&gt;|$|&lt;hash&gt;" of the last submission. */
    static volatile String cacheInfo = "";

    private RankingNative() {
    }

    /** A file in the app's files directory. */
    static String path(String name) {
        return new File(ABenchmarkApplication.getContext().getFilesDir(), name).getAbsolutePath();
    }

    /** Downloads the chart to JNILIB.getChartNewPath(); on failure that file is removed. */
    static void getChart() {
        try {
            save(request("/ranking/chart", null), JNILIB.getChartNewPath());
        } catch (IOException e) {
            new File(JNILIB.getChartNewPath()).delete();
        }
    }

    static void copyChartNew() {
        File chart = new File(JNILIB.getChartPath());
        chart.delete();
        new File(JNILIB.getChartNewPath()).renameTo(chart);
    }

    /** Asks the rank list for the device and result in query: 0 when written to getRankPath(). */
    static int getRank(String query) {
        try {
            save(request("/ranking/rank", query), JNILIB.getRankPath());
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Sends the result; the reply goes to a file in dir. Returns "file|$|md5 of content", or "". */
    static String submitInfo(String dir, String content) {
        try {
            File file = new File(dir, "result.xml");
            save(request("/ranking/submit", content), file.getAbsolutePath());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder hash = new StringBuilder();
            for (byte b : md5.digest(content.getBytes("UTF-8"))) {
                hash.append(String.format("%02x", b));
            }
            cacheInfo = file.getAbsolutePath() + "|$|" + hash;
            return cacheInfo;
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] request(String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.mapHost(HOST + path)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            in.close();
            return data.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static void save(byte[] data, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
