/*
 * Handles the server reply to a registration request from RegisterFragment. A negative code is
 * shown as a register tip. Code 0 stores the new account, signs it in and closes the screen with
 * RESULT_OK. Any other code, a null model or a detached fragment does nothing.
 */
package com.obmedor.benchmark.fragment;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.Utility.image.AccountManager;
import com.obmedor.Utility.TipUtils;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.LoginModel;
import com.obmedor.benchmark.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements ResultCallback {
    final RegisterFragment fragment;

    RegisterCallback(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onResult(ResponseParser model) {
        if (this.fragment.isAdded()) {
            try {
                // The cast relies on submitRegister building the request with a LoginModel, and
                // any failure in this block is caught and dropped.
                LoginModel loginModel = (LoginModel) model;
                if (loginModel != null) {
                    if (loginModel.code < 0) {
                        TipUtils.showTip(this.fragment.getActivity(), loginModel.code, (TextView) this.fragment.rootView.findViewById(R.id.tip), TipUtils.REGISTER);
                    } else if (loginModel.code == 0) {
                        JSONObject jsonObject = new JSONObject();
                        // The fields are read again when the reply arrives, so the saved account
                        // holds what the form contains at that moment.
                        String nickName = ((EditText) this.fragment.rootView.findViewById(R.id.nick_name)).getText().toString();
                        String email = ((EditText) this.fragment.rootView.findViewById(R.id.email_ad)).getText().toString();
                        String pwd = ((EditText) this.fragment.rootView.findViewById(R.id.pwd)).getText().toString();
                        try {
                            jsonObject.put("account", email);
                            jsonObject.put("gender", 0);
                            jsonObject.put("nick_name", nickName);
                            jsonObject.put("pwd", pwd);
                            jsonObject.put("isdefault", 1);
                            jsonObject.put("token", loginModel.token);
                        } catch (JSONException jsonException) {
                        }
                        // The account is saved before login, marked default (isdefault 1) with
                        // gender 0 and the token from the reply.
                        AccountDao.getInstance().saveAccount(this.fragment.getActivity(), jsonObject);
                        AccountManager.getInstance().login(this.fragment.getActivity(), email, loginModel.token, nickName);
                        Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.reg_suc), Toast.LENGTH_SHORT).show();
                        this.fragment.getActivity().setResult(Activity.RESULT_OK);
                        this.fragment.getActivity().finish();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
