package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;
import com.obmedor.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre of a logged-in user, on the replacement server: nickname, password, medals. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private ReplacementServer server;
    private Store.Account account;

    @Before
    public void logIn() throws Exception {
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        account = server.store.addAccount("ann@mail.example", "secret1");
        account.nickname = "Ann";
        account.gender = 2;
        AppConfig.account = account.email;
        AppConfig.nickname = "Ann";
        AppConfig.gender = 2;
        AppConfig.medals = null;
        AppConfig.isDefault = true;
        AppConfig.token = server.store.newToken(account);
    }

    @After
    public void stop() {
        server.stop();
        AppConfig.server = null;
        AppConfig.isDefault = false;
        AppConfig.token = null;
    }

    /** Waits (10 s at most) on the main looper until the condition holds. */
    static boolean await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.call();
    }

    private static Activity open(Activity from, int clickId) {
        from.findViewById(clickId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (Activity) Robolectric.buildActivity(intentClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void nicknameEditReachesTheServerAndShows() throws Exception {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.username_text);
        assertEquals("Ann", name.getText().toString());
        Activity edit = open(profile, R.id.user_name_layout);
        EditText field = (EditText) edit.findViewById(R.id.edit_text);
        field.setText("Annabelle-Marie-Louise");
        edit.findViewById(R.id.save).performClick();
        assertEquals(profile.getString(R.string.nickname_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        field.setText("Annie");
        edit.findViewById(R.id.save).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Annie", name.getText().toString());
        profile.findViewById(R.id.v_top_left).performClick();
        assertTrue(await(() -> "Annie".equals(account.nickname)));
        assertEquals(2, account.gender);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void wrongOldPasswordKeepsTheScreenWithTheServersMessage() throws Exception {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        Activity edit = open(profile, R.id.user_pwd_layout);
        TextView tip = (TextView) edit.findViewById(R.id.tip);
        ((EditText) edit.findViewById(R.id.edit_old_text)).setText("secret9");
        ((EditText) edit.findViewById(R.id.edit_new_text)).setText("secret2");
        ((EditText) edit.findViewById(R.id.edit_new_text_again)).setText("secret2");
        edit.findViewById(R.id.save).performClick();
        assertTrue(await(() -> "The current password is wrong.".equals(tip.getText().toString())));
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.edit_old_text)).setText("secret1");
        edit.findViewById(R.id.save).performClick();
        assertTrue(await(edit::isFinishing));
        assertTrue(server.store.checkPassword(account, "secret2"));
    }

    @Test
    public void regionPickReturnsTheName() {
        Intent intent = new Intent().putExtra("type", 2).putExtra("title", "Region");
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        ListView list = (ListView) edit.findViewById(R.id.region_listview);
        String second = edit.getResources().getStringArray(R.array.location_names)[1];
        shadowOf(list).performItemClick(1);
        assertTrue(edit.isFinishing());
        assertEquals(second, shadowOf(edit).getResultIntent().getStringExtra("new_value"));
    }

    @Test
    public void medalsComeFromTheServer() throws Exception {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        Activity medals = open(profile, R.id.user_award_layout);
        medals.findViewById(R.id.medals_desp_btn).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Store.MEDALS.size(), ((ShowMedalsActivity) medals).serverMedals.size());
        assertEquals(Store.MEDALS.get(0).name, ((ShowMedalsActivity) medals).serverMedals.get(0).name);
    }
}
