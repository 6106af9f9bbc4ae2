/*
 * Draws the titles around the current page at the pixel scroll that the paged view reports through
 * setBounds, and makes the title of the page named by onSwitched bold and white. Nothing is drawn
 * until setTitleProvider and setDefaultCount have given a provider and a nonzero count. scrollX
 * counts pixels along the whole row of pages, so scrollX / pageWidth is a fractional page
 * position.
 */
package com.obmedor.Utility.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * A strip of page titles above a paged view: the current page's title in the middle, its
 * neighbours' at the sides, moving with the pages as they are dragged.
 */
public class TitleFlowIndicator extends View implements ViewFlowListener {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TitleProvider titleProvider;
    private int count;
    private int current;
    private int pageWidth;
    private int scrollX;

    public TitleFlowIndicator(Context context) {
        this(context, null);
    }

    public TitleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 15 sp, so the titles follow the user's font scale.
        float textSize = 15 * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        // This stroke width is used only by the underline drawn at the end of onDraw.
        selectedPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setTitleProvider(TitleProvider provider) {
        titleProvider = provider;
        invalidate();
    }

    /** The number of pages. */
    public void setDefaultCount(int count) {
        this.count = count;
        // Keeps current a valid page; with count 0, min gives -1 and max lifts it back to 0.
        current = Math.max(0, Math.min(current, count - 1));
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    /** The title shown in the middle. */
    public String getCurrentTitle() {
        return titleProvider == null || count == 0 ? "" : titleProvider.getTitle(current);
    }

    @Override
    public void setViewFlow(ViewFlow viewFlow) {
        // The pages come from setDefaultCount and the scroll from setBounds.
    }

    @Override
    public void setBounds(int width, int height, int scrollX, int scrollY) {
        this.pageWidth = width;
        this.scrollX = scrollX;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        // Snaps the scroll to the new page so the titles settle there even before the next
        // setBounds; before the first layout pageWidth is 0 and onDraw falls back to current.
        current = position;
        if (pageWidth > 0) {
            scrollX = position * pageWidth;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for two lines of text plus padding; resolveSize still obeys an exact or at-most
        // height from the parent.
        int wanted = (int) (selectedPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titleProvider == null || count == 0) {
            return;
        }
        int width = getWidth();
        // Where the pages stand, in pages (e.g. 1.5 is halfway from page 1 to page 2).
        float position = pageWidth > 0 ? (float) scrollX / pageWidth : current;
        // ascent is negative, so this puts the text's visual middle on the strip's middle.
        float baseline = getHeight() / 2f - (selectedPaint.descent() + selectedPaint.ascent()) / 2f;
        String currentTitle = titleProvider.getTitle(current);
        float currentHalf = currentTitle == null ? 0 : selectedPaint.measureText(currentTitle) / 2f;
        // At rest the current title sits at the centre; e.g. width 400, current 1, position 1.5
        // gives 200 - 0.5 * 200 = 100. The clamp keeps the whole title inside the padding.
        float currentX = Math.max(currentHalf + getPaddingLeft(), Math.min(width - currentHalf - getPaddingRight(),
                width / 2f + (current - position) * width / 2f));
        float gap = textPaint.getTextSize() / 2f;
        for (int i = Math.max(0, current - 2); i <= Math.min(count - 1, current + 2); i++) {
            String title = titleProvider.getTitle(i);
            if (title == null) {
                continue;
            }
            float half = textPaint.measureText(title) / 2f;
            // Each page away moves a title half a strip width; e.g. at rest on page 1 of a 400 px
            // strip, page 2 lands at 400 and is then clamped to the right edge.
            float x = width / 2f + (i - position) * width / 2f;
            // Neighbours stay inside the strip.
            x = Math.max(half + getPaddingLeft(), Math.min(width - half - getPaddingRight(), x));
            // ...but not over the current one: on a narrow strip they run off its edge instead.
            if (i < current) {
                x = Math.min(x, currentX - currentHalf - gap - half);
            } else if (i > current) {
                x = Math.max(x, currentX + currentHalf + gap + half);
            }
            // Skipped only after positioning, so at rest only the current page and its direct
            // neighbours are drawn.
            if (Math.abs(i - position) > 1.5f) {
                continue;
            }
            canvas.drawText(title, x, baseline, i == current ? selectedPaint : textPaint);
        }
        // Underline under the middle third, 2 px above the bottom.
        canvas.drawLine(width / 3f, getHeight() - 2, width * 2 / 3f, getHeight() - 2, selectedPaint);
    }
}
