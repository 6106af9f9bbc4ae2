/*
 * When a model element for one language ends, passes its text to the owner's current item through
 * setAltLabelAt, at that language index.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartLangModelListener implements EndTextElementListener {
	final ChartLnamesListener owner;
	final int index;

	ChartLangModelListener(final ChartLnamesListener owner, final int i) {
		this.owner = owner;
		this.index = i;
	}

	@Override
	public void end(String text) {
		this.owner.item.setAltLabelAt(text, this.index);
	}
}
