package com.obmedor.benchmark.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.obmedor.Utility.Logger;
import com.obmedor.Utility.image.AccountManager;

class AvatarHandler extends Handler {
	final HomePageFragment fragment;

	AvatarHandler(HomePageFragment paramHomePageFragment) {
		super();
		this.fragment = paramHomePageFragment;
	}

	/**
	 * Expects a Bitmap in obj. It is shown first, then saved as dev.jpg, which loadAvatar reuses
	 * once a cache exists.
	 */
	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		Bitmap image = ((Bitmap) paramMessage.obj);

		this.fragment.deviceIcon.setImageBitmap(image);
		String flag = AccountManager.getInstance().saveBitmap("dev.jpg", image);
		Logger.print(getClass() + ":path-" + flag);
	}
}
