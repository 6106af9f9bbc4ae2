package com.obmedor.benchmark;

import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.Utility.image.AccountManager;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.LoginModel;
import com.obmedor.benchmark.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NoNetRegistService's register reply. Done: the offline row becomes the default account with its
 * token, and the account is logged in. Refused (e.g. the e-mail was taken meanwhile): the offline
 * row is dropped, with the server's message as a toast. A failed request keeps the row for later.
 */
class RegisterRequestHandler implements ResultCallback {
    final NoNetRegistService service;

    RegisterRequestHandler(NoNetRegistService service) {
        this.service = service;
    }

    @Override
    public void onResult(ResponseParser result) {
        LoginModel reply = (LoginModel) result;
        OfflineAccount user = service.userInfo;
        if (reply == null || user == null) {
            return;
        }
        AccountDao.getInstance().clearOfflineAccounts(service);
        if (reply.code != 0) {
            DeviceInfo.showMessage(service, reply.message);
            return;
        }
        JSONObject account = new JSONObject();
        try {
            account.put("account", user.account);
            account.put("pwd", user.password);
            account.put("nick_name", user.nickName);
            account.put("gender", user.gender);
            account.put("token", reply.token);
            account.put("isdefault", 1);
        } catch (JSONException e) {
            return;
        }
        AccountDao.getInstance().saveAccount(service, account);
        AccountManager.getInstance().login(service, user.account, reply.token, user.nickName);
        service.userInfo = null;
    }
}
