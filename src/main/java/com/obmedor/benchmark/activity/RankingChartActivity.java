/*
 * Shows the ranking chart screen. onCreate titles the bar with the app name and version, starts
 * LoadRankingChartTask, and wires the tip close button, the detail button and a touch listener on
 * the chart. Sharing goes through shareScore. It is reached from an on-screen button, or from an
 * options menu item where an action bar is supported. shareEnabled, set once in onCreate, decides
 * which of the two exists. A static reference to the latest screen lets finishInstance close it
 * from other code.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.DeviceUtils;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.base.TouchDismissListener;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.ranking.ScoreItem;
import com.obmedor.benchmark.share.ShareDialog;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarBuilder;

import java.util.List;

public class RankingChartActivity
  extends BaseActivity
{
  /**
   * Each onCreate overwrites this with the newest screen, so finishInstance acts only on the last
   * one created.
   */
  private static RankingChartActivity instance = null;
  View loadingView;
  List<ScoreItem> rankingItems = null;
  String country = null;
  String language = null;
  private boolean shareEnabled = false;
  
  /**
   * Does nothing when no screen has been created yet; exceptions thrown while finishing are
   * swallowed.
   */
  public static void finishInstance()
  {
    try
    {
      if (instance != null) {
        instance.finish();
      }
    }
    catch (Exception e) {}
  }
  
  /**
   * Share needs a saved test result and a network connection. Without a result it shows the rank
   * prompt, and without network a short toast. Only with both does it start ShareDialog as an
   * activity.
   */
  final void shareScore()
  {
    if (BenchmarkSettings.getInstance().hasTestResult())
    {
      if (!NetworkUtils.isNetworkAvailable())
      {
        CommonUtil.showToast(this, R.string.prompt_net, Toast.LENGTH_SHORT);
        return;
      }
      Intent intent = new Intent();
      intent.setClass(this, ShareDialog.class);
      startActivity(intent);
      return;
    }
    DeviceInfo.showMessage(this, getString(R.string.prompt_rank));
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ranking_chart_layout);
    instance = this;
    String title = getResources().getString(R.string.app_name);
    try
    {
      // If the package lookup fails, the title stays the plain app name without a version.
      title = title + " v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }
    catch (Exception e) {}
    Analytics.getInstance(this).logPage("_rankingchartPage");
    ((CommonTitleView)findViewById(R.id.title_layout)).setMode(new TitleBarBuilder().setTitle(title).setLeftClickListener(this.backClickListener).build());
    new LoadRankingChartTask(this).execute();
    ViewGroup tipLayout = (ViewGroup)findViewById(R.id.text_tip_layout);
    findViewById(R.id.close_view).setOnClickListener(new RankingChartHideListener(this, tipLayout));
    View showButton = findViewById(R.id.show_btn);
    // With an action bar, sharing moves into the options menu
    if ((Build.VERSION.SDK_INT > 10) && (DeviceUtils.supportsActionBar()))
    {
      this.shareEnabled = true;
      // The menu item replaces the on-screen share button.
      showButton.setVisibility(View.GONE);
    }
    else
    {
      showButton.setOnClickListener(new RankingChartClickListener(this));
    }
    String detailText = getResources().getString(R.string.btn_detail);
    try
    {
      // As with the title, a failed package lookup leaves the plain detail label.
      detailText = detailText + " - v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }
    catch (Exception e) {}
    findViewById(R.id.detail_btn).setOnClickListener(new RankingChartDetailListener(this, this, detailText));
    TouchDismissListener touchListener = new TouchDismissListener(this);
    touchListener.setActivity(this);
    findViewById(R.id.main_chart_layout).setOnTouchListener(touchListener);
  }
  
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Without sharing enabled the default menu is used, so no share item is shown.
    if (this.shareEnabled)
    {
      getMenuInflater().inflate(R.menu.actiom_bar_share, menu);
      return true;
    }
    return super.onCreateOptionsMenu(menu);
  }
  
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // After the share item is handled, every item still goes to the superclass, whose result is
    // returned.
    if (this.shareEnabled) {
      switch (item.getItemId())
      {
      case R.id.menu_share: 
        shareScore();
        break;
      default: 
        break;
      }
    }
    return super.onOptionsItemSelected(item);
  }
}
