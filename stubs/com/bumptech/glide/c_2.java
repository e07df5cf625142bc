// Stand-in name for Glide's entry point: hands on to Glide 3.7.0 (with the fragment's activity,
// as support-v4 r7 has no child fragment manager).
package com.bumptech.glide;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

public final class c_2 {
    private final RequestManager manager;
    private DrawableTypeRequest<String> request;

    private c_2(RequestManager manager) {
        this.manager = manager;
    }

    public static c_2 a(Fragment fragment) {
        return new c_2(Glide.with(fragment.getActivity()));
    }

    public c_2 a(String url) {
        request = manager.load(url);
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }
}
