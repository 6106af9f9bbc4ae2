package com.obmedor.benchmark.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder for one list row's child views; it has no behaviour.
 */
class ItemViewHolder {
	View rowView;
	ImageView iconView;
	View dividerView;
	TextView nameView;
	TextView extraView;
	TextView scoreView;
	TextView rankView;
	TextView cpuView;
	TextView pkView;
}
