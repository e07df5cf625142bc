package com.zenroro.city;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
    private static String jsonUrl = "https://s.tracker.example/girls/urls2.json";
    private static String placeholderImageUrl = "https://s.tracker.example/girls/img/1.jpg";
    private SectionPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private View progressView;
    static ArrayList<String> imageUrls = new ArrayList<>();
    static ArrayList<String> likedIds = new ArrayList<>();
    static boolean isLiked = false;

    private SharedPreferences prefs;
    String prefsName = "mysettings";
    String likesKey = "likes";

    private static ArrayList<String> splitToList(String string) {
        return new ArrayList<>(Arrays.asList(string.split(",")));
    }

    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    final void addUrlsFromJson(JSONObject json) {
        if (json == null || json.names() == null) {
            return;
        }
        for (int i = 0; i < json.names().length(); ++i) {
            try {
                imageUrls.add((String) json.get(json.names().getString(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        viewPager.setAdapter(pagerAdapter);
    }

    static final class JsonLoadTask extends FetchTask {
        private WeakReference<Context> contextRef;

        public JsonLoadTask(Context ctx, URL url) {
            super(url, true);
            this.contextRef = new WeakReference<>(ctx);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            String data = (String) obj;
            MainActivity activity = (MainActivity) contextRef.get();
            if (activity != null) {
                activity.showProgress(false);
                if (data != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(data);
                    } catch (JSONException e) {
                        Log.e("JSON Parser", "Error parsing data " + e.toString());
                    }
                    activity.addUrlsFromJson(json);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressView = findViewById(R.id.progress);
        showProgress(true);

        try {
            new JsonLoadTask(this, new URL(jsonUrl)).execute();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (prefs.contains(likesKey)) {
            likedIds = splitToList(prefs.getString(likesKey, "0"));
        }

        pagerAdapter = new SectionPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.container);
        imageUrls.clear();
        imageUrls.add(placeholderImageUrl);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences.Editor editor = prefs.edit();
        StringBuilder builder = new StringBuilder();
        String separator = "";
        for (String id : likedIds) {
            builder.append(separator);
            builder.append(id);
            separator = ",";
        }
        editor.putString(likesKey, builder.toString());
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (prefs.contains(likesKey)) {
            likedIds = splitToList(prefs.getString(likesKey, "0"));
        }
    }

    public static final class SectionFragment extends Fragment {
        public static SectionFragment newInstance(int sectionNumber) {
            SectionFragment fragment = new SectionFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main2, container, false);

            final ImageView likeButton = (ImageView) rootView.findViewById(R.id.like);
            isLiked = false;
            likeButton.setImageResource(
                    (isLiked = likedIds.contains("" + (getArguments().getInt("section_number") - 1)))
                            ? R.drawable.like : R.drawable.prelike);

            final ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView);
            String imageUrl;
            try {
                imageUrl = imageUrls.get(getArguments().getInt("section_number") - 1);
            } catch (IndexOutOfBoundsException ex) {
                imageUrl = placeholderImageUrl;
            }
            Glide.with(getActivity())
                    .load(imageUrl)
                    .into(imageView);

            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isLiked = likedIds.contains("" + (getArguments().getInt("section_number") - 1))) {
                        likedIds.remove("" + (getArguments().getInt("section_number") - 1));
                        likeButton.setImageResource(R.drawable.prelike);
                    } else {
                        likedIds.add("" + (getArguments().getInt("section_number") - 1));
                        likeButton.setImageResource(R.drawable.like);
                    }
                }
            });
            return rootView;
        }
    }

    public final class SectionPagerAdapter extends FragmentPagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            return SectionFragment.newInstance(position + 1);
        }

        @Override
        public final int getCount() {
            return imageUrls.size();
        }
    }
}
