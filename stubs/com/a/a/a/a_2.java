// Stand-in for the store's install-referrer client (the store is not on this machine).
package com.a.a.a;

import android.content.Context;
import android.os.RemoteException;

public abstract class a_2 {
    public abstract void a(c_2 listener);

    public abstract d b() throws RemoteException;

    public abstract void a();

    public static final class a_3 {
        public final Context a;

        public a_3(Context context) {
            a = context;
        }
    }
}
