package com.obmedor.ABenchMark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the device's camera (ACTION_IMAGE_CAPTURE, as the avatar's ImageViewActivity asks):
 * it "takes" a plain 640x480 picture, writes it as PNG to the EXTRA_OUTPUT file and answers
 * RESULT_OK; without a writable EXTRA_OUTPUT file it answers RESULT_CANCELED.
 */
public class CameraStandIn extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        int result = RESULT_CANCELED;
        if (output != null && "file".equals(output.getScheme())) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            new Canvas(picture).drawColor(Color.rgb(90, 140, 200));
            File file = new File(output.getPath());
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                result = RESULT_OK;
            } catch (Exception e) {
                file.delete();
            }
        }
        setResult(result);
        finish();
    }
}
