package com.obmedor.benchmark.widget;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Picks the per-core directories of /sys/devices/system/cpu/ (cpu0, cpu1, ...), not cpufreq,
 * cpuidle and the like.
 */
class CpuCoreFilter implements FileFilter {
    private static final Pattern CORE = Pattern.compile("cpu[0-9]+");
    final WidgetService service;

    CpuCoreFilter(WidgetService service) {
        this.service = service;
    }

    @Override
    public boolean accept(File file) {
        return CORE.matcher(file.getName()).matches();
    }
}
