package com.obmedor.benchmark.fragment;

class StateInfo {
	String model;
	String brand;
	String cpuInfo;
	String glInfo;
	final BatteryStatus host;

	StateInfo(BatteryStatus context) {
		this.host = context;
	}

	final String[] getValues() {
		// Brand comes before model, unlike the field order; the fifth slot is always constant.
		return new String[] { brand, model, cpuInfo, glInfo, "flag_clean" };
	}
}
