// Stand-in name for Bolts' AppLinks: hands on to bolts-applinks 1.4.0.
package a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import bolts.AppLinks;

public final class a_2 {
    public static Uri a(Context context, Intent intent) {
        return AppLinks.getTargetUrlFromInboundIntent(context, intent);
    }
}
