package com.obmedor.benchmark.ranking;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row views that RankingAdapter2.getView stores as the row's tag.
 */
class ViewHolder {
    ImageView icon;
    TextView nameView;
    TextView scoreView;
    TextView cpuView;
    Button pkButton;
}
