/*
 * Close button that finishes IndependentActivity with a slide from the left.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

import com.antu.ABenchMarl.R;

class IndependentCloseListener implements View.OnClickListener {

    final IndependentActivity activity;

    IndependentCloseListener(IndependentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // overridePendingTransition must follow finish() for the animation to apply to this exit.
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
