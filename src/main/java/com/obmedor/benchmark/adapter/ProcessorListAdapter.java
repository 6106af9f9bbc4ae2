/*
 * Supplies list rows from a list of two-string arrays, putting index 0 into the name view and
 * index 1 into the value view. Positions double as item ids.
 */
package com.obmedor.benchmark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.antu.ABenchMarl.R;

import java.util.List;

/** Rows of the CPU info screen: {name, value} per core. */
public class ProcessorListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String[]> items;

    public ProcessorListAdapter(Context context, List<String[]> items) {
        this.context = context;
        this.items = items;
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled view is reused as it is and only its two texts are reset. A fresh row is
            // inflated without attaching it, because the list adds it itself.
            view = LayoutInflater.from(context).inflate(R.layout.processor_item, parent, false);
        }
        // Each array needs at least two entries, or reading index 1 throws.
        String[] row = items.get(position);
        ((TextView) view.findViewById(R.id.processor_name)).setText(row[0]);
        ((TextView) view.findViewById(R.id.processor_value)).setText(row[1]);
        return view;
    }
}
