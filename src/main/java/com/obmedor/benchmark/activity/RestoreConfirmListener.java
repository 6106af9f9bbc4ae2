/*
 * Confirm button of the restore dialog. It restores files through the native library, shows a
 * short success toast built from the application context, and then hands over to the activity's
 * restoreAndExit.
 */
package com.obmedor.benchmark.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
	final RestoreClickListener parent;
	RestoreConfirmListener(RestoreClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        JNILIB.restoreFiles();
        Toast.makeText(parent.activity.getApplicationContext(),
        		parent.activity.getString(R.string.restore_succeed),
                Toast.LENGTH_SHORT).show();
        parent.activity.restoreAndExit();
	}
}
