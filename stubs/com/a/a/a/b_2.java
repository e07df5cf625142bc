// Stand-in for the store's install-referrer client: answers from what a store would hold for
// this install (set by the host), or 2 (feature not supported) when nothing is set.
package com.a.a.a;

import android.content.Context;
import android.os.Bundle;

public final class b_2 extends a_2 {
    public static String referrer;
    public static long clickSeconds;
    public static long beginSeconds;

    public b_2(Context context) {
    }

    @Override
    public void a(c_2 listener) {
        // Calls back at once on the calling thread, while the real client answers later, once its
        // service connects.
        listener.a(referrer == null ? 2 : 0);
    }

    @Override
    public d b() {
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", referrer);
        return new d(bundle, clickSeconds, beginSeconds);
    }

    @Override
    public void a() {
    }
}
