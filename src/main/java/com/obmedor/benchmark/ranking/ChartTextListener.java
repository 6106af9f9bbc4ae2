package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

/**
 * Copies the ending element's text into the target result's summary; the owner parser is held but
 * not used here.
 */
class ChartTextListener implements EndTextElementListener {
	final DeviceListParser owner;
	final BenchmarkResult target;

	ChartTextListener(DeviceListParser paramDeviceListParser,
			BenchmarkResult paramBenchmarkResult) {
		this.owner = paramDeviceListParser;
		this.target = paramBenchmarkResult;
	}

	@Override
	public void end(String paramString) {
		this.target.setSummary(paramString);
	}
}
