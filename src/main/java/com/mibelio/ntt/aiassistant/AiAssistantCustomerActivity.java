/*
 * Hosts a web page in an X5 WebView and acts as the native side of that page. The launch intent
 * picks what to show: an article fetched by id and rendered from HTML, a PDF routed through the
 * bundled pdf.js viewer, or a plain URL that gets cookies and tracking parameters first. The two
 * client objects set cookies per page, re-expose or remove the JavaScript bridges by host, turn
 * QR-code requests into in-page loads or an account jump, and handle file choosers, fullscreen
 * video and media permissions. The bridge methods below the JavaScript marker let the page save
 * images and videos, preview media, control playback and intercept the back button, and report
 * results through emitThing calls. Playback state flows back to the page through a listener
 * registered on every resume, and EventBus events trigger reloads or cookie refreshes.
 */
package com.mibelio.ntt.aiassistant;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.FloatPlayerView;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.AndroidBug5497Workaround;
import com.mibelio.ntt.active.GenerateLayoutImageManager;
import com.mibelio.ntt.active.X5Utils;
import com.mibelio.ntt.active.X5WebView;
import com.mibelio.ntt.active.X5WebViewJavaScriptFunction;
import com.mibelio.ntt.common.WebViewJsInterface;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.find.FindHomeVideoActivity;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.manager.account.AccountData;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.AlbumPayContent;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.event.CmEventMessage;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.NewPlayActivity;
import com.mibelio.ntt.play.listener.NttAppUiPlayStateListener;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.play.manager.PlayData;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtApplicationHelper;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.LogUtils;
import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.jaeger.library.StatusBarUtil;
import com.qiniu.android.utils.StringUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiAssistantCustomerActivity extends BaseAutoTrackerActivity {
    private static final String TAG = "CustomerActivity";
    /**
     * Name under which CustomerJsFunction is exposed to the page; exposeBridges and destroyWebView
     * add and remove it by this name.
     */
    private static final String JS_WEBVIEW_BRIDGE_STR = "NTTActiveWebViewJavascriptBridge";
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    /**
     * Base URL for rendered article HTML, and one of the three hosts isTrustedHost accepts, so
     * article pages count as trusted.
     */
    private static final String COOKIE_BASE_URL = "http://webhost.example";
    /**
     * Request code for runtime permissions asked for on behalf of a page in onPermissionRequest;
     * kept apart from the activity-result codes 1 and 2.
     */
    private static final int REQUEST_CODE_WEBKIT_PERMISSONS = 1000;

    /**
     * Every created instance is added in onCreate and removed in onDestroy, so the list holds the
     * instances not yet destroyed.
     */
    private static ArrayList<AiAssistantCustomerActivity> modules = new ArrayList<>();
    /**
     * A page's media request waiting for the system permission dialog; onRequestPermissionsResult
     * grants or denies it and then clears it.
     */
    public PermissionRequest mWebkitPermissionRequest;
    private Context mContext;
    private String mTitle = "";
    /**
     * Absolute path of the file the camera app was told to write, read back in onActivityResult
     * for REQUEST_CODE_CAMERA.
     */
    private String mCurrentPhotoPath;
    /**
     * Set by event 1002 and cleared by refreshWebView, so one event causes at most one reload on
     * the next resume.
     */
    private boolean mRefreshEnable = false;
    /**
     * Only one of these two callbacks is set per chooser: this one by openFileChooser,
     * mFilePathCallback by onShowFileChooser. Each is answered once and then nulled.
     */
    private android.webkit.ValueCallback<Uri> mUploadMessage;
    private android.webkit.ValueCallback<Uri[]> mFilePathCallback;
    /**
     * The fullscreen view added over the window in onShowCustomView; null means no fullscreen view
     * is shown.
     */
    private View mCustomView;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    private CmLoadDialog mCmLoadDialog;
    @BindView(R.id.action_bar_layout)
    RelativeLayout mActionBarLayout;
    @BindView(R.id.web_title)
    CmMarqueeTextView mTitleCenter;
    @BindView(R.id.web_close_button)
    ImageView mCloseButton;
    @BindView(R.id.h5x5_content)
    X5WebView mWebView;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.webProgBar)
    ProgressBar mWebProgBar;
    private FloatPlayerView mFloatPlayerView;
    private NttAppUiPlayStateListener mNttAppUiPlayStateListener;
    private String mFunType = "";
    /**
     * Holds the page's arguments between setDataMap and the save method that follows it; each save
     * method returns early while it is null.
     */
    private Map<String, Object> mDataMap;
    /**
     * When true, closing is handed to the page through emitThing('EMIT_BACK') instead of leaving
     * the activity.
     */
    private boolean isIntercept;
    /**
     * Created with this activity and handed to CustomerJsFunction; the bridge methods post their
     * UI work through it.
     */
    private CustomerHandler mHandler = new CustomerHandler(this);

    /**
     * @param title   标题
     * @param link    链接
     */
    public static void start(Context context, String title, String link) {
        // Sets only the title and URL extras, so with no article id initWebView takes the URL
        // path.
        Intent intent = new Intent(context, AiAssistantCustomerActivity.class);
        intent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, title);
        intent.putExtra(AppData.INTENT_WEB_LOADING_URL, link);
        context.startActivity(intent);
    }

    /**
     * Client for every navigation after the first: it sets cookies per host and keeps the
     * JavaScript bridges in step with the page being loaded.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL is returned unhandled, leaving the decision to the WebView.
            if (url == null) return false;
            try {
                // Schemes other than http and https go to another app through ACTION_VIEW, so the
                // page never tries to load them.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    // Cookies are set before view.loadUrl below, so the new page's request carries
                    // them; the token cookie goes only to trusted hosts.
                    X5Utils.addCookie(mContext, url, "webPlatform", "android");
                    if (isTrustedHost(url)) {
                        X5Utils.addCookie(mContext, url, "Authorization", UtConfig.getAuthorization());
                    }

                    scaleBdPan(url);
                    // Bridges are added or removed for the target URL before it loads, so a page
                    // from another host starts without them.
                    exposeBridges(url);
                }
            } catch (Exception e) {
                // A failure such as no app for the scheme is swallowed and reported as handled, so
                // nothing is loaded.
                return true;
            }
            // The http(s) load is done here and true is returned, so the WebView does not load the
            // URL a second time itself.
            view.loadUrl(url);
            return true;
        }

        private void scaleBdPan(String url) {
            // Only the OAuth authorize URL this method matches gets the 25 percent initial zoom;
            // every other URL leaves the scale alone.
            if (!TextUtils.isEmpty(url) && url.contains("https://openapi.baidu.com/oauth/2.0/authorize")) {
                mWebView.setInitialScale(25);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs on each page start, so pages whose loads never pass through
            // shouldOverrideUrlLoading still get the platform cookie and, on trusted hosts, the
            // token.
            X5Utils.addCookie(mContext, url, "webPlatform", "android");
            if (isTrustedHost(url)) {
                X5Utils.addCookie(mContext, url, "Authorization", UtConfig.getAuthorization());
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Once the page is ready, the track already playing is reported to it after a delay.
            setH5PlayedState();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            LogUtils.d("当前url -> " + url);
            // Only QR paths on a trusted host are fetched natively; null is still returned, so the
            // WebView also runs the request itself.
            if (url.contains("/ucenters-app/qr/") && isTrustedHost(url)) {
                handleInterceptQrRequest(url);
                return null;
            }
            return super.shouldInterceptRequest(webView, url);
        }

        private void handleInterceptQrRequest(String url) {
            try {
                // A synchronous call with the app's user-agent and Authorization headers. It runs
                // on the thread WebView uses for shouldInterceptRequest, which is why the load
                // below is posted with runOnUiThread.
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request
                        .Builder()
                        .url(url.trim())
                        .header("ntt-user-agent", "NTT-App-Android-" + UtApplicationHelper.getVersion())
                        .addHeader("Authorization", UtConfig.getAuthorization())
                        .build();
                Response response = okHttpClient.newCall(request).execute();
                // The body is read before isSuccessful is checked, so a failing response is read
                // too and then ignored: no jump, no finish.
                String jsonStr = response.body().string();
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    HashMap map = gson.fromJson(jsonStr, HashMap.class);
                    Object data = map.get("data");
                    if (data != null) {
                        Map dataMap = (Map) data;
                        String qrCodeType = UtMapGetter.getMapObject2String(dataMap, "qrCodeType");
                        // With data.qrCodeType equal to LINK in any case, data.url opens inside
                        // this WebView with bridges set for its host; any other successful reply
                        // is passed to handleFromH5Browse.
                        if (qrCodeType != null && qrCodeType.equalsIgnoreCase("LINK")) {
                            String linkUrl = UtMapGetter.getMapObject2String(dataMap, "url");
                            if (linkUrl != null) {
                                runOnUiThread(() -> {
                                    exposeBridges(linkUrl);
                                    mWebView.loadUrl(linkUrl);
                                });
                            }
                            // Returns after LINK even when data.url is missing, so the activity
                            // stays open in that case.
                            return;
                        }
                    }
                    // handle其它情况
                    handleFromH5Browse(jsonStr);
                    // After handleFromH5Browse the activity always closes here, whatever that
                    // method did.
                    finish();
                }
            } catch (Exception e) {
                // Any failure in the fetch or the parsing closes the activity.
                finish();
            }
        }
    };

    /**
     * Chrome client for progress, titles, file choosers, fullscreen video and media permissions;
     * it is set only on the URL path in initLoadUrl.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        // System UI flags saved before the fullscreen switch and restored in onHideCustomView.
        private int mOriginalSystemUiVisibility;

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            mWebProgBar.setVisibility(View.VISIBLE);
            mWebProgBar.setProgress(newProgress);
            // At 100 the bar hides; any later progress call shows it again.
            if (newProgress == 100) {
                mWebProgBar.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d("调试WebView", "onShowFileChooser: " + StringUtils.join(fileChooserParams.getAcceptTypes(), ";") + " isCaptureEnabled:" + fileChooserParams.isCaptureEnabled());
            // Stored so onActivityResult can answer it; the WebView waits on this callback until
            // it gets a value, even null.
            mFilePathCallback = filePathCallback;
            String params = StringUtils.join(fileChooserParams.getAcceptTypes(), ";");
            if (fileChooserParams.isCaptureEnabled()) {
                takePhoto(params != null && params.contains("video"));
            } else {
                chooseAlbumPic(params, fileChooserParams.getAcceptTypes());
            }

            // True tells the WebView the app will answer the callback, which happens in
            // onActivityResult.
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Log.d("调试WebView", "openFileChooser >> acceptType:" + acceptType + " capture:" + capture);
            // Entry point for older WebView versions: a single-Uri callback and an empty MIME
            // list, so only acceptType filters the chooser.
            mUploadMessage = valueCallback;
            chooseAlbumPic(acceptType, new String[0]);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // The page's own title replaces the one from the launch intent; setTitle ignores an
            // empty one.
            setTitle(webView.getTitle());
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            // A custom view is already shown: hide it and skip the fullscreen switch.
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
                return;
            }

            // Flags saved first so onHideCustomView can put the bars back exactly as they were.
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
            ((ViewGroup) mWebView.getParent().getParent()).setVisibility(View.GONE);
            // The page's container two levels up is hidden and the video view covers the whole
            // window instead.
            getWindow().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCustomView = view;
            mCustomViewCallback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Nothing to undo if no fullscreen view was shown.
            if (mCustomView == null) {
                return;
            }

            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }

            // Restores the flags saved in onShowCustomView before the page container is shown
            // again.
            getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);

            // Hide custom view.
            if (mCustomView != null) {
                if (mCustomView.getParent() != null) {
                    ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
                    if (mWebView.getParent().getParent() != null) {
                        ((ViewGroup) mWebView.getParent().getParent()).setVisibility(View.VISIBLE);
                    }
                }
            }
            // Cleared in every case, so the next onShowCustomView starts fresh.
            mCustomView = null;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // From M on, each requested resource is mapped to a runtime permission, RECORD_AUDIO
            // for audio capture and CAMERA for video capture, and only the missing ones are
            // requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissions = new ArrayList<>();
                for (String resource : request.getResources()) {
                    switch (resource) {
                        case "android.webkit.resource.AUDIO_CAPTURE":
                            if (ContextCompat.checkSelfPermission(AiAssistantCustomerActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                permissions.add(Manifest.permission.RECORD_AUDIO);
                            }
                            break;
                        case "android.webkit.resource.VIDEO_CAPTURE":
                            if (ContextCompat.checkSelfPermission(AiAssistantCustomerActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                permissions.add(Manifest.permission.CAMERA);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // With anything missing, the request waits for onRequestPermissionsResult;
                // otherwise every requested resource, including unmapped ones, is granted right
                // away.
                if (permissions.size() > 0) {
                    mWebkitPermissionRequest = request;
                    requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE_WEBKIT_PERMISSONS);
                } else {
                    request.grant(request.getResources());
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Below M runtime permissions do not exist, so the request is granted as it is;
                // below Lollipop it is neither granted nor denied.
                request.grant(request.getResources());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseStatusBar();
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mContext = this;
        setContentView(R.layout.activity_aiassistant_customer);
        AndroidBug5497Workaround.assistActivity(this);
        // Views must be bound before initView, which uses the bound fields.
        ButterKnife.bind(this);

        initView();

        UtUIHelper.setTextBold(mTitleCenter);

        // Registered last, after the views and WebView are set up.
        modules.add(this);
    }

    /**
     * 状态栏
     */
    protected void setBaseStatusBar() {
        // From M on, white bar with dark icons through the light-status-bar flag; earlier versions
        // get a white bar with alpha 100 as there is no dark-icon flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColorForSwipeBack(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when event 1002 arrived since the last reload.
        if (mRefreshEnable) {
            refreshWebView();
        }
        // Runs on every resume, so the page and float view catch up with any play state change
        // made while this activity was away.
        setH5PlayOrPauseListener();
    }

    @Override
    public void onBackPressed() {
        gotoBack();
    }

    @Override
    protected void onDestroy() {
        // Hidden before super.onDestroy and the teardown in destroyWebView.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        super.onDestroy();
        destroyWebView();
        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        modules.remove(this);
    }

    private void initView() {
        initClickListener();
        initActionBarView();
        initWebView();
    }

    private void initArticleContent(int uid) {
        // The article path shows no load progress, so the bar is hidden at once.
        mWebProgBar.setVisibility(View.GONE);
        BenewApi.getInstance().getArticleDetail(uid, new BaseObserver<AlbumPayContent>() {
            @Override
            public void onSuccess(AlbumPayContent albumPayContent) {
                // The reply may arrive after the activity is finishing or destroyed; then mWebView
                // may be null and nothing is drawn.
                if (!isFinishing() && mWebView != null && albumPayContent != null) {
                    if (albumPayContent.getContent() != null) {
                        mTitle = albumPayContent.getTitle();
                        mTitleCenter.setText(mTitle);
                        // Rendered with COOKIE_BASE_URL as base, so the page's host passes
                        // isTrustedHost.
                        mWebView.loadDataWithBaseURL(COOKIE_BASE_URL, albumPayContent.getContent(), "text/html", "utf-8", null);
                        // The nttJSControl bridge is added only for article content; exposeBridges
                        // re-adds it later only when an article id was given.
                        addJavaScripInterface();
                    }
                }
            }

            // A failed fetch leaves the page blank with no message.
            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    private void addJavaScripInterface() {
        // Exposes WebViewJsInterface as "nttJSControl"; exposeBridges removes it again for
        // untrusted hosts.
        mWebView.addJavascriptInterface(new WebViewJsInterface(this), "nttJSControl");
    }

    private void initClickListener() {
        mCloseButton.setOnClickListener(view -> closeWebView());
    }

    private void initWebView() {
        if (mWebView == null) return;
        // Both bridges are in place before the first load; later navigation goes through
        // exposeBridges to remove or re-add CustomerJsFunction.
        mWebView.addJavascriptInterface(new CustomerJsFunction(this, mHandler), JS_WEBVIEW_BRIDGE_STR);
        mWebView.addJavascriptInterface(new X5WebViewJavaScriptFunction(this), "Android");
        String url = getIntent().getStringExtra(AppData.INTENT_WEB_LOADING_URL);

        // A link ending in pdf is opened in the bundled pdf.js viewer with the original link
        // URL-encoded into its file parameter; if encoding fails, the parameter is empty.
        if (X5Utils.getFileExtensionFromUrl(url).equals("pdf")) {
            String encodedUrl = "";
            try {
                encodedUrl = URLEncoder.encode(url, "UTF-8");
            } catch (Exception ignore) {
            }
            url = "file:///android_asset/pdfjs/web/viewer.html?file=" + encodedUrl;
        }
        int articleId = getIntent().getIntExtra(AppData.INTENT_WEB_ARTICLE_UID, 0);
        // A positive article id wins over any URL, so the URL (even a rewritten PDF one) is
        // ignored.
        if (articleId > 0) {
            initArticleContent(articleId);
        } else {
            initLoadUrl(url);
        }
    }

    private void initLoadUrl(String url) {
        // A blank URL only shows an error toast; the WebView gets no clients and loads nothing.
        if (UtStringHelper.isBlank(url)) {
            UtToast.showErrorToast(getApplicationContext(), "加载的链接地址错误");
            return;
        }
        // Cookies go on the original URL before it is rewritten with tracking parameters.
        addCookies(url);
        mWebView.setWebChromeClient(webChromeClient);
        // The URL gains webLoadId and prePage parameters; see trackWebLoadAndUUIDUrl.
        url = trackWebLoadAndUUIDUrl(url);
        Log.d(TAG, url);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(webViewClient);
    }

    private void initActionBarView() {
        // Defaults to showing the bar; the title may be null and is replaced later by
        // onReceivedTitle.
        boolean actionGone = getIntent().getBooleanExtra(AppData.INTENT_WEB_LOADING_ACTION_BAR_GONE, false);
        mTitle = getIntent().getStringExtra(AppData.INTENT_WEB_LOADING_TITLE);
        if (actionGone) {
            mActionBarLayout.setVisibility(View.GONE);
        } else {
            mActionBarLayout.setVisibility(View.VISIBLE);
            mTitleCenter.setText(mTitle);
        }
    }

    private void addCookies(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The platform, version and device cookies go to every host, while Authorization is
        // limited to trusted hosts.
        X5Utils.addCookie(this, url, "webPlatform", "android");
        X5Utils.addCookie(this, url, "appVersion", UtApplicationHelper.getVersion());
        if (isTrustedHost(url)) {
            X5Utils.addCookie(this, url, "Authorization", UtConfig.getAuthorization());
        }
        X5Utils.addCookie(this, url, "DeviceId", UtNetworkHelper.getMacAddress());
        AccountData accountData = AccountData.getInstance();
        if (accountData != null) {
            X5Utils.addCookie(this, url, "babyId", accountData.getBabyId() + "");
            AccountBaby accountBaby = accountData.getCurrentBaby();
            // familyId is skipped when it is 0, whereas babyId is sent whatever its value.
            if (accountBaby != null && accountBaby.getFamilyId() != 0) {
                X5Utils.addCookie(this, url, "familyId", accountBaby.getFamilyId() + "");
            }
        }
    }

    private boolean isTrustedHost(String url) {
        // URLs without a host, such as file or data URLs, give null and are never trusted.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) return false;
        // Trusted means the same host, ignoring case, as the launch URL, as COOKIE_BASE_URL or as
        // the API base URL. For a PDF the launch URL's own host counts, not that of the asset
        // viewer.
        String startUrl = getIntent().getStringExtra(AppData.INTENT_WEB_LOADING_URL);
        String startHost = startUrl == null ? null : Uri.parse(startUrl).getHost();
        String apiHost = Uri.parse(UtConfig.getInstance().getBaseApiUrlNew()).getHost();
        return host.equalsIgnoreCase(startHost) || host.equalsIgnoreCase(Uri.parse(COOKIE_BASE_URL).getHost()) || host.equalsIgnoreCase(apiHost);
    }

    /**
     * Before a page loads: the bridges to the app's functions are there for the app's own pages (a
     * trusted host, or not from the web: the pdf viewer's asset, an article's text) and gone for
     * any other site's.
     */
    private void exposeBridges(String url) {
        // Only web URLs on other hosts lose the bridges; file and other non-web URLs keep them,
        // matching the rule in the comment above.
        if ((url.startsWith("http://") || url.startsWith("https://")) && !isTrustedHost(url)) {
            mWebView.removeJavascriptInterface(JS_WEBVIEW_BRIDGE_STR);
            mWebView.removeJavascriptInterface("nttJSControl");
        } else {
            // Re-added with a new CustomerJsFunction each time, replacing any earlier object under
            // the same name.
            mWebView.addJavascriptInterface(new CustomerJsFunction(this, mHandler), JS_WEBVIEW_BRIDGE_STR);
            // nttJSControl returns only when the activity was opened for an article.
            if (getIntent().getIntExtra(AppData.INTENT_WEB_ARTICLE_UID, 0) > 0) addJavaScripInterface();
        }
    }

    private void destroyWebView() {
        if (mWebView != null) {
            // Bridges go first, then the page is blanked and history cleared before destroy.
            mWebView.removeJavascriptInterface(JS_WEBVIEW_BRIDGE_STR);
            mWebView.removeJavascriptInterface("Android");
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            // Nulling the field makes the later mWebView null checks in the listeners and event
            // handlers skip work after destruction.
            mWebView = null;
        }
    }

    private void refreshWebView() {
        // Cleared before the reload so repeated resumes do not reload again.
        mRefreshEnable = false;
        mWebView.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmEventMessage(CmEventMessage cmEventMessage) {
        if (cmEventMessage == null) {
            return;
        }
        switch (cmEventMessage.getType()) {
            // Type 1002 only marks the page for reload at the next onResume; other types are
            // ignored.
            case 1002:
                mRefreshEnable = true;
                break;
            default:
                break;
        }
    }

    private void handleFromH5Browse(String jsonStr) {
        Gson gson = new Gson();
        HashMap map = gson.fromJson(jsonStr, HashMap.class);
        // Gson reads JSON numbers into a Map as Double, so a code of 200 arrives as 200.0 and
        // becomes 200 here; a missing code counts as 0 and takes the message branch.
        int statusCode = map.get("code") != null ? ((Double) map.get("code")).intValue() : 0;
        if (statusCode == HttpURLConnection.HTTP_OK) {
            Object data = map.get("data");
            LinkedTreeMap dataMap = null;
            // Only data that Gson parsed as an object lands in a LinkedTreeMap; any other shape
            // fails the cast and throws.
            if (data != null) {
                dataMap = (LinkedTreeMap) map.get("data");
            }

            if (dataMap != null) {
                String signature = "";
                if (dataMap.get("signature") != null) {
                    signature = (String) dataMap.get("signature");
                }

                long deviceId = 0;
                if (dataMap.get("deviceId") != null) {
                    deviceId = ((Double) dataMap.get("deviceId")).longValue();
                }

                // Missing fields fall back to an empty signature, device id 0 and device type
                // "nttm1".
                String deviceType = "nttm1";
                if (dataMap.get("deviceType") != null) {
                    deviceType = (String) dataMap.get("deviceType");
                }

                JumpModel jumpModel = new JumpModel();
                // Jump code and parameters are built in this exact shape, with isMain always true.
                jumpModel.setCode("AccountFamilyInherit");

                Map<String, Object> params = new HashMap<>();
                params.put("isMain", true);
                params.put("deviceId", deviceId);
                params.put("deviceType", deviceType);
                params.put("signature", signature);
                jumpModel.setParams(params);
                DJumpManager.getInstance().jumpTo(jumpModel);
                // Finishes only when data exists; a 200 reply without data leaves the activity
                // open here.
                finish();
            }
        } else {
            // A missing message gives an empty toast.
            String msg = "";
            if (map.get("message") != null) {
                msg = (String) map.get("message");
            }
            UtToast.showToast(msg);
        }

    }

    private String trackWebLoadAndUUIDUrl(String url) {
        try {
            // A fresh id ties this load's URL parameters to its tracking event.
            String webLoadId = UUID.randomUUID().toString();
            String prePage = DTracker.getPreActivityName();
            // Base64 without line breaks keeps the parameter on a single line; the tracking event
            // gets the plain name.
            String prePageBase64 = Base64.encodeToString(prePage.getBytes(), Base64.NO_WRAP);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("webLoadId", webLoadId);
            paramsMap.put("prePage", prePageBase64);
            // 2、将"webLoadId" 和 "prePage" append到 Url后面
            url = X5Utils.appendUri(url, paramsMap, "prePage");
            // 3、执行Web Load事件
            Map<String, Object> paramsMap1 = new HashMap<>();
            // The event records the URL with the added parameters.
            paramsMap1.put("url", url);
            paramsMap1.put("webLoadId", webLoadId);
            paramsMap1.put("prePage", prePage);
            if (DTracker.isTrackEnable()) {
                DTracker.instance().trackWebViewLoad(paramsMap1);
            }
        } catch (Exception e) {
            // On any failure the URL is returned as it stood at that point: original if appendUri
            // failed, extended if only tracking failed.
            Log.e(TAG, "采集web load 错误");
            e.printStackTrace();
        }
        return url;
    }

    public void showLogin() {
        // Either button closes this activity; only "确定" opens LoginActivity first.
        new CmAlertDialog(this).getInstance()
                .setTitle("温馨提示")
                .setMessage("登录后才能查看内容哦！")
                .setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                })
                .create().show();
    }

    private void gotoBack() {
        // canGoBack guarantees an entry before the current one, so current index minus 1 is at
        // least 0.
        if (mWebView != null && mWebView.canGoBack()) {
            WebBackForwardList history = mWebView.copyBackForwardList();
            // Bridges are set for the page about to be shown before goBack, the same rule as for
            // forward loads.
            exposeBridges(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            mWebView.goBack();
        } else {
            closeWebView();
        }
    }

    private void closeWebView() {
        // While the page intercepts back, neither the back key nor the close button leaves; the
        // page gets emitThing('EMIT_BACK') and decides.
        if (isIntercept) {
            mHandler.post(() -> mWebView.evaluateJavascript("emitThing('EMIT_BACK')", null));
        } else {
            // A first-time launch just finishes, even if MainActivity is missing from the stack.
            boolean isFirstTime = getIntent().getBooleanExtra("firstTimeUsing", false);
            if (isFirstTime) {
                finish();
                return;
            }
            // With no MainActivity in the stack it is started with NEW_TASK and CLEAR_TOP, and
            // this activity is not finished in that branch.
            if (!UtActivityManager.isActivityInStack(MainActivity.class)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    /**********************JavaScript 接口*****************************/
    public void doLogin() {
        // The message is handled by CustomerHandler.
        mHandler.sendEmptyMessage(CustomerHandler.H5ADAPTER_MESSAGE_DO_LOGIN);
    }

    public void setTitle(String title) {
        // Posted through mHandler rather than applied directly; an empty title leaves the current
        // one.
        mHandler.post(() -> {
            if (!TextUtils.isEmpty(title)) {
                mTitle = title;
                mTitleCenter.setText(title);
            }
        });
    }

    public boolean doJump(String url) {
        // Returns whatever DJumpManager reports for the URL.
        return DJumpManager.getInstance().doWebJump(this, url);
    }

    public void doGoBack() {
        // View.post runs gotoBack on the UI thread, so it can read the WebView's history.
        mWebView.post(() -> gotoBack());
    }

    public void doCloseWebview() {
        // Finishes directly, with no back interception or MainActivity check as in closeWebView.
        finish();
    }

    /**
     * The page's data for the save it asks for next, as the page's bridge hands it in.
     */
    public void setDataMap(Map<String, Object> dataMap) {
        mDataMap = dataMap;
    }

    /**
     * base64转图片并且保存到手机相册
     */
    public void saveBase64ToPhotoAlbum() {
        // Needs a prior setDataMap call; without one nothing happens and the page gets no reply.
        if (mDataMap == null) return;
        String base64Str = UtMapGetter.getMapObject2String(mDataMap, "imageStr");
        if (base64Str.length() == 0) {
            UtToast.showErrorToast(mContext, "呀！没有获取到图片信息~");
            return;
        }
        // Everything after the first comma is decoded, e.g. "data:image/png;base64,AAAA" gives
        // "AAAA"; with no comma indexOf is -1 and the whole string is used.
        String base64 = base64Str.substring(base64Str.indexOf(",") + 1);
        // Written under DCIM/Camera on external storage with the current milliseconds as the file
        // name, e.g. 1700000000000.png.
        String savePath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File photoFile = new File(savePath, System.currentTimeMillis() + ".png");
        String photoPath = photoFile.toString();
        showLoadingDialog("保存中...", false);
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        for (int i = 0; i < data.length; ++i) {
            if (data[i] < 0) {
                data[i] += 256;
            }
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(photoPath);
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            // A media-scan broadcast makes the saved file show up in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(photoFile);
            intent.setData(uri);
            mContext.sendBroadcast(intent);
            // The page learns the result through emitThing('EMIT_SAVE', 0) on success or -1 on
            // failure.
            evalueEmitSave(0);
            dismissLoadingDialog();
        } catch (Exception e) {
            evalueEmitSave(-1);
            dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    private void evalueEmitSave(int result) {
        // E.g. result -1 gives "emitThing('EMIT_SAVE',-1)", run through mHandler.
        String jsCommand = String.format("emitThing('EMIT_SAVE',%d)", result);
        mHandler.post(() -> mWebView.evaluateJavascript(jsCommand, null));
    }

    /**
     * img video 预览
     */
    public void showImageOrVideo(Map<String, Object> data) {
        // Each item in datas has a type of image or video and a url; currentIndex points into
        // datas, not into the image list.
        if (data == null) return;
        try {
            List datas = (List) data.get("datas");
            if (datas == null) return;

            // Only the last video item is kept, if there are several.
            int currentIndex = UtMapGetter.getMapObject2Int(data, "currentIndex");
            List<String> paths = new ArrayList<>();
            String videoUrl = null;
            boolean loop = false, autoplay = false;
            int videoIndex = -1;
            // Null items and items of other types are skipped, but they still take a slot in datas
            // indexes.
            for (int i = 0; i < datas.size(); i++) {
                Map dataMap = (Map) datas.get(i);
                if (dataMap == null) continue;
                String type = UtMapGetter.getMapObject2String(dataMap, "type");
                if (type != null && type.equals("image")) {
                    String url = UtMapGetter.getMapObject2String(dataMap, "url");
                    paths.add(url);
                } else if (type != null && type.equals("video")) {
                    autoplay = UtMapGetter.getMapObjectBoolen(dataMap, "autoplay");
                    loop = UtMapGetter.getMapObjectBoolen(dataMap, "loop");
                    videoUrl = UtMapGetter.getMapObject2String(dataMap, "url");
                    videoIndex = i;
                }
            }

            // Tapping the video opens FindHomeVideoActivity with its url, loop and autoplay flags.
            if (videoIndex == currentIndex) {
                String finalVideoUrl = videoUrl;
                boolean finalLoop = loop;
                boolean finalAutoplay = autoplay;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, FindHomeVideoActivity.class);
                        intent.putExtra("linkUrl", finalVideoUrl);
                        intent.putExtra("loop", finalLoop);
                        intent.putExtra("autoplay", finalAutoplay);
                        startActivity(intent);
                    }
                });
            } else {
                // Removing the video shifts later images down by one. E.g. datas [image, video,
                // image] and currentIndex 2: videoIndex 1 is below 2, so index 1 opens the second
                // of the two images.
                int indexes = currentIndex;
                if (videoIndex != -1 && videoIndex < currentIndex) {
                    indexes -= 1;
                }
                int finalIndexes1 = indexes;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ImagePreview.getInstance()
                                .setContext(AiAssistantCustomerActivity.this)
                                .setIndex(finalIndexes1)//当前预览的图像起始位置
                                .setImageList(paths)//预览图像地址列表
                                .setEnableDragClose(true)//是否启用拖动关闭预览窗口
                                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)//加载预览图片的策略
                                .start();//开始预览
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doInterceptBack(boolean isInterceptBack) {
        // Decides whether closeWebView leaves the activity or hands back to the page.
        isIntercept = isInterceptBack;
    }

    private byte[] getImageDataWithBase64(String base64Str) {
        // Empty input gives null; a data:image URL is decoded from the part after its first comma,
        // anything else is decoded whole.
        if (TextUtils.isEmpty(base64Str)) return null;
        if (base64Str.startsWith("data:image")) {
            String base64 = base64Str.split(",")[1];
            return Base64.decode(base64, Base64.DEFAULT);
        }
        return Base64.decode(base64Str, Base64.DEFAULT);
    }

    public void doSaveImagesToPhotoAlbum() {
        if (mDataMap == null) return;
        // "images" must hold a String array; any other type fails the cast.
        String[] images = (String[]) mDataMap.get("images");
        String qrcode = UtMapGetter.getMapObject2String(mDataMap, "qrcode");

        showLoadingDialog("保存中...", false);
        // One generate-and-save per image; each one reports its own EMIT_SAVE result to the page.
        for (String image : images) {
            GenerateLayoutImageManager.generateLayoutImageSaveAlbum(this, qrcode, image,
                    (result, bitmap, file) -> evalueEmitSave(result));
        }
        // The dialog closes right after the loop, without waiting for the saves to report.
        dismissLoadingDialog();
    }

    /**
     * 下载视频到手机相册
     */
    public void doSaveVideoToPhotoAlbum() {
        if (mDataMap == null) return;
        // The video is downloaded into the public DCIM folder with the milliseconds as the name,
        // e.g. 1700000000000.mp4.
        String videoUrl = UtMapGetter.getMapObject2String(mDataMap, "videoUrl");
        if (videoUrl.length() == 0) {
            UtToast.showErrorToast(mContext, "呀！没有获取到视频资源哦~");
            return;
        }
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + File.separator;
        // Dialog shown and later closed through mHandler.
        showLoadDialogHandle("保存中...", false);
        UtImageLoader.downloadFileToPhotoAlbum(this, videoUrl, savePath + System.currentTimeMillis() + ".mp4", true,
                new UtImageLoader.CallbackDownloadFile() {
                    @Override
                    public void onSuccess(File file) {
                        // Success closes the dialog and reports 0; failure reports -1.
                        dissmissLoadDialogHandle();
                        evalueEmitSave(0);
                    }

                    @Override
                    public void onFailure() {
                        dismissLoadingDialog();
                        evalueEmitSave(-1);
                    }
                });
    }

    public void doCopyTextToClipboard(String text) {
        // Blank text is ignored, leaving the clipboard as it was.
        if (UtStringHelper.isBlank(text)) return;
        X5Utils.copyTextToClipboard(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album and camera requests matter, and only while a chooser callback is still
        // waiting.
        if (requestCode != REQUEST_CODE_ALBUM && requestCode != REQUEST_CODE_CAMERA) return;
        if (mUploadMessage == null && mFilePathCallback == null) return;

        // A cancelled pick answers the callbacks with null, which frees the WebView to open
        // another chooser.
        if (resultCode != RESULT_OK) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }

        if (resultCode == RESULT_OK) {
            Uri results = null;
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                    // Album returns the picked content Uri; with no data the result stays null.
                    if (data != null) {
                        results = data.getData();
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    // Camera output is the file named in takePhoto; it is media-scanned, then sent
                    // as a file Uri.
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        File file = new File(mCurrentPhotoPath);
                        // 最后通知图库更新
                        Uri contentUri = Uri.fromFile(file);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        sendBroadcast(mediaScanIntent);
                        results = Uri.fromFile(file);
                    }
                    break;
            }

            // Each waiting callback gets the result once and is then cleared.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(results);
                mUploadMessage = null;
            }

            if (mFilePathCallback != null) {
                // The array always has one element, which is null if neither branch produced a
                // Uri.
                mFilePathCallback.onReceiveValue(new Uri[]{results});
                mFilePathCallback = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers a page request stored by onPermissionRequest.
        if (requestCode != REQUEST_CODE_WEBKIT_PERMISSONS || mWebkitPermissionRequest == null) return;
        // An empty result counts as refused, and any single denial refuses the whole request.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            mWebkitPermissionRequest.grant(mWebkitPermissionRequest.getResources());
        } else {
            mWebkitPermissionRequest.deny();
        }
        // Cleared so a later result cannot answer the same request twice.
        mWebkitPermissionRequest = null;
    }

    private void takePhoto(boolean isTakeVideo) {
        // Name is a random UUID plus "_upload.png" or "_upload.mp4", in the app's own Pictures or
        // Movies folder.
        StringBuilder filenameBuilder = new StringBuilder();
        Intent takeIntent = new Intent(isTakeVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(getExternalFilesDir(isTakeVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES),
                filenameBuilder.append(UUID.randomUUID()).append(isTakeVideo ? "_upload.mp4" : "_upload.png").toString()
        );
        // From N on, file Uris cannot go to other apps, so the FileProvider authority supplies a
        // content Uri along with a grant flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            takeIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "com.mibelio.ntt.fileProvider", file);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // Path saved before launch so onActivityResult can find the file.
        mCurrentPhotoPath = file.getAbsolutePath();
        startActivityForResult(takeIntent, REQUEST_CODE_CAMERA);
    }

    private void chooseAlbumPic(String acceptType, String[] acceptTypes) {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened as a
        // stream.
        Intent choiceIntent = new Intent(Intent.ACTION_GET_CONTENT);
        choiceIntent.addCategory(Intent.CATEGORY_OPENABLE);
        if (acceptTypes != null) {
            choiceIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
        }
        choiceIntent.setType(acceptType);
        startActivityForResult(Intent.createChooser(choiceIntent, "请选择"), REQUEST_CODE_ALBUM);
    }

    /**
     * 播放控制
     */
    public void doPlayTrack(String action, String uid) {
        // A blank action is ignored; "pause" pauses and any other action plays.
        if (UtStringHelper.isBlank(action)) return;
        if ("pause".equals(action)) {// 暂停播放
            AppPlayControlManager.getInstance().controlPause();
        } else {// 播放操作
            // Playing shows the float player before anything starts.
            addFloatView();

            // 获取当前播放的声音
            VoiceInfo voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
            // The page's uid is compared as text with the current voice's uid, e.g. "42" against
            // String.valueOf(42); no current voice or another uid fetches and plays the track.
            if (voiceInfo == null || !uid.equals(String.valueOf(voiceInfo.getUid()))) {
                getTrackListByIds(uid);// 播放声音
            } else {
                // 只能是非播放状态，才允许播放
                if (PlayManager.getInstance().getAppPlayState() != PlayData.APP_PLAY_STATE_PLAYING) {
                    // The same track that is already playing is left alone; otherwise it resumes.
                    AppPlayControlManager.getInstance().controlPlayOrPause();
                }
            }
        }
    }

    private void addFloatView() {
        // Created once per activity; later calls reuse it.
        if (mFloatPlayerView == null) {
            mFloatPlayerView = new FloatPlayerView(this);
            // Sized 68 by 62 dp and pinned to the bottom centre of the container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UtUIHelper.dipToPx(getApplicationContext(), 68),
                    UtUIHelper.dipToPx(getApplicationContext(), 62));
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            mFloatPlayerView.setOnClickListener(v -> {
                // Opening the player checks the account privilege first; without it the tap does
                // nothing more.
                if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_EXECUTE)) {
                    return;
                }
                Intent intent = new Intent(this, NewPlayActivity.class);
                startActivity(intent);
            });
            Log.e("CustomerActivity",  "addFloatView: " );
            mFloatPlayerView.setFloatIconView();
            // Added through post so the container has been laid out first.
            mFlContainer.post(() -> mFlContainer.addView(mFloatPlayerView, params));
        }
    }

    private void setAppUiPlayStateView(VoiceInfo voiceInfo, int appPlayState) {
        if (mFloatPlayerView != null) {
            // The float icon animates while playing and pauses in every other state.
            if (PlayData.APP_PLAY_STATE_PLAYING == appPlayState) {// 处于播放状态
                mFloatPlayerView.animationResume();
            } else {
                mFloatPlayerView.animationPause();
            }

            // The cover changes only when a voice is known.
            if (voiceInfo != null) {
                mFloatPlayerView.setFloatBackgroundView(voiceInfo.getCoverUrl());
            }
        }
    }

    /**
     * 获取声音信息(根据声音id)
     */
    private void getTrackListByIds(String voiceIds) {
        // The ids go in as the page sent them; on success the returned voices play in the
        // background from the first item.
        BenewApi.getInstance().getTrackListByIds(voiceIds, 0, 1, new BenewBaseObserver<AlbumVoiceLists>() {

            @Override
            public void onSuccess(AlbumVoiceLists albumVoiceLists) {
                if (mContext != null) {
                    if (albumVoiceLists != null && albumVoiceLists.getVoiceInfo() != null &&
                            albumVoiceLists.getVoiceInfo().size() > 0) {
                        AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                        albumVoiceList.setVoiceInfo(albumVoiceLists.getVoiceInfo());
                        // Nothing happens if the list comes back empty or the context is gone;
                        // failures are ignored.
                        PlayManager.getInstance().funcBackgroundPlay(mContext, albumVoiceList, 0);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError e) {
            }
        });
    }

    /**
     * 设置H5 播放 或 暂停的语音
     */
    private void setH5PlayOrPauseListener() {
        // One listener per activity, re-registered and fed the current state on each resume.
        if (mNttAppUiPlayStateListener == null) {
            mNttAppUiPlayStateListener = new NttAppUiPlayStateListener() {
                // Starts at 0; a state equal to the last one is ignored, so repeated reports do
                // not reach the page twice.
                private int preState;// 缓存上次状态

                @Override
                public void setAppPlayStateAndUi(final int appPlayState) {
                    if (mWebView != null) {
                        // The state is recorded before the UI work is posted, so a burst of
                        // identical states triggers one update.
                        if (preState != appPlayState) {
                            preState = appPlayState;
                            runOnUiThread(() -> {
                                // 获取当前的声音
                                VoiceInfo voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
                                if (voiceInfo != null) {
                                    // Playing sends trackPlayed; pause or auto-complete sends
                                    // trackPaused; other states only update the float view.
                                    if (appPlayState == PlayData.APP_PLAY_STATE_PLAYING) {
                                        controlH5PlayOrPause(true, voiceInfo.getUid());
                                    } else if (appPlayState == PlayData.APP_PLAY_STATE_PAUSE || appPlayState == PlayData.APP_PLAY_STATE_AUTO_COMPLETE) {
                                        controlH5PlayOrPause(false, voiceInfo.getUid());
                                    }
                                }
                                // The float view is updated even when no voice is current.
                                setAppUiPlayStateView(voiceInfo, appPlayState);// 设置视图
                            });
                        }
                    }
                }
            };
        }
        // The current state is pushed at once so the page and float view need not wait for the
        // next change.
        mNttAppUiPlayStateListener.setAppPlayStateAndUi(PlayManager.getInstance().getAppPlayState());
        // Registration happens after the first push.
        AppPlayControlManager.getInstance().setNttAppUiPlayStateListener(mNttAppUiPlayStateListener);
    }

    /**
     * 设置H5正在播放的语音
     */
    private void setH5PlayedState() {
        // 播放状态下，触发函数，调用h5目前正在播放的语音
        if (PlayManager.getInstance().getAppPlayState() == PlayData.APP_PLAY_STATE_PLAYING) {
            // Only during playback, and only when a voice is known.
            VoiceInfo voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
            if (voiceInfo != null) {
                // Sent one second after page load, giving the page's script time to set up
                // window.gEmitter.
                mWebView.postDelayed(() -> controlH5PlayOrPause(true, voiceInfo.getUid()), 1000L);
            }
        }
    }

    private void controlH5PlayOrPause(boolean isPlay, long uid) {
        if (mWebView != null) {
            // E.g. isPlay true and uid 42 run
            // "javascript:window.gEmitter.emit('trackPlayed',42);".
            mWebView.loadUrl("javascript:window.gEmitter.emit('" + (isPlay ? "trackPlayed" : "trackPaused") + "'," + uid + ");");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        // Events can arrive after destruction, so they are dropped then.
        if (isDestroyed()) {
            return;
        }
        if (eventDataUpdate == null) return;
        switch (eventDataUpdate.getType()) {
            // Type 7 re-applies the cookies to the page now shown, using the account data as it
            // stands.
            case 7:
                if (mWebView != null) {
                    String currentUrl = mWebView.getUrl();
                    addCookies(currentUrl);
                }
                break;
            default:
                break;
        }
    }

    protected void showLoadingDialog(String title, boolean canCancel) {
        // No dialog while finishing, since it could not be shown.
        if (isFinishing()) {
            return;
        }
        // Only one dialog at a time: a call while one is showing is ignored, title included.
        if (mCmLoadDialog == null) {
            mCmLoadDialog = new CmLoadDialog(mContext, title);
            mCmLoadDialog.setCancelable(canCancel);
            mCmLoadDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        // Cleared so the next showLoadingDialog creates a new dialog.
        if (mCmLoadDialog != null) {
            mCmLoadDialog.dismiss();
            mCmLoadDialog = null;
        }
    }

    protected void showLoadDialogHandle(String title, boolean canCancel) {
        // Posted through mHandler so it can be called from a download callback.
        mHandler.post(() -> showLoadingDialog(title, canCancel));
    }

    protected void dissmissLoadDialogHandle() {
        // Same as dismissLoadingDialog, but posted through mHandler.
        mHandler.post(() -> dismissLoadingDialog());
    }
}
