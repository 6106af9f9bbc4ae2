/*
 * Hosts a single BaseFragment whose class name arrives in the intent. Each static starter fills in
 * defaults and passes on to startFragmentWithTitle, which puts the class name, an argument bundle
 * and a title into the intent. onCreate builds the title bar, falling back to app_name, and shows
 * the named fragment. onNewIntent swaps in the fragment that a later intent names.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.obmedor.Utility.DeviceUtils;
import com.obmedor.benchmark.base.BaseFragment;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarBuilder;
import com.obmedor.benchmark.view.TitleBarParams;

/**
 * Independent Activity
 */
public class IndependentActivity extends FragmentActivity {
	private CommonTitleView titleView;
	
	/**
	 * Replaced each time showFragment runs, so it always refers to the fragment most recently
	 * placed.
	 */
	private BaseFragment currentFragment;
	
	/**
	 * Start Fragment
	 */
	public static void startFragment(Context context, Class<?> fragmentCls,
			Bundle bundle, boolean animationsEnable) {
		// Passing false and -1 makes the call a plain startActivity with no title.
		startFragmentForResult(context, fragmentCls, bundle, animationsEnable,
				false, -1);
	}
	
	/**
	 * Start fragment for result
	 */
	public static void startFragmentForResult(Context context,
			Class<?> fragmentCls, Bundle bundle, boolean animationsEnable,
			boolean isForResult, int requestCode) {
		startFragmentWithTitle(context, fragmentCls, bundle, animationsEnable,
				isForResult, requestCode, null);
	}
	
	/**
	 * Start Fragment with Title Name
	 */
	public static void startFragmentWithTitle(Context context,
			Class<?> fragmentCls, Bundle bundle, boolean animationsEnable,
			boolean isForResult, int requestCode, String titleName) {
		Intent intent = new Intent(context, IndependentActivity.class);
		// Class.toString gives "class " followed by the full name, so index 1 of the split is that
		// name. For example, "class com.a.MyFragment" becomes "com.a.MyFragment".
		final String intentCls = fragmentCls.toString().split(" ")[1];
		intent.putExtra("the_show_fragment", intentCls);
		if (bundle == null) {
			// A null bundle is replaced with an empty one, so the args extra is always a Bundle.
			bundle = new Bundle();
		}
		intent.putExtra("the_fragment_args", bundle);
		intent.putExtra("title_name", titleName);
		
		// If an IndependentActivity is already in the task, the activities above it are cleared.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Both the for-result start and the animation override cast context to Activity, so those
		// options need an Activity context.
		if (isForResult) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
		
		if (animationsEnable) {
			((Activity) context).overridePendingTransition(
					com.antu.ABenchMarl.R.anim.in_from_right, com.antu.ABenchMarl.R.anim.out_to_left);
		}
	}
	
	private void showFragmentFromIntent(Intent intent) {
		if (intent == null)
			return;
		final String cls = intent.getStringExtra("the_show_fragment");
		
		try {
			// newInstance needs a public no-argument constructor. A missing class or a failed
			// instantiation is swallowed and leaves the content area empty.
			showFragment((BaseFragment) Class.forName(cls).newInstance());
		} catch (ClassNotFoundException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		}
	}
	
	private void showFragment(BaseFragment fragment) {
		currentFragment = fragment;
		// content_frame is the container here and also the LinearLayout set vertical in onCreate.
		// commit() only schedules the transaction.
		getSupportFragmentManager().beginTransaction().replace(com.antu.ABenchMarl.R.id.content_frame,
				fragment).commit();
		
		// ShowFragmentTask is posted to run 50 ms later on the current thread's looper, after the
		// replace has been scheduled.
		new Handler().postDelayed(new ShowFragmentTask(this), 50);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back transition uses the reverse of the animations that startFragmentWithTitle
		// applies.
		overridePendingTransition(com.antu.ABenchMarl.R.anim.in_from_left,
				com.antu.ABenchMarl.R.anim.out_to_right);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.antu.ABenchMarl.R.layout.content_frame);
		
		// title
		final IndependentCloseListener closeListener = new IndependentCloseListener(
				this);
		// If getIntent were null the title would stay empty, because the app_name fallback is
		// applied only inside the null check.
		String titleName = "";
		final Intent intent = getIntent();
		if (intent != null) {
			titleName = intent.getStringExtra("title_name");
			if (TextUtils.isEmpty(titleName)) {
				titleName = getResources().getString(
						com.antu.ABenchMarl.R.string.app_name);
			}
		}
		titleView = (CommonTitleView) findViewById(com.antu.ABenchMarl.R.id.title_layout);
		TitleBarParams param = new TitleBarBuilder()
				.setBackIconRes(com.antu.ABenchMarl.R.drawable.main_title_icon_back).setTitle(titleName)
				.setLeftClickListener(closeListener).build();
		titleView.setMode(param);

		// content
		final LinearLayout contentLayout = (LinearLayout) findViewById(com.antu.ABenchMarl.R.id.content_frame);
		contentLayout
				.setOrientation(LinearLayout.VERTICAL);
		showFragmentFromIntent(getIntent());
		
		try {
			// SDK_INT above 10 means API 11 and later, where the action bar exists. Any failure
			// while setting the icon is ignored.
			if (Build.VERSION.SDK_INT > 10) {
				DeviceUtils
						.setActionBarIcon(this, com.antu.ABenchMarl.R.drawable.main_title_icon_back);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// setIntent is not called, so getIntent() still returns the intent that first created this
		// activity.
		showFragmentFromIntent(newIntent);
	}
}
