package com.mibelio.ntt.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that opens the links of its pages itself instead of handing them to a browser.
 */
public class CmWebView extends WebView {

    public CmWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
    }

    public CmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }

    public CmWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new WebViewClient());
    }
}
