// Stand-in for the push service's subscription change: the new state a, the old state b.
package com.onesignal;

public final class al {
    public final a_2 a;
    public final a_2 b;

    public al(a_2 to, a_2 from) {
        a = to;
        b = from;
    }

    public static final class a_2 {
        private final boolean subscribed;
        public final String d;

        public a_2(boolean subscribed, String playerId) {
            this.subscribed = subscribed;
            d = playerId;
        }

        public boolean a() {
            return subscribed;
        }
    }
}
