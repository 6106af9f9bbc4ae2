package com.obmedor.benchmark.activity;

import android.view.View;

import com.antu.ABenchMarl.R;

class Bench64bitStartListener implements View.OnClickListener
{
    final Bench64bitActivity activity;

    Bench64bitStartListener(Bench64bitActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // the start button is relabeled to stop and the result button is disabled before the run
        // begins
        this.activity.startButton.setText(R.string.bench_stop);
        this.activity.resultButton.setEnabled(false);
        this.activity.startBenchmark();
    }
}
