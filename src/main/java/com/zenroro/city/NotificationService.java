package com.zenroro.city;

import android.util.Log;

import com.onesignal.ag;
import com.onesignal.s;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends s {
    static final String tag = NotificationService.class.getSimpleName();

    @Override
    public final boolean a(ag notification) {
        Log.i(tag, "NotificationService");
        JSONObject data = notification.c.f;
        if (data != null) {
            if (notification.c.f.has("c")) {
                String dest = null;
                try {
                    dest = notification.c.f.getString("c");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.i(tag, "NotificationService:" + dest);
                if (dest != null) {
                    switch (dest) {
                        case "p":
                        case "i":
                            return true;
                    }
                }
            }
        }
        return false;
    }
}
