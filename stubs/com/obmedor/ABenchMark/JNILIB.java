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
    public static void Reset() { BenchRun.reset(); }
    public static void Stop() { BenchRun.stop(); }
    public static void ResetSiglenThread() { BenchRun.clear(BenchRun.INTEGER_SINGLE, BenchRun.FLOAT_SINGLE); }
    public static void ResetMutilThread() { BenchRun.clear(BenchRun.INTEGER, BenchRun.FLOAT); }
    public static void BenchMark(BenchmarkService service, int testId, int mode) { BenchRun.benchMark(testId, mode); }
    /** result: the DalvikTest pass's time in µs. */
    public static void setDalvik1(long result) { BenchRun.add(BenchRun.DALVIK, BenchRun.points(25, result * 1000L)); }
    public static void setDalvik2(long result) { BenchRun.add(BenchRun.DALVIK, BenchRun.points(25, result * 1000L)); }
    /** Rows per second inserted and read (TestRunnerThread.runDbTest). */
    public static void saveDBScore(long insertScore, long readScore) { BenchRun.saveDb(insertScore, readScore); }
    public static void benchmarkData(String path) { BenchRun.storage(path); }
    /** 0 when the run's timings are sound. */
    public static int fastCheck() { return BenchRun.fastCheck(); }
    /** 0 when the clock runs true. */
    public static int checkTimer(Context context, int mode) { return BenchRun.checkTimer(); }
    /** item: BenchmarkSettings.ITEM_*. */
    public static int getScore(int item) { return BenchRun.get(item); }
    public static String getHash(String model, String scores, String cpuDate, String items) { return BenchRun.hash(model, scores, cpuDate, items); }
    /** One round of the stability run, 5 s (the system property abenchmark.stability.ms sets it); its score. */
    public static String BenchMarkStability(BenchmarkService service) {
        long ms = Long.getLong("abenchmark.stability.ms", 5000L);
        return String.valueOf(BenchRun.stabilityRound(ms * 1000000L, BenchmarkService.getTotalScore() < 1));
    }

    // ---- 3-D scores (the GPU is a device)
    /**
     * score: frames per second; type 1 is the 2D test, other types the 3D test. The best value of
     * the run is kept: the service confirms a finished 3D test with 1.0 after the test saved its own.
     */
    public static void saveGLScore(double score, int type) { BenchRun.keepBest(type == 1 ? BenchRun.G2D : BenchRun.G3D, Math.round(score * (type == 1 ? 20 : 25))); }
    /** Reads the plugin's result file dir/result_uid, "fps WxH"; returns WxH, or null if none. */
    public static String save3DPlugin(String dir, String uid) { return GlScores.fromPlugin(dir, uid); }
    public static void save3DScore2(String result) { GlScores.gles2 = GlScores.save(result); }
    public static void save3DScore3(String result) { GlScores.gles3 = GlScores.save(result); }
    public static int getScoreGLES2() { return GlScores.gles2; }
    public static int getScoreGLES3() { return GlScores.gles3; }

    // ---- device facts
    public static String getCpuInfo() { return BenchRun.cpuInfo(); }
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
    public static String getChartPath() { return RankingNative.path("ranking_chart.xml"); }
    public static String getChartNewPath() { return RankingNative.path("ranking_chart_new.xml"); }
    public static void getChart() { RankingNative.getChart(); }
    public static void copyChartNew() { RankingNative.copyChartNew(); }
    public static String getRankPath() { return RankingNative.path("ranking.xml"); }
    public static int getRank(String query) { return RankingNative.getRank(query); }
    public static String submitInfo(String path, String content) { return RankingNative.submitInfo(path, content); }
    public static String getCacheInfo() { return RankingNative.cacheInfo; }

    // ---- HTML5 and 64-bit tests
    public static void starthWebTest() { WebScores.start(); }
    public static void saveWebScore(int testId, double score) { WebScores.save(testId, score); }
    public static int getWebScore(int testId) { return WebScores.get(testId); }
    public static void finishWebTest(Context context, String json) { WebScores.finish(context, json); }
    public static String getWebUA() { return WebScores.userAgent(); }
    public static void submitHtml(String info) { WebScores.submit(info); }
    public static void load64bitScore() { Bench64.load(); }
    public static void save64bitScore() { Bench64.save(); }
    public static void submit64bit(String info) { Bench64.submit(info); }

    // ---- backup, restore and downloads
    public static void backupFiles(String path) {
        try { ScoreBackup.backup(path); } catch (java.io.IOException e) { android.util.Log.e("JNILIB", "backup", e); }
    }
    public static void restoreFiles() {
        try { ScoreBackup.restore(); } catch (java.io.IOException e) { android.util.Log.e("JNILIB", "restore", e); }
    }
    public static void downloadFile(String url, String path, int timeoutSeconds) { FileDownload.download(url, path, timeoutSeconds); }
    public static int getDownloadFilePercent() { return FileDownload.getPercent(); }
    public static void stopDownloadFile() { FileDownload.stop(); }
}
