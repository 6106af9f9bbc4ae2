/*
 * Handles taps on the avatar image: records an analytics event, then opens the fragment's avatar
 * picker with the hosting activity and the fragment itself.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;

class UploadIconClickListener implements View.OnClickListener {
	final HomePageFragment fragment;

	UploadIconClickListener(HomePageFragment homePageFragment) {
		this.fragment = homePageFragment;
	}

	@Override
	public void onClick(View v) {
		Analytics analytics = Analytics.getInstance(ABenchmarkApplication.getContext());
		analytics.onEvent("event_uploadheadicon");
		// avatarPicker is created in the fragment's onCreate, so this relies on that having run.
		this.fragment.avatarPicker.show(this.fragment.getActivity(),
				this.fragment);
	}
}
