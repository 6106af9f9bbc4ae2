/*
 * Opens the change log screen on click, starting ChangeLogActivity from the given AboutActivity.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.view.View;

import com.antu.ABenchMarl.R;

class AboutChangeLogListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutChangeLogListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChangeLogActivity.class);
        activity.startActivity(intent);
        // This must come right after startActivity so the slide-in-from-right animations apply to
        // this transition.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
