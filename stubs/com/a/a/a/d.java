// Stand-in for the install-referrer details: a its bundle, a() the click time, b() the begin time.
package com.a.a.a;

import android.os.Bundle;

public final class d {
    public final Bundle a;
    private final long click;
    private final long begin;

    d(Bundle bundle, long click, long begin) {
        a = bundle;
        this.click = click;
        this.begin = begin;
    }

    public long a() {
        return click;
    }

    public long b() {
        return begin;
    }
}
