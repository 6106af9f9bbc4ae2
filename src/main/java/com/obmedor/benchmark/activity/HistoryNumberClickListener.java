/*
 * Opens a dialog for choosing maxScoresNumber from the entries of R.array.max_number. It logs the
 * event, finds the current value's index, and lists the array with that entry checked. A row pick
 * goes to NumberItemClickListener and the negative button to DialogDismissClickListener. Both
 * listeners hold the same dialog, so either one can close it.
 */
package com.obmedor.benchmark.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;

class HistoryNumberClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	HistoryNumberClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Analytics.getInstance(ABenchmarkApplication.getContext())
                .logEvent("event_history_number");
        // If this index falls outside the array, NumberListAdapter checks the first row instead.
        int index = activity.indexOfValue(
                activity.maxScoresNumber, R.array.max_number);
        final String[] items =
                activity.getResources().getStringArray(R.array.max_number);
        final Dialog dlg = new Dialog(activity, R.style.DialogTheme);
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout =
                (LinearLayout)inflater.inflate(R.layout.history_number_dialog, null);
        ListView numberList = (ListView)layout.findViewById(R.id.number_listview);
        NumberListAdapter adapter = new NumberListAdapter(activity, items, index);
        numberList.setAdapter(adapter);
        numberList.setOnItemClickListener(new NumberItemClickListener(this, adapter, items, dlg));

        layout.findViewById(R.id.negative_btn).setOnClickListener(new DialogDismissClickListener(this, dlg));
        dlg.setContentView(layout);
        // The window attributes are changed after setContentView and before show, centring the
        // dialog and widening it to the display's full width.
        Window window = dlg.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = display.getWidth();
        window.setAttributes(lp);
        // Touching outside the dialog closes it without calling the item listener, so the setting
        // stays unchanged.
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
	}
}
