package com.obmedor.benchmark.ranking;

import android.sax.Element;
import android.sax.EndTextElementListener;

class CurrentScoreListener implements EndTextElementListener {
	final RankingXmlReader reader;
	final RankItem item;
	final Element itemElement;
	private boolean avgScoreRead;

	CurrentScoreListener(final RankingXmlReader reader, final RankItem item,
			final Element itemElement) {
		this.reader = reader;
		this.item = item;
		this.itemElement = itemElement;
	}

	@Override
	public void end(String text) {
		this.item.setCurrent(text);
		// avgscore gets its listener at the first flagged item, once: android.sax refuses a second
		// listener on one element (and the parse would fail). AvgScoreListener reads flagged items only.
		if (this.item.isCurrent() && !this.avgScoreRead) {
			this.avgScoreRead = true;
			this.itemElement.getChild("avgscore").setEndTextElementListener(
					new AvgScoreListener(this));
		}
	}
}
