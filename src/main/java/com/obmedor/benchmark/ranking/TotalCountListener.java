/*
 * Parses the trimmed text of the total element into the static RankingData.status; text such as "
 * 42 " gives 42, while non-numeric text gives 0.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class TotalCountListener implements EndTextElementListener {
	final RankingXmlReader reader;

	TotalCountListener(final RankingXmlReader reader) {
		this.reader = reader;
	}

	@Override
	public void end(String text) {
		try {
			RankingData.status = Integer.valueOf(text.trim());
		} catch (Exception e) {
			RankingData.status = 0;
		}
	}
}
