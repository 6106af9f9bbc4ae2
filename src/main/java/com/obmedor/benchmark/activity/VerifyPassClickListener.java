/*
 * On click with a network available, it hides the no-network layout and shows the given view with
 * the dismiss touch listener. It then sets state 1 and starts NativeLoader. Without a network the
 * click does nothing.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.view.View;

import com.obmedor.Utility.NetworkUtils;
import com.obmedor.benchmark.base.TouchDismissListener;

class VerifyPassClickListener implements View.OnClickListener {
	final VerifyDeviceActivity activity;
	final View view;
	final TouchDismissListener touchListener;

	VerifyPassClickListener(VerifyDeviceActivity a, View v,
			TouchDismissListener tl) {
		this.activity = a;
		this.view = v;
		this.touchListener = tl;
	}

	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable()) {
			activity.noNetworkLayout.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			view.setOnTouchListener(touchListener);

			activity.state = 1;

			activity.startActivity(new Intent(activity.getApplication(),
					NativeLoader.class));
		}
	}
}
