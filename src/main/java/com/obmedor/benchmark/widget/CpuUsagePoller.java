/*
 * Runnable that samples CPU usage for the widget service and reposts itself. Each run rewinds the
 * service's shared /proc/stat reader and sums the counters of the leading lines. It stores the
 * busy share of the aggregate line in the service's lastSnapshot, which also keeps the totals used
 * as the next baseline. Once those lines end, it pushes the percentage to the widget. Whether or
 * not reading failed, it then schedules the next run 1.5 s later on the service handler. A run
 * does nothing once the service is stopped or has no reader, which ends the chain.
 */
package com.obmedor.benchmark.widget;

import com.obmedor.benchmark.activity.SystemInfoRecord;

class CpuUsagePoller implements Runnable {
    final WidgetService service;

    CpuUsagePoller(WidgetService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!this.service.stopped && this.service.statReader != null) {
            try {
                this.service.statReader.seek(0);
                for (int n = 0; n < this.service.cpuCount; n++) {
                }
                // reads the leading "cpu" lines of /proc/stat; the aggregate line gives the usage since the last poll
                while (true) {
                    String line = this.service.statReader.readLine();
                    if (line != null) {
                        SystemInfoRecord systemInfoRecord = new SystemInfoRecord();
                        systemInfoRecord.labels = line.split("[ ]+");
                        if (systemInfoRecord.labels[0].contains("cpu")) {
                            // After splitting on spaces, index 0 is the label and index 4 is the
                            // idle count. In the /proc/stat layout, user, nice and system come
                            // before it.
                            long idle = Long.parseLong(systemInfoRecord.labels[4], 10);
                            // The total is the sum of every numeric column after the label, idle
                            // included.
                            long total = 0;
                            boolean first = true;
                            for (String label : systemInfoRecord.labels) {
                                if (first) {
                                    first = false;
                                } else {
                                    total += Long.parseLong(label, 10);
                                }
                            }
                            if (systemInfoRecord.labels[0].equals("cpu")) {
                                long diffTotal;
                                long diffIdle;
                                // The first sample has no previous sample, so the counts since
                                // boot serve as the difference.
                                if (this.service.lastSnapshot == null) {
                                    this.service.lastSnapshot = new SystemInfoRecord();
                                    diffTotal = total;
                                    diffIdle = idle;
                                } else {
                                    diffIdle = idle - this.service.lastSnapshot.idleTime;
                                    diffTotal = total - this.service.lastSnapshot.totalTime;
                                }
                                // Example: a total rise of 400 with an idle rise of 300 gives (400
                                // - 300) / 400 * 100 = 25. The int cast truncates. If no time
                                // passed, 0 / 0 gives NaN, and the cast makes that 0.
                                this.service.lastSnapshot.cpuUsage = (int) ((((float) (diffTotal - diffIdle)) / ((float) diffTotal)) * 100.0f);
                                this.service.lastSnapshot.totalTime = total;
                                this.service.lastSnapshot.idleTime = idle;
                            }
                            continue;
                        }
                    }
                    // This is reached when readLine returns null or when a line's label no longer
                    // contains "cpu".
                    WidgetProvider.updateCpuWidget(this.service, this.service.lastSnapshot.cpuUsage);
                    return;
                }
            } catch (Exception e) {
                // ignored; the next poll is scheduled below
            } finally {
                // The finally block runs even after the return above, so every run that passed the
                // check schedules the next one.
                this.service.handler.postDelayed(this.service.pollTask, 1500);
            }
        }
    }
}
