package com.obmedor.benchmark.test2d;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * A graphics test screen: draws a fixed number of frames on a Canvas as fast as it can, on its
 * own thread, and shows them as they are drawn. The frame rate is the result; the subclass keeps
 * it and says the test is over. If the screen goes away before the end, or drawing fails, it
 * sends the error action, so that the run does not wait for it.
 */
public abstract class FrameTestActivity extends Activity implements Runnable {

    static final int FRAMES = 60;
    /** Longest side of the frames, in pixels. */
    private static final int MAX_SIDE = 800;

    private ImageView screen;
    private Bitmap frame;
    private volatile boolean over;

    /** Draws frame number index (0 to FRAMES - 1) of the scene. */
    protected abstract void drawFrame(Canvas canvas, int index, int width, int height);

    /** Keeps the result and broadcasts the end of the test. Runs on the drawing thread. */
    protected abstract void onFinished(double fps, int width, int height);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screen = new ImageView(this);
        screen.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(screen);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(metrics.widthPixels, metrics.heightPixels));
        frame = Bitmap.createBitmap(Math.max(1, (int) (metrics.widthPixels * scale)),
                Math.max(1, (int) (metrics.heightPixels * scale)), Bitmap.Config.ARGB_8888);
        screen.setImageBitmap(frame);
        new Thread(this, getClass().getSimpleName()).start();
    }

    @Override
    public void run() {
        try {
            Canvas canvas = new Canvas(frame);
            int width = frame.getWidth();
            int height = frame.getHeight();
            long begin = System.nanoTime();
            for (int i = 0; i < FRAMES; i++) {
                if (over) {
                    return;
                }
                drawFrame(canvas, i, width, height);
                screen.postInvalidate();
            }
            double fps = FRAMES * 1e9 / Math.max(1L, System.nanoTime() - begin);
            over = true;
            onFinished(fps, width, height);
        } catch (Exception e) {
            over = true;
            sendBroadcast(new Intent("com.obmedor.ABenchMark.BENCH_ACTION_ERROR").setPackage(getPackageName()));
        }
        runOnUiThread(new Runnable() {
            public void run() {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back would end the test half-way; the run's Stop button is the way out.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (!over) {
            over = true;
            sendBroadcast(new Intent("com.obmedor.ABenchMark.BENCH_ACTION_ERROR").setPackage(getPackageName()));
        }
        super.onDestroy();
    }
}
