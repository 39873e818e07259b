package com.mitalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import com.mitalio.segmentIO.Options;
import com.mitalio.segmentIO.Properties;
import com.mitalio.segmentIO.UninstallAnalytics;
import com.mitalio.services.NotiphiGCMIntentService;
import com.mitalio.utils.NotiphiUtility;

import example.analytics.AnalyticsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AnalyticsServer server;

    @Before
    public void newServerAndSession() throws Exception {
        server = new AnalyticsServer();
        UninstallSession.mSessionInstance = null;
        Field context = UninstallSession.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, null);
        UninstallSession.fetchEmailId(false);
        UninstallSession.fetchRunningApp(false);
        Settings.Secure.putString(app.getContentResolver(), "android_id", "device-1");
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "ad-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for every queued upload and what it posts back. */
    private static void drain() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.execute(done::countDown);
            done.await();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int count(String address) {
        return server.received("/api/v1/clients/" + address).size();
    }

    private JSONObject body(String address, int index) throws Exception {
        return new JSONObject(server.received("/api/v1/clients/" + address).get(index));
    }

    private void setLastGpsLocation() {
        Location location = new Location("gps");
        location.setLatitude(52.5);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation("gps", location);
    }

    @Test
    public void firstStartRegistersOnceThenSendsTheAdvertisingId() throws Exception {
        UninstallSession.init(null, 1);
        UninstallSession.init(app, 1);
        drain();
        JSONObject registration = body("register", 0);
        assertEquals("device-1", registration.getString("uuid"));
        assertEquals(app.getPackageName(), registration.getString("packageName"));
        assertFalse(registration.has("emails") || registration.has("runningApps"));
        assertEquals(0, count("user-data"));

        UninstallSession.init(app, 1);
        drain();
        assertEquals(1, count("register"));
        assertEquals("ad-1", body("user-data", 0).getString("advertisingId"));
    }

    @Test
    public void optInsAddAccountsAndRunningApps() throws Exception {
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.com", "com.google"));
        UninstallSession.fetchEmailId(true);
        UninstallSession.fetchRunningApp(true);
        UninstallSession.init(app, 1);
        drain();
        assertEquals("ann@example.com", body("register", 0).getJSONArray("emails").get(0));
        assertTrue(body("register", 0).getJSONArray("runningApps").length() > 0);
    }

    @Test
    public void unreachableServerLeavesRegistrationToTheNextStart() throws Exception {
        server.stop();
        UninstallSession.init(app, 2);
        drain();
        server = new AnalyticsServer();
        UninstallSession.init(app, 2);
        drain();
        assertEquals(1, count("register"));
    }

    @Test
    public void startSendsTheGcmTokenAndTheLastKnownLocation() throws Exception {
        setLastGpsLocation();
        UninstallSession.init(app, 1);
        drain();
        assertEquals("device-1", body("gcm-token", 0).getString("uuid"));
        assertFalse(body("gcm-token", 0).getString("gcmToken").isEmpty());
        assertEquals(52.5, body("location", 0).getDouble("latitude"), 0);
        assertEquals(1, body("location", 0).getInt("fromWhere"));
    }

    @Test
    public void advertisingIdIsSentAgainOnlyWhenItChanges() throws Exception {
        AdvertisingIDController controller = new AdvertisingIDController(app);
        controller.sendAdvertisingID();
        drain();
        controller.sendAdvertisingID();
        drain();
        assertEquals(1, count("user-data"));
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
        server.stop();
        controller.sendAdvertisingID();
        drain();
        server = new AnalyticsServer();
        controller.sendAdvertisingID();
        drain();
        assertFalse(body("user-data", 0).getBoolean("adTrackingEnabled"));
    }

    @Test
    public void installReferrerIsSentAsDownloadSource() throws Exception {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=news&utm_term=a+b&bad&x=%zz"));
        drain();
        assertEquals("download_source", body("events", 0).getString("event"));
        assertEquals("{\"utm_source\":\"news\",\"utm_term\":\"a b\"}", body("events", 0).getString("properties"));
    }

    @Test
    public void focusLossIsSentOnlyAfterTheSessionStarted() throws Exception {
        UninstallSession.appFocusChange();
        UninstallSession.init(app, 1);
        UninstallSession.appFocusChange();
        drain();
        assertEquals(1, count("events"));
        assertEquals("losefocus", body("events", 0).getString("event"));
    }

    @Test
    public void trackedEventsReachTheServerAsTheirOptionsSay() throws Exception {
        Properties properties = new Properties();
        properties.put("item", "book");
        UninstallAnalytics analytics = UninstallAnalytics.with(app);
        analytics.track("off", properties, new Options().setIntegration("Server", false));
        analytics.track("all off", properties, new Options().setIntegration("All", false));
        analytics.track("purchase", properties, new Options().setIntegration("All", false)
                .setIntegration("Server", true).setTimestamp(new Date(0)));
        drain();
        assertEquals(1, count("events"));
        JSONObject event = body("events", 0);
        assertEquals("purchase", event.getString("event"));
        assertEquals("{\"item\":\"book\"}", event.getString("properties"));
        assertEquals("device-1", event.getString("userId"));
        assertEquals("1970-01-01T00:00:00.000Z", event.getString("timestamp"));
    }

    @Test
    public void connectivityChangeRunsTheSessionOnlineAtMostEverySixHours() throws Exception {
        setLastGpsLocation();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        app.sendBroadcast(change);
        drain();
        assertEquals(1, count("register"));
        assertEquals(0, count("location"));
        app.sendBroadcast(change);
        drain();
        assertEquals(1, count("gcm-token"));
        SharedPreferences pref = NotiphiUtility.getUserCustomizationSharedPrefrences(app);
        NotiphiUtility.savePreferences(pref, "network_pref", System.currentTimeMillis() - 21700000L);
        app.sendBroadcast(change);
        drain();
        assertEquals(2, count("gcm-token"));

        NotiphiUtility.savePreferences(pref, "network_pref", 0L);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(change);
        drain();
        assertEquals(2, count("gcm-token"));
    }

    @Test
    public void gcmMessageRunsTheServiceUnderAWakeLock() throws Exception {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "hi"));
        drain();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("hi", started.getStringExtra("message"));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Robolectric.buildIntentService(NotiphiGCMIntentService.class, started).create().handleIntent();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        drain();
        assertEquals(1, count("register"));
        assertEquals(0, count("gcm-token"));
    }
}
