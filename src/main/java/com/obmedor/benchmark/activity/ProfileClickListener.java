/*
 * Calls the user profile activity's syncProfile on each click and does nothing else.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {
	final UserProfileActivity activity;
	ProfileClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.syncProfile();
	};
}
