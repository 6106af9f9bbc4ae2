/*
 * Holds the icon, label, size and completion-icon views of one garbage list row, cached on the row
 * view by GarbageListAdapter.
 */
package com.obmedor.benchmark.activity;

import android.widget.ImageView;
import android.widget.TextView;

class GarbageItemViewHolder {
    ImageView icon;
    TextView label;
    TextView size;
    ImageView completeIcon;
    final ClearGarbageActivity activity;

    GarbageItemViewHolder(ClearGarbageActivity activity) {
        this.activity = activity;
    }
}
