// Stand-in for the push service's received notification: c its payload, c.f its data,
// c.g its launch URL.
package com.onesignal;

import org.json.JSONObject;

public final class ag {
    public final a_2 c;

    public ag(JSONObject data, String launchUrl) {
        c = new a_2(data, launchUrl);
    }

    public static final class a_2 {
        public final JSONObject f;
        public final String g;

        a_2(JSONObject data, String launchUrl) {
            f = data;
            g = launchUrl;
        }
    }
}
