/*
 * Holds five device strings and a fixed BatteryStatus reference; getValues returns them in field
 * order, nulls included.
 */
package com.obmedor.benchmark.fragment;

class DeviceInfo {
	String brand;
	String model;
	String cpuInfo;
	String glInfo;
	String resolution;
	final BatteryStatus host;

	DeviceInfo(BatteryStatus host) {
		this.host = host;
	}

	final String[] getValues() {
		return new String[] { brand, model, cpuInfo, glInfo, resolution };
	}
}
