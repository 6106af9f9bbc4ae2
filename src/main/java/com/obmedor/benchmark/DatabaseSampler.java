package com.obmedor.benchmark;

import android.content.Context;
import android.database.Cursor;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The database test's samples, taken on the TestDatabase table: start opens it, each sample times
 * a piece of work on it and gives rows per second, stop closes it.
 */
public class DatabaseSampler {

    private static final int ROWS = 200;

    private static TestDatabase database;

    public static synchronized void start(Context context) {
        if (database == null) {
            database = new TestDatabase(context).open();
            database.resetTable(false);
        }
    }

    public static synchronized void stop(Context context) {
        if (database != null) {
            database.resetTable(true);
            database.close();
            database = null;
            context.deleteDatabase("MyDatabase.db");
        }
    }

    /** Inserts a batch of rows in one transaction; the batch grows with the sample's index. */
    public static synchronized long measureInserts(Context context, int index) {
        start(context);
        int rows = ROWS * (index + 1);
        long begin = System.nanoTime();
        database.beginTransaction();
        for (int k = 0; k < rows; k++) {
            database.insertRow(k);
        }
        database.commitTransaction();
        return perSecond(rows, System.nanoTime() - begin);
    }

    /** Reads every row of the table back. */
    public static synchronized long measureReads(Context context) {
        start(context);
        long begin = System.nanoTime();
        int rows = 0;
        Cursor cursor = database.queryAll();
        while (cursor.moveToNext()) {
            cursor.getString(1);
            rows++;
        }
        cursor.close();
        return perSecond(rows, System.nanoTime() - begin);
    }

    private static long perSecond(int rows, long nanos) {
        return rows * 1000000000L / Math.max(nanos, 1L);
    }

    /** MemTotal of /proc/meminfo, in kB. */
    public static long getTotalMemoryKb() throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } finally {
            reader.close();
        }
        return 0;
    }
}
