/*
 * Sets up the title bar with a back button, logs the page view, and fills in the version line. The
 * change log and contact rows get listeners built with this activity.
 */
package com.obmedor.benchmark.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

/**
 * The about page: the app's name and version, what it does, the change log and a contact button.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        Analytics.getInstance(this).logPage("_aboutPage");
        ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarParams(
                R.drawable.main_title_icon_back, getString(R.string.about), false, backClickListener, null));
        String version = "";
        // If the version lookup fails, version stays "", so the version line is still shown, just
        // without a number.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // shown without a version
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        findViewById(R.id.about_change_log).setOnClickListener(new AboutChangeLogListener(this));
        findViewById(R.id.about_contact).setOnClickListener(new AboutContactClickListener(this));
    }
}
