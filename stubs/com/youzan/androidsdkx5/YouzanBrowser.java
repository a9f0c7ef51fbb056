// Stand-in for the shop SDK's browser (YouzanBrowser): a plain web view (the X5 WebView, which
// falls back to the system's) that loads the shop pages and raises the shop events the app
// subscribes to. When a page has loaded it raises the state event, and the sign-in event while
// no shop session has been synced; a page's file request raises the chooser event; sharePage
// shares the page shown. No payment or shop authorisation happens here, so those events never
// come.
package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.event.Event;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YouzanBrowser extends WebView {
    private static final int FILE_CHOOSER_REQUEST = 0x5A01;
    private final List<Event> events = new CopyOnWriteArrayList<>();
    private YouzanToken token;
    private ValueCallback<Uri[]> pendingFiles;

    public YouzanBrowser(Context context) {
        super(context);
        init();
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (progress >= 100) {
                    onPageLoaded();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (pendingFiles != null) {
                    pendingFiles.onReceiveValue(null);
                }
                pendingFiles = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                for (Event event : events) {
                    if (event instanceof AbsChooserEvent) {
                        ((AbsChooserEvent) event).call(getContext(), intent, FILE_CHOOSER_REQUEST);
                        return true;
                    }
                }
                pendingFiles = null;
                return false;
            }
        });
    }

    public void subscribe(Event event) {
        if (event != null) {
            events.add(event);
        }
    }

    public void sync(YouzanToken token) {
        this.token = token;
    }

    private void onPageLoaded() {
        for (Event event : events) {
            if (event instanceof AbsStateEvent) {
                ((AbsStateEvent) event).call(getContext());
            } else if (event instanceof AbsAuthEvent && token == null) {
                ((AbsAuthEvent) event).call(getContext(), true);
            }
        }
    }

    public void sharePage() {
        GoodsShareModel model = new GoodsShareModel(getTitle() == null ? "" : getTitle(), "", getUrl(), null);
        for (Event event : events) {
            if (event instanceof AbsShareEvent) {
                ((AbsShareEvent) event).call(getContext(), model);
            }
        }
    }

    /** Goes back in the page history; false when there is no page to go back to. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** Hands the result of the chooser event's intent to the page that asked for a file. */
    public void receiveFile(int requestCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || pendingFiles == null) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        pendingFiles.onReceiveValue(uri == null ? null : new Uri[]{uri});
        pendingFiles = null;
    }
}
