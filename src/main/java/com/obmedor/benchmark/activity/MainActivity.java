package com.obmedor.benchmark.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.antu.ABenchMarl.R;

/**
 * The main screen.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }
}
