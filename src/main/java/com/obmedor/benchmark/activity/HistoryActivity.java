/*
 * Shows past score records in a paged view with a title indicator. onCreate sets up the title bar
 * and starts a HistoryLoadThread with this activity. historyRecords, updateView and stateHandler
 * are package-private, which lets helper classes in the package fill the records and report a
 * state. updateView(0) builds the pager and removes the loading view, and updateView(1) closes the
 * page with a no_history toast.
 */
package com.obmedor.benchmark.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.widget.TitleFlowIndicator;
import com.obmedor.benchmark.adapter.HistoryPagerAdapter;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.ranking.ScoreRecord;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

import java.util.List;

public class HistoryActivity extends BaseActivity {

	/**
	 * Stays null until it is filled, and it must be set before updateView(0) hands it to the
	 * adapter.
	 */
	List<ScoreRecord> historyRecords = null;
	/**
	 * Stays null until updateView(0). A rotation before that makes the call in
	 * onConfigurationChanged throw, and its catch swallows the error.
	 */
	private HistoryPagerAdapter pagerAdapter = null;

	/**
	 * @param state
	 *            0-success,1-no records
	 */
	void updateView(int state) {
		try {
			if (state == 0) {
				// 找到viewpage并设置adapter
				final ViewPager pager = (ViewPager) findViewById(R.id.viewpage);
				Display display = getWindowManager().getDefaultDisplay();
				pagerAdapter = new HistoryPagerAdapter(this, historyRecords, display);
				pager.setAdapter(pagerAdapter);

				// 找到标题indicator
				TitleFlowIndicator titleIndicator = (TitleFlowIndicator) findViewById(R.id.viewflowindic);
				// The adapter is set on the pager first, so the indicator can read its titles and
				// page count.
				titleIndicator.setTitleProvider(pagerAdapter);
				titleIndicator.setDefaultCount(pagerAdapter.getPageCount());
				// Page changes go to the adapter's listener, which then reaches the indicator once
				// setViewFlowListener registers it.
				pager.setOnPageChangeListener(pagerAdapter.getPageChangeListener());

				// 将adapter的监听器委托给titleindic
				pagerAdapter.setViewFlowListener(titleIndicator);

				// 让加载的圈圈隐去
				findViewById(R.id.linear_loading).setVisibility(View.GONE);
				findViewById(R.id.layoutFlow).setVisibility(View.VISIBLE);
			} else if (1 == state) {
				// 因没有数据，所以这里要退出，并提示没有历史记录
				this.finish();
				// The toast uses the application context, so it still shows after this activity
				// has been finished.
				Toast.makeText(getApplicationContext(), R.string.no_history, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Built at field initialization, so it exists before onCreate starts the load thread.
	 */
	HistoryMessageHandler stateHandler = new HistoryMessageHandler(this);

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			pagerAdapter.setLandscape(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_title_layout);
		Analytics.getInstance(this).logEvent("_historyPage");

		CommonTitleView titleBar = (CommonTitleView) findViewById(R.id.title_layout);
		// set common title view parameter
		TitleBarParams titleParams = new TitleBarParams(R.drawable.main_title_icon_back,
				getResources().getString(R.string.history_title), false, backClickListener, null);
		titleBar.setMode(titleParams);
		HistoryLoadThread historyThread = new HistoryLoadThread(this);
		// The thread starts only after the layout and title bar are set, so the views that
		// updateView looks up already exist.
		historyThread.start();
	}
}
