/*
 * Holds three strings and a fixed BatteryStatus reference; getValues returns the strings in field
 * order, nulls included.
 */
package com.obmedor.benchmark.fragment;

class CpuInfo {
	String coreCount;
	String maxFrequency;
	String detailsFlag;
	final BatteryStatus host;

	CpuInfo(BatteryStatus host) {
		this.host = host;
	}

	final String[] getValues() {
		return new String[] { coreCount, maxFrequency, detailsFlag };
	}
}
