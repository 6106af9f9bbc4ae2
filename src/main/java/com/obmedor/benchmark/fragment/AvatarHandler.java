/*
 * Takes a Bitmap from msg.obj, shows it in the fragment's deviceIcon and saves it as dev.jpg, the
 * same file loadAvatar later reads from disk.
 */
package com.obmedor.benchmark.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.obmedor.Utility.Logger;
import com.obmedor.Utility.image.AccountManager;

class AvatarHandler extends Handler {
	final HomePageFragment fragment;

	AvatarHandler(HomePageFragment homePageFragment) {
		super();
		this.fragment = homePageFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// obj must be a Bitmap; anything else throws ClassCastException here.
		Bitmap image = ((Bitmap) msg.obj);

		this.fragment.deviceIcon.setImageBitmap(image);
		String path = AccountManager.getInstance().saveBitmap("dev.jpg", image);
		Logger.print(getClass() + ":path-" + path);
	}
}
