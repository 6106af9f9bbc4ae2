/*
 * Restarts the process. startRestart sends the RESTAET action, and onStartCommand runs a
 * RestartThread for that action or for CHECK_RESTAET. Any other action stops the service at once.
 * onDestroy then ends the whole process with System.exit(0).
 */
package com.obmedor.benchmark;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class RestartService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void startRestart(Context context) {
		try {
			Intent msgIntent = new Intent(
					"com.obmedor.benchmark.RESTAET",
					null,
					context,
					RestartService.class);
			context.startService(msgIntent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs on every destruction, including the stopSelf for an unknown action, so stopping
		// this service always ends the process.
		System.exit(0);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			String action = intent.getAction();

			boolean restartApp = action.equals("com.obmedor.benchmark.CHECK_RESTAET");
			// Both actions start the same thread. restartApp is used only in this test.
			if (action.equals("com.obmedor.benchmark.RESTAET") || restartApp) {
				RestartThread thread = new RestartThread(this);
				thread.start();
			} else {
				stopSelf();
			}
		} catch (Exception e) {
			stopSelf();
		}

		return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
	}
	
	
}
