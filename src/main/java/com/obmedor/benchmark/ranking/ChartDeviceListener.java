package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartDeviceListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartDeviceListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's device.
	 */
	public void end(String body) {
		this.item.setDevice(body);
	}
}
