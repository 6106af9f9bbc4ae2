package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class WebDataListener implements EndTextElementListener {
	final PageConfigParseListener owner;
	final int index;

	WebDataListener(final PageConfigParseListener owner, final int i) {
		this.owner = owner;
		this.index = i;
	}

	/**
	 * Stores the text as the item's label at the captured language index.
	 */
	@Override
	public void end(String text) {
		this.owner.item.setLabelAt(text, this.index);
	}
}
