package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

 class LangsHandler implements EndTextElementListener {
	final DeviceListParser parser;
	final BenchmarkResult device;

	LangsHandler(DeviceListParser parser, BenchmarkResult device) {
		this.parser = parser;
		this.device = device;
	}

	@Override
	public void end(String body) {
		// The <langs> text goes to setVersion on the shared current-item record.
		this.device.setVersion(body);
	}
}
