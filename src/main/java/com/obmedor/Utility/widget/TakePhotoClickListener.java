/*
 * Starts ImageViewActivity with mode 3 and request code 666, from the fragment if show() received
 * one, and then closes the dialog.
 */
package com.obmedor.Utility.widget;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obmedor.benchmark.imagecrop.ImageViewActivity;

class TakePhotoClickListener implements View.OnClickListener {
	final AvatarPhotoDialog owner;
	final Dialog dialog;
	TakePhotoClickListener(AvatarPhotoDialog owner, Dialog dialog) { this.owner = owner; this.dialog = dialog; }
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, ImageViewActivity.class);
		intent.putExtra("mode", 3);
		// Starting from the fragment delivers the result to the fragment's onActivityResult
		// instead of the activity's.
		if (owner.useFragment) {
			owner.fragment.startActivityForResult(intent, 666);
		} else {
			owner.activity.startActivityForResult(intent, 666);
		}
		dialog.dismiss();
	}
}
