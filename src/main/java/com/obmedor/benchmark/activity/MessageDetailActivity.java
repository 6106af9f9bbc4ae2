/*
 * Reads the id extra and looks the message up before any layout is set, so a missing or unknown id
 * finishes without inflating anything. Once the message is found, it is marked read before the
 * views are filled.
 */
package com.obmedor.benchmark.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.database.MessageInfo;
import com.obmedor.benchmark.database.MessageQuery;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarBuilder;

/**
 * One message (extra "message_id"): its title, its content (HTML when the message says so) and
 * its link; opening it marks it read. The button writes to the app's team
 * (MessageDetailEmailListener). An unknown id closes the screen.
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("message_id");
        MessageInfo message = MessageQuery.getInstance().queryMessage(this, id);
        if (message == null) {
            finish();
            return;
        }
        MessageQuery.getInstance().markRead(this, id);
        setContentView(R.layout.message_detail);
        ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarBuilder()
                .setTitle(getString(R.string.message_center)).setLeftClickListener(backClickListener).build());
        ((TextView) findViewById(R.id.message_detail_title)).setText(message.title);
        TextView content = (TextView) findViewById(R.id.message_detail_content);
        // An empty or null content falls back to the description, which may itself be null;
        // setText then shows an empty view.
        String text = TextUtils.isEmpty(message.content) ? message.description : message.content;
        // The null check keeps null away from Html.fromHtml; LinkMovementMethod makes the links in
        // the rendered HTML respond to taps.
        if (message.isHtml && text != null) {
            content.setText(Html.fromHtml(text));
            content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            content.setText(text);
        }
        // The link view changes only for a non-empty url; otherwise it keeps the visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(message.url)) {
            TextView url = (TextView) findViewById(R.id.message_detail_url);
            url.setText(message.url);
            url.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.message_email_btn).setOnClickListener(new MessageDetailEmailListener(this));
    }
}
