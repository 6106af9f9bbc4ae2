/*
 * Shows the verify_info toast aligned with the clicked verify button: the button's on-screen y
 * position becomes the toast's top offset. Any exception is ignored.
 */
package com.obmedor.benchmark.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.antu.ABenchMarl.R;

final class VerifyClickListener implements View.OnClickListener
{
	final ScoresDetailFragment fragment;
	
	VerifyClickListener(ScoresDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		try {
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			Toast toast = Toast.makeText(
				v.getContext(),
				R.string.verify_info,
				Toast.LENGTH_SHORT
			);
			
			// location[1] is the screen y, e.g. a button at y 640 places the toast 640 px below
			// the top.
			int yOffset = location[1];
			toast.setGravity(Gravity.TOP, 0, yOffset);
			toast.show();
		} catch (Exception ex) {
			
		}
	}
}
