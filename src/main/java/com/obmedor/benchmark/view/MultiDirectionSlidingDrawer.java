package com.obmedor.benchmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A drawer of the ranking tab, in a vertical LinearLayout with its siblings. Its first child is
 * the handle (a title bar whose last child is the zoom button), its second the content. Open, it
 * takes the height its parent has left (weight 1) and shows the content; closed, only the handle.
 * Opening and closing slide the content in or out over a few frames (DrawerHandler's message
 * 1000 runs each frame), then tell the listeners.
 * <p>
 * A tap on the handle goes to the handle controller (setOnHandlerControllListener), which then
 * decides what opens (the drawer is locked); without one the tap toggles the drawer.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

    static final int MSG_ANIMATE = 1000;
    private static final int FRAME_MS = 16;
    private static final float STEP = 0.25f;

    boolean expanded;
    boolean locked;
    /** Gets the handle taps. */
    DrawerHandleListener handleListener;
    private DrawerScrollListener scrollListener;
    private DrawerStateListener zoomListener;
    private View handle;
    private View content;
    private View zoom;
    /** Shown part of the content: 0 closed, 1 open. */
    private float fraction;
    private final DrawerHandler handler = new DrawerHandler(this);

    public MultiDirectionSlidingDrawer(Context context) {
        this(context, null);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handle = getChildAt(0);
        content = getChildAt(1);
        if (handle instanceof ViewGroup && ((ViewGroup) handle).getChildCount() > 1) {
            ViewGroup bar = (ViewGroup) handle;
            zoom = bar.getChildAt(bar.getChildCount() - 1);
        } else {
            zoom = new View(getContext());
        }
        handle.setOnClickListener(new DrawerToggleListener(this));
        content.setVisibility(GONE);
    }

    public void setOnHandlerControllListener(DrawerHandleListener listener) {
        handleListener = listener;
        locked = listener != null;
    }

    public void setOnDrawerScrollListener(DrawerScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnZoomControllerListener(DrawerStateListener listener) {
        zoomListener = listener;
    }

    public boolean isOpened() {
        return expanded;
    }

    public View getZoom() {
        return zoom;
    }

    public void showZoom() {
        zoom.setVisibility(VISIBLE);
    }

    public void open() {
        move(true);
    }

    public void close() {
        move(false);
    }

    private void move(boolean open) {
        if (open == expanded) {
            return;
        }
        expanded = open;
        content.setVisibility(VISIBLE);
        setWeight(1f);
        if (scrollListener != null) {
            scrollListener.onScrollStarted();
        }
        handler.removeMessages(MSG_ANIMATE);
        if (getWindowToken() == null) {
            // Not shown yet: nothing to slide
            fraction = open ? 1f : 0f;
            doAnimation();
        } else {
            handler.sendEmptyMessage(MSG_ANIMATE);
        }
    }

    /** One frame of the slide; the last one settles the drawer and tells the listeners. */
    void doAnimation() {
        fraction = Math.max(0f, Math.min(1f, fraction + (expanded ? STEP : -STEP)));
        requestLayout();
        if (fraction > 0f && fraction < 1f) {
            handler.sendEmptyMessageDelayed(MSG_ANIMATE, FRAME_MS);
            return;
        }
        if (!expanded) {
            content.setVisibility(GONE);
            setWeight(0f);
        }
        if (zoomListener != null) {
            zoomListener.onDrawerStateChanged(this, expanded);
        }
        if (expanded && scrollListener != null) {
            scrollListener.onDrawerOpened(this);
        }
    }

    private void setWeight(float weight) {
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.weight = weight;
            params.height = weight > 0f ? 0 : LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (content.getVisibility() == VISIBLE && fraction < 1f) {
            int handleHeight = handle.getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(),
                    handleHeight + (int) ((getMeasuredHeight() - handleHeight) * fraction));
        }
    }
}
