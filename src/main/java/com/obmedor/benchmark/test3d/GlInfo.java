package com.obmedor.benchmark.test3d;

import android.util.DisplayMetrics;

import com.obmedor.ABenchMark.ABenchmarkApplication;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * What is known of the GPU: the GL strings that GlRenderer reads on a surface, ES 2 support that
 * GlPreviewActivity finds, and the state of the 3-D test.
 */
public class GlInfo {

    private static final String[] SOFTWARE_RENDERERS = { "swiftshader", "llvmpipe", "softpipe",
            "android emulator", "software" };

    private static String renderer = "";
    private static String vendor = "";
    private static Boolean es2Supported;
    private static boolean running;
    private static boolean relaunchApp;

    public static void setGlStrings(String glRenderer, String glVendor) {
        renderer = glRenderer == null ? "" : glRenderer;
        vendor = glVendor == null ? "" : glVendor;
    }

    public static void setEs2Supported(boolean supported) {
        es2Supported = supported;
    }

    public static boolean isSupported() {
        if (es2Supported != null) {
            return es2Supported;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) ABenchmarkApplication
                .getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public static String getRenderer() {
        return renderer;
    }

    public static String getGlRenderer() {
        return renderer;
    }

    public static String getVendor() {
        return vendor;
    }

    public static String getGlVendor() {
        return vendor;
    }

    /** "1" when the GL strings are missing or name a software renderer, else "0". */
    public static String getFlag() {
        String name = renderer.toLowerCase();
        if (name.length() == 0) {
            return "1";
        }
        for (String soft : SOFTWARE_RENDERERS) {
            if (name.contains(soft)) {
                return "1";
            }
        }
        return "0";
    }

    public static String getResolution() {
        DisplayMetrics dm = ABenchmarkApplication.getContext().getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels) + "x" + Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** The GPU's highest clock in MHz as the kernel reports it, or "" where it says nothing. */
    public static String getFrequency() {
        String[] paths = { "/sys/class/kgsl/kgsl-3d0/max_gpuclk", "/sys/class/devfreq/gpufreq/max_freq" };
        for (String path : paths) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(path));
                try {
                    return String.valueOf(Long.parseLong(reader.readLine().trim()) / 1000000L);
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    /** Whether the 3-D test screen is up. */
    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    /** Whether the app is to be opened again when the 3-D test ends. */
    public static boolean shouldRelaunchApp() {
        return relaunchApp;
    }

    public static void setRelaunchApp(boolean relaunch) {
        relaunchApp = relaunch;
    }
}
