/*
 * Holds user and device names for display, tied to a BatteryStatus reference.
 */
package com.obmedor.benchmark.fragment;

class LoadingInfo {
	String userName;
	String deviceName;
	final BatteryStatus host;

	LoadingInfo(BatteryStatus host) {
		this.host = host;
	}

	/**
	 * Null fields are overwritten with "loading" on read, so the placeholder stays in the object.
	 */
	final String[] getValues() {
		if (userName == null) {
			userName = "loading";
		}
		if (deviceName == null) {
			deviceName = "loading";
		}
		return new String[] { userName, deviceName };
	}
}
