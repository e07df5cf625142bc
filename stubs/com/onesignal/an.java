// Stand-in for the push service's SDK (no push service runs here): keeps what the app gives it,
// so that the host's part can reach the app's handlers, its id and its observers.
package com.onesignal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class an {
    public static a_2 builder;
    public static String userId;
    public static final List<ak> observers = new ArrayList<>();

    /** Display options for a notification that arrives while the app runs. */
    public static final class k {
        public static final int c = 2;
    }

    /** Called when the user opens a notification. */
    public interface d {
        void a(ag notification);
    }

    /** Called when a notification arrives while the app runs. */
    public interface e {
        void a(ag notification);
    }

    public static final class a_2 {
        public d b;
        public e c;
        public boolean f;
        public boolean h;
        public int i;
    }

    public static a_2 b(Context context) {
        return builder = new a_2();
    }

    public static a_2 c() {
        return builder;
    }

    /**
     * Only stores the builder; nothing is started or registered with a push service.
     */
    public static void a(a_2 started) {
        builder = started;
    }

    public static void b(String id) {
        userId = id;
    }

    public static void a(ak observer) {
        observers.add(observer);
    }
}
