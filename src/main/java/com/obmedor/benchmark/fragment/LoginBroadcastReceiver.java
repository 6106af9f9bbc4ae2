/*
 * Listens for the LOGIN broadcast that SlideMenuListFragment registers for and switches the menu's
 * login button label to logout. A null intent is ignored; any other action is only logged.
 */
package com.obmedor.benchmark.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Logger;

class LoginBroadcastReceiver extends BroadcastReceiver {
	final SlideMenuListFragment fragment;
	
	LoginBroadcastReceiver(SlideMenuListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			Logger.debug("SlideMenuListFragment", "qtp, action=" + action);
			if("com.obmedor.benchmark.LOGIN".equals(action)){
				fragment.loginButton.setText(R.string.logout);
			}
		}
	}
}
