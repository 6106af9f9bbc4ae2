package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's LoginActivity (see {@link Session}), which the app declares in
 * its manifest: the user is signed in and allows what the app asks, so it finishes at once with
 * the asked permissions granted.
 */
public class LoginActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "com.facebook.LoginActivity:permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] asked = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PERMISSIONS, asked == null ? new String[0] : asked));
        finish();
    }
}
