/*
 * Lists the XML files in ScoreHistory.HISTORY_DIR, sorts the names case-insensitively and walks
 * them in reverse. It keeps only records that load and pass isHashValid. Message 0 means at least
 * one record was kept; 1 means none were kept or an error occurred.
 */
package com.obmedor.benchmark.activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import com.obmedor.benchmark.ranking.ScoreHistory;
import com.obmedor.benchmark.ranking.ScoreRecord;
import com.obmedor.benchmark.ranking.XmlFileFilter;

/**
 * Loads the saved score history off the main thread and reports the outcome through stateHandler.
 */
public class HistoryLoadThread extends Thread {

    final HistoryActivity activity;

    public HistoryLoadThread(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The list is replaced before loading, so a failed run leaves it empty or partly
            // filled.
            this.activity.historyRecords = new ArrayList<ScoreRecord>();
            String[] files = new File(ScoreHistory.HISTORY_DIR).list(new XmlFileFilter());
            if (files.length > 0) {
                // Walking this order backwards, names a.xml, B.xml and c.xml are visited as c, B,
                // a.
                Arrays.sort(files, String.CASE_INSENSITIVE_ORDER);
                // newest entries first
                for (int i = files.length - 1; i >= 0; i--) {
                    ScoreRecord scoreRecord = ScoreHistory.loadLatest(files[i]);
                    if (scoreRecord != null && scoreRecord.isHashValid()) {
                        this.activity.historyRecords.add(scoreRecord);
                    }
                }
            }
            if (this.activity.historyRecords.size() < 1) {
                this.activity.stateHandler.sendEmptyMessage(1);
            } else {
                this.activity.stateHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            // Any exception reports the empty state, including the one from a null file list when
            // the directory cannot be read.
            this.activity.stateHandler.sendEmptyMessage(1);
        }
    }
}
