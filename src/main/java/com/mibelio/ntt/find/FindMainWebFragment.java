/*
 * Shows an album's article as HTML in a web view on one tab of FindMainVoiceActivity. loadView
 * configures the web view, copies the stored authorization into a cookie for COOKIE_BASE_URL and,
 * when an authorization exists, adds a JavaScript bridge, then calls loadData. loadData requests
 * the article only once the view is prepared and the tab is visible, then loads the HTML under
 * that same base URL. Becoming visible retriggers loadData and records tab-show events, an
 * EventBus event of type 7 re-syncs the cookie, and onDestroy tears the web view down.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.common.WebViewJsInterface;
import com.mibelio.ntt.customui.CmWebView;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumPayContent;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtConfig;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class FindMainWebFragment extends BasePagerFragment {

    @BindView(R.id.pay_album_web_view)
    CmWebView mPayAlbumWebView;

    /**
     * Taken by cast from the attaching context in onAttach, so the host must be
     * FindMainVoiceActivity; it is null after onDetach and serves as the context for cookies, the
     * cache directory and the bridge.
     */
    private FindMainVoiceActivity mActivity;

    /**
     * Becomes true only in loadView, so loadData ignores visibility calls that arrive before the
     * web view is set up.
     */
    private boolean mPrepareLoadEnable = false;
    /**
     * One-shot guard: cleared when a request starts and set back only by onFailure. A successful
     * load is therefore never repeated, while a failed one is retried on the next visible call.
     */
    private boolean mIsLoadDataEnable = true;

    private Album mAlbum;
    /**
     * Used both as the cookie URL and as the base URL of the loaded HTML, so the page runs under
     * the origin the Authorization cookie was set for.
     */
    private String COOKIE_BASE_URL = "http://vendor.example";
    private boolean isFirst = true;

    /**
     * The album is kept in a plain field, not in fragment arguments; when it is null, loadData
     * makes no request and tracking omits the ids.
     */
    public static FindMainWebFragment getInstance(Album album) {
        FindMainWebFragment findMainWebFragment = new FindMainWebFragment();
        findMainWebFragment.mAlbum = album;
        return findMainWebFragment;
    }

    @Override
    protected void loadView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // loadView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPrepareLoadEnable = true;
        setDefaultWebSetting(mPayAlbumWebView);

        String auth = UtConfig.getAuthorization();

        // With an empty authorization, neither the cookie nor the nttJSControl bridge is set up;
        // the later type-7 event only adds the cookie, never the bridge.
        if(!TextUtils.isEmpty(auth)) {
            syncCookie(
                    mActivity,
                    COOKIE_BASE_URL,
                    "Authorization",
                    auth
            );
            /*webview加载js*/
            addJavaScripInterface();
        }
        // Does nothing unless the tab is visible; in that case setUserVisibleHint(true) makes the
        // request later.
        loadData();
    }

    @Override
    protected void setBaseViewTag(View view) {
        view.setTag(R.id.id_fragment_name_tag, getClass().getSimpleName());
    }

    private void loadData() {
        if (getUserVisibleHint() && mPrepareLoadEnable) {
            // Example: the first visible call clears the flag and requests; a second visible call
            // returns here unless onFailure has set the flag back.
            if(mIsLoadDataEnable) {
                mIsLoadDataEnable = false;
            }else {return;}
            /** Request data */
            if (mAlbum != null) {
                getPayAlbumDetail();
            }

        }
    }

    private void initCookieManager() {
        //清除cookie
        CookieSyncManager.createInstance(mActivity);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
    }

    //同步一下cookie
    private void syncCookie(Context context,String url, String key, String value){
        try {
            Log.d("Nat: url", url);
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            //设置为true表示支持使用cookie
            cookieManager.setAcceptCookie(true);
            // Produces a single name=value pair, e.g. key Authorization and value abc give
            // Authorization=abc, with no path or expiry attributes.
            cookieManager.setCookie(url, String.format(key + "=%s",value));
            // Pushes the cookie through the sync manager; the getCookie read below only logs
            // whether anything is stored for the URL.
            CookieSyncManager.getInstance().run();
            //验证是否同步成功
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                Log.d("Nat: newCookie", "cookie synced");
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so loadView continues and the page loads without
            // the cookie.
            Log.e("Nat: failed", e.toString());
        }
    }

    private void setDefaultWebSetting(WebView wb) {
        WebSettings settings = wb.getSettings();

        /** 添加混合支持 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_ALWAYS_ALLOW needs API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        // 10 * 1024 * 1024 = 10485760 bytes of application cache.
        settings.setAppCacheMaxSize(10 * 1024 * 1024);
        settings.setAppCacheEnabled(true);
        // getDir needs mActivity, so this method must run after onAttach.
        settings.setAppCachePath(mActivity.getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setAllowFileAccess(true);
        // remember password
        settings.setSavePassword(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            mActivity = (FindMainVoiceActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        // Pairs with the registration in loadView, so events stop reaching a detached fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
            // The first visible call only clears isFirst; each later one sends a tab-show event
            // with the title and, when an album is set, its uid and essay id.
            if (!isFirst) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", "简介");
                if (mAlbum != null) {
                    map.put("albumId", mAlbum.getUid());
                    map.put("essayId", mAlbum.getEssayId());
                }
                TrackDataManager.getInstance().trackShowTabEvent(FindMainWebFragment.class.getSimpleName(), map);
            } else {
                isFirst = false;
            }
        }
    }

    private void getPayAlbumDetail() {
        BenewApi.getInstance().getArticleDetail(mAlbum.getEssayId(),new BaseObserver<AlbumPayContent>() {
            @Override
            public void onSuccess(AlbumPayContent content) {
                // The response can arrive after the fragment was removed; returning keeps the
                // callback away from a web view that may already be destroyed.
                if (!isAdded()) {
                    return;
                }

                if (content != null && content.getContent() != null) {
                    // Nothing is loaded when the response or its content is null, and the load
                    // flag stays cleared in that case.
                    mPayAlbumWebView.loadDataWithBaseURL(COOKIE_BASE_URL, content.getContent(), "text/html", "utf-8",null);
                    mPayAlbumWebView.setWebChromeClient(new WebChromeClient(){
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                            Timber.d("console Message"+consoleMessage.message());
                            return super.onConsoleMessage(consoleMessage);
                        }
                    });
                }

            }

            @Override
            public void onFailure(ResponseError e) {
                // Re-opens loadData, so the next visible call retries the request.
                mIsLoadDataEnable = true;
            }
        });
    }

    private void addJavaScripInterface() {
        // The name nttJSControl must match the one removed in destroyWebView.
        mPayAlbumWebView.addJavascriptInterface(
                new WebViewJsInterface(mActivity),
                "nttJSControl");
    }

    @Override
    public void onDestroy() {
        destroyWebView();
        super.onDestroy();

    }

    private void destroyWebView() {
        if (mPayAlbumWebView != null) {
            // Hidden, stripped of the bridge and blanked before destroy, then nulled so that
            // canScrollVertically and the cookie event treat it as gone.
            mPayAlbumWebView.setVisibility(View.GONE);
            mPayAlbumWebView.removeJavascriptInterface("nttJSControl");
            mPayAlbumWebView.loadDataWithBaseURL(null, "", "text/html","utf-8",null);
            mPayAlbumWebView.clearHistory();

            mPayAlbumWebView.destroy();
            mPayAlbumWebView = null ;
        }
    }

    @Override
    public void onFlingOver(int y, long duration) {
        // Passes y as the vertical fling value with no horizontal part; duration is not used.
        mPayAlbumWebView.flingScroll(0, y);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mPayAlbumWebView != null && mPayAlbumWebView.canScrollVertically(direction);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        // Acts only on type-7 events, and only while the fragment is attached with its activity
        // and web view; the page is not reloaded.
        if (!isDetached() && eventDataUpdate != null && mActivity != null ) {
            if(eventDataUpdate.getType() == 7
                    && mPayAlbumWebView != null) {
                String auth = UtConfig.getAuthorization();
                if(!TextUtils.isEmpty(auth)) {
                    syncCookie(
                            mActivity,
                            COOKIE_BASE_URL,
                            "Authorization",
                            auth
                    );
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_main_voice_1;
    }
}
