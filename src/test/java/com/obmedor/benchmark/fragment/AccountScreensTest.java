/*
 * Drives the login and registration screens through Robolectric against a local ReplacementServer,
 * checking their input rules, the server's error messages and what is stored on success. Each
 * test's setup points AppConfig at that server and starts logged out. loginScreen builds the
 * launcher and main screen once per test, and each register or login call then opens a fresh
 * screen from the menu button. The screen's fields are filled with fill, and submit polls until a
 * tip shows or the screen finishes. Results are read back from AppConfig, AccountDao and the
 * server's store.
 */
package com.obmedor.benchmark.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchMarkStart;
import com.obmedor.benchmark.activity.IndependentActivity;
import com.obmedor.benchmark.activity.MainActivity;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login and registration screens' rules and error paths, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Started before each test and stopped after it, so every test gets its own server and its own
     * account store.
     */
    private ReplacementServer server;
    /**
     * Built on the first loginScreen call of a test and reused by later calls in it; JUnit makes a
     * new instance per test, so it starts null each time.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, so its address is only known from getUrl,
        // which is why AppConfig.server is set from it right after.
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        AppConfig.isDefault = false;
        // Clearing the token and isDefault means the assertFalse checks before a successful submit
        // prove that failed attempts leave the app logged out.
        AppConfig.token = null;
    }

    @After
    public void stopServer() {
        server.stop();
        AppConfig.server = null;
    }

    /** Opens the screen that the intent started from the given activity names. */
    private static Activity next(Activity from) {
        // Takes the intent the last click started; every screen opened this way is built as an
        // IndependentActivity, so the intent alone decides which screen it shows.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(IndependentActivity.class, intent).setup().get();
        // Runs the tasks posted during setup so the new screen's views are filled before the
        // caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The login screen, as the main screen's menu button opens it. */
    private Activity loginScreen() {
        if (main == null) {
            // The launcher's started intent is used to build the main screen, the same path a user
            // takes.
            ABenchMarkStart start = Robolectric.buildActivity(ABenchMarkStart.class).setup().get();
            main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity())
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every intent already queued on the main screen, so that next(main) after the
            // menu click gets the login screen and not one opened at first start.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // screens opened over it at the first start
            }
        }
        main.findViewById(R.id.login_out_btn).performClick();
        return next(main);
    }

    /** Types the texts into the fields (id, text, ...) and taps the button. */
    private static void fill(Activity screen, int buttonId, Object... fields) {
        // The varargs alternate view id and text, so i steps by two; an odd count would read one
        // past the end and throw.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) screen.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        screen.findViewById(buttonId).performClick();
    }

    /** fill, then waits (10 s at most) for the tip or the end. */
    private static String submit(Activity screen, int tipId, int buttonId, Object... fields) throws Exception {
        TextView tip = (TextView) screen.findViewById(tipId);
        // Hiding the tip first lets the loop below tell a new message from one left by an earlier
        // attempt.
        tip.setVisibility(View.GONE);
        fill(screen, buttonId, fields);
        // Up to 500 rounds of 20 ms, about 10 s, ending early when the screen finishes on success
        // or the tip becomes visible on an error; each round idles the main looper so posted
        // replies are handled.
        for (int i = 0; i < 500 && !screen.isFinishing() && tip.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout the tip's current text is returned even though it is still hidden.
        return screen.isFinishing() ? "finished" : tip.getText().toString();
    }

    private String register(String nick, String email, String pwd, String confirm) throws Exception {
        Activity login = loginScreen();
        // The registration screen is reached through the login screen's link, so it takes two next
        // calls.
        login.findViewById(R.id.toRegiste).performClick();
        return submit(next(login), R.id.tip, R.id.regist, R.id.nick_name, nick, R.id.email_ad, email,
                R.id.pwd, pwd, R.id.confirm, confirm);
    }

    private String login(String email, String pwd) throws Exception {
        return submit(loginScreen(), R.id.login_tip, R.id.btn_login, R.id.name, email, R.id.pwd, pwd);
    }

    @Test
    public void registerStoresTheAccountAndLogsIn() throws Exception {
        // A mismatch and a 5-character password are both caught before any request; the server
        // store stays empty and the app stays logged out, as checked next.
        assertEquals("The two passwords are not the same.", register("Ann", "ann@mail.example", "secret1", "secret2"));
        assertEquals("The password must have 6 to 14 characters.", register("Ann", "ann@mail.example", "12345", "12345"));
        assertFalse(AppConfig.isDefault);
        assertEquals("finished", register("Ann", "ann@mail.example", "secret1", "secret1"));
        // A successful registration saves the account on the device as the default and sets
        // AppConfig.token to the same token saved there; the nickname goes to the server.
        JSONObject stored = AccountDao.getInstance().getDefaultAccount(RuntimeEnvironment.getApplication());
        assertEquals("ann@mail.example", stored.getString("account"));
        assertEquals("secret1", stored.getString("pwd"));
        assertTrue(AppConfig.isDefault);
        assertEquals(stored.getString("token"), AppConfig.token);
        assertEquals("Ann", server.store.account("ann@mail.example").nickname);
    }

    @Test
    public void takenEmailAndWrongPasswordEndInTheServersMessage() throws Exception {
        // Seeds the server so registering the same address fails and the later login has an
        // account to match.
        server.store.addAccount("bob@mail.example", "secret1");
        assertEquals("This email address is already registered.", register("Bob", "bob@mail.example", "secret9", "secret9"));
        // Wrong password and unknown address give different messages, both shown in the login tip.
        assertEquals("The password is wrong.", login("bob@mail.example", "secret2"));
        assertEquals("No account has this email address.", login("rob@mail.example", "secret1"));
        assertFalse(AppConfig.isDefault);
        assertEquals("finished", login("bob@mail.example", "secret1"));
        assertTrue(AppConfig.isDefault);
        assertEquals("bob@mail.example", AppConfig.account);
    }

    @Test
    public void offlineTheAccountIsKeptOnTheDeviceForLater() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity login = loginScreen();
        login.findViewById(R.id.toRegiste).performClick();
        Activity screen = next(login);
        // fill rather than submit: offline there is no tip to wait for, and the toast is read at
        // once.
        fill(screen, R.id.regist, R.id.nick_name, "Dee", R.id.email_ad, "dee@mail.example",
                R.id.pwd, "secret1", R.id.confirm, "secret1");
        assertEquals(screen.getString(R.string.later_reg), ShadowToast.getTextOfLatestToast());
        // Kept as an offline account for later, not as the default, so the user stays logged out.
        JSONObject kept = AccountDao.getInstance().getOfflineAccount(screen);
        assertEquals("dee@mail.example", kept.getString("account"));
        assertEquals("secret1", kept.getString("pwd"));
        assertFalse(AppConfig.isDefault);
    }
}
