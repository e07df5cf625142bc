/*
 * Tests of the push setup made when the application starts, of its subscription observer, of
 * NotificationService's choice of notifications to handle quietly, of OpenedHandler and of
 * getCountryCode. an keeps the builder, user id and observers in static fields, so the tests read
 * what MainApplication registered from there. The observer under test is always the last one
 * added.
 */
package com.zenroro.city;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.onesignal.ag;
import com.onesignal.al;
import com.onesignal.an;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    final MainApplication app = MainApplication.getInstance();

    @Test
    public void startSetsUpPushService() {
        // The registered builder holds both handlers, and the push user id is Config's local id.
        assertTrue(an.c().b instanceof OpenedHandler);
        assertTrue(an.c().c instanceof ReceivedHandler);
        assertEquals(Config.instance.getLocalId(), an.userId);
        assertSame(app, an.observers.get(an.observers.size() - 1));
    }

    @Test
    public void subscribingSavesPlayerAsDeviceId() {
        // A new subscribed state with player P1 saves P1 as device id, so the tracker URL ends
        // with d=P1.
        an.observers.get(an.observers.size() - 1).onOSSubscriptionChanged(
                new al(new al.a_2(true, "P1"), new al.a_2(false, null)));
        assertTrue(LaunchActivity.buildTrackingUrl(new QueryParams(null)).endsWith("&d=P1"));

        // When the old state was already subscribed, the change does not replace P1 with P2.
        an.observers.get(an.observers.size() - 1).onOSSubscriptionChanged(
                new al(new al.a_2(true, "P2"), new al.a_2(true, "P1")));
        assertEquals("P1", Config.instance.getDeviceId());
    }

    @Test
    public void notificationServiceHandlesQuietlyOnlyPAndI() throws Exception {
        NotificationService service = new NotificationService();
        // Data with c=p is handled quietly; c=x and missing data are left to be displayed.
        assertTrue(service.a(new ag(new JSONObject("{\"c\":\"p\"}"), null)));
        assertFalse(service.a(new ag(new JSONObject("{\"c\":\"x\"}"), null)));
        assertFalse(service.a(new ag(null, null)));
    }

    @Test
    public void openedNotificationOpensItsLaunchUrl() {
        AttributionTest.installBrowser();
        an.c().b.a(new ag(null, "https://news.example/a"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://news.example/a", intent.getDataString());
    }

    @Test
    public void countryCodeFromNetworkElseSim() {
        // The network country wins and is uppercased; an empty network value falls back to the SIM
        // country.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkCountryIso("fr");
        shadowOf(phone).setSimCountryIso("de");
        assertEquals("FR", app.getCountryCode());
        shadowOf(phone).setNetworkCountryIso("");
        assertEquals("DE", app.getCountryCode());
    }
}
