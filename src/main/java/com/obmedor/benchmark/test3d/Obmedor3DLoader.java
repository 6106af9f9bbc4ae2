package com.obmedor.benchmark.test3d;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.test2d.FrameTestActivity;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The 3D test (TestRunnerThread starts it). The GPU is a device that can't be had here, so this
 * stand-in renders a lit, rotating block of cubes in software on a Canvas and keeps its frame
 * rate as the 3D result (JNILIB.saveGLScore with type 4). It then sends BENCHMARK_3D_FINISHED with
 * the frame size, which BenchGLES3Receiver turns into the 3D result text and BENCHMARK_FINISHED.
 */
public class Obmedor3DLoader extends FrameTestActivity {

    private static final int GRID = 3;
    /** The 6 faces of a cube, as corner indexes (corner bits: x, y, z). */
    private static final int[][] FACES = { { 0, 1, 3, 2 }, { 4, 6, 7, 5 }, { 0, 4, 5, 1 },
            { 2, 3, 7, 6 }, { 0, 2, 6, 4 }, { 1, 5, 7, 3 } };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int faceCount = GRID * GRID * GRID * FACES.length;
    private final float[][] screenXY = new float[faceCount][8];
    private final float[] depth = new float[faceCount];
    private final float[] light = new float[faceCount];
    private final Integer[] order = new Integer[faceCount];
    /** Painter's order: the faces farthest away are drawn first. */
    private final Comparator<Integer> farthestFirst = new Comparator<Integer>() {
        public int compare(Integer a, Integer b) {
            return Float.compare(depth[b], depth[a]);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GlInfo.setRunning(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        GlInfo.setRunning(false);
        super.onDestroy();
    }

    @Override
    protected void drawFrame(Canvas canvas, int index, int width, int height) {
        double ay = index * 0.08, ax = index * 0.05;
        double sy = Math.sin(ay), cy = Math.cos(ay), sx = Math.sin(ax), cx = Math.cos(ax);
        float focal = Math.min(width, height) * 0.9f;
        int face = 0;
        float[] x = new float[8], y = new float[8], z = new float[8];
        for (int cube = 0; cube < GRID * GRID * GRID; cube++) {
            double ox = cube % GRID - 1, oy = cube / GRID % GRID - 1, oz = cube / (GRID * GRID) - 1;
            for (int c = 0; c < 8; c++) {
                double px = ox + ((c & 1) - 0.5) * 0.7, py = oy + ((c >> 1 & 1) - 0.5) * 0.7;
                double pz = oz + ((c >> 2 & 1) - 0.5) * 0.7;
                double rx = px * cy + pz * sy, rz = -px * sy + pz * cy;
                double ry = py * cx - rz * sx;
                rz = py * sx + rz * cx + 6;
                x[c] = (float) (width / 2 + rx * focal / rz);
                y[c] = (float) (height / 2 + ry * focal / rz);
                z[c] = (float) rz;
            }
            for (int[] corners : FACES) {
                float[] xy = screenXY[face];
                float d = 0;
                for (int k = 0; k < 4; k++) {
                    xy[2 * k] = x[corners[k]];
                    xy[2 * k + 1] = y[corners[k]];
                    d += z[corners[k]];
                }
                // Facing: the 2-D cross product of two edges; brightness follows it.
                float cross = (xy[2] - xy[0]) * (xy[5] - xy[1]) - (xy[3] - xy[1]) * (xy[4] - xy[0]);
                depth[face] = d;
                light[face] = cross;
                order[face] = face;
                face++;
            }
        }
        Arrays.sort(order, farthestFirst);
        canvas.drawColor(Color.BLACK);
        float area = focal * focal / 40;
        for (Integer f : order) {
            if (light[f] <= 0) {
                continue;
            }
            float[] xy = screenXY[f];
            path.rewind();
            path.moveTo(xy[0], xy[1]);
            path.lineTo(xy[2], xy[3]);
            path.lineTo(xy[4], xy[5]);
            path.lineTo(xy[6], xy[7]);
            path.close();
            int shade = (int) Math.min(255, 60 + 195 * light[f] / area);
            paint.setColor(Color.rgb(shade / 3, shade / 2, shade));
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onFinished(double fps, int width, int height) {
        GlInfo.setRunning(false);
        JNILIB.saveGLScore(fps, 4);
        sendBroadcast(new Intent("com.obmedor.ABenchMark.BENCHMARK_3D_FINISHED")
                .setPackage(getPackageName()).putExtra("info", width + "x" + height));
    }
}
