/*
 * Drives the benchmark home screen. onCreateView inflates the layout, wires listeners, shows the
 * device name from Build, loads cached rank data from AccountManager into userRankInfo and, when a
 * network is available, posts device details to the server with UserInfoCallback receiving the
 * reply. refreshRanking copies userRankInfo into the views, then loads the avatar and may open an
 * ad dialog; it runs from onCreateView and is package-visible. Lifecycle pairs share
 * registrations: onCreate registers a package receiver that onDestroy unregisters, onResume
 * attaches score verification and starts flipping, while onPause detaches and onStop stops
 * flipping.
 */
package com.obmedor.benchmark.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.activity.FeatureActivity;
import com.obmedor.benchmark.activity.IndependentActivity;
import com.obmedor.benchmark.activity.MainActivity;
import com.obmedor.benchmark.activity.VerifyDeviceActivity;
import com.obmedor.benchmark.activity.VerifyMessageActivity;
import com.obmedor.benchmark.base.BaseFragment;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.UserInfoResponse;
import com.obmedor.benchmark.test2d.ScoreVerifyManager;
import com.obmedor.benchmark.test3d.GlInfo;
import com.obmedor.benchmark.view.RankingInfoView;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CmDownloadChecker;
import com.obmedor.Utility.DeviceUtils;
import com.obmedor.Utility.HttpRequest;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.Utility.image.AccountManager;
import com.obmedor.Utility.image.ImageInfo;
import com.obmedor.Utility.widget.AutoHeightWebView;
import com.obmedor.Utility.widget.AvatarPhotoDialog;
import com.obmedor.Utility.widget.HomePageAdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Registered in onCreate and unregistered in onDestroy; it is not cleared afterwards.
	 */
	private BroadcastReceiver installReceiver;
	private View.OnClickListener uploadIconClickListener;
	private View.OnClickListener userInfoClickListener;
	/**
	 * Keeps the upload request started by uploadDeviceInfo.
	 */
	private HttpRequest netTask;
	RankingInfoView rankingInfoView;
	private ScrollView rootView;
	private BroadcastReceiver packageReceiver;
	/**
	 * Rank and profile data shown by refreshRanking; null until onCreateView reads the cache, and
	 * refreshRanking does nothing while it is null.
	 */
	ImageInfo userRankInfo = null;
	ImageView deviceIcon;
	AvatarPhotoDialog avatarPicker;
	/**
	 * While true, loadAvatar always downloads; onCreateView sets it false when cached data exists,
	 * so a saved dev.jpg is shown instead.
	 */
	boolean useNetworkAvatar = true;
	/**
	 * True unless cached data is under one day old; see onCreateView.
	 */
	boolean needsRefresh = true;
	/**
	 * Built with the no-argument Handler constructor, so it uses the looper of the thread that
	 * constructs this fragment.
	 */
	Handler avatarHandler = new AvatarHandler(this);

	public HomePageFragment() {
		// Both listeners are made once per instance and reattached to the fresh views on each
		// onCreateView.
		this.userInfoClickListener = new UserInfoClickListener(this);
		this.uploadIconClickListener = new UploadIconClickListener(this);
	}

	private void registerPackageReceiver() {
		this.installReceiver = new PackageChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: data URI, and a filter without a matching data
		// scheme would not receive them.
		filter.addDataScheme("package");
		this.activity.registerReceiver(this.installReceiver,
				filter);
	}

	/**
	 * Each of the three rows is optional: a missing id is skipped, and any exception ends the
	 * remaining steps silently.
	 */
	private void setPaddingVisibility(View parent, int visibility) {
		try {
			View row = parent
					.findViewById(R.id.cm_info_padding_layout);
			if (row != null) {
				row.setVisibility(visibility);
			}
			row = parent.findViewById(R.id.local_info_padding_layout);
			if (row != null) {
				row.setVisibility(visibility);
			}
			row = parent.findViewById(R.id.ranking_padding_layout);
			if (row != null) {
				row.setVisibility(visibility);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Example: with useNetworkAvatar true the URL is always fetched; with it false and dev.jpg
	 * present as a regular file, the image is drawn from disk; with it false and no such file, the
	 * URL is fetched.
	 */
	private void loadAvatar(String url) {
		File avatarFile;
		if (this.useNetworkAvatar) {
			downloadAvatar(url);

		} else {

			avatarFile = AccountManager.getInstance().getFile("dev.jpg");
			if ((avatarFile == null) || (!avatarFile.isFile())) {
				downloadAvatar(url);
			} else {
				Drawable d;
                d=Drawable.createFromPath(avatarFile.getAbsolutePath());
                deviceIcon.setImageDrawable(d);
			}
		}
	}

	/**
	 * Parses the settings query string into params and overwrites keys already set, so a query
	 * holding format would replace json. Example: "a=b c&d" adds a = "b|c" and d = ""; a piece
	 * like "x=1=2" splits into three parts and also gets "". Any exception is printed and leaves
	 * params as filled so far.
	 */
	private void fillQueryParams(HashMap<String, String> params) {
		String key;
		String value;
		try {
			String query = BenchmarkSettings.getInstance().getQueryString(getActivity());
			String[] pairs = query.split("&");
			for (int i = 0; i < pairs.length; i++) {
				String[] pair = pairs[i].split("=");

				if (pair.length == 2) {
					key = pair[0];
					value = pair[1].replace(" ", "|");
				} else {
					key = pair[0];
					value = "";
				}
				params.put(key, value);
			}

		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
	}

	/**
	 * Called from DetailClickListener. The title becomes the btn_detail string plus " - v" and the
	 * versionName; if the package lookup throws, the plain string is used.
	 */
	final void openDetail() {
		String title = getResources().getString(R.string.btn_detail);
		try {
			title += " - v"
					+ this.rootView
							.getContext()
							.getPackageManager()
							.getPackageInfo(
									(this.rootView.getContext()
											.getPackageName()), 0).versionName;
		} catch (Exception e) {
		}
		IndependentActivity.startFragmentWithTitle(
				this.activity, ScoresDetailFragment.class, null, true, false,
				-1, title);
	}

	private void downloadAvatar(String url) {
		if (url.startsWith("http://")) {
			try {
				new BitmapLoadThread(this, url).start();
			} catch (Exception e) {
				;
			}
		}
	}

	/**
	 * A blocking network read, so it belongs on a worker thread; returns null when connecting,
	 * reading or decoding fails, since decodeStream also returns null for undecodable data.
	 */
	final Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		try {
			URLConnection connection = new URL(url).openConnection();
			InputStream inputStream = connection.getInputStream();
			BufferedInputStream bufferedStream = new BufferedInputStream(
					inputStream);
			bitmap = BitmapFactory.decodeStream(bufferedStream);
			bufferedStream.close();
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * Merges brand and model so one is not repeated inside the other. Example: BRAND "Nexus" and
	 * MODEL "Nexus 5" give "Nexus 5"; BRAND "acme" and MODEL "X1" give "acme X1". One brand with
	 * two listed model values gets the brand plus a fixed suffix instead. The brand view always
	 * shows the raw BRAND.
	 */
	private void showDeviceInfo() {
		String brand = Build.BRAND;
		String name = Build.BRAND;
		String model = Build.MODEL;
		// When BRAND contains MODEL, model is set to BRAND, so the next test also picks BRAND.
		if (name.contains(model)) {
			model = name;
		}
		if (model.contains(name)) {
			name = model;
		} else {
			name = Build.BRAND + " " + Build.MODEL;
			if (Build.BRAND.equals("Xiaomi")) {
				if ((model.equals("2013022")) || (model.equals("2013023"))) {
					name = Build.BRAND + " HongMi";
				}
			}
		}
		((TextView) this.rootView.findViewById(R.id.pinpai)).setText(brand);
		((TextView) this.rootView.findViewById(R.id.device_name))
				.setText(name);
	}

	/**
	 * Collects device details, replacing spaces with "|" in most values (manufacturer, device,
	 * resolution and glFrequency are sent as they are), and starts an HttpRequest whose reply goes
	 * to UserInfoCallback. Any exception before execute abandons the upload silently.
	 */
	private void uploadDeviceInfo() {
		try {
			String url = AppConfig.buildUrl(AppConfig.getServerUrl(),
					"/i/api/sdk/searchbrand3");

			HashMap<String, String> params = new HashMap<String, String>();
			String imei = DeviceUtils.getImei(getActivity()).replace(" ", "|");

			String brand = Build.BRAND.replace(" ", "|");
			String cpuInfo = JNILIB.getCpuInfo().replace(" ", "|");
			String glRenderer = GlInfo.getRenderer().replace(" ", "|");
			String glVendor = GlInfo.getVendor().replace(" ", "|");
			String model = Build.MODEL.replace(" ", "|");
			String extraInfo = DeviceUtils.getExtraInfo().replace(" ", "|");
			String manufacturer = Build.MANUFACTURER;
			String resolution = GlInfo.getResolution();
			String device = Build.DEVICE;
			// Stays "" when there is no stored account or the account has no token key.
			String token="";
            JSONObject account=AccountDao.getInstance().getAccount(getActivity());
            if(account!=null)
			try {
				token=account.getString("token");
			} catch (JSONException e) {
			}

			params.put("imei", imei);
			params.put("mac","");
			params.put("brand", brand);
			params.put("cpuinfo", cpuInfo);
			params.put("glRenderer", glRenderer);
			params.put("glVendor", glVendor);
			params.put("format", "json");
			params.put("token", token);
			params.put("model", model);
			params.put("str1", extraInfo);
			params.put("device", device);
			params.put("manufacturer", manufacturer);
			params.put("resolution", resolution);
			params.put("glFrequency", GlInfo.getFrequency());
			// "0" when CmDownloadChecker reports a download, else "1".
			params.put("cmapp",
					CmDownloadChecker.isDownloaded(activity) ? "0" : "1");
			// Settings are refreshed before fillQueryParams reads the query string from them, and
			// fillQueryParams runs last, so its keys override the fixed ones above.
			BenchmarkSettings.getInstance().refresh(getActivity());
			fillQueryParams(params);
			netTask = new HttpRequest(getActivity(), url, new UserInfoResponse(), params);
			netTask.setCallback(new UserInfoCallback(this));
			netTask.execute();
		} catch (Exception e) {
		}
	}

	/**
	 * Any exception stops the remaining steps, so later views, the avatar and the ad dialog may be
	 * skipped.
	 */
	final void refreshRanking() {
		try {

			if ((this.userRankInfo != null)) {
				TextView rankView = (TextView) this.rootView
						.findViewById(R.id.user_dev_ranking);
				// Fills rank, title, device name and description. For the device name, category
				// 131 shows a name built from Build with the same brand/model merge as
				// showDeviceInfo, without its suffix case; any other category shows the server
				// subtitle.
				rankView.setText(userRankInfo.getState()+"");
				((TextView) this.rootView.findViewById(R.id.pinpai))
						.setText(userRankInfo.getTitle());
				((TextView) this.rootView.findViewById(R.id.device_name))
						.setText(this.userRankInfo.getCategory() == 131 ? Build.BRAND
								.contains(Build.MODEL) ? Build.BRAND
								: Build.MODEL.contains(Build.BRAND) ? Build.MODEL
										: Build.BRAND + " " + Build.MODEL
								:

								userRankInfo.getSubtitle());
				((TextView) this.rootView.findViewById(R.id.detail))
						.setText(userRankInfo.getDescription());

				// onCreateView makes this row unclickable; it becomes clickable only once rank
				// data is shown, and its taps go to onClick.
				View performanceView = this.rootView
						.findViewById(R.id.performance_layout);
				performanceView.setClickable(true);
				performanceView.setOnClickListener(this);
				this.rootView.findViewById(R.id.detail_container).invalidate();
				// State -1 keeps the text but switches to the gray background; any other state
				// uses rank_bg and makes the view visible.
				if (userRankInfo.getState() != -1) {
					rankView.setText(userRankInfo.getState()+"");
					Drawable rankBackground = this.getResources().getDrawable(
							R.drawable.rank_bg);
					rankView.setVisibility(View.VISIBLE);
					rankView.setBackgroundDrawable(rankBackground);
				} else {
					rankView.setBackgroundDrawable(this.getResources()
							.getDrawable(R.drawable.rank_bg_gray));
				}
				this.rootView.findViewById(R.id.child).setVisibility(View.VISIBLE);
				this.rootView.findViewById(R.id.nodata).setVisibility(
						View.GONE);
				// getUnit serves as the avatar URL; loadAvatar decides whether it is fetched.
				this.loadAvatar(userRankInfo.getUnit());

				this.showAdDialog();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows a bottom ad dialog only when a specific package is absent, the server result is
	 * enabled with a non-empty URL, and Wi-Fi is connected. Each call builds a new dialog.
	 */
	private void showAdDialog() {
		if ((!isMiuiInstalled())) {

			if ((this.userRankInfo.getResult() != null && this.userRankInfo.getResult().enabled)) {
				String adUrl = this.userRankInfo.getResult().url;
				if ((!TextUtils.isEmpty(adUrl))
						&& (NetworkUtils.isWifiConnected())) {
					Dialog dialog = new Dialog(activity,
							R.style.PopupWindowTheme);
					LayoutInflater inflater = (LayoutInflater) activity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View adRoot = inflater.inflate(
							R.layout.ad_layout, null);
					ViewGroup adContainer = (ViewGroup) adRoot
							.findViewById(R.id.layoutAD);
					HomePageAdView adView = new HomePageAdView(activity,adUrl);
					// The dialog is passed in so the ad view's callback can act on it.
					adView.setCallback(new DialogDismissListener(this, dialog));
					adContainer.addView(adView);
					dialog.setContentView(adRoot);
					Window window = dialog.getWindow();
					Display display = activity.getWindowManager()
							.getDefaultDisplay();
					WindowManager.LayoutParams params = window
							.getAttributes();
					// Gravity.BOTTOM together with the full display width: the dialog spans the
					// bottom edge.
					params.gravity = Gravity.BOTTOM;
					params.width = display.getWidth();
					window.setAttributes(params);
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
			}
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a missing package, which yields false.
	 */
	private boolean isMiuiInstalled() {
		boolean isInstalled = false;
		try {
			PackageInfo packageinfo = activity.getPackageManager()
					.getPackageInfo("com.miui.mihome2", 0);
			isInstalled = packageinfo != null;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return isInstalled;
	}

	/**
	 * Pushes the stored total score into rankingInfoView. If userRankInfo is null,
	 * setScoreAndLevel throws after setScore has run, and the click listener is not set. The
	 * listener is attached only when the score is above zero.
	 */
	@Override
	public void onResult(Object result) {
		super.onResult(result);
		try {
			int score = BenchmarkSettings.getTotalScore();
			if (this.rankingInfoView != null) {
				this.rankingInfoView.setScore(score);
				this.rankingInfoView.setScoreAndLevel(score,
						this.userRankInfo.getState());
				// 设置界面分数跳转
				if (score > 0) {
					this.rankingInfoView.findViewById(
							R.id.common_ranking_layout).setOnClickListener(
							new PointClickListener(this));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Takes the path from the photo_cut_path extra only for request 666 with RESULT_OK; a missing
	 * path makes new File throw, which is swallowed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode == Activity.RESULT_OK) && (requestCode == 666)) {
			if (data != null) {
				try {
					String path=data.getStringExtra("photo_cut_path");
					Uri uri = Uri.fromFile(new File(path));
					rankingInfoView.setFaceUri(uri);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// performance_layout opens FeatureActivity with a slide; yanji_layout opens
		// VerifyDeviceActivity when isMessageVerified is true, else VerifyMessageActivity;
		// user_dev_ranking posts a message with what 1 and arg1 2 to MainActivity.
		switch (v.getId()) {
		case R.id.performance_layout:
			startActivity(new Intent(this.activity, FeatureActivity.class));
			activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.yanji_layout:
			Analytics analytics=Analytics.getInstance(ABenchmarkApplication.getContext());
			analytics.onEvent("event_start_verifymobile_y");
			if(BenchmarkSettings.getInstance().isMessageVerified() ){
				startActivity(new Intent(this.activity,VerifyDeviceActivity.class));
			}else{
				startActivity(new Intent(this.activity,VerifyMessageActivity.class));
			}
			break;
		case R.id.user_dev_ranking:
			analytics=Analytics.getInstance(ABenchmarkApplication.getContext());
			analytics.onEvent("event_cmp");
			Message message = new Message();
			message.what = 1;
			message.arg1 = 2;
			MainActivity.postMessage(message);
			break;
		}
	}

	/**
	 * avatarPicker must exist before the avatar image is tapped, and the receiver registered here
	 * is paired with onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.avatarPicker = AvatarPhotoDialog.create();
		registerPackageReceiver();
	}

	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	  {
	    // Order matters here: rankingInfoView and deviceIcon are looked up before refreshRanking,
	    // which writes to them and reaches deviceIcon through loadAvatar.
	    this.rootView = ((ScrollView)inflater.inflate(R.layout.home_page, null));
	    this.rankingInfoView = ((RankingInfoView)this.rootView.findViewById(R.id.usr_info));
	    this.rankingInfoView.setCmInfoShown(BenchmarkSettings.isCmInfoShown());
	    this.rankingInfoView.setOnImgFaceClickListener(this.uploadIconClickListener);
	    this.rankingInfoView.setOnUserNameClickListener(this.userInfoClickListener);
	    this.rankingInfoView.setOnMedalClickListener(this.userInfoClickListener);
	    // A failure adding any of the three web views skips the rest of them, but not the setup
	    // that follows.
	    try
	    {
	      ((ViewGroup)this.rootView.findViewById(R.id.layoutAD1)).addView(new AutoHeightWebView(getActivity(), "4001", R.xml.default_settings));
	      ((ViewGroup)this.rootView.findViewById(R.id.layoutAD2)).addView(new AutoHeightWebView(getActivity(), "4002", R.xml.default_settings));
	      ((ViewGroup)this.rootView.findViewById(R.id.layoutAD3)).addView(new AutoHeightWebView(getActivity(), "4401", R.xml.default_settings));
	    }
	    catch (Exception e)
	    {
	    }
	    this.deviceIcon = ((ImageView)this.rootView.findViewById(R.id.device_icon));
	    	this.rootView.findViewById(R.id.detail_btn)
				.setOnClickListener(new DetailClickListener(this));
	    // Kept unclickable until refreshRanking shows data.
	    this.rootView.findViewById(R.id.performance_layout).setClickable(false);
	    // userRankInfo survives view recreation, so a rebuilt view is filled again at once.
	    if (this.userRankInfo != null)
	      refreshRanking();
	    View verifyRow = this.rootView.findViewById(R.id.yanji_layout);
	    verifyRow.setOnClickListener(this);
	    String language = getResources().getConfiguration().locale.getLanguage();
	    String country = getResources().getConfiguration().locale.getCountry();
	    // The verification row is kept only when the language contains "zh" and the country
	    // contains "CN". An invisible row still takes up space.
	    if ((language == null) || (!language.contains("zh")) || (country == null) || (!country.contains("CN")))
	      verifyRow.setVisibility(View.INVISIBLE);
	    this.rootView.findViewById(R.id.user_dev_ranking).setOnClickListener(this);
	    showDeviceInfo();
	    // hasCache is read before getCache; the cache state decides both the avatar source and the
	    // refresh check.
	    boolean hasCache = AccountManager.getInstance().hasCache();
	    this.needsRefresh = true;
	    this.userRankInfo = AccountManager.getInstance().getCache();
	    if (hasCache)
	    {
	      // With cached data, the saved dev.jpg is preferred over downloading.
	      this.useNetworkAvatar = false;
	      refreshRanking();
	      // True when the cached timestamp is more than one day (86,400,000 ms) old. Example:
	      // cached 25 hours ago gives 90,000,000 > 86,400,000, so true; cached 2 hours ago gives
	      // 7,200,000, so false.
	      this.needsRefresh = (System.currentTimeMillis() - this.userRankInfo.getDuration() > 86400000L);
	    }
	    // The upload runs only with a network, and its reply is handled asynchronously.
	    if (DeviceUtils.isNetworkAvailable(getActivity()))
	      uploadDeviceInfo();
		//更新显示信息
	    this.rankingInfoView.setCmInfoShown(this.userRankInfo.isSelected());
	    this.rankingInfoView.setScoreAndLevel(BenchmarkSettings.getTotalScore(), this.userRankInfo.getState());
	    this.rankingInfoView.updateServerInfo(this.userRankInfo.getSummary(), this.userRankInfo.getAuthor(), this.userRankInfo.getExtra(), this.userRankInfo.getDetail(), this.userRankInfo.getNote(), this.userRankInfo.getSource());
	    // Each listener is set in its own try, so a missing view skips only that one.
	    try
	    {
	      this.rankingInfoView.findViewById(R.id.total_score_verify).setOnClickListener(new VerifyInfoClickListener(this));
	    }
	    catch (Exception e)
	    {
	    }
	    try
	    {
	      View totalScoreLayout = this.rankingInfoView.findViewById(R.id.total_score_layout);
	      if (totalScoreLayout != null)
	        totalScoreLayout.setOnClickListener(new CheckedPointClickListener(this));
	    }
	    catch (Exception e)
	    {
	    }
	    return this.rootView;
	 
	  }

	/**
	 * unregisterReceiver throws if the receiver was not registered; that exception is swallowed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (this.packageReceiver != null) {
				getActivity().unregisterReceiver(this.packageReceiver);
				this.packageReceiver = null;
			}
			if (this.installReceiver != null) {
				this.activity.unregisterReceiver(this.installReceiver);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Detaches every time, while onResume attaches only when the score is above zero.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ScoreVerifyManager.getInstance().detach(this.rankingInfoView, R.id.total_score_layout,
				R.id.total_score_verify);
	}

	/**
	 * A positive total score hides the padding rows and attaches score verification to the
	 * total-score views; zero or less shows the rows.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Logger.log("", "jdoe, HomePageFragment, onResume()...");
		if (this.rankingInfoView != null) {
			this.rankingInfoView.startFlipping();
		}
		if (BenchmarkSettings.getTotalScore() > 0) {
			setPaddingVisibility(this.rankingInfoView, View.GONE);
			ScoreVerifyManager.getInstance().attach(this.rankingInfoView, R.id.total_score_layout,
					R.id.total_score_verify);
		} else {
			setPaddingVisibility(this.rankingInfoView, View.VISIBLE);
		}
	}

	/**
	 * Stops the flipping that onResume started.
	 */
	@Override
	public void onStop() {
		super.onStop();
		Logger.log("", "jdoe, HomePageFragment, onStop()...");
		if (this.rankingInfoView != null) {
			this.rankingInfoView.stopFlipping();
		}
	}
}
