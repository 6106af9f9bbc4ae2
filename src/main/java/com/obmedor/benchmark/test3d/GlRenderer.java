package com.obmedor.benchmark.test3d;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Reads the GPU's renderer and vendor strings once a GL surface exists, into GlInfo, and draws
 * nothing but a clear screen.
 */
public class GlRenderer implements GLSurfaceView.Renderer {

    final Activity activity;

    public GlRenderer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GlInfo.setGlStrings(gl.glGetString(GL10.GL_RENDERER), gl.glGetString(GL10.GL_VENDOR));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
