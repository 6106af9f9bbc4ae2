/*
 * Holds four device strings and a fixed BatteryStatus reference; getValues returns them in field
 * order.
 */
package com.obmedor.benchmark.fragment;

class QuadInfo {
	String brand;
	String model;
	String cpuInfo;
	String glInfo;
	final BatteryStatus host;

	QuadInfo(BatteryStatus host) {
		this.host = host;
	}

	final String[] getValues() {
		return new String[] { brand, model, cpuInfo, glInfo };
	}
}
