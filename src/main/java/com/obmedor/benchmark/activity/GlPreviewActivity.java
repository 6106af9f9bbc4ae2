/*
 * Creates a 1×1 GLSurfaceView driven by GlRenderer and records in GlInfo whether the device
 * reports OpenGL ES 2.0 support. It then closes itself 300 ms after creation. The surface view is
 * paused and resumed together with the activity.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.obmedor.benchmark.test3d.GlInfo;
import com.obmedor.benchmark.test3d.GlRenderer;

public class GlPreviewActivity extends Activity {

    private GLSurfaceView glView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is swallowed, and the delayed finish below is posted either
        // way.
        try {
            this.glView = new GLSurfaceView(this);
            // 131072 (0x20000) means OpenGL ES 2.0 or newer
            boolean supportsEs2 = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion >= 131072;
            if (supportsEs2) {
                this.glView.setEGLContextClientVersion(2);
                GlInfo.setEs2Supported(true);
            } else {
                GlInfo.setEs2Supported(false);
            }
            this.glView.setRenderer(new GlRenderer(this));
            // RENDERMODE_WHEN_DIRTY draws only when a render is requested and when the surface is
            // created, not continuously.
            this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
            this.glView.setLayoutParams(layoutParams);
            addContentView(this.glView, layoutParams);
        } catch (Exception ignored) {
        }
        new Handler().postDelayed(new FinishActivityRunnable(this), 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.glView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.glView.onResume();
    }
}
