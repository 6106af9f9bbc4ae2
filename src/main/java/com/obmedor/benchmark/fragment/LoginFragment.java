/*
 * Signs the user in with two requests. A click validates the fields, and fetchSecret posts the
 * device IMEI to the secret URL. When LoginHandler receives message 1 carrying the SessionModel,
 * submitLogin packs the credentials with a salt and a session-derived key and posts them to the
 * login URL; LoginCallback handles the outcome. The URLs and preferences are set in onCreate and
 * loginView in onCreateView, so both must run before any request.
 */
package com.obmedor.benchmark.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.HttpRequest;
import com.obmedor.benchmark.base.BaseFragment;
import com.obmedor.benchmark.base.TouchDismissListener;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.SessionModel;
import com.obmedor.benchmark.model.TokenModel;

import java.net.URLEncoder;
import java.util.HashMap;

public class LoginFragment extends BaseFragment {

	private String loginUrl;
	private String secretUrl;
	private HttpRequest request;
	/**
	 * Preferences file "key_txt", handed to each TokenModel that the login request fills.
	 */
	private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    View loginView;

	/**
	 * Created with the fragment, so the no-argument Handler binds to the looper of the thread that
	 * constructs it.
	 */
	Handler handler = new LoginHandler(this);

	/**
	 * 提交secret请求
	 */
	final void fetchSecret() {
		// Each call replaces the request field; the reply goes to LoginSecretCallback.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("imei", DeviceInfo.getImei(getActivity()));
		request = new HttpRequest(getActivity(), secretUrl, new SessionModel(), params);
		request.setCallback(new LoginSecretCallback(this));
		if (isAdded())
			request.start();
	}

	/**
	 * 用户输入验证-email和密码均不能为空
	 */
	final boolean validateInput(String email, String password) {
		boolean success = true;
		boolean isEmail = DeviceInfo.isEmail(email);
		TextView info = (TextView) loginView.findViewById(R.id.login_tip);
		if (email.equals("")) {
			info.setVisibility(View.VISIBLE);
			info.setText(getString(R.string.email_null));
			success = false;
		} else {
			if (!isEmail) {
				info.setVisibility(View.VISIBLE);
				info.setText(getString(R.string.email_format_wrong));
				success = false;
			} else {
				if (password.equals("")) {
					info.setVisibility(View.VISIBLE);
					info.setText(getString(R.string.pwd_null));
					success = false;
				} else {
					info.setVisibility(View.GONE);
					success = true;
				}
			}
		}
		return success;
	}

	private void hideKeyboard() {
		// 隐藏输入法
		try {
			// getCurrentFocus() returns null when no view has focus; the resulting exception is
			// caught so onPause carries on.
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}

	/**
	 * 提交登录请求
	 */
	final void submitLogin(Object result) {
		final String email = ((EditText) loginView.findViewById(R.id.name)).getText().toString();
		final String password = ((EditText) loginView.findViewById(R.id.pwd)).getText().toString();
        String imei = DeviceInfo.getImei(getActivity());
        String mac=DeviceInfo.getMac(getActivity());
        String data = String.format("email=%s&password=%s&imei=%s&mac=%s", URLEncoder.encode(email),
                URLEncoder.encode(password), URLEncoder.encode(imei), URLEncoder.encode(mac));
		SessionModel session = (SessionModel) result;
        String salt = DeviceInfo.generateSalt();
		// The same salt feeds the key and is then appended unchanged after the JNILIB output.
		data = JNILIB.getData(data, DeviceInfo.buildKey(salt, session)) + salt;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data", data);
		// The session id from the secret step travels as its own parameter beside the data.
		params.put("SESSION-ID", session.sessionId);
		request = new HttpRequest(getActivity(), loginUrl, new TokenModel(prefs), params);
		request.setCallback(new LoginCallback(this, email, password));
		request.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginUrl = AppConfig.buildUrl(AppConfig.getServerUrl(), "/i/api/member/login");
		secretUrl = AppConfig.buildUrl(AppConfig.getServerUrl(), "/i/api/member/secret");
		prefs = getActivity().getSharedPreferences("key_txt", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		loginView = inflater.inflate(R.layout.login, container, false);
        loginView.findViewById(R.id.btn_login).setOnClickListener(new LoginClickListener(this));
        loginView.findViewById(R.id.toRegiste).setOnClickListener(new RegisterClickListener(this));
		// Touches on the root view go to a TouchDismissListener tied to this fragment.
		TouchDismissListener listener = new TouchDismissListener(activity);
		listener.setFragment(this);
		loginView.setOnTouchListener(listener);
		return loginView;
	}

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
	}
}
