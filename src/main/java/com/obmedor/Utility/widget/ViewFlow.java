package com.obmedor.Utility.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A horizontally paged view of an adapter's items, one page per item, the way android-viewflow's
 * ViewFlow pages them: a drag moves the pages and a drag of a quarter page or more switches to the
 * next or previous one. It keeps the current page and its neighbours as children; a
 * {@link ViewFlowListener} (e.g. TitleFlowIndicator) hears the scroll and the switches.
 */
public class ViewFlow extends AdapterView<Adapter> {
    Adapter adapter;
    /** The adapter position of the current page. */
    int currentPosition;
    /** The index, among the children, of the current page's view. */
    int currentChild;
    private ViewFlowDataObserver observer;
    private ViewFlowListener flowListener;
    private float downX;
    private int downScroll;

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter value) {
        if (adapter != null && observer != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = value;
        currentPosition = 0;
        if (adapter != null) {
            observer = new ViewFlowDataObserver(this);
            adapter.registerDataSetObserver(observer);
        }
        refreshViews();
    }

    /** The listener hears this view at once, then its scroll and its page switches. */
    public void setFlowListener(ViewFlowListener listener) {
        flowListener = listener;
        if (listener != null) {
            listener.setViewFlow(this);
            listener.onSwitched(getSelectedView(), currentPosition);
        }
    }

    @Override
    public View getSelectedView() {
        return getChildAt(currentChild);
    }

    /** Shows the page at position (kept within the adapter's items). */
    @Override
    public void setSelection(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        int target = Math.max(0, Math.min(position, count - 1));
        boolean switched = target != currentPosition;
        currentPosition = target;
        refreshViews();
        if (switched && flowListener != null) {
            flowListener.onSwitched(getSelectedView(), currentPosition);
        }
    }

    public int getSelectedItemPosition() {
        return currentPosition;
    }

    /** Rebuilds the children: the current page and its neighbours, from the adapter. */
    void refreshViews() {
        removeAllViewsInLayout();
        currentChild = 0;
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 0) {
            currentPosition = Math.max(0, Math.min(currentPosition, count - 1));
            int first = Math.max(0, currentPosition - 1);
            int last = Math.min(count - 1, currentPosition + 1);
            for (int i = first; i <= last; i++) {
                View child = adapter.getView(i, null, this);
                addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
            }
            currentChild = currentPosition - first;
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, bottom - top);
        }
        scrollTo(currentChild * width, 0);
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (flowListener != null) {
            // the scroll of the whole row of pages, as if every page were a child
            int offset = (currentPosition - currentChild) * getWidth();
            flowListener.setBounds(getWidth(), getHeight(), h + offset, v);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(downScroll + (int) (downX - event.getX()), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = downX - event.getX();
                if (Math.abs(moved) >= getWidth() / 4f && getWidth() > 0) {
                    setSelection(currentPosition + (moved > 0 ? 1 : -1));
                } else {
                    scrollTo(currentChild * getWidth(), 0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
