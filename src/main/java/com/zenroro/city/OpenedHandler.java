/*
 * Push-open callback that passes a notification's launch URL, when it has one, to the
 * application's openUrl with no activity.
 */
package com.zenroro.city;

import com.onesignal.ag;
import com.onesignal.an;

/** A notification the user opened: its launch URL, if any, is opened. */
public class OpenedHandler implements an.d {
    @Override
    public void a(ag notification) {
        if (notification.c.g != null) {
            MainApplication.getInstance().openUrl(null, notification.c.g);
        }
    }
}
