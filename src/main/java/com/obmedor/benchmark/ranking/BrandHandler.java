/*
 * Called by the SAX parser at the end of each brand element, it passes the element text to
 * setBrand on the shared record.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

 class BrandHandler implements EndTextElementListener {
	final DeviceListParser parser;
	final BenchmarkResult device;

	BrandHandler(DeviceListParser parser, BenchmarkResult device) {
		this.parser = parser;
		this.device = device;
	}

	@Override
	public void end(String body) {
		this.device.setBrand(body);
	}
}
