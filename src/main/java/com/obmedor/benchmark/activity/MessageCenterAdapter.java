/*
 * Backs the message list in MessageCenterActivity. Each row shows a message's title and
 * description from activity.messages. Its background depends on its position, so the rows read as
 * one rounded block. Rows are recycled through a MessageViewHolder kept in the view tag. The top,
 * bottom and single backgrounds are loaded once in the constructor. Every call reads
 * activity.messages directly instead of keeping a copy.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.database.MessageInfo;

class MessageCenterAdapter extends BaseAdapter {

    final MessageCenterActivity activity;
    private LayoutInflater inflater;
    private Drawable topBackground;
    private Drawable bottomBackground;
    private Drawable singleBackground;

    /**
     * The context supplies the inflater and resources. The drawables are fetched once here and
     * shared by every row.
     */
    public MessageCenterAdapter(MessageCenterActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        topBackground = resources.getDrawable(R.drawable.list_item_top);
        singleBackground = resources.getDrawable(R.drawable.one_black_box_bg);
        bottomBackground = resources.getDrawable(R.drawable.list_item_bottom);
    }

    @Override
    public int getCount() {
        return activity.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when messages are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A row is inflated, and its text views cached in a holder, only when no recycled view is
        // given. Otherwise the holder stored in the tag is reused, which avoids a findViewById per
        // row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_item, null);
            holder = new MessageViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.message_title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.message_description);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        final int count = activity.messages.size();
        // Rounded corners depend on the item's place in the list
        if (count == 1) {
            // With three messages, position 0 gets the top background, 2 the bottom and 1 the
            // middle. A lone message gets the fully boxed background.
            convertView.setBackgroundDrawable(singleBackground);
        } else if (position == 0) {
            convertView.setBackgroundDrawable(topBackground);
        } else if (position == count - 1) {
            convertView.setBackgroundDrawable(bottomBackground);
        } else {
            // The middle background is set by resource id each time rather than from a cached
            // drawable.
            convertView.setBackgroundResource(R.drawable.list_item_mid);
        }
        MessageInfo info = activity.messages.get(position);
        holder.titleView.setText(info.title);
        holder.descriptionView.setText(info.description);
        return convertView;
    }
}
