/*
 * At the end of each device element, hands its text to setDevice on the record shared across the
 * parse.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

 class DeviceNameHandler implements EndTextElementListener {
	final DeviceListParser parser;
	final BenchmarkResult device;

	DeviceNameHandler(DeviceListParser parser, BenchmarkResult device) {
		this.parser = parser;
		this.device = device;
	}

	@Override
	public void end(String body) {
		this.device.setDevice(body);
	}
}
