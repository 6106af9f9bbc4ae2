/*
 * Holds an inflated device-info layout and lets callers attach click handlers to its test and
 * detail buttons. onFinishInflate looks up every child view by id and keeps it in a field. The two
 * listener setters then hand the listener to the stored button.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;

public class DeviceInfoView extends FrameLayout {

	private ImageView deviceIcon;
	private TextView detailText;
	private TextView deviceName;
	private View testButton;
	private TextView powerFeatureText;
	private TextView gpuFeatureText;
	private TextView cpuFeatureText;
	private TextView userRankingText;
	private View detailButton;

	public DeviceInfoView(Context context) {
		super(context);
	}

	public DeviceInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The lookups run here because the XML children exist only after inflation ends. Until this
	 * runs, every field stays null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		deviceIcon = (ImageView) findViewById(R.id.device_icon);
		deviceName = (TextView) findViewById(R.id.device_name);
		userRankingText = (TextView) findViewById(R.id.user_dev_ranking);
		detailText = (TextView) findViewById(R.id.detail);
		powerFeatureText = (TextView) findViewById(R.id.power_feature);
		gpuFeatureText = (TextView) findViewById(R.id.gpu_feature);
		cpuFeatureText = (TextView) findViewById(R.id.cpu_feature);
		testButton = findViewById(R.id.test_btn);
		detailButton = findViewById(R.id.detail_btn);
	}

	/**
	 * A null check makes this call do nothing if it comes before inflation finishes or if the
	 * layout has no test_btn. Such a listener is dropped, not kept for later.
	 */
	public void setOnTestClickListener(View.OnClickListener listener) {
		if (testButton != null) {
			testButton.setOnClickListener(listener);
		}
	}

	public void setOnDetailClickListener(View.OnClickListener listener) {
		if (detailButton != null) {
			detailButton.setOnClickListener(listener);
		}
	}
}
