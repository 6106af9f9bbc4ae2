/*
 * Caches one list row's text and check box views so recycled rows skip lookups.
 */
package com.obmedor.benchmark.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class ItemViewHolder {
	TextView text;
	CheckBox checkBox;
}
