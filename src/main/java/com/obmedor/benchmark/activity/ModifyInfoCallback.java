/*
 * Handles the reply to a user info change. Code 0 deletes the cached account for AppConfig.account
 * and shows a success toast, any other code shows the server's message, and a null reply does
 * nothing.
 */
package com.obmedor.benchmark.activity;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.database.AccountCache;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.ModifyUserInfoModel;
import com.obmedor.benchmark.model.ResponseParser;

class ModifyInfoCallback implements ResultCallback {

    final MainActivity activity;

    ModifyInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseParser result) {
        if (result != null) {
            ModifyUserInfoModel model = (ModifyUserInfoModel) result;
            if (model.getCode() == 0) {
                AccountCache.getInstance(this.activity).deleteAccount(AppConfig.account);
                CommonUtil.showToast(this.activity, R.string.infomation_modify_success, 1500);
                // Returning here keeps the server message toast from also showing after success.
                return;
            }
            CommonUtil.showToast(this.activity, model.message, 1500);
        }
    }
}
