/*
 * Handles taps on the user name and the medal: records an analytics event, then opens the user
 * profile screen from the fragment with a right-to-left slide.
 */
package com.obmedor.benchmark.fragment;

import android.content.Intent;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.benchmark.activity.UserProfileActivity;

class UserInfoClickListener implements View.OnClickListener {
	final HomePageFragment fragment;

	UserInfoClickListener(HomePageFragment homePageFragment) {
		this.fragment = homePageFragment;
	}

	@Override
	public void onClick(View v) {
		Analytics analytics = Analytics.getInstance(ABenchmarkApplication.getContext());
		analytics.onEvent("event_userInfo");
		this.fragment.startActivity(new Intent(this.fragment.getActivity(),
				UserProfileActivity.class));
		// overridePendingTransition must follow startActivity to apply to that launch.
		this.fragment.getActivity().overridePendingTransition(
				R.anim.in_from_right, R.anim.out_to_left);
	}
}
