/*
 * startBenchmark toggles the running flag and starts Bench64bitThread on a background thread,
 * which calls runSubTest for each of the six sub-tests. runSubTest publishes statusMessage and
 * progress through fields, then sends message 0 so uiHandler redraws them on the UI thread.
 * Stopping is cooperative: clearing running makes the next runSubTest call reset the buttons and
 * return false.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.Bench64;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

/**
 * The 64-bit test: six sub-tests run one after another by Bench64bitThread, with their name and
 * the progress shown; at the end the result page (Compare64BitActivity) opens.
 */
public class Bench64bitActivity extends BaseActivity {
    /**
     * Written on the UI thread (startBenchmark, onDestroy) and read by the worker thread; volatile
     * makes a stop visible to the worker.
     */
    volatile boolean running;
    double score;
    double progress;
    String statusMessage = "";
    String titlePrefix = "";
    Handler uiHandler = new Bench64bitHandler(this);
    TextView startButton;
    View resultButton;
    private TextView statusText;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bench64bit);
        ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarParams(
                R.drawable.main_title_icon_back, getString(R.string.bench64_title), false, backClickListener, null));
        statusText = (TextView) findViewById(R.id.bench64_status);
        progressBar = (ProgressBar) findViewById(R.id.bench64_progress);
        startButton = (Button) findViewById(R.id.bench64_start);
        resultButton = findViewById(R.id.bench64_result);
        startButton.setOnClickListener(new Bench64bitStartListener(this));
        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Bench64bitActivity.this, Compare64BitActivity.class));
            }
        });
    }

    /** Starts a run, or stops the one going (the start button reads "Stop" meanwhile). */
    void startBenchmark() {
        // A second tap only clears the flag. The sub-test in progress still finishes, and the
        // worker stops at its next runSubTest check.
        if (running) {
            running = false;
            return;
        }
        running = true;
        // Cleared again by cleanup or resetButtons.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new Bench64bitThread(this).start();
    }

    boolean is64bitSupported() {
        // String.valueOf turns a missing os.arch property into "null" rather than failing on
        // contains.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 || String.valueOf(System.getProperty("os.arch")).contains("64");
    }

    /** One sub-test; false when it failed or the run was stopped, which ends the run. */
    boolean runSubTest(Context context, int testId, int titleRes) {
        if (!running) {
            // resetButtons touches views, so it is posted to the UI thread instead of running on
            // the worker.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    resetButtons();
                }
            });
            return false;
        }
        statusMessage = titlePrefix + context.getString(titleRes);
        uiHandler.sendEmptyMessage(0);
        boolean done = Bench64.run(testId);
        // Each of the six sub-tests adds 100/6, about 16.67. The cap keeps the value at 99 after
        // the sixth, so this method never shows the bar as full.
        progress = Math.min(99, progress + 100.0 / 6);
        uiHandler.sendEmptyMessage(0);
        // Even a sub-test that succeeded ends the run if the user stopped it meanwhile.
        return done && running;
    }

    void cleanup() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    private void resetButtons() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        startButton.setText(R.string.bench64_start);
        resultButton.setEnabled(true);
    }

    void setProgress(double value) {
        // The fraction is truncated, so 16.67 shows as 16.
        progressBar.setProgress((int) value);
    }

    void setStatus(String message) {
        statusText.setText(message);
    }

    @Override
    protected void onDestroy() {
        // Leaving the page stops the worker at its next check instead of letting it run on.
        running = false;
        super.onDestroy();
    }
}
