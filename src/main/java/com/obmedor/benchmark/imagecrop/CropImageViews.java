/*
 * The view keeps one transform: a uniform scale plus the image's top-left offset (moveX, moveY).
 * Drags, pinches and animated zooms all change it, and onDraw turns it into a matrix. The screen
 * size, image size and frame margins must be set through the setters before setImageBitmap, which
 * derives the base scale and centres the image from them. Every change runs clamp and then
 * invalidate.
 */
package com.obmedor.benchmark.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The crop screen's image (layout crop_img_layout): the picked bitmap, moved by a drag, zoomed by
 * a pinch or a double tap (DoubleTapListener, ZoomAnimator), under a dimmed mask with the square
 * frame in the margins that CropImageActivity sets. The image always covers the frame; its base
 * scale (getScaleRate) makes its shorter side fill the frame. getMoveHorizontal/Vertical give the
 * image's left/top on the screen, getScale its scale: CropImageActivity.cropToFrame reads them.
 */
public class CropImageViews extends View {
    /** True until BitmapLoadTask has set the image; double taps are ignored meanwhile. */
    static boolean isLoading = true;

    /**
     * Created on the thread that constructs the view; zoomToAnimated posts ZoomAnimator steps to
     * it.
     */
    final Handler handler = new Handler();
    private final Matrix matrix = new Matrix();
    private final Paint mask = new Paint();
    private final Paint border = new Paint();
    private final GestureDetector gestures;
    private final ScaleGestureDetector pinch;
    private Bitmap bitmap;
    private int screenWidth, screenHeight, imageWidth, imageHeight;
    private float density = 1f, marginLeft, marginRight, marginTop, marginBottom;
    /**
     * scale is the current zoom and scaleRate is its floor. lastX and lastY hold the previous
     * touch point that drag deltas are measured from.
     */
    private float scale = 1f, scaleRate = 1f, moveX, moveY, lastX, lastY;

    public CropImageViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flag is static, so each new instance resets it for all of them.
        isLoading = true;
        mask.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
        gestures = new GestureDetector(context, new DoubleTapListener(this));
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomTo(scale * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        float frameW = screenWidth - marginLeft - marginRight;
        float frameH = screenHeight - marginTop - marginBottom;
        // The larger ratio makes the shorter side fill the frame. For example, a 600x600 frame and
        // a 1200x800 image give max(0.5, 0.75) = 0.75, so the image is shown at 900x600.
        scaleRate = Math.max(frameW / imageWidth, frameH / imageHeight);
        scale = scaleRate;
        // Centres on the screen, not on the frame; clamp then pulls the image over the frame if
        // the margins are uneven.
        moveX = (screenWidth - imageWidth * scale) / 2;
        moveY = (screenHeight - imageHeight * scale) / 2;
        clamp();
        invalidate();
    }

    /** Zooms to newScale (never below the base scale) keeping the point (focusX, focusY) still. */
    public void zoomTo(float newScale, float focusX, float focusY) {
        // Limits the zoom to between the base scale and eight times it; a base of 0.75 allows at
        // most 6.
        newScale = Math.max(scaleRate, Math.min(newScale, scaleRate * 8));
        // Keeps the image pixel under the focus point fixed. With moveX 0, scale 1, focusX 100 and
        // newScale 2, moveX becomes -100, and pixel 100 still lands at -100 + 100*2 = 100.
        moveX = focusX - (focusX - moveX) * newScale / scale;
        moveY = focusY - (focusY - moveY) * newScale / scale;
        scale = newScale;
        clamp();
        invalidate();
    }

    public void zoomToAnimated(float target, float focusX, float focusY, float durationMs) {
        // Passes the starting scale and a rate per millisecond; going from 1 to 2 over 200 ms
        // gives 0.005.
        handler.post(new ZoomAnimator(this, durationMs, System.currentTimeMillis(), scale,
                (target - scale) / durationMs, focusX, focusY));
    }

    /** Keeps the frame inside the image. */
    private void clamp() {
        float right = screenWidth - marginRight, bottom = screenHeight - marginBottom;
        // moveX may not exceed marginLeft and may not fall below the frame's right edge minus the
        // scaled width. With margin 60, right edge 660 and width 900, that range is -240 to 60.
        moveX = Math.min(marginLeft, Math.max(moveX, right - imageWidth * scale));
        moveY = Math.min(marginTop, Math.max(moveY, bottom - imageHeight * scale));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While loading, touches are consumed but ignored.
        if (isLoading) {
            return true;
        }
        gestures.onTouchEvent(e);
        pinch.onTouchEvent(e);
        // Panning is skipped while a pinch is in progress, so a two-finger zoom does not also move
        // the image.
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !pinch.isInProgress()) {
            moveX += e.getX() - lastX;
            moveY += e.getY() - lastY;
            clamp();
            invalidate();
        }
        // Updated on every event, including the touch-down, so the first move is measured from
        // where the finger landed.
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap would throw, so the mask is drawn alone instead.
        if (bitmap != null && !bitmap.isRecycled()) {
            matrix.setScale(scale, scale);
            matrix.postTranslate(moveX, moveY);
            canvas.drawBitmap(bitmap, matrix, null);
        }
        // The top and bottom strips span the full width, while the side strips cover only the band
        // between them, so no area is dimmed twice; the white outline marks the frame.
        float w = getWidth(), h = getHeight(), r = screenWidth - marginRight, b = screenHeight - marginBottom;
        canvas.drawRect(0, 0, w, marginTop, mask);
        canvas.drawRect(0, b, w, h, mask);
        canvas.drawRect(0, marginTop, marginLeft, b, mask);
        canvas.drawRect(r, marginTop, w, b, mask);
        canvas.drawRect(marginLeft, marginTop, r, b, border);
    }

    public float getMoveHorizontal() { return moveX; }
    public float getMoveVertical() { return moveY; }
    public float getScale() { return scale; }
    public float getScaleRate() { return scaleRate; }
    public int getScreenWidth() { return screenWidth; }
    public int getScreenHeight() { return screenHeight; }
    public void setScreenWidth(int w) { screenWidth = w; }
    public void setScreenHeight(int h) { screenHeight = h; }
    public void setDensity(float d) { density = d; }
    public void setImageWidth(int w) { imageWidth = w; }
    public void setImageHeight(int h) { imageHeight = h; }
    public void setMarginLeft(float m) { marginLeft = m; }
    public void setMarginRight(float m) { marginRight = m; }
    public void setMarginTop(float m) { marginTop = m; }
    public void setMarginBottom(float m) { marginBottom = m; }
}
