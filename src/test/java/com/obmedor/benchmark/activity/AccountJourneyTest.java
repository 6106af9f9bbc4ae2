/*
 * Runs account flows against a ReplacementServer that is started fresh for each test, with the
 * static AppConfig pointed at it and cleared of any login. The first test registers, logs out,
 * logs back in and checks the home tab's rank. The second stores a default account before the app
 * starts and checks that start-up syncs nickname, medals, level and avatar from the server.
 * Results appear only after asynchronous work, so the tests poll a condition while idling the main
 * looper instead of asserting at once.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;
import com.obmedor.server.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the app's start, on the replacement server: the account jobs and the home tab's rank. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJourneyTest {
    /**
     * Set in startServer and stopped in stopServer, so each test talks to its own server and
     * store.
     */
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        // The app reads its server address from this static field, so it must be set before any
        // screen is built.
        AppConfig.server = server.getUrl();
        AppConfig.isDefault = false;
        // AppConfig fields are static and outlive a test, so a token or nickname left by an
        // earlier test is cleared here.
        AppConfig.token = null;
        AppConfig.nickname = null;
        // the server knows this model (scored by others) and a faster one
        server.store.device("Fast", "F1").addScores(Collections.singletonMap("score", 9000));
        server.store.device(Build.BRAND, Build.MODEL).addScores(Collections.singletonMap("score", 5000));
    }

    @After
    public void stopServer() {
        server.stop();
        // Resets the static address so later tests in the same JVM do not reach a stopped server.
        AppConfig.server = null;
        AppConfig.isDefault = false;
    }

    /** Runs the main looper until done says so (10 s at most). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Runs at most 500 rounds of 20 ms, about 10 s, and leaves early once done returns true.
        // It never fails by itself, so callers assert afterwards.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            // Idling after each sleep runs whatever was posted to the main thread in the meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Activity open(Intent intent) {
        // Login and register screens are both built as IndependentActivity from the intent the app
        // started. The idle lets work posted during setup run before fields are filled.
        Activity screen = Robolectric.buildActivity(IndependentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Fills the fields (id, text, ...), taps the button, and waits for the screen to close. */
    private static void submit(Activity screen, int buttonId, Object... fields) throws Exception {
        // fields alternate view id and text, read two at a time. For example, (R.id.name, "a",
        // R.id.pwd, "b") fills two fields. An odd count would make fields[i + 1] throw.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) screen.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        screen.findViewById(buttonId).performClick();
        // Success shows as the screen finishing, which can take a server round trip, hence the
        // wait before the assert.
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void registerLogOutLogInAndSeeTheRank() throws Exception {
        MainActivity main = FromTheMenu.openMain(null);
        // The rank is shown only after the server answers, so the test waits for the exact "2"
        // derived from the two stored devices.
        waitFor(() -> "2".equals(text(main, R.id.user_dev_ranking)));
        assertEquals("2", text(main, R.id.user_dev_ranking));
        TextView button = (TextView) main.findViewById(R.id.login_out_btn);

        // While logged out, the login/out button starts the login screen, whose toRegiste link
        // leads on to the register form.
        button.performClick();
        Activity login = open(shadowOf(main).getNextStartedActivity());
        ScreenPng.save(login, "target/png/account-login.png");
        login.findViewById(R.id.toRegiste).performClick();
        submit(open(shadowOf(login).getNextStartedActivity()), R.id.regist, R.id.nick_name, "Ann",
                R.id.email_ad, "ann@mail.example", R.id.pwd, "secret1", R.id.confirm, "secret1");
        // Lets the main screen react to the new login before its button label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.logout), button.getText().toString());

        button.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.login), button.getText().toString());
        assertFalse(AppConfig.isDefault);

        button.performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        submit(open(toLogin), R.id.btn_login, R.id.name, "ann@mail.example", R.id.pwd, "secret1");
        // Robolectric does not deliver activity results by itself, so the login screen's RESULT_OK
        // is handed to the main screen here.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
        waitFor(() -> "Ann".equals(AppConfig.nickname));
        assertEquals(main.getString(R.string.logout), button.getText().toString());
        assertEquals("Ann", AppConfig.nickname);
        // The rank is still shown after logging back in.
        assertEquals("2", text(main, R.id.user_dev_ranking));
        ScreenPng.save(main, "target/png/account-home.png");
    }

    @Test
    public void aStoredLoginSyncsTheProfileAtStart() throws Exception {
        // The account is written straight into the server store with a nickname, two medals and an
        // avatar, so the app can only learn them through its sync.
        Store.Account account = server.store.addAccount("cy@mail.example", "secret1");
        account.nickname = "Cy";
        account.medals.add(Store.MEDAL_MEMBER);
        account.medals.add(Store.MEDAL_TOP_TEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8x8 bitmap compressed as JPEG at quality 90 gives a real image body for the avatar
        // download.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        account.avatar = jpeg.toByteArray();
        // Stores the login with a valid server token and isdefault 1, which is the saved default
        // account the app reads at start.
        AccountDao.getInstance().saveAccount(RuntimeEnvironment.getApplication(), new JSONObject()
                .put("account", "cy@mail.example").put("pwd", "secret1")
                .put("token", server.store.newToken(account)).put("isdefault", 1));

        FromTheMenu.openMain(null);
        // Both the avatar URL and the nickname must be set before the checks below are meaningful.
        waitFor(() -> AppConfig.headUrl != null && "Cy".equals(AppConfig.nickname));
        assertEquals("Cy", AppConfig.nickname);
        assertEquals(3, AppConfig.level);
        assertEquals("Top ten", AppConfig.medals.get(1).name);
        assertNotNull(AppConfig.headUrl);
        // The synced nickname must also be written back into the stored default account.
        assertEquals("Cy", AccountDao.getInstance().getDefaultAccount(RuntimeEnvironment.getApplication())
                .getString("nick_name"));
    }
}
