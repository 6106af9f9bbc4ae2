package com.obmedor.benchmark;

import com.obmedor.Utility.ResultCallback;
import com.obmedor.Utility.image.AccountManager;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.ResponseParser;
import com.obmedor.benchmark.model.TokenModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NoNetRegistService's login reply for the default account: keeps the new token in the account
 * table and logs the account in. A refusal or a failure leaves things as they were.
 */
class LoginRequestHandler implements ResultCallback {
    final NoNetRegistService service;

    LoginRequestHandler(NoNetRegistService service) {
        this.service = service;
    }

    @Override
    public void onResult(ResponseParser result) {
        TokenModel reply = (TokenModel) result;
        JSONObject account = AccountDao.getInstance().getDefaultAccount(service);
        if (reply == null || reply.code != 0 || account == null) {
            return;
        }
        try {
            account.put("token", reply.token);
        } catch (JSONException e) {
            return;
        }
        AccountDao.getInstance().saveAccount(service, account);
        AccountManager.getInstance().login(service, account.optString("account"), reply.token,
                account.optString("nick_name", null));
    }
}
