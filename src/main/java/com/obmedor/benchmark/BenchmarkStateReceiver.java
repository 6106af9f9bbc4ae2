/*
 * Updates a BenchmarkService's shared fields from the broadcasts registered in its onCreate. Each
 * finished or result action sends message 0, adds a multiple of scoreMultiplier to the static
 * totalScore and clears waitingForResult. The error actions clear waitingForResult and set
 * hasError, and the extended error also records errorType. Whatever waits on waitingForResult can
 * then move on.
 */
package com.obmedor.benchmark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.config.BenchmarkSettings;

class BenchmarkStateReceiver extends BroadcastReceiver {

	final BenchmarkService benchmarkService;

	BenchmarkStateReceiver(BenchmarkService benchmarkService) {
		this.benchmarkService = benchmarkService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			String action = intent.getAction();
			if (action.equals("com.obmedor.ABenchMark.BENCHMARK_FINISHED")) {
				// Type 1 adds 4 times the multiplier. Type 4 also saves a GL score of 1.0 and adds
				// 10 times, so a multiplier of 2.5 adds 25. Any other type only clears
				// waitingForResult.
				if (benchmarkService.benchmarkType == 1) {
					benchmarkService.sendMessage(0);
					BenchmarkService.totalScore += benchmarkService.scoreMultiplier * 4;
				} else if (benchmarkService.benchmarkType == 4) {
					JNILIB.saveGLScore(1.0,benchmarkService.benchmarkType);
					benchmarkService.sendMessage(0);
					BenchmarkService.totalScore += benchmarkService.scoreMultiplier * 10;
				}
				benchmarkService.waitingForResult = false;
			}  else if (action.equals("com.obmedor.rating.RESULT")) {
				benchmarkService.sendMessage(0);
				// The FPS extra is parsed as a float. A missing or non-numeric extra throws after
				// message 0 was sent but before the score and waitingForResult change.
				JNILIB.saveGLScore(Float.valueOf(intent.getStringExtra("com.obmedor.rating.RESULT.FPS")).floatValue(),benchmarkService.benchmarkType);
				BenchmarkService.totalScore += benchmarkService.scoreMultiplier * 3;
				benchmarkService.waitingForResult = false;
			} else if (action.equals("com.obmedor.benchmark.FINISHED3D_PLUGIN")) {
				benchmarkService.sendMessage(0);
				BenchmarkService.totalScore += benchmarkService.scoreMultiplier * 10;
				try {
					String uid = intent.getStringExtra("uid");
					// The plugin score is read natively from a hidden folder on external storage
					// for the given uid. A result without "x", or any exception, sets hasError,
					// though the 10x score was already added.
					String score= JNILIB.save3DPlugin(Environment.getExternalStorageDirectory()+ "/.obmedor/benchmark",uid);
					if (score != null && score.contains("x")) {
						BenchmarkSettings.getInstance().set3DResult(score);
					} else {
						benchmarkService.hasError = true;
					}
				} catch (Exception e) {
					benchmarkService.hasError = true;
				}
				benchmarkService.waitingForResult = false;
			} else if (action.equals("com.obmedor.ABenchMark.BENCH_ACTION_ERROR")) {
				benchmarkService.waitingForResult = false;
				benchmarkService.hasError = true;
			} else if (action.equals("com.obmedor.ABenchMark.BENCH_ACTION_ERROR_EX")) {
				benchmarkService.waitingForResult = false;
				benchmarkService.hasError = true;
				// Stays 0 when the broadcast carries no "type" extra.
				benchmarkService.errorType =  intent.getIntExtra("type", 0);					
			}


		} catch (Exception e) {
		}
	}

}
