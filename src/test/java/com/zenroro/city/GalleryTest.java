/*
 * Tests of LaunchActivity's delay and of MainActivity's gallery: a feed of image URLs read from a
 * local HTTP server, the placeholder page, and the like button with its saved state. serve, route
 * and stopServer manage one static HttpServer that AttributionTest reuses, so it must be stopped
 * after each test. The feed and images load off the main thread, so waitFor polls while idling the
 * main looper instead of idling once.
 */
package com.zenroro.city;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    static HttpServer server;

    /** Starts a server on 127.0.0.1 and returns its base URL. */
    static String serve() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reports back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void route(String path, int status, String location, byte[] body) {
        // createContext matches by path prefix, so /img also answers /img/1.png and /img/2.png
        // with the same body.
        server.createContext(path, exchange -> {
            if (location != null) {
                exchange.getResponseHeaders().set("Location", location);
            }
            // An empty body gives length 0, which HttpServer sends as a chunked reply with no
            // data.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @After
    public void tearDown() {
        stopServer();
    }

    static void stopServer() {
        if (server != null) {
            // stop(0) does not wait for open exchanges; clearing the field makes a second call do
            // nothing.
            server.stop(0);
            server = null;
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, before the final assertion fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static ActivityController<MainActivity> gallery(String feedUrl) throws Exception {
        // jsonUrl is private and static, so reflection sets the feed address the activity fetches;
        // likedIds is static too and is emptied so an earlier test's likes do not carry over.
        Field field = MainActivity.class.getDeclaredField("jsonUrl");
        field.setAccessible(true);
        field.set(null, feedUrl);
        MainActivity.likedIds = new ArrayList<>();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static ViewPager pager(MainActivity activity) {
        return (ViewPager) activity.findViewById(R.id.container);
    }

    @Test
    public void launcherOpensGalleryAfterOneSecond() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing starts until a second of looper time passes; then MainActivity starts and
        // LaunchActivity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryShowsPlaceholderThenFeedImages() throws Exception {
        // The app's own like.png serves as a readable PNG for both images.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/like.png"));
        String base = serve();
        route("/img", 200, null, png);
        // A JSON object with two image URLs yields three pages: the placeholder, then one per URL,
        // so imageUrls index 2 holds the second image.
        route("/feed", 200, null, ("{\"a\":\"" + base + "/img/1.png\",\"b\":\"" + base + "/img/2.png\"}").getBytes());
        MainActivity activity = gallery(base + "/feed").get();
        waitFor(() -> pager(activity).getAdapter().getCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(base + "/img/2.png", MainActivity.imageUrls.get(2));
        pager(activity).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 shows the first feed image; it counts as loaded once its ImageView has a
        // drawable.
        ImageView image = (ImageView) pager(activity).getChildAt(1).findViewById(R.id.imageView);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void unreadableFeedLeavesPlaceholder() throws Exception {
        String base = serve();
        // A body that is not JSON still hides the progress view but adds no page beyond the
        // placeholder.
        route("/feed", 200, null, "not json".getBytes());
        MainActivity activity = gallery(base + "/feed").get();
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(1, pager(activity).getAdapter().getCount());
    }

    @Test
    public void likeTogglesAndSurvivesPauseAndRestart() throws Exception {
        // Nothing is expected to listen on port 9, so the feed fails and only the placeholder
        // remains.
        ActivityController<MainActivity> controller = gallery("http://127.0.0.1:9/none");
        ImageView like = (ImageView) controller.get().findViewById(R.id.like);
        assertEquals(R.drawable.prelike, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertEquals(R.drawable.like, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertEquals(R.drawable.prelike, shadowOf(like.getDrawable()).getCreatedFromResId());
        // The third click leaves the placeholder liked, and closing the activity saves the likes
        // as the string "0".
        like.performClick();
        controller.pause().stop().destroy();
        assertEquals("0", controller.get().getSharedPreferences("mysettings", 0).getString("likes", null));

        // Clearing the static list shows that the new activity reads the like back from
        // preferences, not from memory.
        MainActivity.likedIds = new ArrayList<>();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView likeAgain = (ImageView) again.findViewById(R.id.like);
        assertEquals(R.drawable.like, shadowOf(likeAgain.getDrawable()).getCreatedFromResId());
        assertEquals(1, pager(again).getAdapter().getCount());
    }
}
