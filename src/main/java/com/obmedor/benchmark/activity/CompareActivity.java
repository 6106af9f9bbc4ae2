/*
 * Builds a three-column table comparing this device with another one. Each row holds a label, this
 * device's score read from BenchmarkSettings, and the other device's score from the ScoreItem
 * stored by setCompareItem before the screen opens. The first row is a header that pairs
 * Build.MODEL with the other device's label. Every later row goes through the int overload of
 * addRow, which turns the label resource and both numbers into strings for the String overload
 * that builds the cells.
 */
package com.obmedor.benchmark.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.ranking.ScoreItem;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

/**
 * This device's scores beside those of a device chosen in the search results, test by test.
 */
public class CompareActivity extends BaseActivity {

    /**
     * This field is static and is never cleared in this class. A later opening without a new
     * setCompareItem call therefore shows the device chosen last time.
     */
    private static ScoreItem compareItem;

    /** The chosen device's scores, handed over before the screen starts. */
    public static void setCompareItem(ScoreItem item) {
        compareItem = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compare);
        ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarParams(
                R.drawable.main_title_icon_back, getString(R.string.compare_title), false,
                backClickListener, null));
        // When nothing was handed over, a newly constructed ScoreItem fills the right column with
        // its own default values.
        ScoreItem other = compareItem != null ? compareItem : new ScoreItem();
        TableLayout table = (TableLayout) findViewById(R.id.compare_table);
        // The header row has an empty first cell, so the two device names sit above the score
        // columns.
        addRow(table, "", Build.MODEL, other.getLabelOrDefault());
        addRow(table, R.string.compare_total, BenchmarkSettings.getTotalScore(), other.getScoreValue());
        addRow(table, R.string.compare_multitask, BenchmarkSettings.getMultitaskScore(), other.getMultitaskScore());
        addRow(table, R.string.compare_dalvik, BenchmarkSettings.getDalvikScore(), other.getDalvikScore());
        addRow(table, R.string.compare_integer, BenchmarkSettings.getIntegerScore(), other.getIntegerScore());
        addRow(table, R.string.compare_float, BenchmarkSettings.getFloatScore(), other.getFloatScore());
        addRow(table, R.string.compare_integer_single, BenchmarkSettings.getIntegerSingleScore(), other.getIntegerSingleScore());
        addRow(table, R.string.compare_float_single, BenchmarkSettings.getFloatSingleScore(), other.getFloatSingleScore());
        addRow(table, R.string.compare_ram_operation, BenchmarkSettings.getRamScore(), other.getRamScore());
        addRow(table, R.string.compare_ram_speed, BenchmarkSettings.getRamSpeedScore(), other.getRamSpeedScore());
        addRow(table, R.string.compare_2d, BenchmarkSettings.getGraphics2dScore(), other.getGraphics2dScore());
        addRow(table, R.string.compare_3d, BenchmarkSettings.getGraphics3dScore(), other.getGraphics3dScore());
        addRow(table, R.string.compare_database, BenchmarkSettings.getIoDatabaseScore(), other.getIoDatabaseScore());
        addRow(table, R.string.compare_storage, BenchmarkSettings.getStorageWriteScore(), other.getStorageWriteScore());
    }

    /**
     * Resolves the label resource and formats both scores in decimal. For example, 1234 becomes
     * "1234".
     */
    private void addRow(TableLayout table, int label, int mine, int theirs) {
        addRow(table, getString(label), String.valueOf(mine), String.valueOf(theirs));
    }

    private void addRow(TableLayout table, String label, String mine, String theirs) {
        TableRow row = new TableRow(this);
        for (String text : new String[] { label, mine, theirs }) {
            TextView cell = new TextView(this);
            cell.setText(text);
            cell.setTextColor(Color.WHITE);
            // setTextSize(float) is in sp units, while setPadding takes raw pixels.
            cell.setTextSize(15);
            cell.setPadding(8, 8, 8, 8);
            // getChildCount() is 0 only before the first addView, so the label cell is
            // left-aligned and both score cells are right-aligned.
            cell.setGravity(row.getChildCount() == 0 ? Gravity.LEFT : Gravity.RIGHT);
            row.addView(cell);
        }
        table.addView(row);
    }
}
