/*
 * Drives the benchmark progress screen. onCreate closes at once while GlInfo reports a run.
 * Otherwise it shows the progress and status, registers a receiver for the benchmark and
 * memory-optimize broadcasts, locks the orientation and starts the benchmark service. When the
 * intent asks for memory optimization and less than 150 MB is free, it frees memory, broadcasts
 * progress text and posts message 1 to its handler two seconds later. Other code feeds progress in
 * through updateProgress and setIndicatorText, and onBenchmarkFinished closes the screen. The Back
 * key is swallowed, and the stop button cancels the test in settings and then stops the service.
 */
package com.obmedor.benchmark.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceUtils;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.BenchmarkService;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.test3d.GlInfo;
import com.obmedor.benchmark.view.CircleProgress;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarBuilder;

public class ScoreBenchActivity
  extends BaseActivity
{
  private CircleProgress progressView;
  private TextView progressText;
  private TextView indicatorText;
  private View stopButton;
  private BroadcastReceiver receiver;
  /**
   * Built with this activity at construction time; message 1 is posted to it by optimizeMemory.
   */
  private Handler handler = new ScoreBenchHandler(this);
  
  private void initViews()
  {
    String title = getResources().getString(R.string.app_name);
    try
    {
      title = title + " v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }
    catch (Exception e) {}
    ((CommonTitleView)findViewById(R.id.title_layout)).setMode(new TitleBarBuilder().setTitleVisible(false).setTitle(title).build());
    this.progressView = ((CircleProgress)findViewById(R.id.benchmark_progressbar));
    this.progressText = ((TextView)findViewById(R.id.progress_text));
    this.stopButton = findViewById(R.id.stop);
    this.indicatorText = ((TextView)findViewById(R.id.benchmark_indicator_text));
    // A screen opened again during a run (from the notification) starts with the run's state.
    boolean running = BenchmarkService.isRunning();
    // The service's total score is cast to int and shown as the percentage, so 42.7 shows as 42%.
    // A fresh run starts at 0.
    updateProgress(running ? (int) BenchmarkService.getTotalScore() : 0);
    this.indicatorText.setText(running ? BenchmarkService.getLastInfo() : "");
    this.stopButton.setOnClickListener(new ScoreBenchStopListener(this));
  }
  
  /**
   * Sets the ring and the label to the same value, so 35 shows "35%"; the value is not
   * range-checked.
   */
  void updateProgress(int progress)
  {
    this.progressView.setMainProgress(progress);
    this.progressText.setText(progress + "%");
  }
  
  /**
   * Skips the start while the service reports a run, so repeated calls cannot start a second run.
   * Settings are prepared before the service is started with the application context.
   */
  void startBenchmarkService(Context context)
  {
    if (!BenchmarkService.isRunning())
    {
      BenchmarkSettings.getInstance().prepare(context);
      BenchmarkService.startBenchmark(ABenchmarkApplication.getContext());
    }
  }
  
  /**
   * Null or empty text is ignored, so the previous message stays on screen.
   */
  void setIndicatorText(String text)
  {
    if (!TextUtils.isEmpty(text)) {
      this.indicatorText.setText(text);
    }
  }
  
  /**
   * One receiver object is reused across calls. If registration throws, the error is swallowed and
   * the screen receives no broadcasts. The mem_optimize_finish action is also what
   * sendOptimizeBroadcast sends, so this screen hears its own message.
   */
  private void registerBenchmarkReceiver()
  {
    try
    {
      if (this.receiver == null) {
        this.receiver = new ScoreBenchReceiver(this);
      }
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.obmedor.ABenchMark.BENCHMARK_MESSAGE");
      filter.addAction("com.obmedor.ABenchMark.BENCHMARK_MESSAGE_STABILITY");
      filter.addAction("mem_optimize_finish");
      registerReceiver(this.receiver, filter);
    }
    catch (Exception e) {}
  }
  
  /**
   * Any registered receiver for this action gets the text, including this screen's own receiver.
   */
  private void sendOptimizeBroadcast(String info)
  {
    Intent intent = new Intent();
    intent.setAction("mem_optimize_finish");
    intent.putExtra("info", info);
    sendBroadcast(intent);
  }
  
  /** The run is over (finished, stopped or failed): the progress screen closes. */
  final void onBenchmarkFinished()
  {
    finish();
  }
  
  /**
   * The test is marked cancelled in settings before the service is told to stop.
   */
  final void stopBenchmark()
  {
    BenchmarkSettings.getInstance().cancelTest();
    BenchmarkService.stopBenchmark(getApplicationContext());
  }
  
  private void optimizeMemory()
  {
    // Free memory is in megabytes, as the log line's unit shows.
    int availableMemory = CommonUtil.getAvailableMemory(this);
    Logger.log("getTotalPSS", "dev, 未优化时可用内存：" + availableMemory + "MB");
    // Enough free memory: start right away without optimizing
    if (availableMemory >= 150)
    {
      startBenchmarkService(this);
      return;
    }
    sendOptimizeBroadcast(getString(R.string.optimize_mem_in_progress));
    // Values are truncated to int for the toast. With 120 MB free and 260.6 MB after release, it
    // reports 140 MB freed and 260 MB available.
    float optimizedMemory = CommonUtil.releaseMemory(this, true, availableMemory);
    CommonUtil.showToast(this, getString(R.string.optimize_mem_complete, (int)(optimizedMemory - availableMemory), (int)optimizedMemory), Toast.LENGTH_LONG);
    // Posts message 1 two seconds after the toast; startBenchmarkService is not called on this
    // path.
    this.handler.sendEmptyMessageDelayed(1, 2000L);
  }
  
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // On this early exit no receiver is registered, so onDestroy finds receiver null and skips
    // unregistering.
    if (GlInfo.isRunning())
    {
      finish();
      return;
    }
    // It keeps the display awake for the whole run.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.score_benchmark_layout);
    initViews();
    registerBenchmarkReceiver();
    try
    {
      if (Build.VERSION.SDK_INT > 10) {
        DeviceUtils.setActionBarIcon(this, R.drawable.empty);
      }
    }
    catch (Exception e) {}
    Intent intent = getIntent();
    // benchmark_type 1 shows the stability description. Any other value, including a missing extra
    // (0), shows the text_msg extra, which may be null.
    String message = intent.getIntExtra("benchmark_type", 0) == 1 ? getString(R.string.stability_test_description) : intent.getStringExtra("text_msg");
    ((TextView)findViewById(R.id.text_msg)).setText(message);
    if (intent.getBooleanExtra("require_optimize_mem", false)) {
      optimizeMemory();
    }
    // Keep the current orientation while the benchmark runs
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      // Landscape at rotation 270° requests reverse landscape, and other landscape rotations
      // request landscape. Portrait requests portrait. An undefined orientation gets nosensor.
      if (((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
      } else {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
    }
    else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }
    // Runs even after optimizeMemory; startBenchmarkService itself skips the start while
    // BenchmarkService reports a run.
    startBenchmarkService(this);
  }
  
  protected void onDestroy()
  {
    // Unregister failures, such as after a failed registration, are swallowed so super.onDestroy
    // still runs.
    try
    {
      if (this.receiver != null) {
        unregisterReceiver(this.receiver);
      }
    }
    catch (Exception e) {}
    super.onDestroy();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Consuming Back keeps it from leaving mid-run, so the stop button is the way to end a run.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
