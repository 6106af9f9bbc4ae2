package com.obmedor.Utility.image;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.UserInfoResponse;

import org.json.JSONObject;

import java.io.File;

/**
 * The home tab's device and user info, and the login state:
 * <ul>
 * <li>the last device lookup reply as an ImageInfo (getCache, getImageInfo, getUserInfo; set by
 * setUserInfo), kept in prefs "rank_info" so the next start shows it at once;
 * <li>image files in ImageFileCache's avatar folder (getFile, saveBitmap);
 * <li>the logged-in account in AppConfig: login (also broadcasts com.obmedor.benchmark.LOGIN,
 * which turns the menu's button to logout) and restoreLogin (from AccountDao's default account).
 * </ul>
 */
public class AccountManager {

    /** Broadcast after a login or a registration. */
    public static final String ACTION_LOGIN = "com.obmedor.benchmark.LOGIN";
    private static final String PREFS = "rank_info";

    private static AccountManager instance;
    private ImageInfo info;
    /** The application that info belongs to (a new one, as in tests, reads its own prefs). */
    private Context infoApp;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    // ------------------------------------------------------------------ files

    public File getFile(String name) {
        return ImageFileCache.getInstance().getFile(name);
    }

    /** The path written, or null. */
    public String saveBitmap(String name, Bitmap bitmap) {
        return ImageFileCache.getInstance().save(name, bitmap);
    }

    // ------------------------------------------------------------------ device and user info

    private static SharedPreferences prefs() {
        return ABenchmarkApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether a lookup reply was kept. */
    public boolean hasCache() {
        return prefs().contains("json");
    }

    /** The last lookup reply (its duration is the time it came); an empty one if none. Never null. */
    public synchronized ImageInfo getCache() {
        if (info == null || infoApp != ABenchmarkApplication.getContext()) {
            infoApp = ABenchmarkApplication.getContext();
            SharedPreferences prefs = prefs();
            String json = prefs.getString("json", null);
            info = json == null ? null : UserInfoResponse.read(json, this);
            if (info == null) {
                info = new ImageInfo(this);
            } else {
                info.setDuration(prefs.getLong("time", 0));
            }
        }
        return info;
    }

    public ImageInfo getImageInfo() {
        return getCache();
    }

    public ImageInfo getUserInfo() {
        return getCache();
    }

    /** Keeps a new lookup reply, in memory and in prefs. */
    public synchronized void setUserInfo(ImageInfo user) {
        info = user;
        infoApp = ABenchmarkApplication.getContext();
        if (user != null && user.raw != null) {
            prefs().edit().putString("json", user.raw).putLong("time", user.getDuration()).commit();
        }
    }

    // ------------------------------------------------------------------ login state

    public boolean isLoggedIn() {
        return AppConfig.isDefault && !TextUtils.isEmpty(AppConfig.token);
    }

    /** Sets the logged-in account in AppConfig and broadcasts ACTION_LOGIN. */
    public void login(Context context, String account, String token, String nickname) {
        AppConfig.account = account;
        AppConfig.token = token;
        AppConfig.isDefault = true;
        if (!TextUtils.isEmpty(nickname)) {
            AppConfig.nickname = nickname;
        }
        context.sendBroadcast(new Intent(ACTION_LOGIN).setPackage(context.getPackageName()));
    }

    /** Reads AccountDao's default account into AppConfig; false (and nothing set) if none. */
    public boolean restoreLogin(Context context) {
        JSONObject account = AccountDao.getInstance().getDefaultAccount(context);
        String token = account == null ? null : account.optString("token", null);
        if (TextUtils.isEmpty(token) || account.optInt("isoffline") == 1) {
            return false;
        }
        AppConfig.account = account.optString("account", null);
        AppConfig.token = token;
        AppConfig.isDefault = true;
        AppConfig.nickname = account.optString("nick_name", null);
        AppConfig.level = account.optInt("level");
        return true;
    }
}
