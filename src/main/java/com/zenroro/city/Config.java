/*
 * Keeps the app's attribution state in the private "config" SharedPreferences, with the params
 * also held in memory. The constructor loads the saved params and publishes itself as instance,
 * which getStrategy and the tests read, so a Config must exist before either is used. applyParams
 * merges new params, records whether they came from a link and writes them back. resolveUrl fills
 * {name} placeholders from them, and getLocalId makes a random id once and then returns the saved
 * one.
 */
package com.zenroro.city;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;

/** The app's saved state: attribution params, destination and ids. */
public class Config {
    static Config instance;
    final SharedPreferences prefs;
    QueryParams params;

    public Config(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        params = new QueryParams(prefs.getString("params", null));
        instance = this;
    }

    /** Where the params came from: an opened link or the store's referrer. */
    static String getStrategy() {
        return instance.prefs.getString("strategy", "");
    }

    final void applyParams(QueryParams newParams, boolean fromLink) {
        params.putAll(newParams);
        prefs.edit().putString("strategy", fromLink ? "link" : "referrer").apply();
        // Passing null keeps the merged map and only writes it back.
        updateParams(null);
    }

    final void updateParams(QueryParams newParams) {
        if (newParams != null) {
            params = newParams;
        }
        prefs.edit().putString("params", params.toString()).apply();
    }

    final String getDestMode() {
        return prefs.getString("dest", null);
    }

    final void saveUrl(String url) {
        prefs.edit().putString("url", url).apply();
    }

    final String getDest() {
        return prefs.getString("url", null);
    }

    /** Puts the saved params where the url names them as {name}. */
    final String resolveUrl(String url) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Values go in URL-encoded: with source "a b", "?s={source}" becomes "?s=a+b".
            // Placeholders with no matching param stay as written.
            url = url.replace("{" + entry.getKey() + "}", QueryParams.encode(entry.getValue()));
        }
        return url;
    }

    final String getLocalId() {
        String id = prefs.getString("local", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("local", id).apply();
        }
        return id;
    }

    final String getDeviceId() {
        return prefs.getString("player", null);
    }
}
