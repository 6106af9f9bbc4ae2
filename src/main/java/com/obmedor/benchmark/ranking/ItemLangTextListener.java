package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemLangTextListener implements EndTextElementListener{
	final RankingXmlReader reader;
	final RankItem item;

	ItemLangTextListener(RankingXmlReader reader, RankItem item) {
		this.reader = reader;
		this.item = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's language.
	 */
	public void end(String body) {
		item.setLanguage(body);
	}
}
