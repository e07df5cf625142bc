// Stand-in name for the support library's FragmentManager: holds support-v4 r7's FragmentManager.
package android.support.v4.app;

public class k {
    final FragmentManager manager;

    public k(FragmentManager manager) {
        this.manager = manager;
    }
}
