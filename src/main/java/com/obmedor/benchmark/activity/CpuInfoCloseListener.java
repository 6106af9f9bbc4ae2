/*
 * Click handler that closes the owning CpuInfoActivity by calling finish on it, whichever view was
 * clicked.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class CpuInfoCloseListener implements View.OnClickListener {

    final CpuInfoActivity activity;
    CpuInfoCloseListener(CpuInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
            activity.finish();
    }

}
