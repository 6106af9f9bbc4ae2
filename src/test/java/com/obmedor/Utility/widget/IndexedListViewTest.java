package com.obmedor.Utility.widget;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IndexedListViewTest {

    @Test
    public void dragSwitchesPagesAndTheTitleStripFollows() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> titles = new ArrayList<String>(Arrays.asList("Today", "Yesterday", "Last week"));
        ArrayAdapter<String> pages = new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, titles);
        IndexedListView flow = new IndexedListView(app);
        flow.setAdapter(pages);
        TitleFlowIndicator strip = new TitleFlowIndicator(app);
        strip.setTitleProvider(new TitleProvider() {
            @Override
            public String getTitle(int position) {
                return titles.get(position);
            }
        });
        strip.setDefaultCount(titles.size());
        flow.setFlowListener(strip);
        flow.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        flow.layout(0, 0, 400, 300);

        drag(flow, 300, 100);
        assertEquals(1, flow.getSelectedItemPosition());
        assertEquals("Yesterday", strip.getCurrentTitle());
        drag(flow, 300, 250);
        assertEquals(1, flow.getSelectedItemPosition());

        titles.remove(2);
        titles.remove(1);
        pages.notifyDataSetChanged();
        assertEquals(1, flow.getChildCount());
        assertEquals(0, flow.getSelectedItemPosition());
    }

    private static void drag(View view, float fromX, float toX) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }
}
