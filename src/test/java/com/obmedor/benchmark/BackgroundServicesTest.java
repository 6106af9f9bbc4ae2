/*
 * Covers two background paths through the manifest's receivers and services. An account saved
 * while offline is held until a connectivity broadcast reports a network, then registered with the
 * ReplacementServer and made the default account with a token. The install-referrer broadcast
 * starts TrackReferrerService, which stores the referrer; confirming the exit dialog starts it
 * again, and it then records the channel and stops itself after a delay. Robolectric only records
 * service starts and binds, so each test builds the service from the recorded intent.
 */
package com.obmedor.benchmark;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obmedor.ABenchMark.ABenchMarkStart;
import com.obmedor.benchmark.activity.MainActivity;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ReplacementServer server;

    @After
    public void tearDown() {
        // AppConfig.server is static, so it is cleared to keep the URL from reaching tests that
        // start no server.
        AppConfig.server = null;
        // Only the offline registration test starts a server, so this is null after the other
        // test.
        if (server != null) {
            server.stop();
        }
    }

    /** As the user starts the app: the launcher, then the main screen it opens. */
    private MainActivity openMain() {
        ABenchMarkStart start = Robolectric.buildActivity(ABenchMarkStart.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Empties the queue of started services so that later reads return only what the test
        // itself triggers.
        while (shadowOf(app).getNextStartedService() != null) {
            // its binding of NoNetRegistService
        }
        return main;
    }

    @Test
    public void offlineRegistrationWaitsAndIsSentWhenTheNetworkComes() throws Exception {
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // No active network, so the app must treat itself as offline.
        network.setActiveNetworkInfo(null);
        // the register page, offline, keeps the account for later (RegisterSubmitListener)
        JSONObject offline = new JSONObject().put("account", "later@example.com").put("pwd", "secret12")
                .put("nick_name", "Later").put("gender", 0).put("isoffline", 1).put("last_login_time", 1);
        // Saved with isoffline set to 1, this account is what getOfflineAccount returns until it
        // has been sent.
        assertTrue(AccountDao.getInstance().saveAccount(app, offline));

        // the main screen binds the service (the system creates it for the binding)
        Intent bind = new Intent(app, NoNetRegistService.class);
        NoNetRegistService service = Robolectric.buildService(NoNetRegistService.class).create().get();
        // Robolectric does not create the service for a bind, so this binder is handed to whoever
        // binds this intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, NoNetRegistService.class), service.onBind(bind));
        openMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // While offline, no request may start, so the server still has no such account.
        assertFalse(service.isRequestRunning());
        assertNull(server.store.account("later@example.com"));

        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast is only queued; the idle that follows runs the receivers.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // the manifest's receiver also starts the service (for when no screen binds it)
        assertEquals(NoNetRegistService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Up to 200 rounds of 25 ms, five seconds, until the offline account is emptied. The
        // assertions below then check both the server and the local side.
        for (int i = 0; i < 200 && AccountDao.getInstance().getOfflineAccount(app).has("account"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull(server.store.account("later@example.com"));
        assertFalse(AccountDao.getInstance().getOfflineAccount(app).has("account"));
        JSONObject account = AccountDao.getInstance().getDefaultAccount(app);
        assertEquals("later@example.com", account.getString("account"));
        // A non-empty token shows the registration reply was stored locally.
        assertFalse(account.optString("token").isEmpty());
    }

    @Test
    public void theStoresReferrerIsKeptAndLeavingTheAppHandsItOnWithTheChannelThenTheServiceStops() {
        // the store announces the install's referrer: the manifest's receiver starts the service that keeps it
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=store"));
        shadowOf(Looper.getMainLooper()).idle();
        // The start was only recorded, so the service is built from that intent and given its
        // start command by hand.
        Robolectric.buildService(TrackReferrerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertEquals("utm_source=store", PreferenceManager.getDefaultSharedPreferences(app).getString("gp_referrer", null));
        MainActivity main = openMain();
        // Back on the main screen opens the exit dialog that the next lines work.
        main.onBackPressed();
        // the user leaves without the cleaner's download
        ((android.widget.CheckBox) ShadowDialog.getLatestDialog().findViewById(com.antu.ABenchMarl.R.id.exit_cm_check)).setChecked(false);
        ShadowDialog.getLatestDialog().findViewById(com.antu.ABenchMarl.R.id.exit_confirm_btn).performClick();
        Intent track = shadowOf(app).getNextStartedService();
        assertEquals(TrackReferrerService.class.getName(), track.getComponent().getClassName());
        ServiceController<TrackReferrerService> controller = Robolectric.buildService(TrackReferrerService.class, track).create();
        controller.startCommand(0, 1);
        assertEquals("utm_source=store", PreferenceManager.getDefaultSharedPreferences(app).getString("gp_referrer", null));
        // The oemid preference is written alongside the referrer and reads "1" here.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("oemid", null));
        // Right after its start command the service is still alive; it stops itself only once time
        // passes.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        // Moving the main looper on 15 seconds runs the delayed self-stop without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
