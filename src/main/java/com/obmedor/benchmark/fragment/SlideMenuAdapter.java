/*
 * Feeds the slide menu's ListView. Each row shows one SlideMenuItem's icon and title resources,
 * and the row's position doubles as its id.
 */
package com.obmedor.benchmark.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the slide menu (icon and title), in the order of the list given to setItems.
 */
class SlideMenuAdapter extends BaseAdapter {

	final SlideMenuListFragment fragment;
	private final LayoutInflater inflater;
	/**
	 * Starts as an empty list, so getCount is 0 until setItems is called.
	 */
	private List<SlideMenuItem> items = new ArrayList<SlideMenuItem>();

	SlideMenuAdapter(SlideMenuListFragment fragment, Context context) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
	}

	void setItems(List<SlideMenuItem> items) {
		// The reference is stored, not copied, and no change is signalled, so a list already on
		// screen needs notifyDataSetChanged to redraw.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// position must be in 0..size-1, or List.get throws IndexOutOfBoundsException.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given. Inflating with the parent but without attaching
		// gives the row the parent's layout params.
		View row = convertView != null ? convertView
				: inflater.inflate(R.layout.slidemenu_item, parent, false);
		SlideMenuItem item = items.get(position);
		((ImageView) row.findViewById(R.id.slidemenu_item_icon)).setImageResource(item.iconRes);
		((TextView) row.findViewById(R.id.slidemenu_item_title)).setText(item.titleRes);
		return row;
	}
}
