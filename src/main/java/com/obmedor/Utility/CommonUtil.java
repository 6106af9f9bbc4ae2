package com.obmedor.Utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.obmedor.ABenchMark.ABenchmarkApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers shared by the screens: toasts and text, bitmaps, memory, preferences, the soft
 * keyboard, links and e-mail.
 * <p>
 * The preferences are the app's default SharedPreferences (the same store that
 * PreferenceManager.getDefaultSharedPreferences gives), reached through
 * {@link ABenchmarkApplication#getContext()}, so the callers need no Context. Several callers use
 * two names for one job: getString = getPreference.
 */
public final class CommonUtil {
    private static final String TAG = "CommonUtil";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final long MB = 1024L * 1024L;

    private CommonUtil() {
    }

    // ---------------------------------------------------------------- toasts and text

    /**
     * Shows a toast. duration is either Toast.LENGTH_SHORT / LENGTH_LONG (0 / 1) or a time in ms
     * (the callers pass 1000..2000); 3000 ms or more gives the long toast. Safe to call from any
     * thread: off the main thread the toast is posted to it.
     */
    public static void showToast(final Context context, final CharSequence text, final int duration) {
        if (context == null || text == null) {
            return;
        }
        final int length = toToastLength(duration);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, length).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, length).show();
                }
            });
        }
    }

    /** Same as {@link #showToast(Context, CharSequence, int)} with a string resource. */
    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showToast(context, context.getText(resId), duration);
    }

    private static int toToastLength(int duration) {
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
            return duration;
        }
        return duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    /**
     * Sets the text of a view, ignoring a null view. Null text clears it; text with HTML tags (as
     * some server texts have) is shown as formatted text.
     */
    public static void setText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (text == null) {
            view.setText("");
        } else if (text instanceof String && ((String) text).indexOf('<') >= 0 && ((String) text).indexOf('>') > 0) {
            view.setText(Html.fromHtml((String) text));
        } else {
            view.setText(text);
        }
    }

    // ---------------------------------------------------------------- bitmaps

    /** JPEG bytes (quality 80, as the image cache stores them) of the bitmap, or null. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // ---------------------------------------------------------------- memory

    /** Memory available to apps now, in MB. */
    public static int getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        return info == null ? 0 : (int) (info.availMem / MB);
    }

    /** Share of the total memory in use, in percent (0..100). */
    public static int getMemoryUsage(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        long total = getTotalMemory(context, info);
        if (info == null || total <= 0) {
            return 0;
        }
        long used = total - info.availMem;
        return (int) Math.max(0, Math.min(100, used * 100 / total));
    }

    /** The processes running now (empty, never null). */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningApps(Context context) {
        ActivityManager am = getActivityManager(context);
        List<ActivityManager.RunningAppProcessInfo> list = null;
        if (am != null) {
            try {
                list = am.getRunningAppProcesses();
            } catch (Exception e) {
                Logger.error(TAG, "getRunningAppProcesses: " + e);
            }
        }
        return list == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : list;
    }

    /**
     * Kills the background processes of the other apps in the list through
     * ActivityManager.killBackgroundProcesses (needs KILL_BACKGROUND_PROCESSES). Only processes
     * of installed apps (not system ones) and not of this package are touched; with deep set,
     * processes that only run a service go as well, otherwise only cached/background ones.
     */
    public static void cleanMemory(Context context, boolean deep,
            List<ActivityManager.RunningAppProcessInfo> apps) {
        ActivityManager am = getActivityManager(context);
        if (am == null || apps == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo app : apps) {
            if (!isCleanable(context, app, deep)) {
                continue;
            }
            for (String pkg : app.pkgList) {
                try {
                    am.killBackgroundProcesses(pkg);
                } catch (Exception e) {
                    Logger.error(TAG, "killBackgroundProcesses " + pkg + ": " + e);
                }
            }
        }
    }

    /**
     * Cleans memory (see {@link #cleanMemory}) and returns the MB available afterwards, never less
     * than availableBefore, so that "freed = after - before" is not negative.
     */
    public static float releaseMemory(Context context, boolean deep, int availableBefore) {
        cleanMemory(context, deep, getRunningApps(context));
        System.gc();
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        float after = info == null ? 0f : info.availMem / (float) MB;
        return Math.max(after, availableBefore);
    }

    /**
     * How much of the total memory a clean would free, in percent: the memory (PSS) of the
     * processes {@link #cleanMemory} would kill, over the total memory.
     */
    public static int getClearPercent(Context context) {
        ActivityManager am = getActivityManager(context);
        long total = getTotalMemory(context, getMemoryInfo(context));
        if (am == null || total <= 0) {
            return 0;
        }
        List<Integer> pids = new ArrayList<Integer>();
        for (ActivityManager.RunningAppProcessInfo app : getRunningApps(context)) {
            if (isCleanable(context, app, false)) {
                pids.add(Integer.valueOf(app.pid));
            }
        }
        if (pids.isEmpty()) {
            return 0;
        }
        int[] pidArray = new int[pids.size()];
        for (int i = 0; i < pidArray.length; i++) {
            pidArray[i] = pids.get(i).intValue();
        }
        long pssKb = 0;
        try {
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(pidArray);
            if (infos != null) {
                for (Debug.MemoryInfo mi : infos) {
                    if (mi != null) {
                        pssKb += mi.getTotalPss();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "getProcessMemoryInfo: " + e);
        }
        return (int) Math.min(100, pssKb * 1024L * 100 / total);
    }

    private static boolean isCleanable(Context context, ActivityManager.RunningAppProcessInfo app, boolean deep) {
        if (app == null || app.pkgList == null || app.uid < Process.FIRST_APPLICATION_UID
                || app.pid == Process.myPid()) {
            return false;
        }
        String own = context.getPackageName();
        for (String pkg : app.pkgList) {
            if (pkg.equals(own)) {
                return false;
            }
        }
        int limit = deep ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        return app.importance >= limit;
    }

    private static ActivityManager getActivityManager(Context context) {
        return context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = getActivityManager(context);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /** Total memory in bytes: MemoryInfo.totalMem (API 16+), else MemTotal of /proc/meminfo. */
    private static long getTotalMemory(Context context, ActivityManager.MemoryInfo info) {
        if (info != null && Build.VERSION.SDK_INT >= 16 && info.totalMem > 0) {
            return info.totalMem;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            }
        } catch (Exception e) {
            // no /proc/meminfo: unknown
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- misc

    /** A random code of the given length from capitals and digits (no 0/O, 1/I look-alikes). */
    public static String generateRandomCode(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(Math.max(0, length));
        for (int i = 0; i < length; i++) {
            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- preferences

    private static SharedPreferences prefs() {
        Context context = ABenchmarkApplication.getContext();
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getString(key, defValue);
    }

    /** Same as {@link #getString(String, String)}. */
    public static String getPreference(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean(key, value).apply();
        }
    }

    public static void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }

    public static void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    // ---------------------------------------------------------------- keyboard, links, e-mail

    /** Hides the soft keyboard shown for the view (or, with a null view, for the window). */
    public static void hideSoftInput(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (view == null) {
            view = activity.getCurrentFocus();
        }
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens the link in the browser; "http://" is added when it has no scheme. */
    public static void openLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String link = url.trim();
        if (!link.contains("://")) {
            link = "http://" + link;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no app to open " + link);
        }
    }

    /** Opens a mail draft to the address, with the text as its subject and body. */
    public static void sendEmail(Activity activity, String to, String text) {
        if (activity == null || TextUtils.isEmpty(to)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        if (text != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, text);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no mail app for " + to);
        }
    }
}
