package com.obmedor.benchmark.view;

import android.view.View;

/**
 * Receives the drawer whose handle was tapped.
 */
public interface DrawerHandleListener {
	public void onHandleClick(View view);
}
