/*
 * Sets up the title bar with a back button and shows the change log as a single text block.
 */
package com.obmedor.benchmark.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

/**
 * The change log, newest version first (R.array.change_log_items).
 */
public class ChangeLogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_log);
        ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarParams(
                R.drawable.main_title_icon_back, getString(R.string.change_log), false, backClickListener, null));
        // The array's order is the display order. Items are joined with a blank line between them,
        // so each version's entry reads as its own paragraph.
        String[] items = getResources().getStringArray(R.array.change_log_items);
        ((TextView) findViewById(R.id.change_log_text)).setText(TextUtils.join("\n\n", items));
    }
}
