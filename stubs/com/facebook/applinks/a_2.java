// Stand-in for the ad network's deferred app link (no ad network here): calls back with the
// link held for this install in `deferred`, or null when none was set.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public final class a_2 {
    public static Uri deferred;
    public final Uri a;

    private a_2(Uri link) {
        a = link;
    }

    public interface a_3 {
        void a(a_2 appLinkData);
    }

    public static void a(Context context, a_3 callback) {
        // Calls back at once on the calling thread, while the real fetch calls back from a
        // background thread.
        callback.a(deferred == null ? null : new a_2(deferred));
    }
}
