package com.obmedor.ABenchMark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obmedor.Utility.update.UpdateActivity;
import com.obmedor.benchmark.activity.MainActivity;

/**
 * The launcher: opens the main screen, starts the automatic update check and closes itself.
 */
public class ABenchMarkStart extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        UpdateActivity.autoCheck(this);
        finish();
    }
}
