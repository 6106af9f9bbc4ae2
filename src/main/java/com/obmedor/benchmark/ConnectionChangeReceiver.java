package com.obmedor.benchmark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obmedor.benchmark.database.AccountDao;

/**
 * The manifest's connectivity receiver: when a network comes, starts NoNetRegistService if an
 * account registered offline waits to be sent.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// A network came and an account registered offline waits: the registration service sends it.
		if (activeNetInfo != null && activeNetInfo.isConnected()
				&& AccountDao.getInstance().getOfflineAccount(context).has("account")) {
			try {
				context.startService(new Intent(context, NoNetRegistService.class));
			} catch (IllegalStateException e) {
				// Android 8 and later: not from the background; the bound service still sends it
			}
		}
	}

}
