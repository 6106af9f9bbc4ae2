/*
 * Click listener that passes every click to the layout's startClearGarbageActivity, whichever view
 * was clicked.
 */
package com.obmedor.benchmark.view;

import android.view.View;

class GarbageCleanClickListener implements View.OnClickListener {
    final GarbageCleanLayout layout;

    GarbageCleanClickListener(GarbageCleanLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        this.layout.startClearGarbageActivity();
    }
}
