/*
 * Caches the image and title views of one medal row so MedalAdapter can reuse them.
 */
package com.obmedor.benchmark.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MedalViewHolder {
	public ImageView image;
	public TextView title;
	public TextView subtitle;
}
