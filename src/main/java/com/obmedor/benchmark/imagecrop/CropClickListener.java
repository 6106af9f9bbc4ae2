/*
 * Click handler that hands the crop request to the activity's crop-to-frame step.
 */
package com.obmedor.benchmark.imagecrop;

import android.view.View;

class CropClickListener implements
		View.OnClickListener {
	final CropImageActivity activity;

	CropClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cropToFrame();
	}
}
