/*
 * Holds the drawing state of a circular progress view: three antialiased paints and the rectangle
 * the arcs are drawn in. The paints are progress, a translucent shadow of it, and a gray track.
 * The owning view is passed in so that updateBounds can read its padding. setStrokeWidth and
 * setFilled change all three paints together. setColor changes only progress and shadow, so the
 * track stays gray. arcBounds is recomputed only in updateBounds, so that method has to run again
 * after the stroke width, the inset or the view size changes.
 */
package com.obmedor.benchmark.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

class CircleProgressPaints {
    final CircleProgress progressView;
    /**
     * A nonzero inset replaces the view's padding in updateBounds rather than adding to it.
     */
    public int inset;
    public int strokeWidth;
    public int startAngle;
    public Paint progressPaint;
    public Paint shadowPaint;
    public Paint trackPaint;
    /**
     * True draws solid wedges (FILL) and false draws outlined arcs (STROKE); setFilled keeps this
     * flag and the paint styles in step.
     */
    public boolean filled;
    public int color;
    public RectF arcBounds;

    public CircleProgressPaints(CircleProgress progressView) {
        this.progressView = progressView;
        this.arcBounds = new RectF();
        this.filled = true;
        this.inset = 0;
        this.strokeWidth = 0;
        // At construction the shadow gets this full color. It takes its translucent variant only
        // once setColor is called.
        this.color = -13312;
        this.startAngle = -90;
        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setColor(this.color);
        this.shadowPaint = new Paint();
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint.setStrokeWidth(this.strokeWidth);
        this.shadowPaint.setColor(this.color);

        this.trackPaint = new Paint();
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setStyle(Paint.Style.FILL);
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        this.trackPaint.setColor(Color.GRAY);
    }

    /**
     * Sets the three paints and the strokeWidth field, which updateBounds reads.
     */
    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        this.progressPaint.setStrokeWidth(width);
        this.shadowPaint.setStrokeWidth(width);
        this.trackPaint.setStrokeWidth(width);
    }

    /**
     * Half the stroke width is pulled in from every edge because a stroke is centred on the arc
     * path, so this keeps it inside the view. Example: width 200, strokeWidth 10 and inset 4 give
     * left 5 + 4 = 9 and right 200 - 5 - 4 = 191. The integer division rounds an odd width down,
     * so 9 halves to 4.
     */
    public void updateBounds(int width, int height) {
        if (this.inset != 0) {
            this.arcBounds.set(
                    this.strokeWidth / 2 + this.inset,
                    this.strokeWidth / 2 + this.inset,
                    width - this.strokeWidth / 2 - this.inset,
                    height - this.strokeWidth / 2 - this.inset);
        } else {
            // With no inset, the view's own padding sets the margin, and half the stroke is added
            // on top of it.
            int paddingLeft = this.progressView.getPaddingLeft();
            int paddingRight = this.progressView.getPaddingRight();
            int paddingTop = this.progressView.getPaddingTop();
            int paddingBottom = this.progressView.getPaddingBottom();
            this.arcBounds.set(
                    paddingLeft + this.strokeWidth / 2,
                    paddingTop + this.strokeWidth / 2,
                    width - paddingRight - this.strokeWidth / 2,
                    height - paddingBottom - this.strokeWidth / 2);
        }
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        if (filled) {
            this.progressPaint.setStyle(Paint.Style.FILL);
            this.shadowPaint.setStyle(Paint.Style.FILL);
            this.trackPaint.setStyle(Paint.Style.FILL);
        } else {
            this.progressPaint.setStyle(Paint.Style.STROKE);
            this.shadowPaint.setStyle(Paint.Style.STROKE);
            this.trackPaint.setStyle(Paint.Style.STROKE);
        }
    }

    public void setColor(int color) {
        this.progressPaint.setColor(color);
        // the shadow keeps the color's RGB with a fixed 0x66 alpha
        this.shadowPaint.setColor(color & 0xFFFFFF | 0x66000000);
    }
}
