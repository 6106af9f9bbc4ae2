package com.obmedor.benchmark.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.benchmark.ranking.BenchmarkResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The benchmark's results and settings: the scores of the last finished run, the state of the run
 * in progress, the stability results and the flags the screens ask about. Everything that must
 * outlive the process is kept in the preferences file "benchmark_settings".
 * <p>
 * A run goes prepare → setPhase(0) → saveState → setPhase(1) → flushLog → markFinished; a stop or
 * a failure calls cancelTest instead of markFinished, so its partial scores never become a result.
 * The scores themselves are kept by the native side and read with JNILIB.getScore(item).
 */
public class BenchmarkSettings {

    // Score items, as JNILIB.getScore(int) gives them, with the TestRunnerThread step of each.
    /** Multitask: tests 14 and 15. */
    public static final int ITEM_MULTITASK = 0;
    /** Dalvik/ART: setDalvik1 and setDalvik2. */
    public static final int ITEM_DALVIK = 1;
    /** Multi-thread integer ("Testing_int"): tests 6 and 11. */
    public static final int ITEM_INTEGER = 2;
    /** Multi-thread floating point ("Testing_float"): tests 9 and 4 in mode 1. */
    public static final int ITEM_FLOAT = 3;
    /** Single-thread integer: tests 3 and 7. */
    public static final int ITEM_INTEGER_SINGLE = 4;
    /** Single-thread floating point: tests 4 in mode 0 and 8. */
    public static final int ITEM_FLOAT_SINGLE = 5;
    /** RAM operation ("Testing_ram"): test 13. */
    public static final int ITEM_RAM_OPERATION = 6;
    /** RAM speed ("Testing_mem"): test 2. */
    public static final int ITEM_RAM_SPEED = 7;
    /** 2D graphics: the 2D test activity. */
    public static final int ITEM_2D = 8;
    /** 3D graphics: saveGLScore, save3DScore2/3 or save3DPlugin. */
    public static final int ITEM_3D = 9;
    /** Database I/O: saveDBScore. */
    public static final int ITEM_DATABASE = 10;
    /** Storage I/O: benchmarkData. */
    public static final int ITEM_STORAGE = 11;
    /** RenderScript: no step of this app runs it, so it stays 0. */
    public static final int ITEM_RENDERSCRIPT = 12;
    public static final int ITEM_COUNT = 13;

    /** Phases kept by setPhase: no run, native tests (0), graphics tests (1), finished. */
    private static final int PHASE_IDLE = -1;
    private static final int PHASE_GRAPHICS = 1;
    private static final int PHASE_FINISHED = 2;

    /** All five test groups of testFlags. */
    private static final int ALL_TESTS = 31;
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;
    private static final String PREFS = "benchmark_settings";

    /** Check for updates automatically; the settings screen stores it as "setting_update". */
    public static boolean autoUpdate = CommonUtil.getBoolean("setting_update", true);
    /** Log the run's progress and scores to logcat. */
    public static boolean logEnabled = false;
    /**
     * Test groups of the next run, one bit a group: 1 CPU, 2 graphics (2D and 3D), 4 RAM, 8 Dalvik
     * and multitask, 16 database and storage. 31 runs them all.
     */
    public static int testFlags = ALL_TESTS;

    private static BenchmarkSettings instance;

    /** Date, CPU and CPU frequency of the last result. */
    public String date = "";
    public String cpu = "";
    public String cpuFrequency = "";

    /** The server's reply to the last submission; ResultSubmitThread replaces it. */
    volatile BenchmarkResult result = new BenchmarkResult();
    /** JNILIB.checkTimer's result for the run, 0 when the clock ran true; set by TimerCheckThread. */
    volatile int timer;
    /** The TimerCheckThread while it runs, then null. */
    volatile Thread timerThread;

    private final int[] scores = new int[ITEM_COUNT];
    /** testFlags of the last result, and of the run in progress. */
    private int resultFlags;
    private int runFlags;
    /** App version code the last result was made with. */
    private int resultVersion;
    private boolean resultVerified;
    private String result3d = "";
    private String run3d = "";
    private int testCount;
    private boolean finished;
    private int phase = PHASE_IDLE;
    /** True while a run that this process started is going (not kept: a relaunch clears it). */
    private boolean runInProcess;
    private int fastCheck;
    private boolean verifyRequested;
    private boolean verifyMode;
    private boolean rankUpdate = true;
    private long rankTime;
    private int averageScore;
    private String hashes = "";
    private double[] stabilityRecords;
    private double[] stabilityTemperatures;
    private String imei;

    private BenchmarkSettings() {
        load(ABenchmarkApplication.getContext());
    }

    public static synchronized BenchmarkSettings getInstance() {
        if (instance == null) {
            instance = new BenchmarkSettings();
        }
        return instance;
    }

    /** The settings, for the callers that ask for the configuration. */
    public static BenchmarkSettings getConfig() {
        return getInstance();
    }

    // ---------------------------------------------------------------- scores of the last result

    public static int getTotalScore() {
        int total = 0;
        for (int score : getInstance().scores) {
            total += score;
        }
        return total;
    }

    public static int getMultitaskScore() {
        return getInstance().scores[ITEM_MULTITASK];
    }

    public static int getDalvikScore() {
        return getInstance().scores[ITEM_DALVIK];
    }

    public static int getIntegerScore() {
        return getInstance().scores[ITEM_INTEGER];
    }

    public static int getFloatScore() {
        return getInstance().scores[ITEM_FLOAT];
    }

    public static int getIntegerSingleScore() {
        return getInstance().scores[ITEM_INTEGER_SINGLE];
    }

    public static int getFloatSingleScore() {
        return getInstance().scores[ITEM_FLOAT_SINGLE];
    }

    /** RAM operation. */
    public static int getRamScore() {
        return getInstance().scores[ITEM_RAM_OPERATION];
    }

    public static int getRamSpeedScore() {
        return getInstance().scores[ITEM_RAM_SPEED];
    }

    public static int getGraphics2dScore() {
        return getInstance().scores[ITEM_2D];
    }

    public static int getGraphics3dScore() {
        return getInstance().scores[ITEM_3D];
    }

    public static int getIoDatabaseScore() {
        return getInstance().scores[ITEM_DATABASE];
    }

    public static int getStorageWriteScore() {
        return getInstance().scores[ITEM_STORAGE];
    }

    public static int getRenderscriptScore() {
        return getInstance().scores[ITEM_RENDERSCRIPT];
    }

    public String getGpu2dText() {
        return String.valueOf(scores[ITEM_2D]);
    }

    /** The 3D score, followed by the 3D test's own result text (e.g. its resolution) if any. */
    public String getGpu3dText() {
        String text = String.valueOf(scores[ITEM_3D]);
        return TextUtils.isEmpty(result3d) ? text : text + " [" + result3d + "]";
    }

    /** Number of finished runs. */
    public static int getTestCount() {
        return getInstance().testCount;
    }

    /** Number of history files to keep (setting "key_max_scores_number"); 0 keeps none. */
    public static int getHistoryCount() {
        try {
            return Integer.parseInt(CommonUtil.getPreference("key_max_scores_number", "10").trim());
        } catch (Exception e) {
            return 10;
        }
    }

    /** True when the last result holds every test group. */
    public boolean hasTestResult() {
        return (resultFlags & ALL_TESTS) == ALL_TESTS && getTotalScore() > 0;
    }

    /** True when the last result was made by another version of the app, so it cannot be ranked. */
    public boolean isResultInvalid() {
        return getTotalScore() > 0 && resultVersion != appVersion(ABenchmarkApplication.getContext());
    }

    /** True when the last run passed the native timer check and fast check. */
    public boolean isVerified() {
        return resultVerified;
    }

    // ---------------------------------------------------------------- the run

    /** Before a run: clears the run state, takes the pending verify mode and checks the timer. */
    public synchronized void prepare(Context context) {
        Context ctx = appContext(context);
        verifyMode = verifyRequested;
        verifyRequested = false;
        phase = PHASE_IDLE;
        runInProcess = false;
        fastCheck = 0;
        timer = 0;
        run3d = "";
        clearRun(ctx);
        if (timerThread == null && ctx != null) {
            timerThread = new TimerCheckThread(this, ctx);
            timerThread.start();
        }
    }

    /** Phase 0 starts the native tests (and takes testFlags for the run), phase 1 the graphics. */
    public synchronized void setPhase(Context context, int phase) {
        this.phase = phase;
        if (phase == 0) {
            runFlags = testFlags;
            runInProcess = true;
        }
        save(appContext(context));
    }

    public synchronized void saveFastCheck(int value) {
        fastCheck = value;
    }

    /** Keeps the run's scores so far, so that they outlive the process (see on3DTestFinished). */
    public synchronized void saveState(Context context) {
        SharedPreferences p = prefs(appContext(context));
        if (p == null) {
            return;
        }
        SharedPreferences.Editor editor = p.edit();
        for (int i = 0; i < ITEM_COUNT; i++) {
            editor.putInt("run_score_" + i, JNILIB.getScore(i));
        }
        editor.putInt("fast_check", fastCheck);
        editor.commit();
    }

    /** Before the 3D test, which may end this process: saves the run so far and logs it. */
    public void flushLog(Context context) {
        saveState(context);
        if (logEnabled) {
            for (int i = 0; i < ITEM_COUNT; i++) {
                Log.i("ObmeDorBenchmarkInfo", "item " + i + " : " + JNILIB.getScore(i));
            }
        }
    }

    /** The 3D test's result text; it becomes part of the result when the run finishes. */
    public synchronized void set3DResult(String text) {
        run3d = text == null ? "" : text;
        SharedPreferences p = prefs(ABenchmarkApplication.getContext());
        if (p != null) {
            p.edit().putString("run_3d", run3d).commit();
        }
    }

    /**
     * The 3D test is over. Normally TestRunnerThread goes on and finishes the run; when the app was
     * relaunched for the 3D test, no run is going, and the run is finished here.
     */
    public synchronized void on3DTestFinished(Context context) {
        if (!runInProcess) {
            load(appContext(context));
            if (phase == PHASE_GRAPHICS) {
                markFinished(context);
            }
        }
    }

    /**
     * Makes the run's scores the result, counts the run and submits the result. A run that was
     * cancelled, or is already finished, is left alone.
     */
    public synchronized void markFinished(Context context) {
        if (phase == PHASE_IDLE || phase == PHASE_FINISHED) {
            return;
        }
        Context ctx = appContext(context);
        SharedPreferences p = prefs(ctx);
        for (int i = 0; i < ITEM_COUNT; i++) {
            int score = JNILIB.getScore(i);
            // After a relaunch the native side no longer has the scores that saveState kept.
            if (score <= 0 && p != null) {
                score = p.getInt("run_score_" + i, 0);
            }
            scores[i] = Math.max(score, 0);
        }
        if (TextUtils.isEmpty(run3d) && p != null) {
            run3d = p.getString("run_3d", "");
        }
        result3d = run3d;
        resultFlags = runFlags;
        resultVersion = appVersion(ctx);
        resultVerified = timer == 0 && fastCheck == 0;
        date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        String cpuInfo = JNILIB.getCpuInfo();
        cpu = cpuInfo == null ? "" : cpuInfo.trim();
        testCount++;
        finished = true;
        rankUpdate = true;
        phase = PHASE_FINISHED;
        runInProcess = false;
        clearRun(ctx);
        if (logEnabled) {
            Log.i("ObmeDorBenchmarkInfo", "total : " + getTotalScore());
        }
        if (ctx != null) {
            new ResultSubmitThread(this, ctx.getFilesDir().getAbsolutePath(), getQueryString(ctx)).start();
        }
    }

    /** Stops the run in progress without a result. */
    public synchronized void cancelTest() {
        verifyMode = false;
        phase = PHASE_IDLE;
        runInProcess = false;
        run3d = "";
        clearRun(ABenchmarkApplication.getContext());
    }

    /** Forgets the last result (the run count stays). */
    public synchronized void clearResults() {
        for (int i = 0; i < ITEM_COUNT; i++) {
            scores[i] = 0;
        }
        resultFlags = 0;
        resultVerified = false;
        result3d = "";
        date = "";
        cpu = "";
        finished = false;
        save(ABenchmarkApplication.getContext());
    }

    public synchronized void setFinished(boolean finished) {
        this.finished = finished;
        save(ABenchmarkApplication.getContext());
    }

    /** The next prepared run is a device verification. */
    public synchronized void enableVerifyMode() {
        verifyRequested = true;
    }

    /** True while the run prepared last is a device verification. */
    public boolean isVerifyMode() {
        return verifyMode;
    }

    /** Set by the device verification screen (SharedPrefs "mobile_hasverifyed"). */
    public boolean isMessageVerified() {
        Context ctx = ABenchmarkApplication.getContext();
        return ctx != null
                && ctx.getSharedPreferences("mobile_sharedpre", Context.MODE_PRIVATE)
                        .getBoolean("mobile_hasverifyed", false);
    }

    // ---------------------------------------------------------------- stability

    /** results: the score of each round; temperatures: the battery temperature of each round, in 0.1 °C. */
    public synchronized void saveStabilityResults(Context context, String[] results, Integer[] temperatures) {
        stabilityRecords = new double[results.length];
        for (int i = 0; i < results.length; i++) {
            stabilityRecords[i] = parseDouble(results[i]);
        }
        stabilityTemperatures = new double[temperatures.length];
        for (int i = 0; i < temperatures.length; i++) {
            stabilityTemperatures[i] = temperatures[i] == null ? 0.0 : temperatures[i].intValue() / 10.0;
        }
        save(appContext(context));
    }

    public double[] getStabilityRecords() {
        return stabilityRecords == null ? null : stabilityRecords.clone();
    }

    /** In °C, one for each stability record. */
    public double[] getStabilityTemperatures() {
        return stabilityTemperatures == null ? null : stabilityTemperatures.clone();
    }

    // ---------------------------------------------------------------- ranking

    /** A new result, or a rank list older than a day, needs a new rank query. */
    public boolean needsRankUpdate() {
        return rankUpdate || System.currentTimeMillis() - rankTime > DAY_MS;
    }

    public synchronized void setNeedsRankUpdate(boolean value) {
        rankUpdate = value;
        save(ABenchmarkApplication.getContext());
    }

    public synchronized void saveRankTime() {
        rankTime = System.currentTimeMillis();
        save(ABenchmarkApplication.getContext());
    }

    /** Average score of this device model, from the rank list. */
    public void setAverageScore(int score) {
        averageScore = score;
    }

    public int getAverageScore() {
        return averageScore;
    }

    /** 1 while the user may still be asked to rate the app. */
    public int getRatingState() {
        return CommonUtil.getBoolean("com.obmedor.benchmark.SHARE_PREFERENCE_RATING_KEY", false) ? 0 : 1;
    }

    /** Reads again what another process (the relaunch after the 3D test) may have written. */
    public void refresh(Context context) {
        load(appContext(context));
    }

    /**
     * The device and its last result as "key=value&key=value", for the rank query, the result
     * submission, the device lookup and the feedback. Values are not encoded; '&' and '=' in a
     * value become spaces.
     */
    public String getQueryString(Context context) {
        Context ctx = appContext(context);
        String cpuName = cpu;
        if (TextUtils.isEmpty(cpuName)) {
            cpuName = JNILIB.getCpuInfo();
        }
        StringBuilder query = new StringBuilder();
        append(query, "brand", Build.BRAND);
        append(query, "model", Build.MODEL);
        append(query, "device", Build.DEVICE);
        append(query, "manufacturer", Build.MANUFACTURER);
        append(query, "version", Build.VERSION.RELEASE);
        append(query, "sdk", String.valueOf(Build.VERSION.SDK_INT));
        append(query, "cpu", cpuName);
        append(query, "cores", String.valueOf(Runtime.getRuntime().availableProcessors()));
        append(query, "resolution", resolution(ctx));
        append(query, "imei", getImei(ctx, false));
        append(query, "language", getLanguage());
        append(query, "oemid", String.valueOf(getChannelId()));
        append(query, "date", date);
        append(query, "tests", String.valueOf(resultFlags));
        append(query, "score", String.valueOf(getTotalScore()));
        append(query, "multitask", String.valueOf(scores[ITEM_MULTITASK]));
        append(query, "dalvik", String.valueOf(scores[ITEM_DALVIK]));
        append(query, "integer", String.valueOf(scores[ITEM_INTEGER]));
        append(query, "float", String.valueOf(scores[ITEM_FLOAT]));
        append(query, "integer_single", String.valueOf(scores[ITEM_INTEGER_SINGLE]));
        append(query, "float_single", String.valueOf(scores[ITEM_FLOAT_SINGLE]));
        append(query, "ram_operation", String.valueOf(scores[ITEM_RAM_OPERATION]));
        append(query, "ram_speed", String.valueOf(scores[ITEM_RAM_SPEED]));
        append(query, "score2d", String.valueOf(scores[ITEM_2D]));
        append(query, "score3d", String.valueOf(scores[ITEM_3D]));
        append(query, "database", String.valueOf(scores[ITEM_DATABASE]));
        append(query, "storage", String.valueOf(scores[ITEM_STORAGE]));
        return query.toString();
    }

    /** Hashes of the results the server has taken (see ResultLoader). */
    public synchronized boolean isHashSaved(String hash) {
        return !TextUtils.isEmpty(hash) && ("|" + hashes + "|").contains("|" + hash + "|");
    }

    public synchronized void saveHash(String hash) {
        if (!TextUtils.isEmpty(hash) && !isHashSaved(hash)) {
            hashes = TextUtils.isEmpty(hashes) ? hash : hashes + "|" + hash;
            save(ABenchmarkApplication.getContext());
        }
    }

    // ---------------------------------------------------------------- device and app

    /** The device id (see Utility.DeviceInfo.getImei), read once; reload reads it again. */
    public synchronized String getImei(Context context, boolean reload) {
        if (reload || TextUtils.isEmpty(imei)) {
            imei = DeviceInfo.getImei(appContext(context));
        }
        return imei;
    }

    /** The language for server texts, e.g. "en_US" or "zh_CN". */
    public String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    /** The distribution channel: oemid of &lt;setting&gt; in R.xml.default_settings, 0 if none. */
    public int getChannelId() {
        return getChannelId(R.xml.default_settings);
    }

    /** The oemid of &lt;setting&gt; in the given settings resource, 0 if none. */
    public int getChannelId(int settingsRes) {
        Context ctx = ABenchmarkApplication.getContext();
        if (ctx == null) {
            return 0;
        }
        XmlResourceParser parser = null;
        try {
            parser = ctx.getResources().getXml(settingsRes);
            while (parser.next() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG && "setting".equals(parser.getName())) {
                    String value = parser.getAttributeValue(null, "oemid");
                    if (value != null) {
                        return Integer.parseInt(value.trim());
                    }
                }
            }
        } catch (Exception e) {
            // no channel
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return 0;
    }

    /** The cleaner (CM) promotion: 1 on. This app has no partner cleaner, so it is off. */
    public int getCmSwitch() {
        return 0;
    }

    public static boolean isCmInfoShown() {
        return getInstance().getCmSwitch() == 1;
    }

    /** Where backupFiles copies the app's files. */
    public String getBackupPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/.obmedor/benchmark/backup";
    }

    /** Saves the user's avatar as a new file (so that views showing the old one reload) and returns its path. */
    public String saveBitmap(Context context, Bitmap bitmap) {
        Context ctx = appContext(context);
        if (ctx == null || bitmap == null) {
            return null;
        }
        File dir = new File(ctx.getFilesDir(), "avatar");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File[] old = dir.listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        File file = new File(dir, "head_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // ---------------------------------------------------------------- storage

    private static Context appContext(Context context) {
        if (context != null) {
            return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return ABenchmarkApplication.getContext();
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized void load(Context context) {
        cpuFrequency = readCpuFrequency();
        SharedPreferences p = prefs(context);
        if (p == null) {
            return;
        }
        for (int i = 0; i < ITEM_COUNT; i++) {
            scores[i] = p.getInt("score_" + i, 0);
        }
        resultFlags = p.getInt("result_flags", 0);
        runFlags = p.getInt("run_flags", 0);
        resultVersion = p.getInt("result_version", 0);
        resultVerified = p.getBoolean("result_verified", false);
        result3d = p.getString("result_3d", "");
        date = p.getString("date", "");
        cpu = p.getString("cpu", "");
        testCount = p.getInt("test_count", 0);
        finished = p.getBoolean("finished", false);
        phase = p.getInt("phase", PHASE_IDLE);
        fastCheck = p.getInt("fast_check", 0);
        rankUpdate = p.getBoolean("rank_update", true);
        rankTime = p.getLong("rank_time", 0L);
        hashes = p.getString("hashes", "");
        stabilityRecords = parseDoubles(p.getString("stability_records", null));
        stabilityTemperatures = parseDoubles(p.getString("stability_temps", null));
    }

    private synchronized void save(Context context) {
        SharedPreferences p = prefs(context);
        if (p == null) {
            return;
        }
        SharedPreferences.Editor editor = p.edit();
        for (int i = 0; i < ITEM_COUNT; i++) {
            editor.putInt("score_" + i, scores[i]);
        }
        editor.putInt("result_flags", resultFlags);
        editor.putInt("run_flags", runFlags);
        editor.putInt("result_version", resultVersion);
        editor.putBoolean("result_verified", resultVerified);
        editor.putString("result_3d", result3d);
        editor.putString("date", date);
        editor.putString("cpu", cpu);
        editor.putInt("test_count", testCount);
        editor.putBoolean("finished", finished);
        editor.putInt("phase", phase);
        editor.putInt("fast_check", fastCheck);
        editor.putBoolean("rank_update", rankUpdate);
        editor.putLong("rank_time", rankTime);
        editor.putString("hashes", hashes);
        editor.putString("stability_records", joinDoubles(stabilityRecords));
        editor.putString("stability_temps", joinDoubles(stabilityTemperatures));
        editor.commit();
    }

    /** Forgets the kept scores of the run in progress, and saves the rest. */
    private void clearRun(Context context) {
        SharedPreferences p = prefs(context);
        if (p != null) {
            SharedPreferences.Editor editor = p.edit();
            for (int i = 0; i < ITEM_COUNT; i++) {
                editor.remove("run_score_" + i);
            }
            editor.remove("run_3d").commit();
        }
        save(context);
    }

    private static int appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private static String resolution(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels) + "x"
                + Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** e.g. "1800 MHz, 8 cores"; just the cores where the frequency cannot be read. */
    private static String readCpuFrequency() {
        String cores = Runtime.getRuntime().availableProcessors() + " cores";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            long khz = Long.parseLong(reader.readLine().trim());
            return (khz / 1000) + " MHz, " + cores;
        } catch (Exception e) {
            return cores;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static void append(StringBuilder query, String key, String value) {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(key).append('=');
        if (value != null) {
            query.append(value.replace('&', ' ').replace('=', ' ').trim());
        }
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0.0;
        }
    }

    private static double[] parseDoubles(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split(",");
        double[] values = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = parseDouble(parts[i]);
        }
        return values;
    }

    private static String joinDoubles(double[] values) {
        if (values == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(values[i]);
        }
        return text.toString();
    }
}
