/*
 * Receives a finished icon download for one row. It clears the row's loading flag, posts the
 * bitmap to the UI thread through BitmapUiTask, writes it into the file cache under the given key
 * and keeps a drawable from the saved file on the entry.
 */
package com.obmedor.benchmark.ranking;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.obmedor.Utility.image.ImageCallback;
import com.obmedor.Utility.image.ImageFileCache;
import com.obmedor.Utility.image.ImageType;

class IconLoadCallback implements ImageCallback {
    final SearchResultAdapter adapter;
    final RankItem entry;
    final ImageView iconView;
    final ImageFileCache cache;
    final String key;

    IconLoadCallback(SearchResultAdapter adapter, RankItem entry, ImageView iconView, ImageFileCache cache, String key) {
        this.adapter = adapter;
        this.entry = entry;
        this.iconView = iconView;
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // Cleared first, even for a null bitmap, so loadIcon may start another download on a later
        // bind.
        this.entry.setLoaded(false);
        if (bitmap != null) {
            ((Activity) this.adapter.context).runOnUiThread(new BitmapUiTask(this, bitmap));
            String path = this.cache.saveBitmap(ImageType.THUBMNAIL, this.key, bitmap);
            this.entry.setIcon(Drawable.createFromPath(path));
        }

    }
}
