/*
 * Passes one drawable to RankingInfoView.setViewDrawable for the callback's target view.
 * FaceImageLoadCallback posts it with runOnUiThread, so the views are changed on the UI thread.
 */
package com.obmedor.benchmark.view;

import android.graphics.drawable.Drawable;

class FaceDrawableUpdater implements Runnable {

	final FaceImageLoadCallback owner;
	final Drawable drawable;

	FaceDrawableUpdater(FaceImageLoadCallback owner, Drawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		owner.rankingView.setViewDrawable(owner.targetView, drawable);
	}
}
