/*
 * Builds each page's views in code on demand. instantiateItem makes a ScrollView holding the
 * total, four text rows and the twelve benchmark scores, and destroyItem removes it. The landscape
 * flag is set from the display at construction and changed by setLandscape. It decides one or two
 * scores per line, and a change calls notifyDataSetChanged; because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page. The page-change listener turns pager scrolling
 * into the pixel bounds and page index that the ViewFlowListener takes.
 */
package com.obmedor.benchmark.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.widget.TitleProvider;
import com.obmedor.Utility.widget.ViewFlowListener;
import com.obmedor.benchmark.ranking.ScoreRecord;

import java.util.List;

/**
 * One page for each stored run of the score history, in the order given (newest first), titled by
 * the run's date. In landscape the scores stand in two columns. Page changes are passed on to a
 * ViewFlowListener (the title strip).
 */
public class HistoryPagerAdapter extends PagerAdapter implements TitleProvider {

    /**
     * Paired by index with the values array in buildPage (LABELS[j] with values[j]), so both must
     * change together and keep the same length of 12.
     */
    private static final int[] LABELS = { R.string.history_multitask, R.string.history_dalvik,
            R.string.history_integer, R.string.history_float, R.string.history_integer_single,
            R.string.history_float_single, R.string.history_ram, R.string.history_memory,
            R.string.history_2d, R.string.history_3d, R.string.history_database, R.string.history_storage };

    private final Context context;
    private final List<ScoreRecord> records;
    private final Display display;
    /**
     * Not final: set at construction and again by setLandscape.
     */
    private boolean landscape;
    private ViewFlowListener viewFlowListener;
    /**
     * Handed out by getPageChangeListener; it does nothing until setViewFlowListener supplies a
     * target.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            if (viewFlowListener != null) {
                int width = display.getWidth();
                // The scroll x is the page index times the screen width plus the pixel offset; on
                // a 720-pixel display, position 2 with offset 100 gives 1540.
                viewFlowListener.setBounds(width, display.getHeight(), position * width + offsetPixels, 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (viewFlowListener != null) {
                // Only the index is passed; no view goes with it.
                viewFlowListener.onSwitched(null, position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public HistoryPagerAdapter(Context context, List<ScoreRecord> records, Display display) {
        this.context = context;
        this.records = records;
        this.display = display;
        // A display wider than it is tall counts as landscape; equal sides count as portrait.
        landscape = display.getWidth() > display.getHeight();
    }

    public int getPageCount() {
        return records.size();
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    public void setViewFlowListener(ViewFlowListener listener) {
        viewFlowListener = listener;
    }

    /** Lays the pages out again for the new orientation. */
    public void setLandscape(boolean landscape) {
        // An unchanged value skips the rebuild of every page.
        if (this.landscape != landscape) {
            this.landscape = landscape;
            notifyDataSetChanged();
        }
    }

    @Override
    public String getTitle(int position) {
        String date = records.get(position).getDate();
        // A run without a date is titled by its one-based position, so index 0 gives "#1".
        return TextUtils.isEmpty(date) ? "#" + (position + 1) : date;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes notifyDataSetChanged destroy and rebuild
        // them all, which is how a column change from setLandscape reaches pages already built.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = buildPage(records.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View buildPage(ScoreRecord record) {
        // Sizes go through dp so that the spacing follows the screen density.
        int pad = dp(16);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);

        TextView total = new TextView(context);
        total.setGravity(Gravity.CENTER);
        total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        total.setText(text(record.getScore()));
        column.addView(total);
        TextView totalLabel = new TextView(context);
        totalLabel.setGravity(Gravity.CENTER);
        totalLabel.setText(R.string.history_total);
        column.addView(totalLabel);

        column.addView(row(R.string.history_date, record.getDate()));
        column.addView(row(R.string.history_model, record.getModel()));
        column.addView(row(R.string.history_cpu, record.getCpu()));
        column.addView(row(R.string.history_android, record.getVersion()));

        String[] values = { record.getSmt(), record.getSvm(), record.getInteger(), record.getFloatScore(),
                record.getInts(), record.getFloats(), record.getSram(), record.getMemory(),
                record.getScore2d(), record.getScore3d(), record.getDatabase(), record.getSnand() };
        // With two columns, i steps by 2 and the inner loop takes j = i and i + 1, so the 12
        // labels fill 6 lines; portrait gives 12 lines of one cell each.
        int columns = landscape ? 2 : 1;
        for (int i = 0; i < LABELS.length; i += columns) {
            LinearLayout line = new LinearLayout(context);
            // The j < LABELS.length bound stops a two-column line from reading past the end if the
            // count were odd.
            for (int j = i; j < i + columns && j < LABELS.length; j++) {
                View cell = row(LABELS[j], values[j]);
                // A zero width with weight 1 shares the line equally between the cells.
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            column.addView(line);
        }
        // The ScrollView lets a page that is taller than the screen scroll, such as the twelve
        // lines of portrait.
        ScrollView page = new ScrollView(context);
        page.addView(column);
        return page;
    }

    private View row(int label, String value) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(0, dp(6), dp(8), dp(6));
        TextView name = new TextView(context);
        name.setText(label);
        // The name takes the remaining width, and the value keeps its own width at the right.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView number = new TextView(context);
        number.setGravity(Gravity.RIGHT);
        number.setText(text(value));
        row.addView(number, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static String text(String value) {
        // Null or empty values show as a dash.
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    private int dp(int value) {
        // Truncates toward zero: at density 1.5, dp(16) is 24 and dp(6) is 9.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
