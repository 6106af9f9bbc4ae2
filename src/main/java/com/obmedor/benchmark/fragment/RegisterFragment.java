/*
 * Registration screen that checks the form, builds an encoded request body and posts it to the
 * server. fetchSecret first asks the secret endpoint for a session keyed by the device IMEI. On
 * message 1, RegisterHandler passes that SessionModel to buildRegisterParams, which validates the
 * form and encodes it with a key derived from the session. submitRegister then sends the body, and
 * RegisterCallback handles the reply.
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
import com.obmedor.benchmark.base.BaseFragment;
import com.obmedor.benchmark.base.TouchDismissListener;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.LoginModel;
import com.obmedor.benchmark.model.SessionModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class RegisterFragment extends BaseFragment {
    /**
     * Holds whichever call was started last, by fetchSecret or submitRegister.
     */
    com.obmedor.Utility.HttpRequest request;
    SharedPreferences.Editor prefsEditor;
    View rootView;
    private SharedPreferences prefs;
    /**
     * Handler whose message 1 carries the session object into buildRegisterParams.
     */
    Handler handler = new RegisterHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPrefs();
    }

    /**
     * Opens the private key_txt preferences, which submitRegister hands to LoginModel.
     */
    private void initPrefs() {
        this.prefs = getActivity().getSharedPreferences("key_txt", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.regist, container, false);
        this.rootView.findViewById(R.id.regist).setOnClickListener(new RegisterSubmitListener(this));
        this.rootView.findViewById(R.id.login_jump).setOnClickListener(new LoginJumpClickListener(this));
        TouchDismissListener dismissListener = new TouchDismissListener(this.activity);
        dismissListener.setFragment(this);
        this.rootView.setOnTouchListener(dismissListener);
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard on pause. If no view has focus, getCurrentFocus returns null and
        // the resulting exception is ignored.
        try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    void submitRegister(HashMap<String, String> params) {
        // prefs is normally set in onCreate; this re-creates it if it is still null.
        if (this.prefs == null) {
            initPrefs();
        }
        this.request = new com.obmedor.Utility.HttpRequest(getActivity(), AppConfig.buildUrl(AppConfig.getServerUrl(), "/i/api/member/register"), new LoginModel(this.prefs), params);
        this.request.setCallback(new RegisterCallback(this));
        this.request.execute();
    }

    /**
     * Checks run in order, and the first failure writes its message into tips. Returns true only
     * when every check passes, which also hides tips.
     */
    final boolean validateInput(TextView tips, String nickName, String email, String pwd, String confirmPwd) {
        int byteLength = 0;
        try {
            // The nickname limit counts GBK bytes: ASCII letters take 1 and Chinese characters 2,
            // so 10 Chinese characters (20 bytes) pass and 11 (22 bytes) fail. If GBK is
            // unsupported, the length stays 0 and the check passes.
            byteLength = nickName.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
        }
        if (byteLength > 20) {
            tips.setText(getString(R.string.nickname_nomore));
            tips.setVisibility(View.VISIBLE);
        } else if (email.equals("")) {
            tips.setText(getString(R.string.email_null));
            tips.setVisibility(View.VISIBLE);
        } else if (!DeviceInfo.isValidEmail(email)) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(getString(R.string.email_format_wrong));
        } else if (pwd.equals("")) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(getString(R.string.pwd_null));
        } else if (pwd.length() < 6 || pwd.length() > 14) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(getString(R.string.pwd_length_error));
        } else if (confirmPwd.equals("")) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(getString(R.string.confirm_null));
        } else if (!pwd.equals(confirmPwd)) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(getString(R.string.consist_pwd));
        } else {
            tips.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Returns null when validation fails, so RegisterHandler sends nothing. result must be the
     * SessionModel from the secret request.
     */
    final HashMap<String, String> buildRegisterParams(Object result) {
        SessionModel session = (SessionModel) result;
        String nickName = ((EditText) this.rootView.findViewById(R.id.nick_name)).getText().toString();
        String email = ((EditText) this.rootView.findViewById(R.id.email_ad)).getText().toString();
        String pwd = ((EditText) this.rootView.findViewById(R.id.pwd)).getText().toString();
        String confirmPwd = ((EditText) this.rootView.findViewById(R.id.confirm)).getText().toString();
        TextView tips = (TextView) this.rootView.findViewById(R.id.tip);
        if (!validateInput(tips, nickName, email, pwd, confirmPwd)) {
            return null;
        }
        // The key type is appended after the JNILIB output, outside the encoded part.
        String keyType = DeviceInfo.getRandomKey();
        String secretKey = DeviceInfo.getSecretKey(keyType, session);
        String imei = DeviceInfo.getImei(getActivity());
        String gender = "0";
        String mac = "";
        HashMap<String, String> queryParams = new HashMap<>();
        // Each value is URL-encoded before formatting, so an & or = inside a field cannot break
        // the key=value string. Gender is fixed at 0 and mac is empty.
        queryParams.put("data", JNILIB.getData(String.format("email=%s&password=%s&nickname=%s&gender=%s&imei=%s&mac=%s", new Object[]{URLEncoder.encode(email), URLEncoder.encode(pwd), URLEncoder.encode(nickName), URLEncoder.encode(gender), URLEncoder.encode(imei), URLEncoder.encode(mac)}), secretKey) + keyType);
        queryParams.put("SESSION-ID", session.sessionId);
        return queryParams;
    }

    final void fetchSecret() {
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("imei", DeviceInfo.getImei(getActivity()));
        this.request = new com.obmedor.Utility.HttpRequest(getActivity(), AppConfig.buildUrl(AppConfig.getServerUrl(), "/i/api/member/secret"), new SessionModel(), queryParams);
        this.request.setCallback(new RegisterSecretCallback(this));
        // The request starts only while the fragment is added.
        if (isAdded()) {
            this.request.execute();
        }
    }
}
