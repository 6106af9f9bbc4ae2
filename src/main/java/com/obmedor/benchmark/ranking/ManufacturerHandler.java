/*
 * At the end of each manufacturer element, passes the element text to setManufacturer on the
 * record shared for the current item.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

 class ManufacturerHandler implements EndTextElementListener {
	 final DeviceListParser parser;
	 final BenchmarkResult device;
	
	 ManufacturerHandler(DeviceListParser parser, BenchmarkResult device) {
		this.parser = parser;
		this.device = device;
	}

	@Override
	public void end(String body) {
		this.device.setManufacturer(body);
	}
}
