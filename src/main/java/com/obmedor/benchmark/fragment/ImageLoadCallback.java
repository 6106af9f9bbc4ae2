/*
 * Receives an asynchronously loaded bitmap, saves it to the image cache under the URL's hash code,
 * reloads it as a drawable from the saved file and posts a DrawableUpdater to the UI thread.
 */
package com.obmedor.benchmark.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obmedor.Utility.image.AccountManager;
import com.obmedor.Utility.image.ImageCallback;

final class ImageLoadCallback implements ImageCallback {
	final ScoresDetailFragment fragment;
	final AccountManager imageCache;
	final String url;
	final View view;
	
	ImageLoadCallback(
		ScoresDetailFragment fragment,
		final AccountManager imageCache,
		final String url,
		final View view
	) {
		this.fragment = fragment;
		this.imageCache = imageCache;
		this.url = url;
		this.view = view;
	}
	
	@Override
	public final void onImageLoaded(final String id, final Bitmap bitmap) {
		if (bitmap != null) {
			// This is the same key loadIcon looks up, so later loads of this URL hit the file
			// cache.
			String path = imageCache.saveBitmap(String.valueOf(url.hashCode()), bitmap);
			
			if (path != null) {
				Drawable drawable = Drawable.createFromPath(path);
				fragment.activity.runOnUiThread(new DrawableUpdater(this, drawable));
			}
		}
	}
}
