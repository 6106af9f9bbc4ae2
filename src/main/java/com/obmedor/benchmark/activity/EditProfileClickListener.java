/*
 * Click listener that submits the edit-profile form through the activity's submit method.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class EditProfileClickListener implements View.OnClickListener {
	final EditProfileActivity activity;

	EditProfileClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
