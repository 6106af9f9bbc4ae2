/*
 * Sends an account that was registered while offline to the server once a network is available.
 * Binding or a start command loads preferences and the stored offline account. loadSavedAccount
 * then fetches a secret when online, or stops the service when no offline account exists. The
 * secret request runs with a SecretRequestHandler, and buildRegisterParams and buildLoginParams
 * turn a SessionModel into an encrypted form through JNILIB.getData. requestTask holds the request
 * in flight, which onStartCommand checks so that no second send begins.
 */
package com.obmedor.benchmark;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.HttpRequest;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.LoginModel;
import com.obmedor.benchmark.model.SessionModel;
import com.obmedor.benchmark.model.TokenModel;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoNetRegistService extends Service {

	/**
	 * The "key_txt" private preferences, reopened before each attempt and handed to the LoginModel
	 * and TokenModel replies.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor prefsEditor;

	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;

	private final IBinder binder = new NoNetRegistBinder(this);




	/**
	 * Filled by loadSavedAccount and read by buildRegisterParams.
	 */
	OfflineAccount userInfo;

	/**
	 * Listens for connectivity changes from onCreate until onDestroy.
	 */
	private BroadcastReceiver connectionReceiver = new NoNetConnectivityReceiver(this);

	private HttpRequest requestTask;
	/**
	 * 执行操作的handler
	 */
	Handler handler = new NoNetRegistHandler(this);

	/**
	 * Opens the same "key_txt" file as openPreferences, but through the application context
	 * instead of this service.
	 */
	final void loadPreferences() {
		preferences = ABenchmarkApplication.getContext()
				.getSharedPreferences("key_txt", Context.MODE_PRIVATE);
		prefsEditor = preferences.edit();
	}

	final void openPreferences() {
		preferences = getSharedPreferences("key_txt",
				Context.MODE_PRIVATE);
		prefsEditor = preferences.edit();
	}

	/**
	 * The default account's returned value is not kept here. Only loadSavedAccount's work has an
	 * effect.
	 */
	final void initAccount() {
		AccountDao.getInstance().getDefaultAccount(this);
		loadSavedAccount();
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(service);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.debug("NoNetRegistService", "onBind");
		// Binding starts a send attempt like onStartCommand, but without checking for a request
		// already running.
		openPreferences();
		initAccount();
		return binder;
	}

	

	/**
	 * 获取通信密码
	 */
	private void fetchSecret(int type) {
		// Sends the IMEI with a fresh SessionModel. type is passed on to the handler, and
		// loadSavedAccount passes 1.
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("imei", DeviceInfo.getImei(this));

		String url = AppConfig.buildUrl(AppConfig.getServerUrl(), "/i/api/member/secret");
		SessionModel session = new SessionModel();
		requestTask = new HttpRequest(this, url, session, params);
		requestTask.setRequestHandler(new SecretRequestHandler(this, type));
		requestTask.execute();
	}

	/**
	 * data must be the SessionModel from the secret request; null only shows a message. Returns
	 * null when the default account lacks "account" or "pwd".
	 */
	HashMap<String, String> buildLoginParams(Object data) {
		if (null == data) {
			DeviceInfo.showMessage(this, "back info error!");
		}
		SessionModel user = (SessionModel) data;

		// A fresh key and the session derive the code that getData uses. The clear key is appended
		// after the token so both travel in "data".
		String clearText = DeviceInfo.generateKey();
		String code = DeviceInfo.deriveCode(clearText, user);
		String imei = DeviceInfo.getImei(this);
		JSONObject userObj = AccountDao.getInstance().getDefaultAccount(this);
		String email = null;
		String passwd = null;
		try {
			email = userObj.getString("account");
			passwd = userObj.getString("pwd");
		} catch (JSONException jsonException) {
			// If "pwd" fails after "account" was read, email is reset to null, so no params are
			// built.
			email = null;
		}
		HashMap<String, String> params = null;
		if (email != null && passwd != null) {
			String mac = "";

			String mStr = String.format(
					"email=%s&password=%s&imei=%s&mac=%s",
					URLEncoder.encode(email), URLEncoder.encode(passwd),
					URLEncoder.encode(imei), URLEncoder.encode(mac));
			String token = JNILIB.getData(mStr, code);
			params = new HashMap<String, String>();
			params.put("data", token + clearText);
			params.put("SESSION-ID", user.sessionId);
		}
		return params;
	}

	void login(HashMap<String, String> params) {
		String url = AppConfig.getServerUrl() + "/i/api/member/login";
		// Replacing requestTask means isRequestRunning now tracks this login request.
		TokenModel reply = new TokenModel(this.preferences);
		requestTask = new HttpRequest(this, url, reply, params);
		requestTask.setRequestHandler(new LoginRequestHandler(this));
		requestTask.execute();
	}

	

	HashMap<String, String> buildRegisterParams(Object data) {
		if (null == data) {
			DeviceInfo.showMessage(this, "back info error!");
		}

		SessionModel user = (SessionModel) data;
		String clearText = DeviceInfo.generateKey();
		String code = DeviceInfo.deriveCode(clearText, user);
		String imei = DeviceInfo.getImei(this);

		HashMap<String, String> params = new HashMap<String, String>();
		// All four fields must be non-null; otherwise null is returned and nothing is encoded.
		if (this.userInfo.account != null && this.userInfo.password != null
				&& this.userInfo.nickName != null && this.userInfo.gender != null) {
			String mac = "";
			String mStr = String.format(
					"email=%s&password=%s&nickname=%s&gender=%s&imei=%s&mac=%s",
					URLEncoder.encode(this.userInfo.account), URLEncoder
							.encode(this.userInfo.password), URLEncoder
							.encode(this.userInfo.nickName), URLEncoder
							.encode(this.userInfo.gender), URLEncoder.encode(imei),
					URLEncoder.encode(mac));
			String token = JNILIB.getData(mStr, code);
			params.put("data", token + clearText);
			params.put("SESSION-ID", user.sessionId);
		} else {
			params = null;
		}

		return params;
	}

	void register(HashMap<String, String> params) {
		// Preferences are opened here when register is reached before bind or a start command set
		// them, so LoginModel gets them.
		if (this.preferences == null) {
			openPreferences();
		}
		String url = AppConfig.buildUrl(AppConfig.getServerUrl(), "/i/api/member/register");
		LoginModel reply = new LoginModel(this.preferences);
		requestTask = new HttpRequest(this, url, reply, params);
		requestTask.setRequestHandler(new RegisterRequestHandler(this));
		requestTask.execute();
	}

	/** True while a request of the registration (or login) is on its way. */
	boolean isRequestRunning() {
		// False before the first request is made.
		return requestTask != null && requestTask.isAlive();
	}

	/**
	 * Sends the account saved while offline (an empty row means none: the service stops), once
	 * there is a network; until then NoNetConnectivityReceiver waits for one.
	 */
	private void loadSavedAccount() {
		// A JSONException stops filling userInfo midway, leaving later fields null, which
		// buildRegisterParams rejects. Without a network nothing is sent yet.
		JSONObject userObj = AccountDao.getInstance().getOfflineAccount(this);
		if (userObj != null && userObj.has("account")) {
			try {
				this.userInfo = new OfflineAccount(this);
				this.userInfo.account = userObj.getString("account");
				this.userInfo.password = userObj.getString("pwd");
				this.userInfo.nickName = userObj.getString("nick_name");
				this.userInfo.gender = userObj.getString("gender");
			} catch (JSONException e) {

			}
			if (NetworkUtils.isNetworkAvailable()) {
				this.fetchSecret(1);
			}
		} else {
			stopSelf();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// If registration fails, sends start only from bind or a start command.
			registerReceiver(connectionReceiver, filter);
		} catch (Exception e) {

		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// started by ConnectionChangeReceiver: sends the offline account, unless it is on its way
		if (!isRequestRunning()) {
			openPreferences();
			initAccount();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		try {
			// Errors are ignored, such as when registration in onCreate had failed.
			unregisterReceiver(connectionReceiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
