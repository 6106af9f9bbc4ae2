/*
 * Receives the results of a 3D test and passes them on. A rating result is saved through JNILIB,
 * using whichever of its two score extras is usable. A 3D-finished broadcast stores its info in
 * BenchmarkSettings and reports the test as finished. It then either relaunches the app or
 * broadcasts that the whole benchmark finished. GlInfo.shouldRelaunchApp decides, in both
 * branches, whether the closing broadcast goes out.
 */
package com.obmedor.benchmark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.test3d.GlInfo;

public class BenchGLES3Receiver extends BroadcastReceiver {

	/**
	 * Returns true only when GlInfo asks for a relaunch and the package's launch intent was
	 * started. NEW_TASK is needed because a receiver's context has no activity task to start into.
	 */
	private boolean relaunchApp(Context context) {
		boolean result = false;
		if (GlInfo.shouldRelaunchApp()) {
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			result = true;
		}

		return result;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if (action.equals("com.obmedor.rating.RESULT")) {
				String result = intent
						.getStringExtra("com.obmedor.rating.RESULT.GL20");
				// A length above 1 is required, so a one-character value counts as absent. The FPS
				// extra is read only when the GL20 extra is missing or too short.
				if (result != null && result.length() > 1) {
					JNILIB.save3DScore2(result);
				} else {
					String score = intent
							.getStringExtra("com.obmedor.rating.RESULT.FPS");
					if (score != null && score.length() > 1) {
						JNILIB.save3DScore3(score);
					}
				}

				// Update message 6 goes out only when no relaunch is due. This branch never
				// relaunches by itself.
				if (!GlInfo.shouldRelaunchApp()) {
					Intent finishIntent = new Intent();
					finishIntent
							.setAction("com.obmedor.benchmark.UPDATE_ON_FINISHED");
					finishIntent.putExtra("message", 6);
					context.sendBroadcast(finishIntent);
				}

			} else if (action
					.equals("com.obmedor.ABenchMark.BENCHMARK_3D_FINISHED")) {
				try {
					BenchmarkSettings settings = BenchmarkSettings.getInstance();

					try {
						String score = intent.getStringExtra("info");
						// Info is stored only if it contains "x"; otherwise the earlier 3D result
						// is kept.
						if (score != null && score.contains("x")) {
							settings.set3DResult(score);
						}
					} catch (Exception e) {
					}

					settings.on3DTestFinished(context);
					// The finished broadcast is sent only when no relaunch happened.
					// BenchmarkService's BenchmarkStateReceiver listens for this action.
					if (!relaunchApp(context)) {
						Intent finishIntent = new Intent();
						finishIntent
								.setAction("com.obmedor.ABenchMark.BENCHMARK_FINISHED");
						context.sendBroadcast(finishIntent);
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}
}
