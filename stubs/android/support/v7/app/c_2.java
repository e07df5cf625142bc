// Stand-in name for the support library's activity: support-v4 r7's FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.k;

public class c_2 extends FragmentActivity {
    public k d() {
        return new k(getSupportFragmentManager());
    }
}
