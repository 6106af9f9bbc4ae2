/*
 * Builds the list once in onCreate from the unread messages in the database and keeps a receiver
 * for the new-message broadcast for as long as the screen lives. The messages list is
 * package-visible so the adapter, the receiver and the item listener share the same list; after
 * they change it, refreshView redraws. The receiver is registered in onCreate and unregistered in
 * onDestroy, so the two must stay paired.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.database.MessageInfo;
import com.obmedor.benchmark.database.MessageQuery;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarBuilder;

import java.util.List;

/**
 * The message center (opened by MainActivity.openMessageCenter): the unread messages, newest
 * first. A message that arrives while it is open is added on top (NewMessageReceiver); a tap opens
 * it in MessageDetailActivity, which marks it read.
 */
public class MessageCenterActivity extends BaseActivity {

    /**
     * NewMessagesCallback sends this action with the app's package set, so only this app's
     * receivers get it.
     */
    static final String ACTION_NEW_MESSAGE = "com.obmedor.benchmark.ACTION_NEW_MESSAGE";

    /**
     * Package-visible so the adapter and listeners in this package read and change the same list.
     */
    List<MessageInfo> messages;
    private BaseAdapter adapter;
    private ListView listView;
    private NewMessageReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center);
        ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarBuilder()
                .setTitle(getString(R.string.message_center)).setLeftClickListener(backClickListener).build());
        // Queried only here; later changes come from the receiver and the item listener, not from
        // a new query.
        messages = MessageQuery.getInstance().queryUnreadMessages(this);
        adapter = new MessageCenterAdapter(this, this);
        listView = (ListView) findViewById(R.id.message_list);
        listView.setEmptyView(findViewById(R.id.message_empty));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        receiver = new NewMessageReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_NEW_MESSAGE);
        // From API 33 a runtime receiver must say whether other apps may reach it;
        // RECEIVER_NOT_EXPORTED matches the package-limited broadcast.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /** Opens a message (already taken off the list by MessageItemClickListener). */
    void openDetail(Intent intent) {
        // Redrawn first so the removed entry is already gone when the user comes back.
        refreshView();
        launchActivity(intent);
    }

    void refreshView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver outlives the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
