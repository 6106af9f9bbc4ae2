/*
 * Handles the reply to LoginFragment's login request. With no reply it shows a request-failed
 * toast. With code zero it shows success, saves the account with its token, signs it in through
 * AccountManager and finishes the activity with RESULT_OK. With any other code it shows a tip in
 * the login screen. The account and password are the ones typed when the request was built.
 */
package com.obmedor.benchmark.fragment;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.Utility.image.AccountManager;
import com.obmedor.Utility.TipUtils;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.ResponseParser;
import com.obmedor.benchmark.model.TokenModel;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements ResultCallback {

    final LoginFragment owner;

    final String account;

    final String password;

    LoginCallback(LoginFragment loginFragment, String account, String password) {
        owner = loginFragment;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResult(ResponseParser result) {
        // Skipped while the fragment is detached, because every branch needs getActivity() or
        // loginView.
        if (owner.isAdded()) {
            try {
                if (result == null) {
                    Toast.makeText(owner.getActivity(),
                            owner.getActivity().getString(R.string.req_failed), Toast.LENGTH_SHORT).show();
                } else {
                    // A non-null reply is cast to the TokenModel that LoginFragment handed to the
                    // request.
                    TokenModel token = (TokenModel) result;
                    if (token.getCode() == 0) {
                        Toast.makeText(owner.getActivity(),
                                owner.getActivity().getString(R.string.login_suc), Toast.LENGTH_SHORT)
                                .show();

                        // The stored record holds the account, token, the typed password and
                        // isdefault 1; a JSONException leaves out the keys not yet put.
                        JSONObject accountJson = new JSONObject();
                        try {
                            accountJson.put("account", account);
                            accountJson.put("token", token.token);
                            accountJson.put("pwd", password);
                            accountJson.put("isdefault", 1);
                        } catch (JSONException e) {
                        }
                        AccountDao.getInstance().saveAccount(
                                owner.getActivity(), accountJson);
                        AccountManager.getInstance().login(owner.getActivity(), account, token.token, null);

                        // The result is set before finish() so the activity that started this one
                        // for a result receives RESULT_OK.
                        owner.getActivity().setResult(Activity.RESULT_OK);
                        owner.getActivity().finish();
                    } else {
                        // Any nonzero code goes to TipUtils with the LOGIN kind, which fills the
                        // login tip text view.
                        TextView info = (TextView) owner.loginView.findViewById(R.id.login_tip);
                        TipUtils.showTip(owner.getActivity(), token.code, info, TipUtils.LOGIN);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
