// Stand-in for the shopping-app SDK's KeplerApiManager. The shopping app is not on this machine,
// so opening a link in it reports STATUS_APP_NOT_INSTALLED, and opening it as a web page shows it
// in the stand-in's own screen (KeplerWebActivity).
package com.kepler.jd.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.KeplerWebActivity;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public final class KeplerApiManager {
    private static final WebViewService WEB_VIEW_SERVICE = new WebViewService();

    private KeplerApiManager() {
    }

    public static WebViewService getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    public static final class WebViewService {
        private Context context;

        private WebViewService() {
        }

        public void openJDUrlPage(String url, String customerInfo, Context context, OpenAppAction action, int timeoutSeconds) {
            this.context = context.getApplicationContext();
            if (action != null) {
                action.onStatus(OpenAppAction.STATUS_APP_NOT_INSTALLED);
            }
        }

        public void openJDUrlWebViewPage(String url, KeplerAttachParameter parameter) {
            if (context == null) {
                throw new IllegalStateException("no context: open a page with openJDUrlPage first");
            }
            Intent intent = new Intent(context, KeplerWebActivity.class);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
