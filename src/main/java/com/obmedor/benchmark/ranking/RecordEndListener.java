package com.obmedor.benchmark.ranking;

import android.sax.EndElementListener;

import java.util.List;

class RecordEndListener implements EndElementListener{
	final RankingXmlReader reader;
	final List artists;
	final RankItem rankitem;
	
	RecordEndListener(RankingXmlReader r, List l, RankItem item)
	{
		reader = r;
		artists = l;
		rankitem = item;
	}

	/**
	 * Copy before reset: the one item is refilled for every record, so adding it directly would
	 * alias them.
	 */
	public void end() {
		artists.add(rankitem.copy());
		rankitem.reset();
	}
}
