package com.obmedor.benchmark.ranking;

import android.sax.Element;
import android.sax.EndTextElementListener;

class CurrentScoreListener implements EndTextElementListener {
	final RankingXmlReader reader;
	final RankItem item;
	final Element itemElement;

	CurrentScoreListener(final RankingXmlReader reader, final RankItem item,
			final Element itemElement) {
		this.reader = reader;
		this.item = item;
		this.itemElement = itemElement;
	}

	@Override
	public void end(String text) {
		this.item.setFlag(text);
		// avgscore gets its listener only after a current element sets the flag; once attached, it
		// stays for every later item.
		if (this.item.isFlag()) {
			this.itemElement.getChild("avgscore").setEndTextElementListener(
					new AvgScoreListener(this));
		}
	}
}
