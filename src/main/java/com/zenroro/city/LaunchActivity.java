package com.zenroro.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import bolts.AppLinks;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class LaunchActivity extends Activity {
    static final String tag = LaunchActivity.class.getSimpleName();
    final Handler handler = new Handler();

    static String buildTrackingUrl(QueryParams params) {
        String url = "https://tracker.example/in/?c=39&k=YOUR_TRACKER_KEY" +
                "&c10=" + MainApplication.getInstance().getPackageName();
        if (params.get("medium") != null) {
            url += "&c1=" + params.get("medium");
        }
        if (params.get("source") != null) {
            url += "&c2=" + params.get("source");
        }
        if (params.get("campaign") != null) {
            url += "&c3=" + params.get("campaign");
        }
        if (params.get("content") != null) {
            url += "&c4=" + params.get("content");
        }
        if (params.get("dest") != null) {
            url += "&c6=" + params.get("dest");
        }
        try {
            url += "&b=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            url += "&m=" + URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url += "&c5=" + Integer.toString(216);
        url += "&c7=" + Config.getStrategy();
        String deviceId = Config.instance.getDeviceId();
        url += "&d=" + (deviceId != null ? deviceId : "-" + Config.instance.getLocalId());
        return url;
    }

    public final void proceed() {
        handler.removeCallbacksAndMessages(null);
        MainApplication.getInstance().openByDest(this);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Config.instance.getDest() != null) {
            proceed();
            return;
        }

        boolean readReferrer = true;
        String referrerQuery = Config.instance.prefs.getString("referer", null);
        if (referrerQuery != null) {
            readReferrer = false;
        }

        if (readReferrer) {
            Log.d(tag, "InstallReferrerClient");
            final com.a.a.a.a_2.a_3 builder = new com.a.a.a.a_2.a_3(this);
            if (builder.a == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            final com.a.a.a.a_2 referrerClient = new com.a.a.a.b_2(builder.a);

            referrerClient.a(new com.a.a.a.c_2() {
                @Override
                public final void a(int responseCode) {
                    switch (responseCode) {
                        case 0:
                            try {
                                com.a.a.a.d details = referrerClient.b();
                                referrerClient.a();
                                QueryParams params = new QueryParams(details.a.getString("install_referrer"));
                                if (details.b() > 0) {
                                    params.put("begin", Long.toString(details.b()));
                                }
                                if (details.a() > 0) {
                                    params.put("click", Long.toString(details.a()));
                                }
                                SharedPreferences.Editor editor = Config.instance.prefs.edit();
                                editor.putString("referer", params.toString());
                                editor.apply();

                                Config.instance.applyParams(params, false);
                                if ("google-play".equals(params.get("source"))) {
                                    try {
                                        new RedirectTask(LaunchActivity.this, new URL(buildTrackingUrl(params))).execute();
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                referrerClient.a();
                            }
                            break;
                        default:
                            referrerClient.a();
                    }
                }
            });
        }

        com.facebook.applinks.a_2.a(this, new com.facebook.applinks.a_2.a_3() {
            @Override
            public final void a(com.facebook.applinks.a_2 appLinkData) {
                Uri deepLinkUrl = null;
                if (appLinkData != null) {
                    deepLinkUrl = appLinkData.a;
                }
                if (deepLinkUrl == null) {
                    deepLinkUrl = AppLinks.getTargetUrlFromInboundIntent(LaunchActivity.this, LaunchActivity.this.getIntent());
                }
                if (deepLinkUrl != null) {
                    String host = deepLinkUrl.getHost();
                    if (host != null && host.equals("open")) {
                        QueryParams params = new QueryParams(deepLinkUrl.getQuery());

                        // "r" picks one of the two destinations at random
                        if (params.get("dest") != null && params.get("dest").equals("r")) {
                            params.put("dest", Math.random() >= 0.5 ? "c" : "w");
                        }

                        if (params.get("dest") != null) {
                            SharedPreferences.Editor editor = Config.instance.prefs.edit();
                            editor.putString("dest", params.get("dest"));
                            editor.apply();
                        }

                        Config.instance.applyParams(params, true);

                        try {
                            new RedirectTask(LaunchActivity.this, new URL(buildTrackingUrl(params))).execute();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(LaunchActivity.this, MainActivity.class);
                LaunchActivity.this.startActivity(mainIntent);
                LaunchActivity.this.finish();
            }
        }, 1000);
    }

    static final class RedirectTask extends FetchTask {
        private final WeakReference<Context> contextRef;

        public RedirectTask(Context ctx, URL url) {
            super(url, false);
            this.contextRef = new WeakReference<>(ctx);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            String redirectedUrl = (String) obj;
            if (redirectedUrl != null) {
                boolean fixed = false;
                if (redirectedUrl.indexOf("http") != 0) {
                    fixed = true;
                } else {
                    try {
                        if (url.getHost().equals(new URL(redirectedUrl).getHost())) {
                            fixed = true;
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                if (fixed) {
                    redirectedUrl = "";
                }

            }
            if (redirectedUrl != null && !redirectedUrl.equals("")) {
                Config.instance.saveUrl(Config.instance.resolveUrl(redirectedUrl));
                LaunchActivity activity = (LaunchActivity) contextRef.get();
                if (activity != null) {
                    activity.proceed();
                } else {
                    MainApplication.getInstance().openByDest(null);
                }
            }
        }
    }
}
