package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemUserTextListener implements EndTextElementListener {
	final RankingXmlReader reader;
	final RankItem item;
	
	ItemUserTextListener(final RankingXmlReader reader, final RankItem item) {
		this.reader = reader;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the shared item's user.
	 */
	@Override
	public void end(String text) {
		this.item.setUser(text);
	}
}
