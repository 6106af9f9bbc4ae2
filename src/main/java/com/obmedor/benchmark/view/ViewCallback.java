package com.obmedor.benchmark.view;

import android.view.View;

/**
 * Receives the view an event relates to.
 */
public interface ViewCallback {
	public void onViewEvent(View view);
}
