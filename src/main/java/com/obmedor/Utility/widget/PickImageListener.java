/*
 * Opens ImageViewActivity in mode 4 so an avatar image can be picked, then dismisses the dialog.
 */
package com.obmedor.Utility.widget;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obmedor.benchmark.imagecrop.ImageViewActivity;

class PickImageListener implements View.OnClickListener {
    final AvatarPhotoDialog owner;
    final Dialog dialog;

    PickImageListener(AvatarPhotoDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, ImageViewActivity.class);
        intent.putExtra("mode", 4);
        // Starting through the fragment sends the 666 result to the fragment instead of the
        // activity, so useFragment must match where that result is handled.
        if (owner.useFragment) {
            owner.fragment.startActivityForResult(intent, 666);
        } else {
            owner.activity.startActivityForResult(intent, 666);
        }
        dialog.dismiss();
    }
}
