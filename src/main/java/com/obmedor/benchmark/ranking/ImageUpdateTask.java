/*
 * Runnable that puts the bitmap into the holder's view and then calls notifyDataSetChanged on the
 * holder's owner, in that order.
 */
package com.obmedor.benchmark.ranking;

import android.graphics.Bitmap;

class ImageUpdateTask implements Runnable {
	final RankingIconLoadListener holder;
	final Bitmap bitmap;

	ImageUpdateTask(RankingIconLoadListener holder, Bitmap bitmap) {
		this.holder = holder;
		this.bitmap = bitmap;
	}

	public void run() {
		holder.view.setImageBitmap(bitmap);
		holder.owner.notifyDataSetChanged();
	}
}
