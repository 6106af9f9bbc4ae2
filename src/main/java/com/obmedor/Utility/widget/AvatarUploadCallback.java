/*
 * Handles the server reply to an avatar upload. A null reply is ignored and code 0 is only logged;
 * any other code calls owner.saveUserInfo and shows the server message as a toast for 1500 ms.
 */
package com.obmedor.Utility.widget;

import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.ModifyUserInfoModel;
import com.obmedor.benchmark.model.ResponseParser;

class AvatarUploadCallback implements ResultCallback {
    final AvatarPhotoDialog owner;

    AvatarUploadCallback(AvatarPhotoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResponseParser result) {
        if (result != null) {
            // The cast holds because AvatarUploadTask builds its request with a
            // ModifyUserInfoModel parser.
            ModifyUserInfoModel model = (ModifyUserInfoModel) result;
            if (model.getCode() == 0) {
                Logger.debug("", "jdoe, upload avatar success~~~");
            } else {
                Logger.debug("", "jdoe, " + model.message);
                owner.saveUserInfo();
                CommonUtil.showToast(owner.activity, model.message, 1500);
            }
        }
    }
}
