package com.obmedor.ABenchMark;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.test3d.GlInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the native library's device probe (JNILIB.InitPaths, JNILIB.getDeviceData). Like
 * the native side it reads what this device has, from the kernel (/proc, /sys) and the display,
 * not what the framework's Build fields claim, so the stats server can hold the facts against the
 * model that the report names (com.obmedor.server.VoteStatsApi). The facts, as
 * "key=value&..." with URL-encoded values:
 * <ul>
 * <li>id: this installation's id, kept in the files directory given to InitPaths;
 * <li>cores: CPUs present (/sys/devices/system/cpu/present, else the ones the runtime sees);
 * <li>chip: the "Hardware" line of /proc/cpuinfo, else its "model name";
 * <li>max_freq: the first CPU's highest clock in kHz, where the kernel tells it;
 * <li>ram_mb: MemTotal of /proc/meminfo;
 * <li>screen: the display's full size in pixels, short side first ("1080x1920"); dpi;
 * <li>gpu: the GL renderer, once the GL probe has run; abi; rooted (1 when a su binary exists).
 * </ul>
 * Facts that cannot be read are left out. The text is sealed with the wire cipher under the empty
 * key (JNILIB.getData), which gives hex that travels in a URL as it is.
 */
final class DeviceFacts {

    private static String filesDir;

    private DeviceFacts() {
    }

    /** Where the probe keeps its files (the app's files directory). */
    static synchronized void initPaths(String path) {
        filesDir = path;
        if (path != null) {
            new File(path).mkdirs();
        }
    }

    /** The sealed facts of this device. */
    static String report() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> fact : read().entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            try {
                text.append(fact.getKey()).append('=').append(URLEncoder.encode(fact.getValue(), "UTF-8"));
            } catch (IOException e) {
                // UTF-8 is always there.
            }
        }
        return JNILIB.getData(text.toString(), "");
    }

    static Map<String, String> read() {
        Map<String, String> facts = new LinkedHashMap<String, String>();
        put(facts, "id", installId());
        put(facts, "cores", String.valueOf(cores()));
        put(facts, "chip", chip());
        put(facts, "max_freq", firstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
        put(facts, "ram_mb", ramMb());
        Context context = ABenchmarkApplication.getContext();
        if (context != null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            put(facts, "screen", Math.min(dm.widthPixels, dm.heightPixels) + "x"
                    + Math.max(dm.widthPixels, dm.heightPixels));
            put(facts, "dpi", String.valueOf(dm.densityDpi));
        }
        put(facts, "gpu", GlInfo.getRenderer());
        put(facts, "abi", System.getProperty("os.arch"));
        put(facts, "rooted", BaseActivity.isRooted() ? "1" : "0");
        return facts;
    }

    private static void put(Map<String, String> facts, String key, String value) {
        if (value != null && value.trim().length() > 0) {
            facts.put(key, value.trim());
        }
    }

    /** This installation's id, made on first use; null before InitPaths. */
    private static synchronized String installId() {
        if (filesDir == null) {
            return null;
        }
        File file = new File(filesDir, "device_id");
        String id = firstLine(file.getPath());
        if (id == null) {
            id = UUID.randomUUID().toString();
            try (FileWriter out = new FileWriter(file)) {
                out.write(id);
            } catch (IOException e) {
                return null;
            }
        }
        return id;
    }

    /** CPUs present, from ranges such as "0-3,6"; the runtime's count where the kernel says nothing. */
    private static int cores() {
        String present = firstLine("/sys/devices/system/cpu/present");
        if (present != null) {
            try {
                int count = 0;
                for (String range : present.split(",")) {
                    String[] ends = range.trim().split("-");
                    count += ends.length == 1 ? 1
                            : Integer.parseInt(ends[1].trim()) - Integer.parseInt(ends[0].trim()) + 1;
                }
                return count;
            } catch (NumberFormatException e) {
                // fall through
            }
        }
        return Runtime.getRuntime().availableProcessors();
    }

    private static String chip() {
        String modelName = null;
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = in.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                if (key.equals("Hardware")) {
                    return line.substring(colon + 1).trim();
                }
                if (key.equals("model name") && modelName == null) {
                    modelName = line.substring(colon + 1).trim();
                }
            }
        } catch (IOException e) {
            // no cpuinfo
        }
        return modelName;
    }

    private static String ramMb() {
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("MemTotal:")) {
                    String kb = line.substring(9).replace("kB", "").trim();
                    return String.valueOf(Long.parseLong(kb) / 1024);
                }
            }
        } catch (IOException | NumberFormatException e) {
            // no meminfo
        }
        return null;
    }

    private static String firstLine(String path) {
        try (BufferedReader in = new BufferedReader(new FileReader(path))) {
            String line = in.readLine();
            return line == null || line.trim().isEmpty() ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
