/*
 * When an icon data element ends, stores its text in the owner's current item at the icon index (0
 * for icon1) and language index.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartIconDataListener implements EndTextElementListener {
	final ChartLnamesListener owner;
	final int iconIndex;
	final int langIndex;

	ChartIconDataListener(final ChartLnamesListener owner, final int i,
			final int j) {
		this.owner = owner;
		this.iconIndex = i;
		this.langIndex = j;
	}

	@Override
	public void end(String text) {
		this.owner.item.setCell(this.iconIndex, text, this.langIndex);
	}
}
