/*
 * Applies a successful profile reply. It starts the avatar download, copies nickname, level,
 * medals and gender into AppConfig, records the sync time and stores nickname and level in the
 * account database. A non-zero code is only logged, and a null reply is ignored. The context kept
 * here reaches AvatarDownloadCallback through its owner reference.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.GetProfileModel;
import com.obmedor.benchmark.model.ResponseParser;

final class ProfileResponseCallback implements ResultCallback {

    final Context context;

    ProfileResponseCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(ResponseParser response) {
        if (response != null) {
            GetProfileModel profile = (GetProfileModel) response;
            if (profile.getCode() == 0) {
                Logger.info("MainActivity", "dev, get profile success~~");
                // The download runs on its own thread, so it may finish after the fields below are
                // set; AvatarDownloadCallback then saves the image.
                ProfileFetcher.downloadImage(profile.getAvatarPic(), new AvatarDownloadCallback(this));
                AppConfig.nickname = profile.getNickname();
                AppConfig.level = profile.getLevel();
                AppConfig.medals = profile.getMedals();
                // A null gender leaves the previous AppConfig.gender in place.
                if (profile.getGender() != null) {
                    AppConfig.gender = profile.getGender();
                }
                // Time in milliseconds, written before the database update below, so it is kept
                // even if building the JSON fails.
                CommonUtil.putLong("last_sync_user_profile_time", System.currentTimeMillis());
                try {
                    JSONObject profileJson = new JSONObject();
                    profileJson.put("nick_name", profile.getNickname());
                    profileJson.put("level", profile.getLevel());
                    AccountDao.getInstance().updateProfile(this.context, profileJson);
                } catch (JSONException e) {
                }
            } else {
                Logger.error("MainActivity", "dev, " + ("getProfile, " + profile.getMessage()));
            }
        }
    }
}
