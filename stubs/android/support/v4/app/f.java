// Stand-in name for the support library's Fragment: hands on to support-v4 r7's Fragment.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class f extends Fragment {
    protected Bundle q_2;

    public void e(Bundle args) {
        setArguments(args);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        q_2 = getArguments();
        return a(inflater, container, savedInstanceState);
    }
}
