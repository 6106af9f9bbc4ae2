/*
 * Shows the device performance page from the result that AccountManager's singleton holds. Three
 * integers from that result each pick a highlight icon from a typed-array resource for one row,
 * and three strings from it fill the matching rows. The clean entry appears only when
 * BenchmarkSettings' cm switch equals 1.
 */
package com.obmedor.benchmark.activity;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.image.AccountManager;
import com.obmedor.Utility.image.ImageInfo;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

public class FeatureActivity extends BaseActivity {

	private ImageInfo performanceResult = null;

	// 修改各个item的高亮图片
	private void setFeatureIcon(TextView view, int value, int arrayIconResourceId) {
		// A positive value picks index value-1 and zero or a negative value picks index 3. For
		// example, 2 picks the second entry and 0 picks the fourth. The value must stay within the
		// array's length, because getResourceId returns 0 when an index has no entry.
		TypedArray icons = getResources().obtainTypedArray(arrayIconResourceId);
		int resId = -1;
		if (value > 0) {
			resId = icons.getResourceId(value - 1, 0);
		} else {
			resId = icons.getResourceId(3, 0);
		}
		Drawable highlightDrawable = getResources().getDrawable(resId);
		view.setCompoundDrawablesWithIntrinsicBounds(highlightDrawable, null, null, null);
		// The TypedArray must be recycled once read and is not used afterwards; the drawable has
		// already been fetched.
		icons.recycle();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feature_part);
		Analytics.getInstance(this).logEvent("_performancePage");

		CommonTitleView titleBar = (CommonTitleView) findViewById(R.id.title_layout);
		// set common title view parameter
		TitleBarParams titleParams = new TitleBarParams(R.drawable.main_title_icon_back,
				getResources().getString(R.string.device_performance_desp), false, backClickListener, null);
		titleBar.setMode(titleParams);

		// 获取评测数据
		performanceResult = AccountManager.getInstance().getImageInfo();
		
		TextView totalTitle = (TextView) findViewById(R.id.total_feature_title);
		TextView gameTitle = (TextView) findViewById(R.id.game_feature_title);
		TextView powerTitle = (TextView) findViewById(R.id.power_feature_title);

		// Each row's icon array is indexed through setFeatureIcon by a different integer from the
		// same result.
		setFeatureIcon(totalTitle, performanceResult.getScore(), R.array.total_performance_bg);
		setFeatureIcon(gameTitle, performanceResult.getRank(), R.array.game_performance_bg);
		setFeatureIcon(powerTitle, performanceResult.getLevel(), R.array.battery_performance_bg);

		// 设置内容
		((TextView) findViewById(R.id.total_feature_content)).setText(performanceResult.getPath());
		((TextView) findViewById(R.id.game_feature_content)).setText(performanceResult.getIcon());
		((TextView) findViewById(R.id.power_feature_content)).setText(performanceResult.getBanner());

		// 按配置显示清理入口
		if (BenchmarkSettings.getInstance().getCmSwitch() != 1) {
			findViewById(R.id.cm_layout).setVisibility(View.GONE);

		} else {
			findViewById(R.id.cm_layout).setVisibility(View.VISIBLE);
			// The listener is attached only when the entry is visible, and it holds this activity.
			findViewById(R.id.clear_btn).setOnClickListener(new FeatureCleanListener(this));
		}
	}
}
