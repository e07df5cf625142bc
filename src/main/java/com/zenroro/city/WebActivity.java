/*
 * Makes a WebView in code the whole content view and loads the launching intent's url extra. The
 * plain WebViewClient keeps followed links in this view.
 */
package com.zenroro.city;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the intent's url in a full-screen WebView; links open inside it. */
public class WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
