package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

/**
 * Copies the ending element's text into the result's logo; the parser is held but not
 * used here.
 */
class LogoHandler implements EndTextElementListener {
	final DeviceListParser parser;
	final BenchmarkResult result;

	LogoHandler(DeviceListParser parser,
			BenchmarkResult result) {
		this.parser = parser;
		this.result = result;
	}

	@Override
	public void end(String text) {
		this.result.setLogo(text);
	}
}
