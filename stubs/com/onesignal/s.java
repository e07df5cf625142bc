// Stand-in for the push service's notification extender service; a(ag) returns true to
// handle a notification quietly, false to have it displayed.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class s extends Service {
    public abstract boolean a(ag notification);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
