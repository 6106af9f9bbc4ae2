package com.obmedor.benchmark.activity;

public class SystemInfoRecord {
	public String title;
	public String[] labels;
	public String summary;
	public long timeA;
	public long timeB;
	public long timeC;
}
