/*
 * Pairs a header title with the adapter that supplies that section's rows in SectionedAdapter's
 * flattened list.
 */
package com.obmedor.benchmark.adapter;

import android.widget.Adapter;

class Section {
	public String title;
	public Adapter adapter;
	final SectionedAdapter owner;

	public Section(SectionedAdapter sectionedAdapter, String title, Adapter adapter) {
		this.owner = sectionedAdapter;
		this.title = title;
		this.adapter = adapter;
	}
}
