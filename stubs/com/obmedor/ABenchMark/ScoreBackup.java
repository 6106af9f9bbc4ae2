package com.obmedor.ABenchMark;

import android.content.Context;

import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.ranking.ScoreHistory;
import com.obmedor.benchmark.ranking.XmlFileFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the native library's backup and restore (JNILIB.backupFiles, restoreFiles), which
 * can't be had here. The app's score files are the stored result (the shared preferences file
 * "benchmark_settings" that BenchmarkSettings keeps) and the history records (ScoreHistory's XML
 * files). A backup copies them to the backup folder; a restore makes them what the backup holds.
 */
final class ScoreBackup {

    private static final String RESULT_FILE = "benchmark_settings.xml";
    private static final String HISTORY = "history";

    /** The folder of the last backup; the settings' backup path until one is made. */
    private static String lastPath;

    private ScoreBackup() {
    }

    static synchronized void backup(String path) throws IOException {
        File dir = new File(path);
        File history = new File(dir, HISTORY);
        if (!history.isDirectory() && !history.mkdirs()) {
            throw new IOException("cannot create " + history);
        }
        File result = resultFile();
        if (result != null && result.isFile()) {
            copy(result, new File(dir, RESULT_FILE));
        }
        mirror(new File(ScoreHistory.HISTORY_DIR), history);
        lastPath = path;
    }

    /** Nothing is touched when there is no backup. */
    static synchronized void restore() throws IOException {
        File dir = new File(lastPath != null ? lastPath : BenchmarkSettings.getConfig().getBackupPath());
        File history = new File(dir, HISTORY);
        if (!history.isDirectory()) {
            return;
        }
        File saved = new File(dir, RESULT_FILE);
        File result = resultFile();
        if (saved.isFile() && result != null) {
            result.getParentFile().mkdirs();
            copy(saved, result);
        }
        File target = new File(ScoreHistory.HISTORY_DIR);
        target.mkdirs();
        mirror(history, target);
    }

    private static File resultFile() {
        Context context = ABenchmarkApplication.getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir().getParentFile(), "shared_prefs/" + RESULT_FILE);
    }

    /** Makes the XML files of to those of from. */
    private static void mirror(File from, File to) throws IOException {
        XmlFileFilter filter = new XmlFileFilter();
        String[] old = to.list(filter);
        if (old != null) {
            for (String name : old) {
                new File(to, name).delete();
            }
        }
        String[] names = from.list(filter);
        if (names != null) {
            for (String name : names) {
                copy(new File(from, name), new File(to, name));
            }
        }
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
