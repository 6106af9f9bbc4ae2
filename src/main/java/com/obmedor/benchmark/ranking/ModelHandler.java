/*
 * At the end of each model element, passes its text to setModel on the record shared across the
 * current parse.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

 class ModelHandler implements EndTextElementListener {
	final DeviceListParser parser;
	final BenchmarkResult device;

	ModelHandler(DeviceListParser parser, BenchmarkResult device) {
		this.parser = parser;
		this.device = device;
	}

	@Override
	public void end(String body) {
		this.device.setModel(body);
	}
}
