/*
 * Adds a newly arrived message to the top of MessageCenterActivity's list. It reacts only to
 * ACTION_NEW_MESSAGE, loads the message by its "message_id" extra and refreshes the view.
 */
package com.obmedor.benchmark.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obmedor.benchmark.database.MessageInfo;
import com.obmedor.benchmark.database.MessageQuery;

class NewMessageReceiver extends BroadcastReceiver {

    final MessageCenterActivity activity;

    NewMessageReceiver(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && "com.obmedor.benchmark.ACTION_NEW_MESSAGE".equals(action)) {
                String messageId = intent.getStringExtra("message_id");
                MessageInfo message = MessageQuery.getInstance().queryMessage(context, messageId);
                // contains relies on MessageInfo equality, so a message already listed is not
                // added twice; a lookup that returns null is skipped.
                if (message != null && !this.activity.messages.contains(message)) {
                    this.activity.messages.add(0, message);
                    this.activity.refreshView();
                }
            }
        }
    }
}
