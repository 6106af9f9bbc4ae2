/*
 * Runs the settings page. onCreate shows the auto-update flag from BenchmarkSettings in a checkbox
 * and sends clicks on the history-count, update-check, auto-update, backup and restore rows to
 * listener objects built with this activity. It also reads the stored maximum score count, with
 * "10" as the default. When the page stops, onStop saves the checkbox under "setting_update" and
 * then broadcasts a settings action. indexOfValue and restoreAndExit are package-visible and are
 * not called inside this class.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.base.TouchDismissListener;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

public class SettingsActivity extends BaseActivity {
    /**
     * Assigned in onCreate. saveAutoUpdate reads it, so it needs onCreate to have run first.
     */
    CheckBox autoUpdateCheck;
    /**
     * Kept as the raw stored string, not parsed to a number. It is "10" when nothing has been
     * saved.
     */
    String maxScoresNumber;
    /**
     * The title and value texts of the history row share this one listener, so tapping either does
     * the same thing.
     */
    private View.OnClickListener historyClickListener = new HistoryNumberClickListener(this);
    private View.OnClickListener updateClickListener = new CheckUpdateClickListener(this);

    /**
     * Set on the whole auto-update row, not only on the checkbox.
     */
    private View.OnClickListener autoUpdateClickListener = new AutoUpdateToggleListener(this);

    private View.OnClickListener backupClickListener = new BackupClickListener(this);

    private View.OnClickListener restoreClickListener = new RestoreClickListener(this);

    /**
     * Saves the checkbox as it is at call time. onStop calls it, so every way of leaving the page
     * stores the flag.
     */
    protected void saveAutoUpdate() {
        CommonUtil.putBoolean("setting_update", autoUpdateCheck.isChecked());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings);
        Analytics.getInstance(this).trackEvent("_settingPage");
        ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarParams(
                R.drawable.main_title_icon_back, getResources().getString(R.string.setting), false,
                backClickListener, null));

        // The listener gets this activity twice, once through its constructor and once through
        // setActivity.
        TouchDismissListener touchDismissListener = new TouchDismissListener(this);
        touchDismissListener.setActivity(this);
        this.findViewById(R.id.setting_layout).setOnTouchListener(touchDismissListener);

        autoUpdateCheck = (CheckBox) this.findViewById(R.id.check_auto);
        autoUpdateCheck.setChecked(BenchmarkSettings.autoUpdate);

        findViewById(R.id.num_history_title_text).setOnClickListener(historyClickListener);
        findViewById(R.id.num_history_entity_text).setOnClickListener(historyClickListener);

        findViewById(R.id.check_update_title).setOnClickListener(updateClickListener);
        findViewById(R.id.check_update_entity_text).setOnClickListener(updateClickListener);

        findViewById(R.id.auto_check_update_layout).setOnClickListener(autoUpdateClickListener);

        findViewById(R.id.backupfiles_title_text).setOnClickListener(backupClickListener);
        findViewById(R.id.backupfiles_dec_text).setOnClickListener(backupClickListener);

        findViewById(R.id.restorefiles_title_text).setOnClickListener(restoreClickListener);
        findViewById(R.id.restorefiles_dec_text).setOnClickListener(restoreClickListener);

        maxScoresNumber = CommonUtil.getString("key_max_scores_number", "10");
    }

    /**
     * Returns the position of value in the string-array resource arrayRes. An unmatched value maps
     * to index 0, the first entry, so it cannot be told apart from a real match there.
     */
    final int indexOfValue(String value, int arrayRes) {
        // value must not be null, since equals is called on it. For example, a value found at
        // position 3 returns 3.
        String[] values = getResources().getStringArray(arrayRes);
        for (int i = 0; i < values.length; i++)
            if (value.equals(values[i]))
                return i;
        return 0;
    }

    final void restoreAndExit() {
        // finish only schedules the close, so the broadcast below is still sent from this
        // activity.
        finish();
        Intent i = new Intent();
        i.setAction("com.obmedor.ABenchMark.BENCHMARK_RESTORE_MESSAGE");
        sendBroadcast(i);
    }

    @Override
    protected void onStop() {
        // Saving before the broadcast means a receiver that reads the stored flag already finds
        // the new value.
        saveAutoUpdate();
        sendBroadcast(new Intent().setAction("com.obmedor.ABenchMark.BENCHMARK_SETTING_MESSAGE"));
        super.onStop();
    }

}
