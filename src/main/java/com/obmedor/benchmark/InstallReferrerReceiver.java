package com.obmedor.benchmark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The manifest's receiver of the store's com.android.vending.INSTALL_REFERRER: hands its
 * "referrer" to TrackReferrerService, which keeps it.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, TrackReferrerService.class)
				.putExtra("referrer", intent.getStringExtra("referrer")));
	}
}
