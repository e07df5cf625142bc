/*
 * Walks the app's start as the launcher would: it resolves the package's launch intent, builds
 * that activity, lets about a second pass, prints its view tree, then follows the next activity it
 * started until none was. Each printed line shows a view's class, its id name and whether it is
 * hidden. Pagers add their page count and the image URL list, and image views add the resource
 * they show.
 */
package com.zenroro.city;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, as the host does it: the launcher intent, then each screen the app asks for. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenroro.city");
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            // Each round sleeps 20 ms of real time for background fetches and moves the looper 20
            // ms for posted delays, such as the one-second launch wait.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            System.out.println("== " + type.getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
            print(screen.findViewById(android.R.id.content), "  ");
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName()
                + (view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "")
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden");
        if (view instanceof ViewPager) {
            // imageUrls is static, so this prints the shared list, whichever pager it is.
            line += ", pages: " + ((ViewPager) view).getAdapter().getCount() + " " + MainActivity.imageUrls;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Only drawables made from a resource give a positive id; downloaded images print as
            // "an image".
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            line += ", shows " + (res > 0 ? view.getResources().getResourceEntryName(res) : "an image");
        }
        System.out.println(line);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
