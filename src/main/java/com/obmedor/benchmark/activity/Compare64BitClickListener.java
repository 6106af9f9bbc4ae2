/*
 * Click handler that opens Bench64bitActivity from the owning Compare64BitActivity and then
 * finishes that activity, so it is not left behind the new screen.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.view.View;

class Compare64BitClickListener implements View.OnClickListener {

    final Compare64BitActivity activity;
    Compare64BitClickListener(Compare64BitActivity activity){
        this.activity=activity;
    }
	@Override
	public void onClick(View v) {

        Intent intent = new Intent(activity,
                Bench64bitActivity.class);
        activity.startActivity(intent);
        activity.finish();
	}

}
