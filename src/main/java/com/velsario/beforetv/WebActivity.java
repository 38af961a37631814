package com.velsario.beforetv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the page that MainActivity.go_url stored under "url" and "title" in the "Cricket"
 * preferences, loaded inside the app.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        // This file name and these keys must match what MainActivity.go_url writes.
        SharedPreferences pref = getSharedPreferences("Cricket", Context.MODE_PRIVATE);
        ((TextView) findViewById(R.id.title)).setText(pref.getString("title", ""));
        WebView webView = (WebView) findViewById(R.id.web);
        // Without a WebViewClient, links in the page would leave this view for an external
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pref.getString("url", ""));
    }
}
