package com.obmedor.ABenchMark;

import android.content.Context;

import com.obmedor.benchmark.BenchmarkService;

/**
 * Stand-in for the app's native library (libabenchmark), which can't be had here. It keeps the
 * members that the app calls, written in Java: the tests run small timed workloads, and what the
 * native side kept or computed is kept or computed here.
 */
public class JNILIB {

    private static UnsupportedOperationException todo() {
        return new UnsupportedOperationException("not written yet");
    }

    // ---- the benchmark run
    public static void Reset() { throw todo(); }
    public static void Stop() { throw todo(); }
    public static void ResetSiglenThread() { throw todo(); }
    public static void ResetMutilThread() { throw todo(); }
    public static void BenchMark(BenchmarkService service, int testId, int mode) { throw todo(); }
    public static void setDalvik1(long result) { throw todo(); }
    public static void setDalvik2(long result) { throw todo(); }
    public static void saveDBScore(long freqScore, long cpuTimeScore) { throw todo(); }
    public static void benchmarkData(String path) { throw todo(); }
    public static int fastCheck() { throw todo(); }
    public static int checkTimer(Context context, int mode) { throw todo(); }
    public static int getScore(int item) { throw todo(); }
    public static String getHash(String model, String scores, String cpuDate, String items) { throw todo(); }
    public static String BenchMarkStability(BenchmarkService service) { throw todo(); }

    // ---- 3-D scores (the GPU is a device)
    public static void saveGLScore(double score, int type) { throw todo(); }
    public static String save3DPlugin(String dir, String uid) { throw todo(); }
    public static void save3DScore2(String result) { throw todo(); }
    public static void save3DScore3(String result) { throw todo(); }
    public static int getScoreGLES2() { throw todo(); }
    public static int getScoreGLES3() { throw todo(); }

    // ---- device facts
    public static String getCpuInfo() { throw todo(); }
    /** This device's facts for the verification, sealed (see DeviceFacts). */
    public static String getDeviceData() { return DeviceFacts.report(); }
    /** Where the device probe keeps its files (see DeviceFacts). */
    public static void InitPaths(String path) { DeviceFacts.initPaths(path); }
    /** The &lt;setting&gt; attributes of the XML become default preferences (see DefaultSettings). */
    public static void loadDefaultSettings(Context context, int xmlRes) { DefaultSettings.load(context, xmlRes); }

    // ---- the wire cipher
    /** Encrypts plain under key (see WireCipher); the result is hex text. */
    public static String getData(String plain, String key) { return WireCipher.encrypt(plain, key); }
    /** Decrypts what getData made under the same key; null for text that is not such a cipher. */
    public static String getString(String cipher, String key) { return WireCipher.decrypt(cipher, key); }

    // ---- ranking and results
    public static String getChartPath() { throw todo(); }
    public static String getChartNewPath() { throw todo(); }
    public static void getChart() { throw todo(); }
    public static void copyChartNew() { throw todo(); }
    public static String getRankPath() { throw todo(); }
    public static int getRank(String query) { throw todo(); }
    public static String submitInfo(String path, String content) { throw todo(); }
    public static String getCacheInfo() { throw todo(); }

    // ---- HTML5 and 64-bit tests
    public static void starthWebTest() { throw todo(); }
    public static void saveWebScore(int testId, double score) { throw todo(); }
    public static int getWebScore(int testId) { throw todo(); }
    public static void finishWebTest(Context context, String json) { throw todo(); }
    public static String getWebUA() { throw todo(); }
    public static void submitHtml(String info) { throw todo(); }
    public static void load64bitScore() { throw todo(); }
    public static void save64bitScore() { throw todo(); }
    public static void submit64bit(String info) { throw todo(); }

    // ---- backup, restore and downloads
    public static void backupFiles(String path) { throw todo(); }
    public static void restoreFiles() { throw todo(); }
    public static void downloadFile(String url, String path, int timeoutSeconds) { throw todo(); }
    public static int getDownloadFilePercent() { throw todo(); }
    public static void stopDownloadFile() { throw todo(); }
}
