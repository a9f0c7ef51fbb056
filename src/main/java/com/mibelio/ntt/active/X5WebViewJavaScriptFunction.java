/*
 * Exposes four @JavascriptInterface methods that a web view can hand to page script. Each call
 * only writes an empty debug log entry.
 */
package com.mibelio.ntt.active;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class X5WebViewJavaScriptFunction {
    private Activity mActivity;

    public X5WebViewJavaScriptFunction(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @JavascriptInterface
    public void onX5ButtonClicked() {
        Log.d("","");
    }

    @JavascriptInterface
    public void onCustomButtonClicked() {
        Log.d("","");
    }

    @JavascriptInterface
    public void onLiteWndButtonClicked() {
        Log.d("","");
    }

    @JavascriptInterface
    public void onPageVideoClicked() {
        Log.d("","");
    }
}
