package com.obmedor.ABenchMark;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Stand-in for the GL half of the native library (see JNILIB): the GPU is a device, so the 3-D
 * results that the rating plugins hand over are only kept, as 3-D points (25 a frame per second).
 */
final class GlScores {

    static volatile int gles2;
    static volatile int gles3;

    private GlScores() {
    }

    /** Keeps a plugin's frame rate ("42.5") as the run's 3-D score; returns its points. */
    static int save(String fps) {
        try {
            long points = Math.round(Double.parseDouble(fps.trim()) * 25);
            BenchRun.keepBest(BenchRun.G3D, points);
            return (int) Math.max(0, Math.min(points, 100000L));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The plugin writes "fps WxH" to dir/result_uid. */
    static String fromPlugin(String dir, String uid) {
        File file = new File(dir, "result_" + uid);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String[] parts = reader.readLine().trim().split("\\s+");
                gles3 = save(parts[0]);
                return parts.length > 1 ? parts[1] : null;
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
