/*
 * Shows the stored 64-bit benchmark run from the private "bench64" preferences: the total score,
 * one line per sub-test, and the previous total when one was kept. A missing or zero "score"
 * counts as no run, which shows the "none" text and leaves the rows empty. The retest button goes
 * to Compare64BitClickListener.
 */
package com.obmedor.benchmark.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

/** The 64-bit result: the score, each sub-test's part, and the previous run's score to compare. */
public class Compare64BitActivity extends BaseActivity {
    /**
     * IDS and NAMES are parallel by index: row i reads the preference "t" + IDS[i] and labels it
     * NAMES[i]. For example, i = 1 reads "t100" under the PNG label. Both arrays must keep the
     * same length and order.
     */
    private static final int[] IDS = {12, 100, 1, 7, 9, 4};
    private static final int[] NAMES = {R.string.c_AES, R.string.c_PNG, R.string.c_StringSort,
            R.string.c_Huffman, R.string.c_LU, R.string.c_Fourier};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compare64bit);
        ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarParams(
                R.drawable.main_title_icon_back, getString(R.string.bench64_result_title), false, backClickListener, null));
        SharedPreferences prefs = getSharedPreferences("bench64", MODE_PRIVATE);
        long score = prefs.getLong("score", 0);
        TextView total = (TextView) findViewById(R.id.bench64_total);
        StringBuilder rows = new StringBuilder();
        // getLong returns its default of 0 when the key is absent, so any score that is not
        // positive is treated as no result.
        if (score > 0) {
            total.setText(getString(R.string.bench64_total, score));
            for (int i = 0; i < IDS.length; i++) {
                // A sub-test whose key is absent prints 0 rather than dropping its row.
                rows.append(getString(NAMES[i])).append(": ").append(prefs.getLong("t" + IDS[i], 0)).append('\n');
            }
            long previous = prefs.getLong("previous", 0);
            // The previous total is added after a blank line, and only when it is positive.
            if (previous > 0) {
                rows.append('\n').append(getString(R.string.bench64_previous, previous));
            }
        } else {
            total.setText(R.string.bench64_none);
        }
        ((TextView) findViewById(R.id.bench64_rows)).setText(rows);
        findViewById(R.id.bench64_retest).setOnClickListener(new Compare64BitClickListener(this));
    }
}
