/*
 * Robolectric tests of how LaunchActivity, Config and MainApplication turn an app link, a deferred
 * link, the store referrer and a tracker redirect into saved params, a destination mode and a
 * landing URL. The static fields b_2.referrer and a_2.deferred set what a launch reads as the
 * store referrer and the deferred link. Tracker requests go to the HTTP server from GalleryTest.
 */
package com.zenroro.city;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.URL;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    @After
    public void clearStandIns() {
        // These statics decide what the next launch reads, so leaving them set would feed one
        // test's input into the next; the shared server is stopped for the same reason.
        com.a.a.a.b_2.referrer = null;
        com.facebook.applinks.a_2.deferred = null;
        GalleryTest.stopServer();
    }

    /**
     * setup() runs create, start and resume, so whatever LaunchActivity does synchronously on
     * start has happened by the time it returns.
     */
    static LaunchActivity launch(Intent intent) {
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    /**
     * Registers an activity that takes https VIEW intents, so a query for a browser finds one;
     * destChromeOpensBrowserOrGenericPage checks that the intent names this package.
     */
    static void installBrowser() {
        ComponentName chrome = new ComponentName("com.android.chrome", "Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chrome);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chrome, filter);
    }

    @Test
    public void linkSavesDestAndParamsForTracker() throws Exception {
        // The link goes both as the intent data and as the target_url inside al_applink_data.
        Uri link = Uri.parse("zenrorocity://open?dest=w&source=fb&medium=m");
        Bundle appLink = new Bundle();
        appLink.putString("target_url", link.toString());
        launch(new Intent(Intent.ACTION_VIEW, link).putExtra("al_applink_data", appLink));
        assertEquals("w", Config.instance.getDestMode());
        assertEquals("fb", Config.instance.params.get("source"));
        String tracker = LaunchActivity.buildTrackingUrl(Config.instance.params);
        // The tracker URL carries medium as c1, source as c2, dest as c6 and the strategy "link"
        // as c7, and has d=- here, where no push player id has been saved.
        assertTrue(tracker, tracker.contains("&c1=m&c2=fb&c6=w&") && tracker.contains("&c7=link&d=-"));

        // After a deferred link with dest=r, the mode is still c or w, so r is not stored as it
        // stands.
        com.facebook.applinks.a_2.deferred = Uri.parse("zenrorocity://open?dest=r");
        launch(new Intent());
        assertTrue(Config.instance.getDestMode().matches("[cw]"));

        // With no saved mode, a deferred link whose host is not open sets no mode and leaves the
        // earlier source fb in place.
        Config.instance.prefs.edit().remove("dest").apply();
        com.facebook.applinks.a_2.deferred = Uri.parse("zenrorocity://other?dest=w&source=x");
        launch(new Intent());
        assertNull(Config.instance.getDestMode());
        assertEquals("fb", Config.instance.params.get("source"));
    }

    @Test
    public void storeReferrerIsReadOnce() {
        // The utm_ names are saved without their prefix under the key referer, also merged into
        // params, and the strategy becomes referrer.
        com.a.a.a.b_2.referrer = "utm_source=google-play&utm_medium=organic";
        launch(new Intent());
        assertEquals("source=google-play&medium=organic", Config.instance.prefs.getString("referer", null));
        assertEquals("organic", Config.instance.params.get("medium"));
        assertEquals("referrer", Config.getStrategy());

        // While the referer key exists, a later launch leaves it unchanged.
        com.a.a.a.b_2.referrer = "utm_source=other";
        launch(new Intent());
        assertEquals("source=google-play&medium=organic", Config.instance.prefs.getString("referer", null));

        // Removing the key makes the next launch read the referrer again.
        Config.instance.prefs.edit().remove("referer").apply();
        com.a.a.a.b_2.referrer = "utm_medium=cpc";
        launch(new Intent());
        assertEquals("medium=cpc", Config.instance.prefs.getString("referer", null));
    }

    @Test
    public void trackerRedirectToAnotherHostIsSavedAndOpened() throws Exception {
        // Only a redirect to another host counts: a same-host absolute Location, a relative one
        // and a 200 reply leave no destination.
        String base = GalleryTest.serve();
        GalleryTest.route("/same", 302, base + "/x", new byte[0]);
        GalleryTest.route("/relative", 302, "/x", new byte[0]);
        GalleryTest.route("/ok", 200, null, new byte[0]);
        String otherHost = base.replace("127.0.0.1", "localhost");
        GalleryTest.route("/away", 302, otherHost + "/land?s={source}", new byte[0]);
        // Params are saved first so that {source} in the Location resolves to fb.
        Config.instance.applyParams(new QueryParams("source=fb"), true);
        LaunchActivity activity = launch(new Intent());
        for (String path : new String[] {"/same", "/relative", "/ok"}) {
            // get waits up to five seconds for the request; idling the main looper then runs the
            // result handling posted there.
            new LaunchActivity.RedirectTask(activity, new URL(base + path)).execute().get(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(path, Config.instance.getDest());
        }
        new LaunchActivity.RedirectTask(activity, new URL(base + "/away")).execute().get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        String landing = otherHost + "/land?s=fb";
        assertEquals(landing, Config.instance.getDest());
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // A second later nothing else has started, so WebActivity is the only screen opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The started intent is built into a real WebActivity to check that its WebView loads the
        // landing URL.
        WebActivity webActivity = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        ViewGroup content = webActivity.findViewById(android.R.id.content);
        assertEquals(landing, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void destChromeOpensBrowserOrGenericPage() {
        // In mode c with a saved URL, openByDest opens the google page while no browser is
        // installed; once installBrowser adds one, the saved URL opens in that package.
        Config.instance.prefs.edit().putString("dest", "c").apply();
        Config.instance.saveUrl("https://land.example/a");
        MainApplication.getInstance().openByDest(null);
        assertEquals("http://www.google.com", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        installBrowser();
        MainApplication.getInstance().openByDest(null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://land.example/a", intent.getDataString());
        assertEquals("com.android.chrome", intent.getPackage());
    }

    @Test
    public void returningUserGoesStraightToDestination() {
        // A saved URL alone sends a launch straight to WebActivity and finishes LaunchActivity,
        // with no looper time needed, unlike the one-second wait before the gallery.
        Config.instance.saveUrl("https://land.example/a");
        LaunchActivity activity = launch(new Intent());
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
