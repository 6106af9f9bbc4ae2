/*
 * Binds ScoreItem rows into recycled or freshly inflated views. It sets each bar's width from the
 * item's score and a scale that the caller supplies through setScale.
 */
package com.obmedor.benchmark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.ranking.ScoreItem;

import java.util.List;

/**
 * The rows of one section of the cross-range list: each device with a bar as long as its score
 * times the scale (pixels per point).
 */
public class SectionAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<ScoreItem> items;
    /**
     * Zero until setScale is called, so every bar has zero width before that.
     */
    private double scale = 0.0;

    public SectionAdapter(Context context, List<ScoreItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Does not redraw by itself; rows take the new scale only when they are next bound.
     */
    public void setScale(double scale) {
        this.scale = scale;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row has every view rebound, including the bar width, so no width carries over
        // from another item.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.section_item, parent, false);
        ScoreItem item = items.get(position);
        ((TextView) row.findViewById(R.id.section_item_name)).setText(item.getLabelOrDefault());
        ((TextView) row.findViewById(R.id.section_item_score)).setText(item.getScoreText());
        View bar = row.findViewById(R.id.section_item_bar);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // Score times scale, truncated: a score of 1234 at scale 0.2 gives 246 pixels.
        params.width = (int) (item.getScoreValue() * scale);
        bar.setLayoutParams(params);
        return row;
    }
}
