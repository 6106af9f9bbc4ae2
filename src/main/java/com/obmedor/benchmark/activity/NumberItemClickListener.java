/*
 * Handles a pick in the history-number dialog. It moves the check mark at once. Only when the
 * picked string differs from maxScoresNumber does it store the new value, write it under
 * key_max_scores_number and trim old scores; it then closes the dialog.
 */
package com.obmedor.benchmark.activity;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.obmedor.benchmark.ranking.ScoreHistory;

class NumberItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryNumberClickListener parent;
	final Dialog dialog;
	final String[] items;
	final NumberListAdapter adapter;
	NumberItemClickListener(HistoryNumberClickListener parent, NumberListAdapter adapter
			, String[] items, Dialog dialog) {
		this.parent = parent;
		this.adapter = adapter;
		this.items = items;
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		adapter.setSelectedIndex(position);
        String newValue = items[position];
        // this.parent is required because the method parameter named parent hides the field;
        // picking the current value again writes and trims nothing.
        if (!(this.parent.activity.maxScoresNumber.equals(newValue))) {
            this.parent.activity.maxScoresNumber = newValue;
            // commit writes the preference synchronously, before trimOldScores runs.
            PreferenceManager.getDefaultSharedPreferences(this.parent.activity)
                    .edit().putString("key_max_scores_number",
                    this.parent.activity.maxScoresNumber).commit();
            ScoreHistory.trimOldScores(this.parent.activity);
        }
        dialog.dismiss();
	}
}
