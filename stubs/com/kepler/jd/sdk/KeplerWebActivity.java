// Part of the shopping-app SDK stand-in: the plain screen in which it opens a shop link, a
// WebView showing the link given as the intent's data.
package com.kepler.jd.sdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class KeplerWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Uri link = getIntent().getData();
        if (link != null) {
            webView.loadUrl(link.toString());
        }
    }
}
