/*
 * Runs on the UI thread after an icon download: puts the bitmap into the row's image view, then
 * asks the adapter to redraw its rows.
 */
package com.obmedor.benchmark.ranking;

import android.graphics.Bitmap;

class BitmapUiTask implements Runnable {
    final IconLoadCallback listener;
    final Bitmap bitmap;

    BitmapUiTask(IconLoadCallback listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.listener.iconView.setImageBitmap(this.bitmap);
        this.listener.adapter.notifyDataSetChanged();
    }
}
