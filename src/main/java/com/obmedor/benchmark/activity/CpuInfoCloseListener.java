package com.obmedor.benchmark.activity;

import android.view.View;

class CpuInfoCloseListener implements View.OnClickListener {

    final CpuInfoActivity activity;
    CpuInfoCloseListener(CpuInfoActivity act){
        this.activity=act;
    }

    @Override
    public void onClick(View v) {
            activity.finish();
    }

}
