/*
 * Turns benchmark broadcasts into updates on ScoreBenchActivity. Each intent carries an int
 * "message" and a string "info". The two benchmark actions refresh the progress and indicator text
 * and report finishing once the service stops; only the plain one also rebroadcasts the result.
 * The memory optimization action only sets the indicator text.
 */
package com.obmedor.benchmark.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmedor.benchmark.BenchmarkService;

class ScoreBenchReceiver extends BroadcastReceiver {

    final ScoreBenchActivity activity;

    ScoreBenchReceiver(ScoreBenchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            int msg = intent.getIntExtra("message", 0);
            String text = intent.getStringExtra("info");
            // The action is dereferenced here, so an intent without one throws, and the catch
            // below ignores it.
            if (action.equals("com.obmedor.ABenchMark.BENCHMARK_MESSAGE")) {
                // Finishing is judged from the service state, not from the message. The broadcast
                // that arrives after the service stops sends UPDATE_ON_FINISHED with the same
                // extras, then calls onBenchmarkFinished.
                if (!BenchmarkService.isRunning()) {
                    Intent updateIntent = new Intent();
                    updateIntent.setAction("com.obmedor.benchmark.UPDATE_ON_FINISHED");
                    updateIntent.putExtra("message", msg);
                    updateIntent.putExtra("info", text);
                    activity.sendBroadcast(updateIntent);
                    activity.onBenchmarkFinished();
                }
                // The progress is updated even after finishing. The total score is cast to int, so
                // 1234.9 shows as 1234.
                activity.updateProgress((int) BenchmarkService.getTotalScore());
                activity.setIndicatorText(text);
            } else if (action.equals("com.obmedor.ABenchMark.BENCHMARK_MESSAGE_STABILITY")) {
                if (!BenchmarkService.isRunning()) {
                    activity.onBenchmarkFinished();
                }
                activity.updateProgress((int) BenchmarkService.getTotalScore());
                activity.setIndicatorText(text);
            } else if ("mem_optimize_finish".equals(action)) {
                activity.setIndicatorText(text);
            }
        } catch (Exception ignored) {}
    }
}
