/*
 * Backs the garbage-cleaning list with the activity's garbageItems list, which is read on every
 * call, so counts and rows follow that list without a copy. getView reuses recycled row views
 * through a GarbageItemViewHolder stored as the view tag, picks a rounded background by row
 * position, and shows each item's icon, label and formatted size. The completion icon depends only
 * on GarbageManager's cleaned flag, so it is shown on every row or on none.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.GarbageItem;
import com.obmedor.Utility.GarbageManager;

/**
 * Adapter
 *
 */
class GarbageListAdapter extends BaseAdapter {
    final ClearGarbageActivity activity;
    private LayoutInflater inflater;
    private Context context;

    private Drawable topDrawable;
    private Drawable bottomDrawable;
    private Drawable singleDrawable;

    /**
     * The top, bottom and single backgrounds are loaded once here and shared by all rows; the
     * middle one is set by resource id in getView.
     */
    public GarbageListAdapter(ClearGarbageActivity activity, Context ctx) {
        this.activity = activity;
        context = ctx;
        inflater = LayoutInflater.from(context);
        topDrawable = context.getResources().getDrawable(R.drawable.list_item_top);
        singleDrawable = context.getResources().getDrawable(R.drawable.one_black_box_bg);
        bottomDrawable = context.getResources().getDrawable(R.drawable.list_item_bottom);
    }

    @Override
    public int getCount() {
        return activity.garbageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.garbageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GarbageItemViewHolder holder = null;
        // A new row is inflated and its child views looked up once; recycled rows get the same
        // holder back from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.garbage_item, null);
            holder = new GarbageItemViewHolder(activity);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_img_view);
            holder.label = (TextView) convertView.findViewById(R.id.label_text_view);
            holder.size = (TextView) convertView.findViewById(R.id.size_text_view);
            holder.completeIcon = (ImageView) convertView.findViewById(R.id.clean_complete_icon);
            convertView.setTag(holder);
        } else {
            holder = (GarbageItemViewHolder) convertView.getTag();
        }
        // Example: with 3 items, position 0 gets the top background, 2 the bottom and 1 the
        // middle; a single item gets the single-box background instead of top.
        int count = activity.garbageItems.size();
        if (count == 1) {
            convertView.setBackgroundDrawable(singleDrawable);
        } else if (position == 0) {
            convertView.setBackgroundDrawable(topDrawable);
        } else if (position == count - 1) {
            convertView.setBackgroundDrawable(bottomDrawable);
        } else {
            convertView.setBackgroundResource(R.drawable.list_item_mid);
        }

        GarbageItem item = activity.garbageItems.get(position);

        holder.icon.setImageDrawable(item.icon);
        holder.label.setText(item.label);

        // Sizes are formatted by the activity's static helper, using this adapter's context.
        holder.size.setText(ClearGarbageActivity.formatSize(context, item.size));
        // Checked per row, but the flag is global, not per item.
        if (GarbageManager.getInstance(context).isCleaned()) {
            holder.completeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.completeIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
