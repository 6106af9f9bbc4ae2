package com.obmedor.ABenchMark;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Stand-in for the HTML5 half of the native library: the scores that the asset pages report
 * (slots 0-8), their total (slot 9) and the browser's user agent, kept in memory and, once a run
 * has finished, in the preferences "web_scores" so that a later start shows the last result.
 */
final class WebScores {
    static final int TOTAL = 9;
    private static final double[] scores = new double[TOTAL + 1];
    private static String userAgent = "";
    private static boolean loaded;
    /** The last submitted report (submitHtml); there is no score server for it. */
    static String lastSubmit;

    private WebScores() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("web_scores", Context.MODE_PRIVATE);
    }

    private static void load() {
        Context context = ABenchmarkApplication.getContext();
        if (loaded || context == null) {
            return;
        }
        loaded = true;
        SharedPreferences prefs = prefs(context);
        for (int i = 0; i <= TOTAL; i++) {
            scores[i] = prefs.getFloat("s" + i, 0f);
        }
        userAgent = prefs.getString("ua", "");
    }

    static synchronized void start() {
        loaded = true;
        java.util.Arrays.fill(scores, 0);
    }

    static synchronized void save(int id, double score) {
        if (id >= 0 && id < TOTAL && score > 0 && !Double.isInfinite(score)) {
            scores[id] = score;
        }
    }

    static synchronized int get(int id) {
        load();
        return id >= 0 && id <= TOTAL ? (int) Math.round(scores[id]) : 0;
    }

    /** Total = sum of the pages' scores; json is the last page's report, e.g. {"ua": "..."}. */
    static synchronized void finish(Context context, String json) {
        double total = 0;
        for (int i = 0; i < TOTAL; i++) {
            total += scores[i];
        }
        scores[TOTAL] = total;
        try {
            userAgent = new JSONObject(json).optString("ua", userAgent);
        } catch (Exception e) {
            // not JSON: keep the last user agent
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        for (int i = 0; i <= TOTAL; i++) {
            editor.putFloat("s" + i, (float) scores[i]);
        }
        editor.putString("ua", userAgent).apply();
    }

    static synchronized String userAgent() {
        load();
        return userAgent;
    }

    static synchronized void submit(String info) {
        StringBuilder report = new StringBuilder(info == null ? "" : info);
        for (int i = 0; i <= TOTAL; i++) {
            report.append("&web").append(i).append('=').append(get(i));
        }
        lastSubmit = report.toString();
    }
}
