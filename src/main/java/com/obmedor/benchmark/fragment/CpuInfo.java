package com.obmedor.benchmark.fragment;

class CpuInfo {
	String first;
	String second;
	String third;
	final BatteryStatus host;

	CpuInfo(BatteryStatus context) {
		this.host = context;
	}

	/**
	 * Returns the three fields in declaration order; nulls are passed through as they are.
	 */
	final String[] getValues() {
		return new String[] { first, second, third };
	}
}
