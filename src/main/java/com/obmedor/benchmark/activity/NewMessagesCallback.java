package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.Intent;

import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.database.MessageInfo;
import com.obmedor.benchmark.database.MessageQuery;
import com.obmedor.benchmark.model.MessageListModel;
import com.obmedor.benchmark.model.ResponseParser;

/**
 * The server's messages (MainActivity.fetchMessages): each one that the app does not have yet,
 * read or unread, is kept and announced to the app's own package (ACTION_NEW_MESSAGE), which an
 * open message center takes.
 */
class NewMessagesCallback implements ResultCallback {

    final Context context;

    NewMessagesCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(ResponseParser result) {
        if (result == null || ((MessageListModel) result).getCode() != 0) {
            return;
        }
        MessageQuery query = MessageQuery.getInstance();
        for (MessageInfo message : ((MessageListModel) result).getMessages()) {
            if (message.id != null && query.queryMessage(context, message.id) == null) {
                query.saveMessage(context, message);
                context.sendBroadcast(new Intent(MessageCenterActivity.ACTION_NEW_MESSAGE)
                        .putExtra("message_id", message.id).setPackage(context.getPackageName()));
            }
        }
    }
}
