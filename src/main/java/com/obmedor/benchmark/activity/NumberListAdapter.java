/*
 * Backs the history-number list with a fixed string array and one selected position. Each row is
 * drawn as text plus a check box that is checked only at that position. setSelectedIndex triggers
 * a redraw, so the mark follows the user's pick.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.antu.ABenchMarl.R;

class NumberListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] items;
	private int selectedIndex;

	NumberListAdapter(Context context, String[] items, int index) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		// A start index outside the rows falls back to the first row.
		if (index >= 0 && index < items.length)
			this.selectedIndex = index;
		else
			this.selectedIndex = 0;
	}

	/**
	 * The index is taken as given; the caller passes a tapped row position, which already lies
	 * within the array.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder;
		// A null convertView means a fresh row: its views are found once and stored in an
		// ItemViewHolder tag, and later reuses read the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.history_number_item, null);
			itemViewHolder = new ItemViewHolder();
			itemViewHolder.text = (TextView) convertView
					.findViewById(R.id.number_text);
			itemViewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_auto);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder) convertView.getTag();
		}
		itemViewHolder.text.setText(items[position]);
		// Both states are set because a recycled row keeps its previous check. For example, with
		// selectedIndex 1 and three items, rows 0 and 2 are unchecked and row 1 is checked.
		if (position == selectedIndex)
			itemViewHolder.checkBox.setChecked(true);
		else
			itemViewHolder.checkBox.setChecked(false);
		return convertView;
	}

}
