/*
 * Retries verification on click. It clears waitingForResult, then either shows the no-network
 * layout with state 3, or sets state 1, hides both error layouts and starts NativeLoader.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.view.View;

import com.obmedor.Utility.NetworkUtils;

class VerifyClickListener implements View.OnClickListener {
	final VerifyDeviceActivity activity;
	
	VerifyClickListener(VerifyDeviceActivity a) {
		this.activity = a;
	}
	public void onClick(View v) {
        // Cleared first, so a later 102 shows the verdict rather than the timeout text.
        activity.waitingForResult = false;
        if (!NetworkUtils.isNetworkAvailable()) {
            activity.state = 3;
            activity.noNetworkLayout.setVisibility(View.VISIBLE);
            activity.timeoutLayout.setVisibility(View.GONE);
            activity.verifyingView.setVisibility(View.VISIBLE);
            return;
        } 
        
        activity.state = 1;
        activity.noNetworkLayout.setVisibility(View.GONE);
        activity.timeoutLayout.setVisibility(View.GONE);
        activity.verifyingView.setVisibility(View.VISIBLE);
        activity.startActivity(new Intent(activity.getApplication(), NativeLoader.class));
    }
}
