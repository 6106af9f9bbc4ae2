/*
 * Runs an avatar change end to end under Robolectric: a logged-in user opens the profile, picks a
 * gallery image and crops it, and the upload reaches the ReplacementServer account. Results are
 * passed back by hand with UserProfileTest.answer, first from the crop to the picker, then from
 * the picker to the profile, and await polls for background work. The second test rebuilds the
 * picker from saved state while the camera is open and checks that the photo still goes to the
 * crop. Each test starts its own server, and the static AppConfig login state is reset after it.
 */
package com.obmedor.benchmark.imagecrop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;
import com.obmedor.benchmark.activity.MainActivity;
import com.obmedor.benchmark.activity.UserProfileActivity;
import com.obmedor.benchmark.activity.UserProfileTest;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;
import com.obmedor.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.obmedor.benchmark.activity.UserProfileTest.answer;
import static com.obmedor.benchmark.activity.UserProfileTest.await;
import static org.robolectric.Shadows.shadowOf;

/** From the app's start, logged in: the avatar from the user centre (gallery pick, crop to the frame, upload). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {
    /**
     * Started inside each test; stop() shuts it and clears the static AppConfig fields so the next
     * test starts logged out.
     */
    private ReplacementServer server;

    @After
    public void stop() {
        server.stop();
        AppConfig.server = null;
        AppConfig.isDefault = false;
        AppConfig.token = null;
    }

    @Test
    public void pickedImageIsCroppedToTheFrameAndUploaded() throws Exception {
        server = ReplacementServer.start(0);
        Store.Account account = UserProfileTest.logIn(server);
        // A 600x400 picture: red band, green middle 400x400, blue band; the frame must take the middle.
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.GREEN);
        // clipRect limits the next drawColor to x 0 to 100, the red band; a new Canvas is made for
        // the blue band because a clip can only shrink.
        canvas.clipRect(0, 0, 100, 400);
        canvas.drawColor(Color.RED);
        canvas = new Canvas(picture);
        canvas.clipRect(500, 0, 600, 400);
        canvas.drawColor(Color.BLUE);
        // Saved as a PNG in the cache dir, so the gallery's answer can point at it with a file
        // Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MainActivity main = UserProfileTest.openMain();
        UserProfileActivity profile = UserProfileTest.openProfile(main);
        profile.findViewById(R.id.user_thumb_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.select_photo_layout).performClick();
        // peek leaves the intent queued; the profile starts ImageViewActivity for a result with
        // mode 4.
        Intent pick = shadowOf(profile).peekNextStartedActivityForResult().intent;
        assertEquals(4, pick.getIntExtra("mode", 0));
        ImageViewActivity picker = Robolectric.buildActivity(ImageViewActivity.class, pick).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Plays the gallery's answer, with the picked file's Uri as the result data.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent cropIntent = shadowOf(picker).peekNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The crop image loads in the background; await asserts that CropImageViews.isLoading
        // cleared in time.
        assertTrue(await(() -> !CropImageViews.isLoading));
        ScreenPng.save(crop, "target/png/avatar_crop.png");
        // Saving finishes the crop; its result must reach the picker before the picker's own
        // result can reach the profile.
        crop.findViewById(R.id.save).performClick();
        assertTrue(crop.isFinishing());
        answer(picker, crop);
        assertTrue(picker.isFinishing());
        answer(profile, picker);

        // The upload runs in the background; the server account's avatar bytes are set when it
        // arrives.
        assertTrue(await(() -> account.avatar != null));
        Bitmap face = BitmapFactory.decodeByteArray(account.avatar, 0, account.avatar.length);
        // The upload is 312 by 312; points near all four corners and the centre must be green,
        // since a crop of the wrong 400 by 400 square would bring red or blue into one side.
        assertEquals(312, face.getWidth());
        assertEquals(312, face.getHeight());
        for (int[] p : new int[][] {{2, 2}, {309, 2}, {2, 309}, {309, 309}, {156, 156}}) {
            int c = face.getPixel(p[0], p[1]);
            // The pixel in hex is the failure message.
            assertTrue(Integer.toHexString(c), Color.green(c) > 200 && Color.red(c) < 60 && Color.blue(c) < 60);
        }
        // AppConfig.headUrl is a path, and the avatar is also kept as a file there.
        assertTrue(new File(AppConfig.headUrl).exists());
        ScreenPng.save(profile, "target/png/avatar_profile.png");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7)); // the card flips to the user
        ScreenPng.save(main, "target/png/avatar_home.png");
        Bitmap home = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.face_img)).getDrawable()).getBitmap();
        // The home card's face image shows the new avatar, green at its centre.
        int c = home.getPixel(home.getWidth() / 2, home.getHeight() / 2);
        assertTrue(Integer.toHexString(c), Color.green(c) > 200 && Color.red(c) < 60);
    }

    @Test
    public void photoTakenWhileThePickerWasMadeAgainGoesToTheCrop() throws Exception {
        server = ReplacementServer.start(0);
        UserProfileTest.logIn(server);
        // The take-photo path runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserProfileActivity profile = UserProfileTest.openProfile(UserProfileTest.openMain());
        profile.findViewById(R.id.user_thumb_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_layout).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        ActivityController<ImageViewActivity> picker = Robolectric.buildActivity(ImageViewActivity.class, pick).setup();
        Intent camera = shadowOf(picker.get()).getNextStartedActivityForResult().intent; // the newest
        // Drains the older intents, so the null check after the rebuild sees only what the new
        // picker starts.
        while (shadowOf(picker.get()).getNextStartedActivityForResult() != null) {
            // the screens started before it
        }
        // The Uri the camera was told to write to; the crop must get this same Uri.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the system ends the picker while the camera is open, and makes it again for the result
        Bundle state = new Bundle();
        // The saved bundle is the only link to the first picker, so the camera Uri must survive in
        // it for the last assert to hold.
        picker.saveInstanceState(state).pause().stop().destroy();
        ImageViewActivity again = Robolectric.buildActivity(ImageViewActivity.class, pick).setup(state).get();
        // Rebuilt from state, the picker must not start the camera again; it waits for the
        // camera's result instead.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        again.onActivityResult(444, Activity.RESULT_OK, null); // the camera's request code
        // The crop request's data is the Uri saved before the rebuild.
        assertEquals(photo, shadowOf(again).getNextStartedActivityForResult().intent.getData());
    }
}
