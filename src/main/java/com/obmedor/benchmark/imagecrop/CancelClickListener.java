/*
 * Click handler that cancels the crop activity.
 */
package com.obmedor.benchmark.imagecrop;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements
		View.OnClickListener {
	final CropImageActivity activity;

	
	CancelClickListener(CropImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The result is set before closing, so the caller receives the cancel.
		activity.setResult(Activity.RESULT_CANCELED);		
		activity.closeActivity();
	}

}
