/*
 * Receives a downloaded image for RankingInfoView.loadViewImage, stores it in the file cache and
 * applies it to the target view on the UI thread.
 */
package com.obmedor.benchmark.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obmedor.Utility.image.ImageCallback;
import com.obmedor.Utility.image.ImageFileCache;

class FaceImageLoadCallback implements ImageCallback {

	final RankingInfoView rankingView;
	final ImageFileCache imageCache;
	final String key;
	final View targetView;

	FaceImageLoadCallback(RankingInfoView rankingView, ImageFileCache imageCache, String key, View targetView) {
		this.rankingView = rankingView;
		this.imageCache = imageCache;
		this.key = key;
		this.targetView = targetView;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bmp) {
		if (bmp != null) {
			// Saving under the key's hashCode string matches the name loadViewImage looks up, so
			// the next load reads the file instead of downloading. A null bitmap or a failed save
			// leaves the view unchanged.
			final String path = imageCache.save(String.valueOf(key.hashCode()), bmp);
			if (path != null) {
				Drawable d = Drawable.createFromPath(path);
				((Activity) rankingView.getContext()).runOnUiThread(new FaceDrawableUpdater(this, d));
			}
		}
	}

}
