package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemMessageTextListener implements EndTextElementListener {
	final RankingXmlReader reader;
	final RankItem item;
	
	ItemMessageTextListener(final RankingXmlReader reader, final RankItem item) {
		this.reader = reader;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the shared item's message.
	 */
	@Override
	public void end(String text) {
		this.item.setMessage(text);
	}
}
