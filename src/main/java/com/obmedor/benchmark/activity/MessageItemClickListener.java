/*
 * Opens the detail screen for a tapped message, passing its id under "message_id".
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obmedor.benchmark.database.MessageInfo;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageCenterActivity activity;

    MessageItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped entry is removed from the activity's list rather than just read, so it leaves
        // the list once opened; a position outside the list makes remove throw.
        MessageInfo messageInfo = this.activity.messages.remove(position);
        Intent intent = new Intent(this.activity, MessageDetailActivity.class);
        intent.putExtra("message_id", messageInfo.id);
        this.activity.openDetail(intent);
    }
}
