package com.obmedor.benchmark.fragment;

class StateInfo {
	String temperature;
	String battery;
	String network;
	String rootFlag;
	final BatteryStatus host;

	StateInfo(BatteryStatus host) {
		this.host = host;
	}

	final String[] getValues() {
		// Battery comes before temperature, unlike the field order; the fifth slot is always constant.
		return new String[] { battery, temperature, network, rootFlag, "flag_clean" };
	}
}
