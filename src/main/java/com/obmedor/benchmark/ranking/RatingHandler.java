package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

/**
 * Copies the ending element's text into the result's rating; the parser is held but
 * not used here.
 */
class RatingHandler implements EndTextElementListener {
	final DeviceListParser parser;
	final BenchmarkResult result;

	RatingHandler(DeviceListParser parser,
			BenchmarkResult result) {
		this.parser = parser;
		this.result = result;
	}

	@Override
	public void end(String text) {
		this.result.setRating(text);
	}
}
