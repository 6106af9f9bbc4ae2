/*
 * Toggles selection on a clicked ranking row and asks the adapter to redraw; sparse rows are
 * skipped, and a row that is not a RankItem fails the cast, whose exception is swallowed.
 */
package com.obmedor.benchmark.ranking;

import android.view.View;
import android.widget.AdapterView;

 class ItemClickHandler implements AdapterView.OnItemClickListener {
	final RankingListAdapter adapter;

	ItemClickHandler(RankingListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			RankItem ritem = (RankItem) parent.getItemAtPosition(position);
			if (ritem != null && !ritem.isSparse()) {
				ritem.toggleSelected();
				this.adapter.notifyDataSetChanged();
			}
		} catch (Exception localException) {
		}
	}
}
