/*
 * Gives a per-core snapshot of the CPU from kernel files. The constructor counts cores from the
 * cpuN directories, or falls back to the runtime's processor count, sizes every array to that
 * count and calls update once. Each update re-reads the frequencies and computes usage from the
 * change in /proc/stat since the previous call. The first snapshot therefore covers the time since
 * boot, and callers must call update again to get current usage.
 */
package com.obmedor.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** Samples each core: online state and current/max frequency from /sys, use since the last update from /proc/stat. */
public class CpuDetector {
    public final int coreCount;
    public final boolean[] online;
    public final int[] curFreq;
    public final int[] maxFreq;
    public final int[] usage;
    private final long[] lastTotal;
    private final long[] lastIdle;

    public CpuDetector() {
        int n = 0;
        File[] dirs = new File("/sys/devices/system/cpu").listFiles();
        if (dirs != null) {
            for (File f : dirs) {
                if (f.getName().matches("cpu\\d+")) {
                    // Highest index plus one, so a gap in the numbering (cpu0, cpu2) still gives
                    // three slots.
                    n = Math.max(n, Integer.parseInt(f.getName().substring(3)) + 1);
                }
            }
        }
        coreCount = n > 0 ? n : Runtime.getRuntime().availableProcessors();
        online = new boolean[coreCount];
        curFreq = new int[coreCount];
        maxFreq = new int[coreCount];
        usage = new int[coreCount];
        lastTotal = new long[coreCount];
        lastIdle = new long[coreCount];
        update();
    }

    public synchronized void update() {
        for (int i = 0; i < coreCount; i++) {
            // A core counts as online only if /proc/stat lists it below; cores missing from that
            // file stay false.
            online[i] = false;
            String base = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/";
            curFreq[i] = readInt(base + "scaling_cur_freq");
            maxFreq[i] = readInt(base + "cpuinfo_max_freq");
        }
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/stat"))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.matches("cpu\\d+ .*")) {
                    continue;
                }
                String[] p = line.trim().split("\\s+");
                int i = Integer.parseInt(p[0].substring(3));
                if (i >= coreCount) {
                    continue;
                }
                long total = 0;
                for (int k = 1; k < p.length; k++) {
                    total += Long.parseLong(p[k]);
                }
                // Idle time is the fourth field after the name (idle) plus the fifth (iowait), if
                // present.
                long idle = Long.parseLong(p[4]) + (p.length > 5 ? Long.parseLong(p[5]) : 0);
                long dt = total - lastTotal[i];
                // Example: total rose by 200 and idle by 50, so usage is 100*(200-50)/200 = 75
                // percent.
                usage[i] = dt > 0 ? (int) (100 * (dt - (idle - lastIdle[i])) / dt) : 0;
                lastTotal[i] = total;
                lastIdle[i] = idle;
                online[i] = true;
            }
        } catch (IOException | RuntimeException e) {
            Logger.error("CpuDetector", e.toString());
        }
    }

    private static int readInt(String path) {
        try (BufferedReader r = new BufferedReader(new FileReader(path))) {
            return Integer.parseInt(r.readLine().trim());
        } catch (IOException | RuntimeException e) {
            // A missing file or an unparsable value, as for an offline core's cpufreq files, gives
            // 0.
            return 0;
        }
    }
}
