package com.obmedor.benchmark.view;

import android.view.View;

/**
 * Does exactly what GarbageCleanClickListener does.
 */
class GarbageCleanAltClickListener implements View.OnClickListener {
    final GarbageCleanLayout layout;

    GarbageCleanAltClickListener(GarbageCleanLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        this.layout.startClearGarbageActivity();
    }
}
