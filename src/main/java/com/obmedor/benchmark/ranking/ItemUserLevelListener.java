/*
 * Copies the text of each userlevel element into the reader's shared RankItem, overwriting the
 * previous record's value.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemUserLevelListener implements EndTextElementListener {
	final RankingXmlReader reader;
	final RankItem item;
	
	ItemUserLevelListener(final RankingXmlReader reader, final RankItem item) {
		this.reader = reader;
		this.item = item;
	}
	
	@Override
	public void end(String text) {
		this.item.setUserLevel(text);
	}
}
