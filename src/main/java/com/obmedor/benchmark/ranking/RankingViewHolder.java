/*
 * Holds one ranking row's views: layouts, icon, and name, level, rank, source, score and device
 * texts.
 */
package com.obmedor.benchmark.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RankingViewHolder {
	View mainLayout;
	ImageView iconView;
	View imageLayout;
	TextView nameView;
	TextView levelView;
	TextView rankView;
	TextView fromView;
	TextView scoreView;
	TextView deviceView;
}
