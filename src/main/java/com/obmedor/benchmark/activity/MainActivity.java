package com.obmedor.benchmark.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.ApiRequest;
import com.obmedor.Utility.CmDownloadChecker;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.Utility.image.AccountManager;
import com.obmedor.benchmark.NoNetRegistService;
import com.obmedor.benchmark.TrackReferrerService;
import com.obmedor.benchmark.base.SlidingMenuActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.database.AccountCache;
import com.obmedor.benchmark.fragment.MainContentFragment;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.MessageListModel;
import com.obmedor.benchmark.model.ModifyUserInfoModel;
import com.obmedor.benchmark.share.ShareDialog;

import org.json.JSONObject;

/**
 * The main screen: a title bar (menu, share, messages), the tabbed content (MainContentFragment)
 * and the slide menu behind it. It owns the message bus that other screens post to
 * (postMessage), the receivers of the benchmark's broadcasts, the binding to the background
 * service and the exit dialog.
 */
public class MainActivity extends SlidingMenuActivity {

	/** Progress (percent) and text that the benchmark screen shows first when it opens. */
	public static int initialProgress;
	public static String initialText = "";
	/** The rating dialog may be shown: set at each start and after each ranked result, cleared once shown. */
	public static boolean ratingAllowed;

	/** Request code of the login screen opened from the slide menu. */
	static final int REQUEST_LOGIN = 1;
	static final String ACTION_BENCHMARK_READY = "com.obmedor.benchmark.BENCHMARK_READY";
	private static final String CONTENT_TAG = "main_content";
	private static final String CM_KEY = "com.obmedor.benchmark.SHARE_PREFERENCE_CM_KEY";

	private static MessageDispatchHandler dispatchHandler;

	/** An automatic run was announced by package readyPackage (see readReadyAnnouncement). */
	boolean benchReady;
	String readyPackage = "";
	MainContentFragment contentFragment;
	NoNetRegistService noNetRegistService;
	/** True from a login until the profile sync after it has run. */
	boolean pendingLogin;

	private Handler resetHandler;
	private BroadcastReceiver actionReceiver;
	private BroadcastReceiver accountReceiver;
	private BroadcastReceiver ratingReceiver;
	private ServiceConnection serviceConnection;

	/** Hands msg to the main screen's content; dropped while no main screen exists. Any thread. */
	public static void postMessage(Message msg) {
		MessageDispatchHandler handler = dispatchHandler;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/** After a run: the home page comes to the front and shows the result. */
	public static void sendResultMessage() {
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = 0;
		postMessage(msg);
	}

	/** The ranking chart of a result has been shown: the home page shows the result. */
	public static void markAndNotify() {
		ratingAllowed = true;
		sendResultMessage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.main_menu_btn).setOnClickListener(new MainMenuClickListener(this));
		findViewById(R.id.main_share_btn).setOnClickListener(new MainShareClickListener(this));
		findViewById(R.id.main_message_btn).setOnClickListener(new MainMessageClickListener(this));

		AccountManager.getInstance().restoreLogin(this);
		FragmentManager fm = getSupportFragmentManager();
		contentFragment = (MainContentFragment) fm.findFragmentByTag(CONTENT_TAG);
		if (contentFragment == null) {
			contentFragment = new MainContentFragment();
			fm.beginTransaction().add(R.id.main_content, contentFragment, CONTENT_TAG).commit();
		}
		dispatchHandler = new MessageDispatchHandler(this, contentFragment);
		resetHandler = new MainResetHandler(this);
		ratingAllowed = true;
		readReadyAnnouncement(getIntent());
		registerReceivers();
		serviceConnection = new MainServiceConnection(this);
		bindService(new Intent(this, NoNetRegistService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		new MainStartupThread(this).start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readReadyAnnouncement(intent);
	}

	/**
	 * Another app that wants to drive runs (START_AUTO_BENCH/VERIFY, EXIT_AUTO_BENCH) opens the app
	 * with its package name, enciphered under the key BENCHMARK_READY, in the extra of that name.
	 */
	private void readReadyAnnouncement(Intent intent) {
		String data = intent == null ? null : intent.getStringExtra(ACTION_BENCHMARK_READY);
		String pkg = TextUtils.isEmpty(data) ? null : JNILIB.getString(data, ACTION_BENCHMARK_READY);
		if (!TextUtils.isEmpty(pkg)) {
			readyPackage = pkg;
			benchReady = true;
		}
	}

	private void registerReceivers() {
		IntentFilter actions = new IntentFilter();
		actions.addAction("com.obmedor.benchmark.UPDATE_ON_FINISHED");
		actions.addAction("com.obmedor.ABenchMark.BENCHMARK_RESTORE_MESSAGE");
		actions.addAction("com.obmedor.ABenchMark.BENCHMARK_SETTING_MESSAGE");
		actions.addAction("com.obmedor.benchmark.START_AUTO_BENCH");
		actions.addAction("com.obmedor.benchmark.START_AUTO_VERIFY");
		actions.addAction("com.obmedor.benchmark.EXIT_AUTO_BENCH");
		actionReceiver = new MainActionReceiver(this);
		// the automatic run requests come from other apps
		register(actionReceiver, actions, true);
		IntentFilter account = new IntentFilter("com.obmedor.benchmark.USER_INFO");
		account.addAction("com.obmedor.benchmark.LOGIN");
		account.addAction("com.obmedor.benchmark.LOGOUT");
		accountReceiver = new MainAccountReceiver(this);
		register(accountReceiver, account, false);
		ratingReceiver = new RatingDialogReceiver(this);
		register(ratingReceiver, new IntentFilter("com.obmedor.benchmark.SHOW_RATING_DIALOG"), false);
	}

	private void register(BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
		if (Build.VERSION.SDK_INT >= 26) {
			registerReceiver(receiver, filter,
					exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
			// the login screen has set the account and sent LOGIN (the menu and the pages follow it)
			pendingLogin = true;
			new Thread() {
				@Override
				public void run() {
					syncUserInfo();
					resetHandler.sendEmptyMessage(0);
				}
			}.start();
		}
	}

	/** Startup work off the main thread: parses the device's cached rank info for the home tab. */
	void loadRankCache() {
		AccountManager.getInstance().getCache();
	}

	/**
	 * Off the main thread, when logged in and online: uploads the profile kept on the device for
	 * this account while it was not logged in (ModifyInfoCallback), then fetches the server's
	 * profile (nickname, level, medals, avatar).
	 */
	void syncUserInfo() {
		if (!AppConfig.isDefault || TextUtils.isEmpty(AppConfig.token)
				|| !NetworkUtils.isNetworkAvailable()) {
			return;
		}
		JSONObject cached = AccountCache.getInstance(this).getAccount(AppConfig.account);
		if (cached != null) {
			String params = DeviceInfo.buildModifyParams("", "", cached.optString("nickname", null),
					cached.optInt("gender", 0), DeviceInfo.getImeiMd5(this), DeviceInfo.getMacMd5(this),
					AppConfig.token);
			new ApiRequest(this, "/i/api/member/revise", params, new ModifyUserInfoModel(),
					new ModifyInfoCallback(this)).start();
		}
		ProfileFetcher.fetchProfile(this);
	}

	/** Asks the server for its messages; the new ones are kept and announced (NewMessagesCallback). */
	void fetchMessages() {
		new ApiRequest(this, "/i/api/member/message", "imei=" + Uri.encode(DeviceInfo.getImei(this)),
				new MessageListModel(), new NewMessagesCallback(getApplicationContext())).start();
	}

	public void toggleMenu() {
		getSlidingMenu().toggle();
	}

	void shareApp() {
		Analytics.getInstance(this).onEvent("event_share");
		if (!NetworkUtils.isNetworkAvailable()) {
			CommonUtil.showToast(this, R.string.network_error, 1500);
			return;
		}
		startActivity(new Intent(this, ShareDialog.class).putExtra(ShareDialog.EXTRA_SHARE_APP, true));
	}

	void openMessageCenter() {
		startActivity(new Intent(this, MessageCenterActivity.class));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/** On exit: hands a stored install referrer to the tracking service. */
	void startTrackService() {
		Intent intent = new Intent(this, TrackReferrerService.class);
		intent.putExtra("referrer",
				PreferenceManager.getDefaultSharedPreferences(this).getString("gp_referrer", ""));
		startService(intent);
	}

	void showInfoDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.confirm, null).show();
	}

	/** Message 3 (the menu key): share and messages as a short list. */
	void showPopupList() {
		Dialog dialog = new Dialog(this, R.style.DialogTheme);
		dialog.setContentView(R.layout.main_popup_list);
		dialog.findViewById(R.id.popup_share).setOnClickListener(new MainShareDialogListener(this, dialog));
		dialog.findViewById(R.id.popup_message).setOnClickListener(new MainMessageDialogListener(this, dialog));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/** Asks before closing; the box offers the cleaner's download when it is not installed. */
	private void showExitDialog() {
		Dialog dialog = new Dialog(this, R.style.DialogTheme);
		dialog.setContentView(R.layout.exit_dialog);
		CheckBox box = (CheckBox) dialog.findViewById(R.id.exit_cm_check);
		boolean offerCm = CmDownloadChecker.isEnabled(this) && !CmDownloadChecker.isDownloaded(this);
		box.setVisibility(offerCm ? View.VISIBLE : View.GONE);
		box.setChecked(CommonUtil.getBoolean(CM_KEY, true));
		dialog.findViewById(R.id.exit_confirm_btn).setOnClickListener(new CheckBoxConfirmListener(this, box, dialog));
		dialog.findViewById(R.id.exit_cancel_btn).setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.findViewById(R.id.exit_close_btn).setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();
	}

	/** The pages show the stored result each time the main screen comes to the front. */
	@Override
	protected void onResume() {
		super.onResume();
		Message update = new Message();
		update.what = 2;
		postMessage(update);
	}

	@Override
	public void onBackPressed() {
		if (getSlidingMenu().isMenuShowing()) {
			super.onBackPressed();
		} else {
			showExitDialog();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Message msg = new Message();
			msg.what = 3;
			postMessage(msg);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (dispatchHandler != null && dispatchHandler.activity == this) {
			dispatchHandler = null;
		}
		for (BroadcastReceiver receiver : new BroadcastReceiver[] { actionReceiver, accountReceiver, ratingReceiver }) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
		try {
			unbindService(serviceConnection);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
