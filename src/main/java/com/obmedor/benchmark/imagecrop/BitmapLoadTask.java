/*
 * Reads the activity's intent off the main thread, then on the main thread shows the bitmap that
 * reading left on the activity.
 */
package com.obmedor.benchmark.imagecrop;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class BitmapLoadTask extends AsyncTask<String, Bitmap, Bitmap> {
    final CropImageActivity activity;
    BitmapLoadTask(CropImageActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	protected Bitmap doInBackground(String... args) {
		activity.readIntent();
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // The parameter is always null, so the activity field is read instead; if it is missing or
        // recycled, the view is left untouched and the loading flag is not cleared.
        if(activity.bitmap == null || activity.bitmap.isRecycled()){
            return;
        }
        activity.imageView.setImageWidth(activity.bitmap.getWidth());
        activity.imageView.setImageHeight(activity.bitmap.getHeight());
        activity.imageView.setImageBitmap(activity.bitmap);
        // Clearing this shared static flag re-enables double-tap zoom in DoubleTapListener.
        CropImageViews.isLoading = false;
	}

}
