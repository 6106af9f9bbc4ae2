/*
 * Callback a download task invokes with the URL and its decoded bitmap, or null when loading
 * failed.
 */
package com.obmedor.Utility.image;

import android.graphics.Bitmap;

public interface ImageCallback {
	void onImageLoaded(String url, Bitmap bitmap);
}
