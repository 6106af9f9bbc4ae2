/*
 * Runs BenchmarkService's stability test in 48 native rounds. Each round records JNILIB's result
 * and the service's current battery temperature, adds 100/48 to the static totalScore and
 * broadcasts progress. cancel sets a volatile flag that is checked after each round and ends the
 * run with message 1. Otherwise totalScore is set to 100, results are saved through
 * BenchmarkSettings, message 3 is broadcast and the stability screen opens.
 */
package com.obmedor.benchmark;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.config.BenchmarkSettings;

@SuppressLint("Wakelock")
public class StabilityThread extends Thread {

	final BenchmarkService benchmarkService;
	private volatile boolean cancelled = false;

	public StabilityThread(BenchmarkService benchmarkService) {
		this.benchmarkService = benchmarkService;
	}

	/**
	 * The text comes from a string resource. Message codes used: 0 for progress, 1 for cancelled,
	 * 3 for finished.
	 */
	private void sendStabilityMessage(int textRes, int message) {
		Intent messageIntent = new Intent();
		messageIntent.setAction("com.obmedor.ABenchMark.BENCHMARK_MESSAGE_STABILITY");
		messageIntent.putExtra("message", message);
		messageIntent.putExtra("info", this.benchmarkService.getString(textRes));
		this.benchmarkService.sendBroadcast(messageIntent);
	}
	
	
	public void cancel() {
		cancelled = true;
	}

	public void run() {
		try {
			sleep(1000);
			sendStabilityMessage(R.string.stability_msg, 0);

			this.benchmarkService.hasError = false;
			BenchmarkService.totalScore = 0.0;

			final int roundCount = 48;

			// each of the 48 rounds adds 100 / 48 to the score
			this.benchmarkService.scoreMultiplier = 2.0833333333333335;
			String[] results = new String[roundCount];
			Integer[] temperatures = new Integer[roundCount];

			for (int i = 0; i < roundCount; i++) {
				results[i] = JNILIB.BenchMarkStability(this.benchmarkService);
				temperatures[i] = this.benchmarkService.batteryTemperature;
				BenchmarkService.totalScore += this.benchmarkService.scoreMultiplier;

				sendStabilityMessage(R.string.stability_msg, 0);

				// Checked only after a whole round, so a cancel during a native call waits until
				// it returns. Nothing is saved when cancelled.
				if (this.cancelled) {
					BenchmarkService.running = false;
					System.gc();

					sendStabilityMessage(R.string.Testing_cancle, 1);

					this.benchmarkService.stopSelf();
					return;
				}
			}

			// Overwrites floating-point drift: 48 additions of 2.0833333333333335 need not sum
			// exactly to 100.
			BenchmarkService.totalScore = 100.0;
			BenchmarkService.running = false;
			BenchmarkSettings.getInstance().saveStabilityResults(this.benchmarkService.getApplicationContext(), results, temperatures);
			sendStabilityMessage(R.string.Testing_finish, 3);

			System.gc();
			// The service is stopped before the screen opens. Starting an activity from a service
			// needs NEW_TASK.
			this.benchmarkService.stopSelf();
			// The stability screen, started by its class name.
			Intent intent = new Intent().setClassName(this.benchmarkService, "com.obmedor.benchmark.activity.StabilityActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.benchmarkService.startActivity(intent);

		} catch (Exception e) {
			// Any exception ends the run by stopping the service, with no result saved or
			// broadcast.
			this.benchmarkService.stopSelf();
		}
	}
}
