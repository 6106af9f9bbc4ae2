package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartFileVersionListener implements EndTextElementListener {
	final ChartParser parser;
	
	ChartFileVersionListener(final ChartParser parser) {
		this.parser = parser;
	}
	
	/**
	 * Stores &lt;fileversion&gt; as the chart info's file version (RankingData compares versions with it).
	 */
	@Override
	public void end(String text) {
		this.parser.chartInfo.setFileVersion(text);
	}
}
