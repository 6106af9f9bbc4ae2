package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

 class UrlHandler implements EndTextElementListener {
	final DeviceListParser parser;
	final BenchmarkResult device;

	UrlHandler(DeviceListParser parser, BenchmarkResult device) {
		this.parser = parser;
		this.device = device;
	}

	@Override
	public void end(String body) {
		// Stores the <url> text on the record shared for the current item.
		this.device.setUrl(body);
	}
}
