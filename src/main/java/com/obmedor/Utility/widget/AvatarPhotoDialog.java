/*
 * Shows a centered dialog that offers to take or pick an avatar photo, and stores the resulting
 * bitmap as the account's head photo. show() must run first, because it records the activity and
 * optional fragment that TakePhotoClickListener and requestSecret read from the package-visible
 * fields. uploadPhoto saves the bitmap, points AppConfig.headUrl at it and writes it to the local
 * account store. For a default account it also starts a network upload through requestSecret,
 * whose HTTP task carries this dialog, the callback and the photo URL.
 */
package com.obmedor.Utility.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.HttpRequest;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.database.AccountCache;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.SessionModel;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarPhotoDialog {
	/**
	 * Set by show(). It is the HTTP request context, and with fragment and useFragment the click
	 * listeners use it to start the photo activity.
	 */
	Activity activity;
	Fragment fragment;
	boolean useFragment;
	/**
	 * In uploadPhoto this is deleted after the store steps, if it is non-null and exists on disk.
	 */
	private File photoFile = null;
	public static AvatarPhotoDialog create() {
		return new AvatarPhotoDialog();
	}
	/**
	 * The signature is the native result for target and the payload, with the nonce appended, so
	 * the same nonce goes into the payload and also onto the end of "data". Any existing "data"
	 * and "SESSION-ID" entries in params are replaced.
	 */
	final void addSignedParams(final SessionModel session, final String target, final HashMap<String, String> params) {
		final String nonce = DeviceInfo.generateNonce();
		final String key = DeviceInfo.buildPayload(nonce, session);
		String sign = JNILIB.getData(target, key) + nonce;
		params.put("data", sign);
		params.put("SESSION-ID", session.sessionId);
	}
	/**
	 * Requests /i/api/member/secret with an empty parameter map and a new SessionModel. The upload
	 * itself continues in AvatarUploadTask, which receives this dialog, photoUrl and the callback.
	 */
	private void requestSecret(final String photoUrl, ResultCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = AppConfig.buildUrl(AppConfig.getServerUrl(), "/i/api/member/secret");
		SessionModel session = new SessionModel();
		HttpRequest request = new HttpRequest(activity, url, session, params);
		request.setTask(new AvatarUploadTask(this, callback, photoUrl));
		request.execute();
	}
	/**
	 * Saves a snapshot of the AppConfig account fields to AccountCache, with isDefault stored as 1
	 * or 0 and info_time as the current epoch milliseconds. A JSONException skips the save.
	 */
	final void saveUserInfo() {
		try {
			JSONObject info = new JSONObject();
			info.put("account", AppConfig.account);
			info.put("isdefault", AppConfig.isDefault ? 1 : 0);
			info.put("nickname", AppConfig.nickname);
			info.put("gender", AppConfig.gender);
			info.put("head_url", AppConfig.headUrl);
			info.put("info_time", System.currentTimeMillis());
			AccountCache.getInstance(activity).saveAccount(info);
		} catch (JSONException e) {
		}
	}
	/**
	 * Returns the saved path, or null when saveBitmap itself throws. Any later exception is
	 * swallowed, so a returned path does not prove that the cache, database or upload step
	 * finished.
	 */
	public String uploadPhoto(Bitmap bitmap, boolean isDefaultPhoto) {
		String localPhotoUrl = null;
		try {
			Context context = ABenchmarkApplication.getContext();
			localPhotoUrl = BenchmarkSettings.getInstance().saveBitmap(context, bitmap);
			AppConfig.headUrl = localPhotoUrl;
			// The USER_INFO broadcast goes out only when the caller marks the photo as the default
			// one.
			if (isDefaultPhoto) {
				Intent intent = new Intent("com.obmedor.benchmark.USER_INFO");
				context.sendBroadcast(intent);
			}
			// Non-default accounts keep the photo only in AccountCache. Default accounts update
			// AccountDao for AppConfig.account and upload only while a network is available, with
			// no later retry here.
			if (!AppConfig.isDefault) {
				AccountCache.getInstance(context).saveHeadPhoto(context, localPhotoUrl, CommonUtil.bitmapToBytes(bitmap));
			} else {
				AccountDao.getInstance().updateHeadPhoto(context, localPhotoUrl, CommonUtil.bitmapToBytes(bitmap), AppConfig.account);
				if (NetworkUtils.isNetworkAvailable()) {
					uploadAvatar(localPhotoUrl);
				}
			}
			if (photoFile != null && photoFile.exists()) {
				photoFile.delete();
			}
		} catch (Exception e) {
		}
		return localPhotoUrl;
	}
	public void show(Activity activity, Fragment fragment) {
		if (activity == null) {
			throw new IllegalArgumentException("activity is null!");
		}
		// The activity and fragment are recorded before the isFinishing check, so a later
		// uploadPhoto or uploadAvatar still has them even when no dialog appears.
		this.activity = activity;

		// When a fragment is given, the photo activity is started from it, so the 666 result
		// returns to that fragment.
		if (fragment != null) {
			useFragment = true;
			this.fragment = fragment;
		} else {
			useFragment = false;
		}
		if (this.activity.isFinishing()) {
			return;
		}
		Dialog dialog = new Dialog(this.activity, R.style.DialogTheme);
		LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.change_photo_dialog, null);
		layout.findViewById(R.id.take_photo_layout).setOnClickListener(new TakePhotoClickListener(this, dialog));
		layout.findViewById(R.id.select_photo_layout).setOnClickListener(new PickImageListener(this, dialog));
		dialog.setContentView(layout);
		Window window = dialog.getWindow();
		Display display = this.activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽度用      
		WindowManager.LayoutParams layoutParams = window.getAttributes(); // 获取对话框当前的参数值      
		layoutParams.gravity = Gravity.CENTER;
		// The dialog is set to the full display width instead of the theme's default width.
		layoutParams.width = display.getWidth();
		window.setAttributes(layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * Uploads an already stored photo path, using an AvatarUploadCallback bound to this dialog.
	 */
	public void uploadAvatar(String photoUrl) {
		requestSecret(photoUrl, new AvatarUploadCallback(this));
	}
}
