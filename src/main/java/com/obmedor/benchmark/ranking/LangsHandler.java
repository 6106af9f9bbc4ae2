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
		// Stores the <langs> text on the record shared for the current item.
		this.device.setLanguages(body);
	}
}
