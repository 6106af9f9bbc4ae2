package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemAvatarTextListener implements EndTextElementListener {
	final RankingXmlReader reader;
	final RankItem item;
	
	ItemAvatarTextListener(final RankingXmlReader reader, final RankItem item) {
		this.reader = reader;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the shared item's avatar.
	 */
	@Override
	public void end(String text) {
		this.item.setAvatar(text);
	}
}
