/*
 * Stores an install referrer passed as the "referrer" extra under "gp_referrer" in the default
 * shared preferences. It then loads the default settings through JNILIB and posts a
 * DelayedReferrerTask 15 seconds later. A missing or empty referrer, or any exception, stops the
 * service at once.
 */
package com.obmedor.benchmark;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;

public class TrackReferrerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			String referrer = intent.getStringExtra("referrer");
			if (referrer != null && !referrer.isEmpty()){
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("gp_referrer", referrer);
				// commit writes synchronously, so the referrer is stored before the native
				// settings load.
				editor.commit();

				JNILIB.loadDefaultSettings(this, R.xml.default_settings);

				// The Handler binds to the thread running onStartCommand, so the task runs there
				// after 15 * 1000 ms.
				Handler handler = new Handler();
				handler.postDelayed(new DelayedReferrerTask(this), 15*1000);
			} else {
				stopSelf();
			}
		} catch (Exception e) {
			stopSelf();
		}

		return START_NOT_STICKY;
	}
	
	
}
