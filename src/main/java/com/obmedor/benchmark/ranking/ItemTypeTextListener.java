/*
 * Copies the text of each type element into the reader's shared RankItem, overwriting whatever the
 * previous record set.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemTypeTextListener implements EndTextElementListener {
	final RankingXmlReader reader;
	final RankItem item;
	
	ItemTypeTextListener(final RankingXmlReader reader, final RankItem item) {
		this.reader = reader;
		this.item = item;
	}
	
	@Override
	public void end(String text) {
		this.item.setType(text);
	}
}
