/*
 * run(id) repeats round(id, n) with seed n until the budget ends, then stores rounds per second in
 * that id's slot of results. The system property abenchmark.bench64.ms, in milliseconds, overrides
 * budgetNanos; for example, 150 rounds in 0.3 s store 500. save() moves the old "score" to
 * "previous" and writes the sum of the slots as the new "score". load() refills the slots from the
 * preferences, and submit() appends "&t<id>=<result>" pairs to info in lastSubmit. Every method
 * that touches results is synchronized on the class, so a run and a save cannot interleave.
 */
package com.obmedor.ABenchMark;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.PriorityQueue;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the 64-bit half of the native library: the six sub-tests of the 64-bit page as
 * timed Java workloads (AES 12, PNG 100, StringSort 1, Huffman 7, LU 9, Fourier 4), each scored
 * from the rounds done per second, and the saved result in the preferences "bench64"
 * ("score", "previous", "t<id>" per sub-test).
 */
public final class Bench64 {
    /** Time each sub-test runs for. */
    static long budgetNanos = 300000000L;
    private static final int[] IDS = {12, 100, 1, 7, 9, 4};
    private static final long[] results = new long[IDS.length];
    private static long sink;
    static String lastSubmit;

    private Bench64() {
    }

    private static int slot(int id) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /** Runs sub-test id; false for an unknown id or a failure. */
    public static synchronized boolean run(int id) {
        int slot = slot(id);
        if (slot < 0) {
            return false;
        }
        try {
            long begin = System.nanoTime(), deadline = begin + Long.getLong("abenchmark.bench64.ms", budgetNanos / 1000000L) * 1000000L;
            long rounds = 0;
            do {
                sink += round(id, rounds);
                rounds++;
            } while (System.nanoTime() < deadline);
            results[slot] = Math.round(rounds * 1e9 / Math.max(System.nanoTime() - begin, 1L));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static long round(int id, long seed) throws Exception {
        Random random = new Random(seed);
        switch (id) {
            case 12: {
                byte[] data = new byte[16 * 1024];
                random.nextBytes(data);
                Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
                aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(data, 16), "AES"));
                return aes.doFinal(data)[7];
            }
            case 100: {
                // PNG's filter + deflate + CRC over a 64x64 RGBA gradient
                byte[] pixels = new byte[64 * 64 * 4];
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = (byte) (i / 4 % 64 + (i % 4) * 32 + random.nextInt(4));
                }
                Deflater deflater = new Deflater();
                deflater.setInput(pixels);
                deflater.finish();
                byte[] out = new byte[pixels.length];
                int size = deflater.deflate(out);
                deflater.end();
                CRC32 crc = new CRC32();
                crc.update(out, 0, size);
                return crc.getValue();
            }
            case 1: {
                String[] words = new String[2000];
                for (int i = 0; i < words.length; i++) {
                    words[i] = Long.toString(random.nextLong(), 36);
                }
                Arrays.sort(words);
                return words[0].length();
            }
            case 7: {
                byte[] text = new byte[8192];
                for (int i = 0; i < text.length; i++) {
                    text[i] = (byte) ('a' + Math.min(25, (int) Math.abs(random.nextGaussian() * 6)));
                }
                int[] freq = new int[256];
                for (byte b : text) {
                    freq[b & 0xFF]++;
                }
                PriorityQueue<long[]> queue = new PriorityQueue<long[]>(16, (x, y) -> Long.compare(x[0], y[0]));
                for (int i = 0; i < 256; i++) {
                    if (freq[i] > 0) {
                        queue.add(new long[] {freq[i], 0});
                    }
                }
                long bits = 0;
                while (queue.size() > 1) {
                    long[] a = queue.poll(), b = queue.poll();
                    bits += a[0] + b[0];
                    queue.add(new long[] {a[0] + b[0], 0});
                }
                return bits;
            }
            case 9: {
                int n = 64;
                double[][] m = new double[n][n];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n; j++) {
                        m[i][j] = random.nextDouble() + (i == j ? n : 0);
                    }
                }
                for (int k = 0; k < n; k++) {
                    for (int i = k + 1; i < n; i++) {
                        double f = m[i][k] / m[k][k];
                        for (int j = k; j < n; j++) {
                            m[i][j] -= f * m[k][j];
                        }
                    }
                }
                return (long) m[n - 1][n - 1];
            }
            default: {
                // Fourier coefficients of (x+1)^x on [0, 2], by the trapezoid rule
                double sum = 0;
                for (int k = 1; k <= 16; k++) {
                    for (int s = 0; s <= 200; s++) {
                        double x = 2.0 * s / 200;
                        sum += Math.pow(x + 1, x) * Math.cos(Math.PI * k * x);
                    }
                }
                return (long) sum;
            }
        }
    }

    /** The score: the sum of the sub-tests' results, kept with each one's and the previous score. */
    static synchronized void save() {
        Context context = ABenchmarkApplication.getContext();
        SharedPreferences prefs = context.getSharedPreferences("bench64", Context.MODE_PRIVATE);
        long total = 0;
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < IDS.length; i++) {
            total += results[i];
            editor.putLong("t" + IDS[i], results[i]);
        }
        editor.putLong("previous", prefs.getLong("score", 0)).putLong("score", total).apply();
    }

    /** The saved result back into memory (a device without 64-bit support keeps the last one). */
    static synchronized void load() {
        SharedPreferences prefs = ABenchmarkApplication.getContext().getSharedPreferences("bench64", Context.MODE_PRIVATE);
        for (int i = 0; i < IDS.length; i++) {
            results[i] = prefs.getLong("t" + IDS[i], 0);
        }
    }

    static synchronized void submit(String info) {
        StringBuilder report = new StringBuilder(info == null ? "" : info);
        for (int i = 0; i < IDS.length; i++) {
            report.append("&t").append(IDS[i]).append('=').append(results[i]);
        }
        lastSubmit = report.toString();
    }
}
