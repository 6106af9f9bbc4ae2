package com.obmedor.benchmark.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.antu.ABenchMarl.R;

import java.io.File;

public class BaseActivity extends Activity {

    private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su" };

    /** The title bar's back button: closes the screen. */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    };

    /** Finishes the screen with the back transition. */
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /** Starts a screen with the forward transition. */
    public void launchActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /** The title bar's confirm button; screens that have one override it. */
    void onConfirmClick() {
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
