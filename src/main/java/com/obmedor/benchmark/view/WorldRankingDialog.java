/*
 * Full-screen dialog that shows a caller-supplied sectioned adapter in the drag list of the
 * ranking layout. onCreate inflates that layout and adds a blank footer. It sizes the window to
 * the whole display, anchored at the top. It hides the layout's loading and begin-test views, then
 * binds the adapter.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.adapter.SectionedAdapter;
import com.obmedor.benchmark.base.BaseDialog;

public class WorldRankingDialog extends BaseDialog {
    private SectionedAdapter adapter;
    private DragListView rankingList;

    public WorldRankingDialog(Context context, int theme, SectionedAdapter adapter) {
        super(context, theme);
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking);
        View footView = new View(this.context);
        // An empty, full-width footer whose height comes from a dimen resource adds blank space
        // after the last row.
        footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.context.getResources().getDimensionPixelSize(R.dimen.world_ranking_full_screen_padding_bottom)));
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        // The window takes the display's full pixel width and height, as read from the default
        // display.
        params.width = display.getWidth();
        params.height = display.getHeight();
        window.setAttributes(params);
        // The data arrives ready in the adapter passed to the constructor, so the layout's loading
        // and begin-test views are hidden.
        findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(R.id.begin_test_view).setVisibility(View.GONE);
        this.rankingList = (DragListView) findViewById(R.id.world_ranking_list);
        this.rankingList.addFooterView(footView);
        this.rankingList.setAdapter(this.adapter);
    }
}
