package com.obmedor.ABenchMark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obmedor.Utility.update.UpdateActivity;
import com.obmedor.benchmark.activity.MainActivity;
import com.obmedor.benchmark.activity.WizardActivity;
import com.obmedor.benchmark.activity.WizardStarter;

/**
 * The launcher: opens the main screen (with the tutorial over it on the first start), starts the
 * automatic update check and closes itself.
 */
public class ABenchMarkStart extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        if (WizardActivity.isFirstStart()) {
            // the tutorial opens over the main screen on the first start
            getApplication().registerActivityLifecycleCallbacks(new WizardStarter(getApplication()));
        }
        startActivity(intent);
        UpdateActivity.autoCheck(this);
        finish();
    }
}
