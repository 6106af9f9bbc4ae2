package com.obmedor.Utility.downloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;

/**
 * The bytes done of each segment of the unfinished downloads, by URL, so that a download can
 * resume: kept in the private preferences file "download_progress" as "1:300,2:0".
 */
public class DownloadStorage {
    private final SharedPreferences prefs;

    public DownloadStorage(Context context) {
        prefs = context.getSharedPreferences("download_progress", Context.MODE_PRIVATE);
    }

    /** The saved progress of the URL (empty if none). */
    public synchronized SparseIntArray getProgress(String url) {
        SparseIntArray progress = new SparseIntArray();
        String value = prefs.getString(url, null);
        if (value != null && value.length() > 0) {
            for (String pair : value.split(",")) {
                int colon = pair.indexOf(':');
                try {
                    progress.put(Integer.parseInt(pair.substring(0, colon)),
                            Integer.parseInt(pair.substring(colon + 1)));
                } catch (RuntimeException e) {
                    // a damaged entry is dropped
                }
            }
        }
        return progress;
    }

    /** True while the URL has saved progress, i.e. its download has not finished. */
    public synchronized boolean hasProgress(String url) {
        return prefs.contains(url);
    }

    public synchronized void save(String url, SparseIntArray progress) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < progress.size(); i++) {
            if (i > 0) {
                value.append(',');
            }
            value.append(progress.keyAt(i)).append(':').append(progress.valueAt(i));
        }
        prefs.edit().putString(url, value.toString()).apply();
    }

    public synchronized void delete(String url) {
        prefs.edit().remove(url).apply();
    }
}
