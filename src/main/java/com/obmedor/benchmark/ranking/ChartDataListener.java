/*
 * When a data element for one language ends, stores its text as the owner's current item's label
 * at that language index.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartDataListener implements EndTextElementListener {
	final ChartLnamesListener owner;
	final int index;

	ChartDataListener(final ChartLnamesListener owner, final int i) {
		this.owner = owner;
		this.index = i;
	}

	@Override
	public void end(String text) {
		this.owner.item.setLabelAt(text, this.index);
	}
}
