/*
 * Handles a tap on a search row's compare button: with no local test result it only shows a short
 * prompt; otherwise it logs an analytics event, hands the entry's score detail to CompareActivity
 * through a static setter and starts that activity with a slide animation.
 */
package com.obmedor.benchmark.ranking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.benchmark.activity.CompareActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;

class CompareClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final RankingEntry entry;

    CompareClickListener(SearchResultAdapter adapter, RankingEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        // Any exception is caught and dropped; if the context is not an Activity, the cast fails
        // after the activity has started, so only the animation is lost.
        try {
            if (!BenchmarkSettings.getInstance().hasTestResult()) {
                Toast.makeText(this.adapter.context, R.string.prompt_rank, Toast.LENGTH_SHORT).show();
            } else {
                Analytics.getInstance(ABenchmarkApplication.getContext()).onEvent("event_ranklistcmp");
                // Set before startActivity, so the detail is already in place when the activity is
                // launched.
                CompareActivity.setCompareItem(this.entry.getDetail());
                Intent intent = new Intent();
                intent.setClass(this.adapter.context, CompareActivity.class);
                this.adapter.context.startActivity(intent);
                ((Activity) this.adapter.context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        } catch (Exception e) {
            ;
        }

    }
}
