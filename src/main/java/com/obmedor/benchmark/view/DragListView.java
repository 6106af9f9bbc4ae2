/*
 * A four-state machine driven by onTouchEvent, where show() alone sets the state, the header text
 * and, for DONE and REFRESHING, the header's top padding. The header hides by taking a top padding
 * that cancels its own measured height. A pull lowers that padding by half the finger's travel, so
 * the header slides into view. Touches are still handled as usual by ListView.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;

/**
 * A list that refreshes when pulled down from its top: a header row appears as it is pulled
 * ("pull down", then "release"); released far enough, it shows "refreshing" and calls the
 * refresh listener, until onRefreshComplete (or reset) hides it again.
 */
public class DragListView extends ListView {

    private static final int DONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    private final TextView header;
    private final int headerHeight;
    private int state = DONE;
    /**
     * A value of -1 means no pull is tracked. A pull only starts while position 0, the header, is
     * the first visible row.
     */
    private float startY = -1;
    private OnRefreshListener refreshListener;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setText(R.string.ranking_pull_refresh);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, padding);
        // Measuring with unspecified specs gives the header's natural height, padding included,
        // before any layout.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        show(DONE);
        addHeaderView(header, null, false);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Hides the refresh header after a refresh. */
    public void onRefreshComplete() {
        show(DONE);
    }

    /** Before the list is filled again: ends a refresh. */
    public void reset() {
        onRefreshComplete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began lower in the list can still start a pull once the list has
                // scrolled back to its top.
                if (startY < 0 && getFirstVisiblePosition() == 0) {
                    startY = event.getY();
                }
                if (startY >= 0 && state != REFRESHING) {
                    // The pull is half the finger's travel. Example: headerHeight 60, bottom
                    // padding 24 and a finger 150 px down give pulled 75, so RELEASE and a top
                    // padding of 75 - 60 + 24 = 39.
                    int pulled = (int) (event.getY() - startY) / 2;
                    if (pulled > 0) {
                        show(pulled >= headerHeight ? RELEASE : PULL);
                        header.setPadding(0, pulled - headerHeight + header.getPaddingBottom(), 0,
                                header.getPaddingBottom());
                    } else if (state != DONE) {
                        show(DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refresh needs both RELEASE and a listener. During a refresh, lifting the
                // finger leaves the header shown until onRefreshComplete.
                if (state == RELEASE && refreshListener != null) {
                    show(REFRESHING);
                    refreshListener.onRefresh();
                } else if (state != REFRESHING) {
                    show(DONE);
                }
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void show(int newState) {
        state = newState;
        // The bottom padding is never changed after the constructor, so it is reused here for the
        // top.
        int padding = header.getPaddingBottom();
        switch (newState) {
            case PULL:
                header.setText(R.string.ranking_pull_refresh);
                break;
            case RELEASE:
                header.setText(R.string.ranking_release_refresh);
                break;
            case REFRESHING:
                header.setText(R.string.ranking_refreshing);
                header.setPadding(0, padding, 0, padding);
                break;
            default:
                header.setText(R.string.ranking_pull_refresh);
                // Because the measured height already includes both paddings, this top padding
                // brings the header's height to zero.
                header.setPadding(0, -headerHeight + padding, 0, padding);
                break;
        }
    }
}
