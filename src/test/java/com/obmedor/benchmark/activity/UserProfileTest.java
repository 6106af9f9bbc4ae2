/*
 * Signs a test account in on a ReplacementServer and drives the user centre: nickname, region,
 * password and medals. logIn puts the account on the server, stores its login through AccountDao
 * and clears the cached profile fields in AppConfig, so openMain's wait only passes once the app
 * has fetched the profile again. Edit screens are built from the intents the profile starts, and
 * answer hands their results back to the profile by hand, as the system would. Each test gets its
 * own server, and @After stops it and resets the static login state.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the app's start, with Ann's stored login on the replacement server: her user centre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileTest {
    /**
     * Made anew before each test.
     */
    private ReplacementServer server;
    /**
     * The server-side record of the test account, read to check which edits reached the server.
     */
    private Store.Account account;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        account = logIn(server);
    }

    @After
    public void stop() {
        server.stop();
        AppConfig.server = null;
        // These static fields outlive the test; left set, the next test would start already signed
        // in.
        AppConfig.isDefault = false;
        AppConfig.token = null;
    }

    /** Ann (gender 2, one medal) on the server, and her login stored as the app keeps it. */
    public static Store.Account logIn(ReplacementServer server) throws Exception {
        AppConfig.server = server.getUrl();
        AppConfig.isDefault = false;
        AppConfig.token = null;
        // Cleared so that a profile left over from an earlier test cannot satisfy openMain's wait.
        AppConfig.nickname = null;
        AppConfig.gender = null;
        AppConfig.medals = null;
        AppConfig.headUrl = null;
        // Gender 2 and one member medal; the gender is checked later to make sure it survives a
        // nickname edit.
        Store.Account account = server.store.addAccount("ann@mail.example", "secret1");
        account.nickname = "Ann";
        account.gender = 2;
        account.medals.add(Store.MEDAL_MEMBER);
        // The login is saved with a fresh server token and the default flag set to 1.
        AccountDao.getInstance().saveAccount(RuntimeEnvironment.getApplication(), new JSONObject()
                .put("account", account.email).put("pwd", "secret1")
                .put("token", server.store.newToken(account)).put("isdefault", 1));
        return account;
    }

    /** Waits (10 s at most) on the main looper until the condition holds. */
    public static boolean await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 20 ms, about 10 s; the condition is checked once more at the end, so
        // on a timeout the caller gets false and asserts on it.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.call();
    }

    /** The launcher, then the main screen once the stored login has brought the profile. */
    public static MainActivity openMain() throws Exception {
        MainActivity main = FromTheMenu.openMain(null);
        // Both the nickname and the medals must have arrived before the screen counts as ready.
        assertTrue(await(() -> "Ann".equals(AppConfig.nickname) && AppConfig.medals != null));
        return main;
    }

    /** The user centre from the main menu's entry. */
    public static UserProfileActivity openProfile(MainActivity main) {
        ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        // Position 3 of the main menu is the user centre entry.
        shadowOf(menu.getListView()).performItemClick(3);
        return (UserProfileActivity) start(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The class comes from the intent's component, so any started screen can be built;
            // visible() attaches its window so that views take clicks as they would on a device.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            // Turned into an assertion error so that callers need not declare the checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static Activity open(Activity from, int clickId) {
        from.findViewById(clickId).performClick();
        // Peeking leaves the intent queued, so answer can still take the request it belongs to.
        return start(shadowOf(from).peekNextStartedActivity());
    }

    /** Hands the result of the screen that from started last back to from. */
    public static void answer(Activity from, Activity started) {
        // receiveResult matches the request intent to its request code and calls from's
        // onActivityResult with the started screen's result code and data.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameEditFromTheHomeCardReachesTheServerAndShows() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.userName_text).performClick();
        ActivityController<UserProfileActivity> page = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(main).peekNextStartedActivity()).setup().visible();
        UserProfileActivity profile = page.get();
        assertEquals("Ann", text(profile, R.id.username_text));
        Activity edit = open(profile, R.id.user_name_layout);
        EditText field = (EditText) edit.findViewById(R.id.edit_text);
        // A nickname this long is refused with a toast, and the edit screen stays open.
        field.setText("Annabelle-Marie-Louise");
        edit.findViewById(R.id.save).performClick();
        assertEquals(profile.getString(R.string.nickname_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        field.setText("Annie");
        edit.findViewById(R.id.save).performClick();
        assertTrue(edit.isFinishing());
        answer(profile, edit);
        assertEquals("Annie", text(profile, R.id.username_text));
        // turned: the page is made again and still takes the edit to the server
        profile = page.recreate().get();
        ScreenPng.save(profile, "target/png/profile.png");
        profile.findViewById(R.id.v_top_left).performClick();
        // The server's record must take the new nickname, and the gender must stay as logIn set
        // it.
        assertTrue(await(() -> "Annie".equals(account.nickname)));
        assertEquals(2, account.gender);
        assertTrue(profile.isFinishing());
        assertEquals("Annie", text(main, R.id.userName_text));
    }

    @Test
    public void regionPickShowsInTheProfile() throws Exception {
        UserProfileActivity profile = openProfile(openMain());
        Activity edit = open(profile, R.id.user_region_layout);
        ScreenPng.save(edit, "target/png/profile_region.png");
        // Picking item 1 must close the picker and put the name at index 1 of location_names into
        // the profile.
        shadowOf((ListView) edit.findViewById(R.id.region_listview)).performItemClick(1);
        assertTrue(edit.isFinishing());
        answer(profile, edit);
        assertEquals(profile.getResources().getStringArray(R.array.location_names)[1],
                text(profile, R.id.region_text));
    }

    @Test
    public void wrongOldPasswordKeepsTheScreenWithTheServersMessage() throws Exception {
        // The old password is wrong, and the new one is typed the same twice.
        Activity edit = open(openProfile(openMain()), R.id.user_pwd_layout);
        ((EditText) edit.findViewById(R.id.edit_old_text)).setText("secret9");
        ((EditText) edit.findViewById(R.id.edit_new_text)).setText("secret2");
        ((EditText) edit.findViewById(R.id.edit_new_text_again)).setText("secret2");
        edit.findViewById(R.id.save).performClick();
        // The server's refusal shows in the tip line, and the screen stays open.
        assertTrue(await(() -> "The current password is wrong.".equals(text(edit, R.id.tip))));
        assertFalse(edit.isFinishing());
        ScreenPng.save(edit, "target/png/profile_password.png");
        ((EditText) edit.findViewById(R.id.edit_old_text)).setText("secret1");
        // With the right old password the save goes through: the screen closes and the server now
        // accepts the new password.
        edit.findViewById(R.id.save).performClick();
        assertTrue(await(edit::isFinishing));
        assertTrue(server.store.checkPassword(account, "secret2"));
    }

    @Test
    public void medalsComeFromTheServer() throws Exception {
        ShowMedalsActivity medals = (ShowMedalsActivity) open(openProfile(openMain()), R.id.user_award_layout);
        ScreenPng.save(medals, "target/png/medals.png");
        medals.findViewById(R.id.medals_desp_btn).performClick();
        // The dialog may appear only after a server call, so it is awaited; the screen's medal
        // list must match the server's in size and in the first medal's name.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Store.MEDALS.size(), medals.serverMedals.size());
        assertEquals(Store.MEDALS.get(0).name, medals.serverMedals.get(0).name);
    }
}
