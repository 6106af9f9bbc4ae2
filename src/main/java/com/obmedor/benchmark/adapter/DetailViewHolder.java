/*
 * Holds the views of one detail row so DetailInfoAdapter can rebind a recycled row without looking
 * them up again. getView fills it once per inflated row and stores it as the view's tag.
 */
package com.obmedor.benchmark.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmedor.benchmark.view.GarbageCleanLayout;

class DetailViewHolder {
    TextView title;
    TextView detail;
    ImageView errImage;
    RelativeLayout container;
    RelativeLayout moreLayout;
    Button moreButton;
    View clearView;
    GarbageCleanLayout cleanLayout;
    View rootTools;
    final DetailInfoAdapter outer;

    DetailViewHolder(DetailInfoAdapter detailInfoAdapter) {
        outer = detailInfoAdapter;
    }
}
