package com.obmedor.ABenchMark;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the benchmark half of the native library (see JNILIB): small timed Java workloads,
 * one kind per test, and the scores of the run in the item numbering of BenchmarkSettings.ITEM_*.
 * A score is points per second of work: the faster the work was done, the higher the score.
 */
final class BenchRun {

    // BenchmarkSettings.ITEM_* (config/ is not visible from here at compile time of every issue).
    static final int MULTITASK = 0, DALVIK = 1, INTEGER = 2, FLOAT = 3, INTEGER_SINGLE = 4,
            FLOAT_SINGLE = 5, RAM_OPERATION = 6, RAM_SPEED = 7, G2D = 8, G3D = 9, DATABASE = 10,
            STORAGE = 11, ITEMS = 13;

    private static final int[] scores = new int[ITEMS];
    private static volatile boolean stopped;
    /** Time the run's tests took, by the monotonic clock and by the wall clock (fastCheck). */
    private static long runNanos, runWallMillis;
    private static String cpuInfo;

    private BenchRun() {
    }

    static synchronized void reset() {
        Arrays.fill(scores, 0);
        runNanos = 0;
        runWallMillis = 0;
        stopped = false;
    }

    static void stop() {
        stopped = true;
    }

    static synchronized void clear(int... items) {
        for (int item : items) {
            scores[item] = 0;
        }
    }

    static synchronized int get(int item) {
        return item >= 0 && item < ITEMS ? scores[item] : 0;
    }

    static synchronized void add(int item, long points) {
        scores[item] += (int) Math.min(Math.max(points, 0L), 100000L);
    }

    /** The GL stand-in keeps, for the run, the best of what was saved for 2D or 3D. */
    static synchronized void keepBest(int item, long points) {
        scores[item] = (int) Math.max(scores[item], Math.min(Math.max(points, 0L), 100000L));
    }

    /** Points for work done in nanos, where weight is the points for one second. */
    static long points(double weight, long nanos) {
        return Math.round(weight * 1e9 / Math.max(nanos, 1L));
    }

    // ------------------------------------------------------------ the tests

    /** Runs test testId of TestRunnerThread in the given mode and adds its points to its item. */
    static void benchMark(int testId, int mode) {
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        String kinds;
        int item;
        double weight;
        switch (testId) {
            case 3: item = INTEGER_SINGLE; weight = 0.8; kinds = "s"; break;
            case 7: item = INTEGER_SINGLE; weight = 0.6; kinds = "h"; break;
            case 4:
                item = mode == 0 ? FLOAT_SINGLE : FLOAT;
                weight = mode == 0 ? 0.3 : 0.15;
                kinds = mode == 0 ? "m" : repeatKind('m', threads);
                break;
            case 8: item = FLOAT_SINGLE; weight = 0.25; kinds = "x"; break;
            case 6: item = INTEGER; weight = 1.1; kinds = repeatKind('s', threads); break;
            case 11: item = INTEGER; weight = 0.85; kinds = repeatKind('h', threads); break;
            case 9: item = FLOAT; weight = 0.1; kinds = repeatKind('x', threads); break;
            case 2: item = RAM_SPEED; weight = 0.45; kinds = "c"; break;
            case 13: item = RAM_OPERATION; weight = 6; kinds = "r"; break;
            case 14: item = MULTITASK; weight = 0.15; kinds = mix("shmx", threads); break;
            case 15: item = MULTITASK; weight = 0.15; kinds = mix("mxrc", threads); break;
            default: return;
        }
        long wall = System.currentTimeMillis();
        long begin = System.nanoTime();
        long done = run(kinds, begin + BUDGET_NANOS);
        long nanos = System.nanoTime() - begin;
        if (!stopped) {
            add(item, points(weight * done, nanos));
            synchronized (BenchRun.class) {
                runNanos += nanos;
                runWallMillis += System.currentTimeMillis() - wall;
            }
        }
    }

    /** One stability round (JNILIB.BenchMarkStability): every core on the mixed work for nanos; points per second. */
    static long stabilityRound(long nanos, boolean first) {
        if (first) {
            stopped = false;
        }
        long begin = System.nanoTime();
        long done = run(mix("shmx", Math.max(2, Runtime.getRuntime().availableProcessors())), begin + nanos);
        return points(0.5 * done, System.nanoTime() - begin);
    }

    /** The database score from TestRunnerThread.runDbTest: insert and read rates, rows per second. */
    static void saveDb(long insertRate, long readRate) {
        add(DATABASE, insertRate / 20 + readRate / 250);
    }

    /** Storage: writes, syncs, reads back and deletes a 2 MB file at path. */
    static void storage(String path) {
        File file = new File(path);
        byte[] block = new byte[64 * 1024];
        new Random(3).nextBytes(block);
        long begin = System.nanoTime();
        try {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                for (int i = 0; i < 32 && !stopped; i++) {
                    out.write(block);
                }
                out.getFD().sync();
            } finally {
                out.close();
            }
            FileInputStream in = new FileInputStream(file);
            try {
                while (in.read(block) > 0 && !stopped) {
                    // read it all back
                }
            } finally {
                in.close();
            }
            if (!stopped) {
                add(STORAGE, points(12, System.nanoTime() - begin));
            }
        } catch (Exception e) {
            // no storage score
        } finally {
            file.delete();
        }
    }

    /** 0 when the run's monotonic and wall clocks agree (within a quarter and 50 ms), else 1. */
    static synchronized int fastCheck() {
        long nanoMillis = runNanos / 1000000L;
        return Math.abs(nanoMillis - runWallMillis) <= 50 + nanoMillis / 4 ? 0 : 1;
    }

    /** 0 when the clocks run together over a short sleep, else 1. */
    static int checkTimer() {
        long wall = System.currentTimeMillis();
        long begin = System.nanoTime();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            return 0;
        }
        long nanoMillis = (System.nanoTime() - begin) / 1000000L;
        long wallMillis = System.currentTimeMillis() - wall;
        return Math.abs(nanoMillis - wallMillis) <= 20 + nanoMillis / 5 ? 0 : 1;
    }

    static String hash(String... parts) {
        try {
            StringBuilder text = new StringBuilder();
            for (String part : parts) {
                text.append(part).append('|');
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The processor's name from /proc/cpuinfo ("Hardware", "model name" or "Processor"). */
    static synchronized String cpuInfo() {
        if (cpuInfo == null) {
            String hardware = null, model = null;
            try {
                BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                try {
                    for (String line; (line = reader.readLine()) != null;) {
                        int colon = line.indexOf(':');
                        String key = colon > 0 ? line.substring(0, colon).trim() : "";
                        String value = colon > 0 ? line.substring(colon + 1).trim() : "";
                        if (key.equals("Hardware") && value.length() > 0) {
                            hardware = value;
                        } else if (model == null && value.length() > 0
                                && (key.equals("model name") || key.equals("Processor"))) {
                            model = value;
                        }
                    }
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                // no /proc here
            }
            String name = hardware != null ? hardware : model != null ? model : Build.HARDWARE;
            cpuInfo = name == null ? "" : name.replaceAll("[<>&]", " ").trim();
        }
        return cpuInfo;
    }

    // ------------------------------------------------------------ the kernels

    /** Time each test runs for. */
    private static final long BUDGET_NANOS = 50000000L;
    /** Keeps the kernels' results alive, so that the runtime cannot drop the work. */
    private static long sink;

    private static void sieve() {
        boolean[] composite = new boolean[20000];
        int count = 0;
        for (int i = 2; i < composite.length; i++) {
            if (!composite[i]) {
                count++;
                for (int j = i * i; j < composite.length && j > 0; j += i) {
                    composite[j] = true;
                }
            }
        }
        sink += count;
    }

    private static void hashMix() {
        int x = 0x9e3779b9;
        long acc = 0;
        for (int i = 0; i < 50000; i++) {
            x ^= x << 13;
            x ^= x >>> 17;
            x ^= x << 5;
            acc += (x & 0xffff) / ((i & 7) + 1);
        }
        sink += acc;
    }

    private static void mandelbrot() {
        int inside = 0;
        for (int py = 0; py < 20; py++) {
            for (int px = 0; px < 30; px++) {
                double cr = px / 15.0 - 1.5, ci = py / 10.0 - 1.0, zr = 0, zi = 0;
                int k = 0;
                while (k < 64 && zr * zr + zi * zi < 4) {
                    double t = zr * zr - zi * zi + cr;
                    zi = 2 * zr * zi + ci;
                    zr = t;
                    k++;
                }
                inside += k;
            }
        }
        sink += inside;
    }

    private static void matrix() {
        int n = 24;
        double[] a = new double[n * n], b = new double[n * n], c = new double[n * n];
        for (int i = 0; i < a.length; i++) {
            a[i] = Math.sin(i);
            b[i] = Math.cos(i);
        }
        for (int i = 0; i < n; i++) {
            for (int k = 0; k < n; k++) {
                double v = a[i * n + k];
                for (int j = 0; j < n; j++) {
                    c[i * n + j] += v * b[k * n + j];
                }
            }
        }
        sink += (long) c[n + 1];
    }

    /** Copies 1 MB. */
    private static void copyMemory(int[] from, int[] to) {
        System.arraycopy(from, 0, to, 0, from.length);
        from[(int) (sink & 1023)] = to[5] + 1;
    }

    /** Shuffles and sorts 4096 ints. */
    private static void shuffleMemory(int[] data, long seed) {
        long state = seed | 1;
        for (int i = data.length - 1; i > 0; i--) {
            state = state * 6364136223846793005L + 1442695040888963407L;
            int j = (int) ((state >>> 33) % (i + 1));
            int t = data[i];
            data[i] = data[j];
            data[j] = t;
        }
        Arrays.sort(data);
        sink += data[data.length / 2];
    }

    /** Runs kernel kind until the deadline; returns how many times it ran. */
    private static long repeat(char kind, long deadline) {
        int[] from = new int[kind == 'c' ? 1 << 18 : 4096];
        int[] to = new int[kind == 'c' ? 1 << 18 : 0];
        for (int i = 0; i < from.length; i++) {
            from[i] = i;
        }
        long count = 0;
        do {
            switch (kind) {
                case 's': sieve(); break;
                case 'h': hashMix(); break;
                case 'm': mandelbrot(); break;
                case 'x': matrix(); break;
                case 'c': copyMemory(from, to); break;
                default: shuffleMemory(from, count); break;
            }
            count++;
        } while (System.nanoTime() < deadline && !stopped);
        return count;
    }

    private static String repeatKind(char kind, int threads) {
        char[] kinds = new char[threads];
        Arrays.fill(kinds, kind);
        return new String(kinds);
    }

    /** Different kinds of work at once. */
    private static String mix(String kinds, int threads) {
        StringBuilder mix = new StringBuilder();
        for (int i = 0; i < Math.max(threads, kinds.length()); i++) {
            mix.append(kinds.charAt(i % kinds.length()));
        }
        return mix.toString();
    }

    /** Runs one thread for each kind, until the deadline; returns the total count of runs. */
    private static long run(String kinds, final long deadline) {
        if (kinds.length() == 1) {
            return repeat(kinds.charAt(0), deadline);
        }
        final AtomicLong total = new AtomicLong();
        Thread[] workers = new Thread[kinds.length()];
        for (int i = 0; i < workers.length; i++) {
            final char kind = kinds.charAt(i);
            workers[i] = new Thread() {
                @Override
                public void run() {
                    total.addAndGet(repeat(kind, deadline));
                }
            };
            workers[i].start();
        }
        for (Thread worker : workers) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return total.get();
    }
}
