package com.obmedor.benchmark.activity;

public class SystemInfoRecord {
	public String title;
	public String[] labels;
	public String summary;
	public long timeA;
	public long timeB;
	public long timeC;
	/** The widget's CPU poll: use in percent since the last poll, and /proc/stat's counters then. */
	public int cpuUsage;
	public long totalTime;
	public long idleTime;
}
