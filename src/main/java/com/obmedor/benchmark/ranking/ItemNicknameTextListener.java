/*
 * Copies the text of each nickname element into the one RankItem that the reader shares across all
 * item records, replacing the previous value.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemNicknameTextListener implements EndTextElementListener {
	final RankingXmlReader reader;
	final RankItem item;
	
	ItemNicknameTextListener(final RankingXmlReader reader, final RankItem item) {
		this.reader = reader;
		this.item = item;
	}
	
	@Override
	public void end(String text) {
		this.item.setNickname(text);
	}
}
