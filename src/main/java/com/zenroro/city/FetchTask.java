/*
 * Runs one HTTP GET off the main thread and hands the subclass one result. That result is the body
 * decoded as UTF-8 or, when redirects are not followed, the raw Location header, which may be
 * relative, or null when the reply is no redirect. Any exception also becomes null.
 */
package com.zenroro.city;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Fetches url: following redirects, its body; else its redirect's Location. Null on failure. */
abstract class FetchTask extends AsyncTask<Void, Void, Object> {
    final URL url;
    private final boolean followRedirects;

    FetchTask(URL url, boolean followRedirects) {
        this.url = url;
        this.followRedirects = followRedirects;
    }

    @Override
    protected Object doInBackground(Void... unused) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(followRedirects);
            if (!followRedirects) {
                // getHeaderField sends the request; no body is read in this case.
                return connection.getHeaderField("Location");
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
