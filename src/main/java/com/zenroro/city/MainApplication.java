package com.zenroro.city;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.onesignal.ak;
import com.onesignal.al;
import com.onesignal.an;

public class MainApplication extends Application implements ak {
    static final String tag = MainApplication.class.getSimpleName();
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    private void startActivitySafely(Activity ctx, Intent intent) {
        if (ctx != null) {
            ctx.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public final void openByDest(Activity ctx) {
        String dest = Config.instance.getDestMode();
        if (dest != null) {
            switch (dest) {
                case "w":
                    openWebView(ctx);
                    return;
                case "c":
                    openUrl(ctx, null);
                    return;
            }
        }
        openWebView(ctx);
    }

    public final void openUrl(Activity ctx, String url) {
        final Uri uri = Uri.parse(url == null ? Config.instance.getDest() : url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // fall back to a generic page when nothing can open the link
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setPackage("com.android.chrome");
        try {
            startActivitySafely(ctx, intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            startActivitySafely(ctx, intent);
        }
    }

    public final void openWebView(Activity ctx) {
        Intent intent = new Intent(MainApplication.this, WebActivity.class);
        String url = Config.instance.getDest();
        intent.putExtra("url", url);
        Log.i(tag,"startWebviewActivity:" + url);
        startActivitySafely(ctx, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Config config = new Config(this);

        an.a_2 builder = an.b(this);
        an.c().h = false;
        builder.i = an.k.c;
        builder.c = new ReceivedHandler();
        builder.b = new OpenedHandler();
        builder.f = true;
        an.a(builder);
        an.b(config.getLocalId());
        an.a(this);
    }

    public final String getCountryCode() {
        String countryCode = null;
        if (Build.VERSION.SDK_INT >= 23) {
            TelephonyManager phone = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (phone != null) {
                String countryNetworkCode = phone.getNetworkCountryIso();
                if (countryNetworkCode.equals("")) countryNetworkCode = phone.getSimCountryIso();
                countryCode = countryNetworkCode.toUpperCase();
            }
        }
        return countryCode;
    }

    @Override
    public void onOSSubscriptionChanged (al stateChanges) {
        if (!stateChanges.b.a() &&
            stateChanges.a.a()) {
            Config config = Config.instance;
            SharedPreferences.Editor editor = config.prefs.edit();
            editor.putString("player", stateChanges.a.d);
            editor.apply();
            config.updateParams(config.params);
            Config.instance.updateParams(null);
        }
    }
}
