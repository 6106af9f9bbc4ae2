/*
 * Handles the register button. It first logs the "event_reg" analytics event. With a network
 * connection it asks the fragment to fetch the secret for online registration. Without one it
 * reads the four form fields and, if the fragment's validateInput accepts them, saves an account
 * record through AccountDao and reports the outcome in a long toast.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.benchmark.database.AccountDao;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterSubmitListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance(ABenchmarkApplication.getContext()).onEvent("event_reg");
        // The connection state alone chooses between online registration and the local save.
        if (DeviceInfo.isNetworkConnected(this.fragment.getActivity())) {
            // fetchSecret runs only while the fragment is attached; a detached fragment makes the
            // click do nothing.
            if (this.fragment.isAdded()) {
                this.fragment.fetchSecret();
                return;
            }
            return;
        }
        // Without network the account is stored locally for a later registration
        String nickName = ((EditText) this.fragment.rootView.findViewById(R.id.nick_name)).getText().toString();
        String email = ((EditText) this.fragment.rootView.findViewById(R.id.email_ad)).getText().toString();
        String pwd = ((EditText) this.fragment.rootView.findViewById(R.id.pwd)).getText().toString();
        String confirmPwd = ((EditText) this.fragment.rootView.findViewById(R.id.confirm)).getText().toString();
        // validateInput receives the tip view along with the four values. When it returns false,
        // nothing further happens here.
        if (this.fragment.validateInput((TextView) this.fragment.rootView.findViewById(R.id.tip), nickName, email, pwd, confirmPwd)) {
            JSONObject jsonObject = new JSONObject();
            // A JSONException from put ends the click with no toast.
            try {
                jsonObject.put("account", email);
                jsonObject.put("pwd", pwd);
                jsonObject.put("nick_name", nickName);
                // Gender 0, and "isoffline" and "last_login_time" 1, are fixed values, whatever
                // was typed.
                jsonObject.put("gender", 0);
                jsonObject.put("isoffline", 1);
                jsonObject.put("last_login_time", 1);
                // saveAccount's boolean picks the success or the failure toast text.
                if (AccountDao.getInstance().saveAccount(this.fragment.getActivity(), jsonObject)) {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.later_reg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.later_reg_failed), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
            }
        }
    }
}
