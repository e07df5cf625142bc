// Stand-in name for the support library's FragmentPagerAdapter: hands on to support-v4 r7's.
package android.support.v4.app;

public abstract class o extends FragmentPagerAdapter {
    public o(k fm) {
        super(fm.manager);
    }

    public abstract f a(int position);

    public abstract int b();

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }
}
