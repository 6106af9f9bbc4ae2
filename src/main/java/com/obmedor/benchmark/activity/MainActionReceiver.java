/*
 * Central broadcast receiver for MainActivity, dispatching on the intent action. A
 * finished-benchmark update either releases BenchmarkManager or, for result codes, marks the run
 * finished and opens the verify or ranking screen before posting update message 2. A restore
 * message requests a restart and ends the process. Auto-start and auto-exit requests act only
 * while benchReady is set and, when they carry data, only for the package matching readyPackage.
 * All exceptions are swallowed.
 */
package com.obmedor.benchmark.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.benchmark.BenchmarkService;
import com.obmedor.benchmark.RestartService;
import com.obmedor.benchmark.config.BenchmarkManager;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.fragment.CustomTestFragment;
import com.obmedor.benchmark.fragment.ScoresDetailFragment;

class MainActionReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainActionReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context _ctx, Intent _intent) {
        Intent intent = null;
        try {
            MainActivity activityContext = this.activity;
            // A broadcast without an action throws on the equals call and is dropped by the outer
            // catch.
            String action = _intent.getAction();
            // A missing "message" extra reads as 0, which matches no case and only posts update
            // message 2.
            int message = _intent.getIntExtra("message", 0);
            if (action.equals("com.obmedor.benchmark.UPDATE_ON_FINISHED")) {
                switch (message) {
                    // Code 1 only releases the benchmark; 5 also shows the generic error dialog,
                    // and 7 shows the text from the "info" extra.
                    case 1:
                        BenchmarkManager.getInstance().release();
                        break;
                    case 5:
                        BenchmarkManager.getInstance().release();
                        this.activity.showInfoDialog(this.activity.getString(R.string.attention), this.activity.getString(R.string.bench_error));
                        break;
                    case 7:
                        BenchmarkManager.getInstance().release();
                        String dialogmsg = _intent.getStringExtra("info");
                        this.activity.showInfoDialog(this.activity.getString(R.string.attention), dialogmsg);
                        break;
                    default:
                        // Results are codes 3, 4 and 8 or more; 2, 6 and anything below 1 do
                        // nothing here but still post the update.
                        if (message >= 3 && message != 6) {
                            BenchmarkSettings bSettings = BenchmarkSettings.getInstance();
                            bSettings.setFinished(true);
                            ScoresDetailFragment.localInfoVisible = true;
                            // With no auto-bench request pending, readyPackage is cleared, so the
                            // verify screen then receives an empty pkgReceive.
                            if (!this.activity.benchReady) {
                                this.activity.readyPackage = "";
                            }
                            // Verify mode returns early, so update message 2 is not posted on this
                            // path.
                            if (bSettings.isVerifyMode()) {
                                MainActivity.sendResultMessage();
                                Intent carriedIntent = new Intent(activityContext, VerifyDeviceActivity.class);
                                this.activity.startActivity(carriedIntent.putExtra("pkgReceive", this.activity.readyPackage));
                                return;
                            } else {
                                // A stored result opens the ranking chart; otherwise the result
                                // message is sent instead.
                                if (bSettings.hasTestResult()) {
                                    intent = new Intent(activityContext, RankingChartActivity.class);

                                    this.activity.startActivity(intent);
                                } else {
                                    MainActivity.sendResultMessage();
                                }
                                // The failure toast is shown in either case when the run was not
                                // verified.
                                if (!bSettings.isVerified()) {
                                    CommonUtil.showToast(activityContext, R.string.verify_fail, 1000);
                                }
                            }
                        }
                        break;
                }
                // Reached after every UPDATE_ON_FINISHED code except the verify-mode return.
                Message msg = new Message();
                msg.what = 2;
                MainActivity.postMessage(msg);
            } else if (!action.equals("com.obmedor.ABenchMark.BENCHMARK_SETTING_MESSAGE")) {
                if (action.equals("com.obmedor.ABenchMark.BENCHMARK_RESTORE_MESSAGE")) {
                    // The restart is requested before System.exit, which ends the process right
                    // after finish() is called.
                    RestartService.startRestart(_ctx);
                    this.activity.finish();
                    System.exit(0);
                } else if (!(action.equals("com.obmedor.benchmark.START_AUTO_BENCH") || action.equals("com.obmedor.benchmark.START_AUTO_VERIFY"))) {
                    // Among the remaining actions only EXIT_AUTO_BENCH acts; anything else is
                    // ignored.
                    if (action.equals("com.obmedor.benchmark.EXIT_AUTO_BENCH")) {
                        try {
                            if (this.activity.benchReady) {
                                // Without data, or with empty data, the package check is skipped
                                // and the request is accepted.
                                String data = _intent.getStringExtra("data");
                                // only react to the package that announced itself as ready
                                if (data != null && !data.isEmpty()) {
                                    String packageReceive = JNILIB.getString(data, "com.obmedor.benchmark.BENCHMARK_READY");
                                    if (packageReceive == null || !packageReceive.equals(this.activity.readyPackage)) {
                                        return;
                                    }
                                }
                                // Clearing benchReady makes any later exit or start request return
                                // early.
                                this.activity.benchReady = false;
                                if (BenchmarkService.isRunning()) {
                                    BenchmarkService.stopBenchmark(_ctx);
                                }
                                // Closes this activity, the ranking chart and the verify screen,
                                // after stopping a running benchmark.
                                this.activity.finish();
                                RankingChartActivity.finishInstance();
                                VerifyDeviceActivity.closeActive();
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    try {
                        if (this.activity.benchReady) {
                            // Same package check as the exit path: missing or empty data accepts
                            // the request.
                            String data = _intent.getStringExtra("data");
                            // only react to the package that announced itself as ready
                            if (data != null && !data.isEmpty()) {
                                String packageReceive = JNILIB.getString(data, "com.obmedor.benchmark.BENCHMARK_READY");
                                if (packageReceive == null || !packageReceive.equals(this.activity.readyPackage)) {
                                    return;
                                }
                            }
                            // START_AUTO_VERIFY differs from START_AUTO_BENCH only in turning
                            // verify mode on first.
                            if (action.equals("com.obmedor.benchmark.START_AUTO_VERIFY")) {
                                BenchmarkSettings.getInstance().enableVerifyMode();
                            }
                            BenchmarkSettings.testFlags = 31;
                            // Unlike the exit path, benchReady stays set here, so later requests
                            // from the same package are still accepted.
                            CustomTestFragment.startTest(this.activity, false);
                        } else {
                            return;
                        }
                    } catch (Exception e2) {
                    }
                }
            }
        } catch (Exception e3) {
        }
    }
}
