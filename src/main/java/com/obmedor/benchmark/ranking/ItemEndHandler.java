/*
 * When an item element closes, appends a copy of the shared record to the result list, then resets
 * the record for the next item's fields.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndElementListener;

import java.util.List;

 class ItemEndHandler implements EndElementListener {
	final DeviceListParser parser;
	final List items;
	final BenchmarkResult current;

	ItemEndHandler(DeviceListParser parser, List items,
			BenchmarkResult current) {
		this.parser = parser;
		this.items = items;
		this.current = current;
	}

	@Override
	public void end() {
		this.items.add(this.current.copy());
		this.current.reset();
	}
}
