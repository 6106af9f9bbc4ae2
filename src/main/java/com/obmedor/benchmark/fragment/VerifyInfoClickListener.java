/*
 * Shows the verify_info toast at the top of the screen, moved down to the clicked view's height.
 */
package com.obmedor.benchmark.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.antu.ABenchMarl.R;

/**
 * 验证信息
 */
class VerifyInfoClickListener implements View.OnClickListener {

    final HomePageFragment owner;

    VerifyInfoClickListener(HomePageFragment homePageFragment) {
        owner = homePageFragment;
    }

    @Override
    public void onClick(View v) {
        int y;
        try {
            int location[] = new int[2];
            // getLocationOnScreen fills x, then y; with the view at y 400, the toast sits 400
            // pixels below the top edge.
            v.getLocationOnScreen(location);
            y = location[1];

            Toast toast = Toast.makeText(v.getContext(),
                    R.string.verify_info, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, y);
            toast.show();
        } catch (Exception e) {
        }
    }
}
