package com.obmedor.benchmark.ranking;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obmedor.Utility.image.ImageCallback;
import com.obmedor.Utility.image.ImageFileCache;
import com.obmedor.Utility.image.ImageType;

/**
 * Download callback for one row icon (of RankingAdapter and SearchResultAdapter); the view update is posted to the UI thread.
 */
class RankingIconLoadListener implements ImageCallback {
	final BaseAdapter owner;
	final RankItem item;
	final ImageView view;
	final ImageFileCache imageCache;
	final String cacheName;

	RankingIconLoadListener(BaseAdapter owner, RankItem item,
			ImageView view, ImageFileCache imageCache, String cacheName) {
		this.owner = owner;
		this.item = item;
		this.view = view;
		this.imageCache = imageCache;
		this.cacheName = cacheName;
	}

	@Override
	public void onImageLoaded(String schema, Bitmap bitmap) {
		// Cleared first so that, when the bitmap is null, a later loadIcon call can request it
		// again.
		this.item.setLoaded(false);
		// The row's context must be an Activity, or the cast throws.
		if (bitmap != null) {
			((Activity) this.view.getContext()).runOnUiThread(new ImageUpdateTask(
					this, bitmap));
			// Saved under cacheName so the next loadIcon call finds the file instead of
			// downloading.
			String path = this.imageCache.saveBitmap(ImageType.THUBMNAIL, this.cacheName, bitmap);
			this.item.setIcon(Drawable.createFromPath(path));
		}
	}
}
