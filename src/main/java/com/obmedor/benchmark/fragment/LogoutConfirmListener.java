package com.obmedor.benchmark.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.AppConfig;

class LogoutConfirmListener implements DialogInterface.OnClickListener{

	final SlideMenuListFragment fragment;
	LogoutConfirmListener(SlideMenuListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Marks the current user's account with 0 while AppConfig.account is still set. Then it
	 * clears the login state, broadcasts LOGOUT and closes the menu.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) { 
		Logger.info("", "qtp, logoff, onClick, OK");
		fragment.loginButton.setText(R.string.login);
		//是否要清除？
		AccountDao.getInstance().setDefaultAccount(fragment
			.getActivity(), AppConfig.account, 0);
		Logger.debug("", "qtp, log out...");
		// Cleared only after the account call above has read the account.
		AppConfig.isDefault = false;
		AppConfig.account = null;
		AppConfig.token = null;
		Intent logoutIntent = new Intent();
		logoutIntent.setAction("com.obmedor.benchmark.LOGOUT");
		fragment.getActivity().sendBroadcast(logoutIntent);
		fragment.closeSlideMenuDelayed();
	}
	
}
