/*
 * Applies a drawable loaded in the background to the view recorded in its ImageLoadCallback,
 * running on the UI thread.
 */
package com.obmedor.benchmark.fragment;

import android.graphics.drawable.Drawable;

final class DrawableUpdater implements Runnable {
	final ImageLoadCallback parent;
	final Drawable drawable;
	
	DrawableUpdater(final ImageLoadCallback parent, final Drawable drawable) {
		this.parent = parent;
		this.drawable = drawable;
	}
	
	@Override
	public final void run() {
		parent.fragment.applyDrawable(parent.view, drawable);
	}
}
