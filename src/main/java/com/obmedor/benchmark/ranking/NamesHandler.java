package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

/**
 * Copies the ending element's text into the result's names; the parser is held but
 * not used here.
 */
class NamesHandler implements EndTextElementListener {
	final DeviceListParser parser;
	final BenchmarkResult result;

	NamesHandler(DeviceListParser parser,
			BenchmarkResult result) {
		this.parser = parser;
		this.result = result;
	}

	@Override
	public void end(String text) {
		this.result.setNames(text);
	}
}
