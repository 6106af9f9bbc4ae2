/*
 * Handles the slide menu's login button. With AppConfig.isDefault set, it logs a logout event and
 * asks for confirmation. Otherwise it logs a login event and opens LoginFragment for a result with
 * request code 1. Both paths then close the menu.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.activity.IndependentActivity;
import com.obmedor.benchmark.model.AppConfig;

class LoginButtonListener implements View.OnClickListener{

	final SlideMenuListFragment fragment;
	LoginButtonListener(SlideMenuListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Logger.info("", "Constant.mIsLogin=" + AppConfig.isDefault);
		if (AppConfig.isDefault) {
			Analytics.getInstance(ABenchmarkApplication.getContext()).onEvent("event_logout");
			fragment.showLogoutDialog();
		} else {
			Analytics.getInstance(ABenchmarkApplication.getContext()).onEvent("event_login");
			IndependentActivity.startFragmentForResult(
				fragment.getActivity(),
				LoginFragment.class,
				null,
				true,
				true,
				1
			);
		}
		
		fragment.closeSlideMenuDelayed();
	}
	
}
