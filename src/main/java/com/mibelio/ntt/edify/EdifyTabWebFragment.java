/*
 * Shows an album's introduction either as plain text in a scroll view, when the detail has no
 * article id above 0, or as an HTML article fetched by that id and loaded into the CmWebView.
 * loadView configures the WebView and, when a token exists, sets an Authorization cookie and a
 * JavaScript bridge. It then calls loadData, which fetches only once the tab is visible, loadView
 * has run and no earlier fetch has started without failing. setmEdifyDetail instead fetches at
 * once. A type 7 EventDataUpdate syncs the cookie again with the current token.
 */
package com.mibelio.ntt.edify;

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
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.common.WebViewJsInterface;
import com.mibelio.ntt.customui.CmWebView;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumPayContent;
import com.mibelio.ntt.model.EdifyDetail;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class EdifyTabWebFragment extends BaseFragment {

    @BindView(R.id.edify_cmWebView)
    CmWebView mEdifyCmWebView;
    @BindView(R.id.tv_brief_introduction)
    TextView mTvBriefIntroduction;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    private EdifyDetail mEdifyDetail;
    //是否可以加载数据
    private boolean mPrepareLoadEnable = false;
    //是否需要加载数据
    private boolean mIsLoadDataEnable = true;
    private EdifyDetailActivity mActivity;
    /**
     * Serves both as the cookie's URL and as the base of the loaded HTML, so the page's requests
     * to that host carry the cookie.
     */
    private String COOKIE_BASE_URL = "http://host.example";

    @Override
    protected int getLayoutId() {
        return R.layout.edify_tab_web_fragment;
    }

    @Override
    protected void setBaseViewTag(View view) {
        view.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    protected void loadView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Marks the views as ready, which is one of the three conditions loadData checks.
        mPrepareLoadEnable = true;
        setDefaultWebSetting(mEdifyCmWebView);
        // Without a token neither the cookie nor the JavaScript bridge is added, and the page
        // loads without either.
        String mAuthorization = UtConfig.getAuthorization();
        if (!TextUtils.isEmpty(mAuthorization)) {
            syncCookie(mActivity, COOKIE_BASE_URL, "Authorization", mAuthorization);
            addJavaScripInterface();
        }
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads at once through getPayAlbumDetail, skipping the visibility and once-only checks in
     * loadData.
     */
    public void setmEdifyDetail(EdifyDetail mEdifyDetail) {
        this.mEdifyDetail = mEdifyDetail;
        getPayAlbumDetail();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TrackDataManager.getInstance().trackShowTabEvent(EdifyTabWebFragment.class.getSimpleName(), "熏陶专辑简介");
        }
    }

    private void setDefaultWebSetting(CmWebView wb) {
        WebSettings webSettings = wb.getSettings();
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        // App cache limit of 1024 * 1024 * 10 = 10,485,760 bytes, kept in the host's private
        // appcache directory; this reads mActivity, so onAttach must have run first.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
        webSettings.setAppCacheEnabled(true);
        String appCacheDir = mActivity.getDir("appcache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    }

    private void syncCookie(Context context, String url, String key, String value) {
        try {
            Log.d("Nat: url", url);
            // createInstance has to come before CookieSyncManager.getInstance, which throws
            // IllegalStateException otherwise; run() then syncs the stored cookies.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Builds a single key=value pair, here Authorization followed by the token.
            String cookieVal = String.format(key + "=%s", value);
            cookieManager.setCookie(url, cookieVal);
            CookieSyncManager.getInstance().run();
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                // the cookie holds the authorization token, so only its presence is logged
                Log.d("Nat: newCookie", "cookie set");
            }
        } catch (Exception e) {
            // Any failure while setting the cookie is logged and ignored, and the page then has no
            // cookie.
            Log.e("Nat: failed", e.toString());
        }
    }

    private void addJavaScripInterface() {
        // Exposes WebViewJsInterface to the page's JavaScript under the name nttJSControl.
        mEdifyCmWebView.addJavascriptInterface(new WebViewJsInterface(mActivity), "nttJSControl");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first attach sets the host; the cast throws ClassCastException if the hosting
        // activity is not an EdifyDetailActivity.
        if (mActivity == null) {
            mActivity = (EdifyDetailActivity) context;

        }
    }

    private void loadData() {
        // All three must hold: the tab is visible, the views are ready and no fetch has started;
        // the flag is cleared before the request, so later calls do nothing until onFailure sets
        // it back.
        if (getUserVisibleHint() && mPrepareLoadEnable && mIsLoadDataEnable) {
            mIsLoadDataEnable = false;
            if (mEdifyDetail != null) {
                getPayAlbumDetail();
            }
        }
    }

    private void getPayAlbumDetail() {
        if (mEdifyDetail == null) {
            return;
        }
        // An article id of 0 or below means there is no article, so the plain info text is shown
        // and the WebView is hidden.
        if (mEdifyDetail.getArticleId() <= 0) {
            mScrollView.setVisibility(View.VISIBLE);
            mEdifyCmWebView.setVisibility(View.GONE);
            mTvBriefIntroduction.setText(mEdifyDetail.getInfo());
        } else {
            mEdifyCmWebView.setHorizontalScrollBarEnabled(false);
            mEdifyCmWebView.setVerticalScrollBarEnabled(false);
            mScrollView.setVisibility(View.GONE);
            mEdifyCmWebView.setVisibility(View.VISIBLE);
            BenewApi.getInstance().getArticleDetail(mEdifyDetail.getArticleId(), new BaseObserver<AlbumPayContent>() {
                @Override
                public void onSuccess(AlbumPayContent albumPayContent) {
                    if(!isAdded()){
                        return;
                    }
                    // Null or missing content leaves the WebView empty.
                    if (albumPayContent != null && albumPayContent.getContent() != null) {
                        // The base URL lets relative links and cookie lookups resolve against the
                        // same host the cookie was set for.
                        mEdifyCmWebView.loadDataWithBaseURL(COOKIE_BASE_URL,
                                albumPayContent.getContent(), "text/html", "utf-8", null);
                        // The page's console output goes to Timber at debug level.
                        mEdifyCmWebView.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                                Timber.d("console Message" + consoleMessage.message());
                                return super.onConsoleMessage(consoleMessage);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(ResponseError t) {
                    // Lets loadData fetch again on a later call.
                    mIsLoadDataEnable = true;
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        // Events can arrive while the fragment is detached; nothing is done then, nor when the
        // event or the host is missing.
        if (isDetached()) {
            return;
        }
        if (eventDataUpdate == null || mActivity == null) {
            return;
        }
        // Only type 7 syncs the cookie again with the current token; the page is not reloaded.
        if (eventDataUpdate.getType() == 7) {
            if (mEdifyCmWebView == null) {
                return;
            }
            String mAuthorization = UtConfig.getAuthorization();
            if (!TextUtils.isEmpty(mAuthorization)) {
                syncCookie(mActivity, COOKIE_BASE_URL, "Authorization", mAuthorization);
            }
        }

    }

}
