/*
 * When its element closes, appends item.copy() to the list and then resets item, so the one
 * RankItem can be refilled.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndElementListener;

import java.util.List;

class RecordEndListener implements EndElementListener{
	final RankingXmlReader reader;
	final List items;
	final RankItem item;
	
	RecordEndListener(RankingXmlReader r, List l, RankItem item)
	{
		reader = r;
		items = l;
		this.item = item;
	}

	public void end() {
		items.add(item.copy());
		item.reset();
	}
}
