/*
 * Push-received callback that only logs the notification's data to the Android log under the
 * class's simple name.
 */
package com.zenroro.city;

import android.util.Log;

import com.onesignal.ag;
import com.onesignal.an;

/** A notification that arrives while the app runs. */
public class ReceivedHandler implements an.e {
    static final String tag = ReceivedHandler.class.getSimpleName();

    @Override
    public void a(ag notification) {
        Log.i(tag, "ReceivedHandler:" + notification.c.f);
    }
}
