package com.obmedor.benchmark.ranking;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row views that SearchResultAdapter.getView stores as the row's tag.
 */
class SearchResultViewHolder {
    ImageView icon;
    TextView nameView;
    TextView scoreView;
    TextView cpuView;
    Button pkButton;
}
