/*
 * Forwards each click on the view it is set on to the GarbageCleanLayout given at construction, by
 * calling its startClearGarbageActivity.
 */
package com.obmedor.benchmark.view;

import android.view.View;

/**
 * Does exactly what GarbageCleanClickListener does.
 */
class ClearButtonClickListener implements View.OnClickListener {
    final GarbageCleanLayout layout;

    ClearButtonClickListener(GarbageCleanLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        this.layout.startClearGarbageActivity();
    }
}
