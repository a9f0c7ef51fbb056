package com.mibelio.ntt.active;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.FloatPlayerView;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.common.WebViewJsInterface;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.find.FindHomeVideoActivity;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.manager.account.AccountData;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.AlbumPayContent;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.event.CmEventMessage;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.NewPlayActivity;
import com.mibelio.ntt.play.listener.NttAppUiPlayStateListener;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.play.manager.PlayData;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.PermissionPageManagement;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtApplicationHelper;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtShareHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.mibelio.ntt.wxapi.WXShareManager;
import com.blankj.utilcode.util.LogUtils;
import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;
import timber.log.Timber;

@RuntimePermissions
public class CommonH5X5HomeActivity extends BaseAutoTrackerActivity implements IWXAPIEventHandler {

    /**
     * Set to null by destroyWebView, so any code that can run after onDestroy has to check it
     * first.
     */
    @BindView(R.id.h5x5_content)
    X5WebView                                               mWebView;                             //浏览器

    @BindView(R.id.action_bar_layout)
    RelativeLayout                                          mActionBarLayout;                      //导航条，包含关闭按钮，加载标题，分享按钮
    @BindView(R.id.webProgBar)
    ProgressBar                                             mWebProgBar;                           //加载文档的进度条
    @BindView(R.id.web_close_button)
    ImageView                                               mCloseButton;                          //关闭文档按钮
    @BindView(R.id.web_title)
    CmMarqueeTextView                                       mTitleCenter;                          //加载文档的标题
    @BindView(R.id.web_right_button)
    ImageView                                               mRightButton;                          //分享按钮
    /**
     * Parent view for the floating player button that addFloatView inserts.
     */
    @BindView(R.id.fl_container)
    FrameLayout                                             mFlContainer;

    private static final String                                       TAG                          = "CommonH5X5HomeActivity";
    private static final String                                       COOKIE_BASE_URL              = "http://cookie-base.example";
    /**
     * Request codes for the file chooser and the camera; onActivityResult returns at once for any
     * other code, so a new picker flow needs its own code added there.
     */
    private static final int                                          REQUEST_CODE_ALBUM           = 1;
    private static final int                                          REQUEST_CODE_CAMERA          = 2;
    private static final int                                          REQUEST_CODE_PERMISSION_CAMERA = 3;
    /**
     * Used when the page asks for camera or microphone access; onRequestPermissionsResult answers
     * the stored mWebkitPermissionRequest under this code.
     */
    private static final int                                          REQUEST_CODE_WEBKIT_PERMISSONS = 1000;

    /**
     * Name under which NTTJavaScriptInterFaceFunction is visible to page script; exposeBridges and
     * destroyWebView remove the object by this same string, so the names have to stay identical.
     */
    private static final String                                       JS_WEBVIEW_BRIDGE_STR        = "NTTActiveWebViewJavascriptBridge";
    /**
     * Every created instance is added in onCreate and removed in onDestroy; handleIntent iterates
     * the list, so with two pages open both receive the same WeChat response.
     */
    private static ArrayList<CommonH5X5HomeActivity>                  modules                      = new ArrayList<>();

    /**
     * At most one loading dialog exists at a time: showLoadingDialog does nothing while this is
     * non-null, and dismissLoadingDialog clears it.
     */
    private CmLoadDialog                                    mCmLoadDialog;
    private Context                                         mContext;

    private IWXAPI                                          api;                                       //微信api
    private String                                          mTitle                       = "";
    /**
     * Set by a type-1002 CmEventMessage and cleared by refreshWebView, so several events before
     * the next onResume still cause only one reload.
     */
    private boolean                                         mRefreshEnable               = false;  //刷新标记
    /**
     * Parameters for the storage-gated action named by mFunType, stored by checkStoragePermissions
     * and read by the do* method that needsStorage dispatches to.
     */
    private Map<String, Object>                             mDataMap;                               //共享map
    /**
     * Receives the login and share messages and runs the posted emit and dialog runnables; set to
     * null in onDestroy after its queue is cleared.
     */
    private H5AdapterHandle                                 mHandle                      = new H5AdapterHandle(this);

    /**
     * Pending file-chooser callbacks (single-Uri older form and Uri-array newer form);
     * onActivityResult must answer each one, with null on cancel, and then clear it so the page
     * can open a chooser again.
     */
    private android.webkit.ValueCallback<Uri>               mUploadMessage;                              /** 上传文件 */
    private android.webkit.ValueCallback<Uri[]>             mFilePathCallback;                           /** 上传图片   */
    /**
     * Held together with mCustomView while a full-screen video view covers the page;
     * onShowCustomView and onHideCustomView set and clear both.
     */
    private IX5WebChromeClient.CustomViewCallback           mCustomViewCallback;                         /** 视频播放 */

    /**
     * Name of the method needsStorage should run; the empty default makes needsStorage a no-op
     * until checkStoragePermissions sets it.
     */
    private String                                          mFunType                     = "";
    private View                                            mCustomView;
    /**
     * The page's media request, kept while the Android runtime permission dialog is open so
     * onRequestPermissionsResult can grant or deny it later.
     */
    public PermissionRequest                                mWebkitPermissionRequest;

    /**
     * Absolute path of the file the camera app writes into; a camera result carries no data Uri
     * when EXTRA_OUTPUT is set, so onActivityResult rebuilds the Uri from this path.
     */
    private String                                          mCurrentPhotoPath;

    /**
     * When true, closeWebView only sends emitThing('EMIT_BACK') to the page and leaves the
     * activity open; set by doInterceptBack.
     */
    private boolean             isIntercept;                                           //是否拦截返回键
    /**
     * Share data set by doWebShare or pushShareUrlBody; a null link falls back to the WebView's
     * current URL, and empty title or description fall back to fixed default text in
     * showShareAction.
     */
    private String shareUrlLink;                            //分享链接
    private String              shareTitle;                                            //分享标题
    private String              shareDesc;                                             //分享内容
    private String              shareIcon;                                             //分享图标

    /**
     * Created lazily by addFloatView and then reused; setAppUiPlayStateView does nothing while it
     * is still null.
     */
    private FloatPlayerView mFloatPlayerView;
    /**
     * Created once in setH5PlayOrPauseListener and registered again on every onResume.
     */
    private NttAppUiPlayStateListener mNttAppUiPlayStateListener;

    /**
     * Passes only the title and URL extras, so the article id, share and action-bar flags take
     * their defaults: the URL is loaded, the action bar is shown and the share button stays
     * hidden.
     */
    public static void start(Context context, String titleName, String url) {
        Intent intent = new Intent(context, CommonH5X5HomeActivity.class);
        intent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, titleName);
        intent.putExtra(AppData.INTENT_WEB_LOADING_URL, url);
        context.startActivity(intent);
    }

    /**
     * ButterKnife.bind has to run after setContentView and before initView, because initView and
     * the helpers it calls use the bound views; the WeChat api is created before initView so it
     * exists before the instance joins modules.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseStatusBar();
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated onCreate on this object from failing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The mask and the value are the same flag, so only the hardware-acceleration bit of the
        // window flags changes.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mContext = this;
        // The api object is used by handleIntent and by the image, video and link share methods
        // that build SendMessageToWX requests directly.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        setContentView(R.layout.activity_h5x5_active_home);
        ButterKnife.bind(this);
        AndroidBug5497Workaround.assistActivity(this);

        initView();
        UtUIHelper.setTextBold(mTitleCenter);
        // Added to modules last, once api is set, because handleIntent dereferences module.api for
        // every entry.
        modules.add(this);
    }

    /**
     * From API 23 the status bar is white with dark icons and the content is laid out underneath
     * it; SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions get a white
     * bar drawn with alpha 100 instead.
     */
    protected void setBaseStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColorForSwipeBack(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);

        }
    }

    /**
     * Forwards one intent to every live instance's api with that instance as the handler, so
     * onResp runs once per open page.
     */
    public static void handleIntent(Intent intent) {
        for (CommonH5X5HomeActivity module : modules) {
            module.api.handleIntent(intent, module);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * A refresh requested while the page was in the background runs here; setH5PlayOrPauseListener
     * then pushes the current play state to the page and the floating button right away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mRefreshEnable) {
            refreshWebView();
        }

        setH5PlayOrPauseListener();
    }

    /**
     * The default back behaviour never runs: gotoBack either steps back in WebView history or goes
     * to closeWebView.
     */
    @Override
    public void onBackPressed() {
        gotoBack();
    }

    /**
     * Teardown order: the WebView is hidden, then destroyed, then pending handler work is dropped
     * so queued emit or dialog runnables cannot touch it, and finally the EventBus subscription
     * and the modules entry are removed.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        super.onDestroy();
        destroyWebView();
        if (mHandle != null) {
            // A null token removes every pending message and runnable on the handler, including
            // those queued by doLogin, doWebShare and the emit helpers.
            mHandle.removeCallbacksAndMessages(null);
            mHandle = null;
        }
        EventBus.getDefault().unregister(this);
        modules.remove(this);
    }

    // WEIXIN Api 必须要的回调
    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Only SendMessageToWX responses are handled. Denied, failed and cancelled all report -1 and
     * ERR_OK reports 0 to the page; any other error code reports nothing. Example: a user cancel
     * runs emitThing('EMIT_SHARE',-1) on the page.
     */
    @Override
    public void onResp(BaseResp resp) {
        Timber.d("CommonH5X5HomeActivity" + resp);
        if (resp instanceof SendMessageToWX.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:           // 用户拒绝授权
                    evaluateEmitShare(-1);
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:           // 发送失败
                    evaluateEmitShare(-1);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:           // 用户取消
                    evaluateEmitShare(-1);
                    break;

                case BaseResp.ErrCode.ERR_OK:                   // 分享成功
                    evaluateEmitShare(0);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Assigned only in initLoadUrl, so pages loaded through initArticleContent have neither this
     * client nor webChromeClient attached.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //如果接受到的位空
            if (url == null) return false;
            // startActivity throws when no app handles the scheme; the catch returns true, so the
            // WebView also leaves such a link alone instead of trying to load it.
            try {
                //如果网页返回的url以http://或者https://开头的话，浏览器加载下一步的数据
                if (url.startsWith("http://") || url.startsWith("https://")) {

                    // webPlatform goes to every http(s) destination; the Authorization cookie goes
                    // only to hosts that isTrustedCookieHost accepts.
                    X5Utils.addCookie(mContext, url, "webPlatform", "android");
                    if (isTrustedCookieHost(url)) {
                        X5Utils.addCookie(mContext, url, "Authorization", UtConfig.getAuthorization());
                    }
                    scaleBdPan(url);
                    // Changes to JavaScript interfaces take effect on the next page load, so
                    // exposeBridges has to run before loadUrl for the new page to get the right
                    // set of objects.
                    exposeBridges(url);
                    view.loadUrl(url);

                    return true;
                }//如果不是开头，跳出夹杂在网页中的第三方应用
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return true;//没有安装该app，或者shouldOverrideUrlLoading执行超时，当前webview不处理这个url
            }
        }

        // Sets the initial zoom to 25 percent only when the URL contains the specific OAuth
        // authorize address checked below; every other URL keeps the current scale.
        private void scaleBdPan(String url) {
            //百度网盘
            if (!TextUtils.isEmpty(url) && url.contains("https://openapi.baidu.com/oauth/2.0/authorize")){

                mWebView.setInitialScale(25);
            }
        }

        // shouldOverrideUrlLoading is not called for loads started by loadUrl or for history
        // navigation, so the same cookie step is repeated here to cover those loads.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            X5Utils.addCookie(mContext, url, "webPlatform", "android");
            if (isTrustedCookieHost(url)) {
                X5Utils.addCookie(mContext, url, "Authorization", UtConfig.getAuthorization());
            }


            super.onPageStarted(view, url, favicon);
        }

        // After every page load, setH5PlayedState tells the page about audio that is already
        // playing.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            setH5PlayedState();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            LogUtils.d("当前url -> " + url);
            //二维码请求单独处理
            if (url.contains("/ucenters-app/qr/") && isTrustedCookieHost(url)) {
                handleInterceptQrRequest(url);
                return null;
            }

            return super.shouldInterceptRequest(webView, url);
        }

        // Makes a blocking OkHttp call; this callback does not run on the UI thread, which is why
        // the page load below is wrapped in runOnUiThread. If data.qrCodeType is 'LINK' (any
        // letter case), data.url is loaded with bridges prepared for it. Any other type, or a body
        // without data, goes to handleFromH5Browse. A non-2xx status shows the HTTP message, and
        // any exception shows the exception's message.
        private void handleInterceptQrRequest(String url) {
            try {

                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url.trim())
                        .header("ntt-user-agent", "NTT-App-Android-" + UtApplicationHelper.getVersion())
                        .addHeader("Authorization", UtConfig.getAuthorization())
                        .build();
                Response response = client.newCall(request).execute();
                // The body is read before the status check; ResponseBody.string() consumes and
                // closes it in both branches.
                String res = response.body().string();
                if (response.isSuccessful()) {
                    // Gson into a raw HashMap turns nested objects into LinkedTreeMap and every
                    // number into Double, which is why handleFromH5Browse casts numbers through
                    // double.
                    HashMap hashMap = new Gson().fromJson(res, HashMap.class);
                    Map<String, Object> map = (Map<String, Object>) hashMap.get("data");
                    if (map != null) {
                        String qrCodeType = UtMapGetter.getMapObject2String(map, "qrCodeType");
                        if (qrCodeType != null && qrCodeType.equalsIgnoreCase("LINK")) {
                            String objString = UtMapGetter.getMapObject2String(map, "url");
                            if (objString != null) {
                                runOnUiThread(() -> {
                                    exposeBridges(objString);
                                    mWebView.loadUrl(objString);
                                });
                            }
                            // Returns for every LINK response, so a LINK without a url does
                            // nothing rather than falling through to handleFromH5Browse.
                            return;
                        }
                    }

                    handleFromH5Browse(res);
                } else {

                    UtToast.showToast(response.message());
                }
            } catch (Exception exp) {

                UtToast.showToast(exp.getMessage());

            }
        }
    };



    private WebChromeClient webChromeClient = new WebChromeClient() {

        //For Android 4.1+
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            chooseAlbumPic(acceptType, new String[0]);
        }

        //For Android 5+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mFilePathCallback = filePathCallback;
            String type = StringUtils.join(fileChooserParams.getAcceptTypes(), ";");
            chooseAlbumPic(type, fileChooserParams.getAcceptTypes());
            return true;
        }

        // The bar is made visible on every progress update and hidden when progress reaches 100,
        // so a new navigation shows it again.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mWebProgBar.setVisibility(View.VISIBLE);
            mWebProgBar.setProgress(newProgress);
            if (newProgress == 100) {
                mWebProgBar.setVisibility(View.GONE);
            }
        }

        // Uses webView.getTitle() rather than the passed string; setTitle ignores empty titles, so
        // the title from the intent stays until the page supplies a non-empty one.
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            CommonH5X5HomeActivity.this.setTitle(webView.getTitle());
        }

        // If a callback is already held, the new request only hides the previous custom view and
        // returns without showing anything. Otherwise the current system UI flags are saved, the
        // window goes immersive, the WebView's grandparent container is hidden and the video view
        // is laid over the window content.
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);

            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
                return;
            }

            // Saved so onHideCustomView can restore exactly the flags that setBaseStatusBar
            // applied, instead of clearing them.
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );

            ((ViewGroup) mWebView.getParent().getParent()).setVisibility(View.GONE);
            // addContentView puts the video view at full window size on top of the existing
            // content, outside the hidden container.
            getWindow().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mCustomView = view;
            mCustomViewCallback = customViewCallback;

        }

        // Reverses onShowCustomView: answers the callback, restores the saved UI flags, detaches
        // the video view and shows the WebView's grandparent again. Nothing happens if no custom
        // view is showing.
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            if (mCustomView != null) {

                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                }

                getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);


                if (mCustomView != null && mCustomView.getParent() != null) {
                    ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);

                    if (mWebView.getParent().getParent() != null) {

                        ((ViewGroup) mWebView.getParent().getParent()).setVisibility(View.VISIBLE);
                    }
                }
                mCustomView = null;
            }
        }

        // Field of the anonymous client, written only in onShowCustomView and read only in
        // onHideCustomView.
        private int mOriginalSystemUiVisibility;

        // From API 23 each requested web resource is mapped to an Android permission (video
        // capture to CAMERA, audio capture to RECORD_AUDIO), and any that are not granted are
        // requested under code 1000 while the request is stored. If all are already held, every
        // resource is granted. On API 21–22, permissions are granted at install time, so the
        // request is granted directly. Example: video and audio requested while only CAMERA is
        // held leads to a request for RECORD_AUDIO alone.
        @Override
        public void onPermissionRequest(PermissionRequest permissionRequest) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                List<String> invalidPermissionList = new ArrayList<>();
                String[] requestPermissions = permissionRequest.getResources();
                for (String requestPermission : requestPermissions) {
                    switch (requestPermission) {
                        // Resource names are compared as literal strings; any other resource adds
                        // nothing to the list and is granted along with the rest.
                        case "android.webkit.resource.VIDEO_CAPTURE"://拍摄视频
                            if (ContextCompat.checkSelfPermission(CommonH5X5HomeActivity.this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                                invalidPermissionList.add(Manifest.permission.CAMERA);
                            }
                            break;
                        case "android.webkit.resource.AUDIO_CAPTURE"://拍摄音频
                            if (ContextCompat.checkSelfPermission(CommonH5X5HomeActivity.this,Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                                invalidPermissionList.add(Manifest.permission.RECORD_AUDIO);
                            }
                            break;
                        default:
                            break;
                    }
                }
                if (invalidPermissionList.size() > 0){
                    mWebkitPermissionRequest = permissionRequest;
                    requestPermissions(invalidPermissionList.toArray(new String[]{}), CommonH5X5HomeActivity.REQUEST_CODE_WEBKIT_PERMISSONS);
                }else {
                    permissionRequest.grant(permissionRequest.getResources());
                }
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                permissionRequest.grant(permissionRequest.getResources());
            }

        }
    };

    /**
     * Compares the URL's host, ignoring case, against three hosts: the launch URL's,
     * COOKIE_BASE_URL's and the API base URL's. A null URL, or a URL with no host such as file: or
     * javascript:, returns false.
     */
    private boolean isTrustedCookieHost(String url) {
        if (url == null) return false;
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        // The launch URL is read from the intent on every call, so it is the URL the caller
        // passed, even when initWebView later rewrites a PDF into the viewer's file: address.
        String startUrl = getIntent().getStringExtra(AppData.INTENT_WEB_LOADING_URL);
        String startHost = startUrl != null ? Uri.parse(startUrl).getHost() : null;
        String apiHost = Uri.parse(UtConfig.getInstance().getBaseApiUrlNew()).getHost();
        // equalsIgnoreCase(null) returns false, so a missing launch URL only removes that one
        // candidate from the comparison.
        return host.equalsIgnoreCase(startHost) || host.equalsIgnoreCase(Uri.parse(COOKIE_BASE_URL).getHost()) || host.equalsIgnoreCase(apiHost);
    }

    /**
     * Before a page loads: the bridges to the app's functions are there for the app's own pages (a
     * trusted host, or not from the web: the pdf viewer's asset, an article's text) and gone for
     * any other site's.
     */
    private void exposeBridges(String url) {
        // Only http and https URLs on an untrusted host lose the bridges; file: addresses such as
        // the PDF viewer and any other non-web scheme keep them. The 'nttJSControl' object is
        // added again only for article launches.
        if ((url.startsWith("http://") || url.startsWith("https://")) && !isTrustedCookieHost(url)) {
            mWebView.removeJavascriptInterface(JS_WEBVIEW_BRIDGE_STR);
            mWebView.removeJavascriptInterface("nttJSControl");
        } else {
            mWebView.addJavascriptInterface(new NTTJavaScriptInterFaceFunction(this), JS_WEBVIEW_BRIDGE_STR);
            if (getIntent().getIntExtra(AppData.INTENT_WEB_ARTICLE_UID, 0) > 0) addJavaScripInterface();
        }
    }

    /**
     * initWebView runs after initActionBarView because it hides the right button for articles; in
     * the reverse order the action-bar setup could show the button again.
     */
    private void initView() {
        initClickListener();
        initActionBarView();
        initWebView();
        
    }

    /**
     * On success, sets the title and loads the article HTML with COOKIE_BASE_URL as the base, so
     * the page's origin is a host that isTrustedCookieHost accepts, and then adds 'nttJSControl'.
     * Returns early if the activity is finishing, the WebView was destroyed, or the content is
     * null. Failures are ignored, which leaves the page blank.
     */
    private void initArticleContent(int articleUid) {
        mWebProgBar.setVisibility(View.GONE);

        BenewApi.getInstance().getArticleDetail(articleUid, new BaseObserver<AlbumPayContent>() {
            @Override
            public void onSuccess(AlbumPayContent albumPayContent) {
                if (isFinishing() || mWebView == null) return;

                if (albumPayContent == null || albumPayContent.getContent() == null) return;
                mTitle = albumPayContent.getTitle();
                mTitleCenter.setText(mTitle);
                mWebView.loadDataWithBaseURL(COOKIE_BASE_URL, albumPayContent.getContent(), "text/html", "utf-8", null);
                addJavaScripInterface();
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * Adds WebViewJsInterface as 'nttJSControl'; exposeBridges removes it under the same name when
     * navigation reaches an untrusted web host.
     */
    private void addJavaScripInterface() {
        mWebView.addJavascriptInterface(new WebViewJsInterface(this),"nttJSControl");
    }

    private void initClickListener() {
        mRightButton.setOnClickListener(v -> showShareDialog());
        mCloseButton.setOnClickListener(v -> closeWebView());
    }

    private void initWebView() {
        if (mWebView == null) return;

        mWebView.addJavascriptInterface(new NTTJavaScriptInterFaceFunction(this), JS_WEBVIEW_BRIDGE_STR);
        mWebView.addJavascriptInterface(new X5WebViewJavaScriptFunction(this), "Android");
        String url = getIntent().getStringExtra(AppData.INTENT_WEB_LOADING_URL);

        String extension = X5Utils.getFileExtensionFromUrl(url);
        if (extension.equals("pdf")) {
            // Stays empty if encoding throws, so the viewer then opens with an empty file
            // parameter.
            String encode = "";
            try {
                encode = URLEncoder.encode(url, "UTF-8");
            } catch (Exception ex) {
            }
             url = "file:///android_asset/pdfjs/web/viewer.html?file=" + encode;
        }

        int articleUid = getIntent().getIntExtra(AppData.INTENT_WEB_ARTICLE_UID, 0);
        // Article pages hide the share button and load their HTML from the API instead of a URL.
        if (articleUid > 0) {
            mRightButton.setVisibility(View.GONE);
            initArticleContent(articleUid);
        } else {
            initLoadUrl(url);
        }
    }

    /**
     * A blank URL shows an error toast and loads nothing, and the clients are not attached in that
     * case. Otherwise cookies are set for the URL first and tracking parameters are appended
     * before loadUrl.
     */
    private void initLoadUrl(String url) {
        if (UtStringHelper.isBlank(url)){
            UtToast.showErrorToast(getApplicationContext(), "加载的链接地址错误");
            return;
        }
        addCookies(url);

        mWebView.setWebChromeClient(webChromeClient);
        url = trackWebLoadAndUUIDUrl(url);
        Log.d(TAG, url);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(webViewClient);
    }


    /**
     * The action bar is hidden when INTENT_WEB_LOADING_ACTION_BAR_GONE is true. Otherwise the
     * title is shown, and the right button shows the share icon only when the
     * INTENT_WEB_SHARE_GONE extra is true; when it is false the button is hidden.
     */
    private void initActionBarView() {
        boolean isShareGone = getIntent().getBooleanExtra(AppData.INTENT_WEB_SHARE_GONE, false);
        boolean isActionBarGone = getIntent().getBooleanExtra(AppData.INTENT_WEB_LOADING_ACTION_BAR_GONE, false);

        mTitle = getIntent().getStringExtra(AppData.INTENT_WEB_LOADING_TITLE);
        if (isActionBarGone) {
            mActionBarLayout.setVisibility(View.GONE);
        } else {
            mActionBarLayout.setVisibility(View.VISIBLE);
            mTitleCenter.setText(mTitle);
            if (isShareGone) {
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setImageResource(R.drawable.ui_share);
            } else {
                mRightButton.setVisibility(View.GONE);
            }
        }




    }

    /**
     * An empty URL sets nothing. The cookies are webPlatform, appVersion, DeviceId and babyId for
     * every URL, Authorization only for trusted hosts, and familyId only when it is non-zero.
     * onEventDateUpdate calls this again for the current URL without reloading the page.
     */
    private void addCookies(String url) {
        if (TextUtils.isEmpty(url)) return;

        X5Utils.addCookie(this, url, "webPlatform", "android");
        X5Utils.addCookie(this, url, "appVersion", UtApplicationHelper.getVersion());
        if (isTrustedCookieHost(url)) {
            X5Utils.addCookie(this, url, "Authorization", UtConfig.getAuthorization());
        }
        X5Utils.addCookie(this, url, "DeviceId", UtNetworkHelper.getMacAddress());
        AccountData accountData = AccountData.getInstance();
        if (accountData != null) {
            X5Utils.addCookie(this, url, "babyId", accountData.getBabyId() + "");
            AccountBaby accountBaby = accountData.getCurrentBaby();
            // A familyId of 0 is skipped, so no '0' familyId cookie is written.
            if (accountBaby != null && accountBaby.getFamilyId() != 0) {
                X5Utils.addCookie(this, url, "familyId", accountBaby.getFamilyId() + "");
            }
        }
    }

    /**
     * Removes the two bridge objects, replaces the content with an empty page, clears history and
     * detaches the view client before destroy(); the field is then set to null, so every later
     * access needs a null check.
     */
    private void destroyWebView() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface(JS_WEBVIEW_BRIDGE_STR);
            mWebView.removeJavascriptInterface("Android");
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * The flag is cleared before reload so that one refresh request produces exactly one reload.
     */
    private void refreshWebView() {
        mRefreshEnable = false;
        mWebView.reload();
    }

    /**
     * Event type 1002 only marks the page for refresh; the reload itself runs in the next
     * onResume, not while the page is in the background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmEventMessage(CmEventMessage event) {
        if (event == null) return;

        switch (event.getType()) {
            case 1002:
                //设置刷新标记
                mRefreshEnable = true;
                break;

            default:
                break;
        }
    }

    /**
     * The numeric code arrives as Double and is cast to int; a missing code counts as 0 and goes
     * to the message branch. Code 200 with a data object starts the 'AccountFamilyInherit' jump
     * with isMain true; code 200 without data does nothing. Example: data {deviceId: 12.0} gives
     * deviceId 12L, deviceType 'nttm1' and signature ''.
     */
    private void handleFromH5Browse(String res) {
        HashMap _dataMap = new Gson().fromJson(res, HashMap.class);
        int code = _dataMap.get("code") != null ? (int) ((double) _dataMap.get("code")) : 0;
        if (code == 200) {
            LinkedTreeMap itemMap = null;
            if (_dataMap.get("data") != null) {
                itemMap = (LinkedTreeMap) _dataMap.get("data");
            }
            if (itemMap != null) {
                String signature = (String) (itemMap.get("signature") != null ? itemMap.get("signature") : "");
                long deviceId = itemMap.get("deviceId") != null ? (long) ((double) itemMap.get("deviceId")) : 0;

                String deviceType = (String) (itemMap.get("deviceType") != null ? itemMap.get("deviceType") : "nttm1");
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("AccountFamilyInherit");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("isMain", true);
                params.put("deviceId", deviceId);
                params.put("deviceType", deviceType);
                params.put("signature", signature);
                jumpModel.setParams(params);
                DJumpManager.getInstance().jumpTo(this, jumpModel);
            }
        } else {
            String msg = (String) (_dataMap.get("message") != null ? _dataMap.get("message") : "");
            UtToast.showToast(msg);
        }

    }


    /**
     * Creates a random webLoadId and the Base64 form (NO_WRAP) of the previous activity's name,
     * and appends both to the URL as query parameters. The same id, the raw page name and the
     * final URL are sent to DTracker when tracking is on. On an exception the URL is returned as
     * it stood when the error occurred.
     */
    private String trackWebLoadAndUUIDUrl(String url) {
        try {
            String webLoadId = UUID.randomUUID().toString();
            String prePage = DTracker.getPreActivityName();
           // Base64 keeps the page name safe inside a query string; the tracking event records the
           // readable name instead.
           String encodePre =  Base64.encodeToString(prePage.getBytes(),Base64.NO_WRAP);
            //appendUri
            Map<String, String> appendMap = new HashMap<>();
            appendMap.put("webLoadId",webLoadId);
            appendMap.put("prePage", encodePre);

             url = X5Utils.appendUri(url, appendMap, "prePage");

            Map<String, Object> trackMap = new HashMap<>();
            trackMap.put("url", url);
            trackMap.put("webLoadId", webLoadId);
            trackMap.put("prePage", prePage);

            if (DTracker.isTrackEnable()) {
                DTracker.instance().trackWebViewLoad(trackMap);
            }
        } catch (Exception ex) {
            Log.e(TAG, "采集web load 错误");
            ex.printStackTrace();
        }
        return url;
    }

    /**
     * Both buttons close this page. Only the button labelled 确定, which is wired as the negative
     * button, opens LoginActivity before finishing.
     */
    public void showLogin() {
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext)
                .getInstance()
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
                .create();
        cmAlertDialog.show();
    }

    /**
     * @Description: 分享弹窗action
     */
    public void showShareDialog() {
        // The friends and community rows pass scene codes 2000 and 1000 to showShareAction.
        // Copy-link copies shareUrlLink, or the current page URL when it is null. Tracking data is
        // bound to the three action rows when the dialog opens, and again for copy-link when it is
        // clicked.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_share, null);
        TextView shareFriendsTextView = (TextView) dialogView.findViewById(R.id.share_friends_textview);
        TextView shareCommunityTextView = (TextView) dialogView.findViewById(R.id.share_community_textview);
        TextView shareCancel = (TextView) dialogView.findViewById(R.id.share_cancel);
        TextView copyLinkBtn = (TextView) dialogView.findViewById(R.id.share_copy_link_txt);

        final DialogPlus dialog = DialogPlus
                .newDialog(mContext)
                .setContentHolder(new ViewHolder(dialogView))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialog.getHolderView().setBackground(UtUIHelper.getBottomDialogBg());
        dialog.show();

        shareFriendsTextView.setOnClickListener(v -> {
            dialog.dismiss();
            showShareAction(2000);
        });

        shareCommunityTextView.setOnClickListener(v -> {
            dialog.dismiss();
            showShareAction(1000);
        });

        copyLinkBtn.setOnClickListener(v -> {
            dialog.dismiss();

            String url = mWebView.getUrl();
            url = shareUrlLink != null ? shareUrlLink : url;
            UtShareHelper.getInstance().shareCopyLink(url);
            // Binds tracking again at click time, so the recorded link matches the one that was
            // copied.
            trackButtonData(v);
        });

        shareCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        //微信分享
        trackButtonData(shareFriendsTextView);
        trackButtonData(shareCommunityTextView);
        //复制链接
        trackButtonData(copyLinkBtn);
    }

    /**
     * Uses the same link fallback as the share actions: shareUrlLink if set, otherwise the
     * WebView's current URL.
     */
    private void trackButtonData(View v) {
        String url = mWebView.getUrl();
        url = shareUrlLink != null ? shareUrlLink : url;
        Map<String, Object> urlMap = new HashMap<>();
        urlMap.put("linkUrl", url);
        TrackBindDataHelper.bindTrackButtonViewContent(this, v, urlMap);
    }


    /**
     * Stops with a toast if WeChat is missing. Otherwise sends the link with default title and
     * description where the page gave none; shareIcon goes through as given, even when null.
     */
    private void showShareAction(int scene) {
        if (!WXShareManager.isWXAppInstalled()) {
            UtToast.showErrorToast(getApplicationContext(), "没有安装微信");
            return;
        }
        String url = mWebView.getUrl();
        url = shareUrlLink != null ? shareUrlLink : url;
        String title = TextUtils.isEmpty(shareTitle) ? "牛听听，听成长" : shareTitle;
        String desc = TextUtils.isEmpty(shareDesc) ? "牛听听的分享" : shareDesc;

        UtShareHelper.getInstance().shareWebLink(getApplicationContext(), url, title, desc, shareIcon,scene);
    }

    /**
     * When history exists, the bridges are prepared for the entry being returned to before goBack,
     * because the available bridges must match the destination page. With no history, closeWebView
     * decides what happens.
     */
    private void gotoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            WebBackForwardList history = mWebView.copyBackForwardList();
            // canGoBack guarantees the current index is at least 1, so current index minus 1 is a
            // valid history entry.
            exposeBridges(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            mWebView.goBack();
        } else {
            closeWebView();
        }
    }

    /**
     * Order of checks: interception sends EMIT_BACK to the page and keeps it open; the
     * firstTimeUsing extra just finishes; otherwise MainActivity is started when it is not in the
     * stack, and this activity is not finished in that branch; if MainActivity is already in the
     * stack, this activity finishes.
     */
    private void closeWebView() {
        if (isIntercept) {
            mHandle.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript("emitThing('EMIT_BACK')", null);
                }
            });
            return;
        }
        if (getIntent().getBooleanExtra("firstTimeUsing",false)){
            finish();
            return;
        }


        if (!UtActivityManager.isActivityInStack(MainActivity.class)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
           finish();
        }

    }

    //登录弹窗
    public void doLogin() {
        // Only queues H5ADAPTER_MESSAGE_DO_LOGIN; H5AdapterHandle decides what runs.
        mHandle.sendEmptyMessage(H5AdapterHandle.H5ADAPTER_MESSAGE_DO_LOGIN);
    }

    //修改标题
    public void setTitle(String title) {
         // A String argument picks this overload rather than Activity.setTitle(CharSequence). The
         // change runs on the UI thread, and empty titles are ignored.
         runOnUiThread(() -> {
             if (!TextUtils.isEmpty(title)) {
                 this.mTitle = title;
                 mTitleCenter.setText(this.mTitle);
             }
         });
    }

    public boolean doJump(String linkUrl) {
        // Returns whatever DJumpManager.doWebJump reports for the link.
        return DJumpManager.getInstance().doWebJump(this, linkUrl);
    }

    public void doGoBack() {
        // Posted to the WebView so gotoBack runs on the UI thread whichever thread called it.
        mWebView.post(() -> {
            gotoBack();
        });
    }

    public void doCloseWebview() {
        // Finishes directly, skipping the isIntercept and MainActivity checks in closeWebView.
        finish();
    }

    public void doWebShare(String linkUrl, String title, String desc, String thumbnail) {
        // Stores the same fields as pushShareUrlBody but also queues the share message;
        // pushShareUrlBody only stores them, for later use by the share button.
        shareUrlLink = linkUrl;
        shareTitle = title;
        shareDesc = desc;
        shareIcon = thumbnail;
        mHandle.sendEmptyMessage(H5AdapterHandle.H5ADAPTER_MESSAGE_DO_SHARED);
    }

    /**
     * Reads 'imageStr', drops everything up to the first comma, writes the decoded bytes to
     * DCIM/Camera/<millis>.png, asks the media scanner to index the file, and reports EMIT_SAVE 0
     * on success or -1 on failure. Example: 'data:image/png;base64,AAAA' keeps 'AAAA'. With no
     * comma, indexOf gives -1, so the whole string is kept.
     */
    public void saveBase64ToPhotoAlbum() {
        if (mDataMap == null) return;

        String imageBase64String = UtMapGetter.getMapObject2String(mDataMap, "imageStr");
        if (imageBase64String.length() == 0) {
            UtToast.showErrorToast(mContext, "呀！没有获取到图片信息~");
            return;
        }

        imageBase64String = imageBase64String.substring(imageBase64String.indexOf(",") + 1);


        // The file goes to shared external storage, which is why this method runs through the
        // needsStorage permission gate.
        String directory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File path = new File(directory, System.currentTimeMillis() + ".png");
        String fileName = path.toString();

        showLoadingDialog("保存中...", false);
        OutputStream out = null;
        //把字符串解码成字节数组
        byte[] bytes = Base64.decode(imageBase64String,Base64.DEFAULT);
        //对byte数组中的部分数据做下处理
        for (int i = 0; i < bytes.length; i++) {
            if(bytes[i] < 0){
                bytes[i] += 256;
            }
        }


        try {
            out = new FileOutputStream(fileName);
            out.write(bytes);
            out.flush();
            out.close();
            //扫描到系统相册
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(path));
            // The scan broadcast makes the new file show up in gallery apps without waiting for a
            // rescan.
            mContext.sendBroadcast(intent);

            //写入成功时
            evalueEmitSave(0);
            dismissLoadingDialog();
        } catch (Exception e) {
            //写入失败时
            evalueEmitSave(-1);
            dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    public void pushShareUrlBody(String linkUrl, String title, String desc, String thumbnail) {
        shareUrlLink = linkUrl;
        shareDesc = desc;
        shareIcon = thumbnail;
        shareTitle = title;
    }

    public void showShareBtn(boolean isShow) {

        runOnUiThread(()->mRightButton.setVisibility(isShow ? View.VISIBLE : View.GONE));

    }

    /**
     * Reads 'scene' and 'imageStr', decodes the image (a data-URI prefix is allowed) into a
     * Bitmap, and saves it at quality 90. If the installed WeChat reports an API level of at least
     * 0x27000D00 and Android is API 24+, the file is shared through a FileProvider; otherwise a
     * WXImageObject with the file path and a thumbnail is sent. Any exception ends in one generic
     * failure toast.
     */
    public void doShareBase64ImageOfWechat() {
        try {
            if (mDataMap == null) return;

            int scene = UtMapGetter.getMapObject2Int(mDataMap, "scene");
            String imageBase64String = UtMapGetter.getMapObject2String(mDataMap, "imageStr");
            if (imageBase64String.length() <= 0) {
                UtToast.showToast("分享失败，图片为空");
                return;
            }

            byte[] decryptedDatas = getImageDataWithBase64(imageBase64String);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decryptedDatas, 0, decryptedDatas.length);
            if (bitmap == null) {
                UtToast.showToast("分享失败，图片转换错误");
                return;
            }

            File shareFile = GenerateLayoutImageManager.saveImageToPhotoAlbum(CommonH5X5HomeActivity.this, bitmap, 90);

            if (shareFile == null) {
                UtToast.showToast("分享失败，请检查是否开启了手机读写权限哦！");
                return;
            }

            if (api.getWXAppSupportAPI() >= 0x27000D00 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //高版本微信通过FileProvider分享
                WXShareManager.shareImageFileProvider(scene == 1 ? 2000 : 1000,
                        shareFile.getAbsolutePath());
                return;
            }

            WXImageObject imgObj = new WXImageObject();
            imgObj.imagePath = shareFile.getAbsolutePath();

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            msg.thumbData = UtUIHelper.bitmapToByte(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            // Scene 1 sends to a chat session; 0 or any other value posts to the timeline.
            if (scene == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            api.sendReq(req);
        } catch (Exception exp) {
            UtToast.showToast("分享失败,生成图片错误");
        }
    }


    /**
     * Images from 'datas' go into the preview list; a video entry records its url, loop and
     * autoplay flags and its index, and a later video replaces an earlier one. If currentIndex
     * points at the video, FindHomeVideoActivity opens; otherwise the image preview starts at
     * currentIndex minus one when the video comes earlier. Example: [image, video, image] with
     * currentIndex 2 opens the preview at 1. Both launches are posted to the main looper.
     */
    public void showImageOrVideo(Map<String, Object> map) {
        if (map != null) {
            try {
                List<Map<String, Object>> data = (List<Map<String, Object>>) (map.get("datas"));
                if (data == null) return;

                int currentIndex = UtMapGetter.getMapObject2Int(map, "currentIndex");

                List<String> listUrl = new ArrayList<>();

                int videoIndex = -1;
                boolean autoPlay = false;
                boolean loop = false;
                String videoUrl = null;
                for (int index = 0; index < data.size(); index++) {
                    Map<String, Object> item = data.get(index);
                    if (item != null) {
                        String type = UtMapGetter.getMapObject2String(item, "type");
                        if (type != null && type.equals("image")) {
                            listUrl.add(UtMapGetter.getMapObject2String(item, "url"));
                        } else if (type != null && type.equals("video")) {
                            autoPlay = UtMapGetter.getMapObjectBoolen(item, "autoplay");
                            loop = UtMapGetter.getMapObjectBoolen(item, "loop");
                            videoUrl = UtMapGetter.getMapObject2String(item, "url");
                            videoIndex = index;
                        }
                    }
                }

                if (videoIndex == currentIndex) {
                    String finalVideoUrl = videoUrl;
                    boolean finalLoop = loop;
                    boolean finalAutoPlay = autoPlay;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, FindHomeVideoActivity.class);
                            intent.putExtra("linkUrl", finalVideoUrl);
                            intent.putExtra("loop", finalLoop);
                            intent.putExtra("autoplay", finalAutoPlay);
                            startActivity(intent);
                        }
                    });


                    return;
                }

                int indexes = currentIndex;
                // The video is not in listUrl, so an index past it has to move down by one to
                // address the same image.
                if (videoIndex != -1 && videoIndex < indexes) {
                    indexes = indexes - 1;
                }
                final int finalIndex = indexes;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ImagePreview
                                .getInstance()
                                // 上下文，初始化必须
                                .setContext(CommonH5X5HomeActivity.this)
                                // 设置从第几张开始看（索引从0开始）
                                .setIndex(finalIndex)
                                // 启用拖拽关闭
                                .setEnableDragClose(true)
                                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)// 加载策略
                                .setImageList(listUrl)
                                .start();
                    }
                });
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

    }


    /**
     * 拦截手机返回键的动作
     *
     * 刚开始的 赋值 = false
     *
     * @param isIntercept
     */

    public void doInterceptBack(boolean isIntercept) {
       this.isIntercept = isIntercept;
    }

    /**
     * Empty input returns null. A 'data:image' prefix is removed by decoding only the part after
     * the first comma, and anything else is decoded whole. Example: 'data:image/jpeg;base64,XYZ'
     * decodes 'XYZ'.
     */
    private byte[] getImageDataWithBase64(String imageBase64String) {
        byte[] decryptedDatas;
        if (TextUtils.isEmpty(imageBase64String)) return null;

        if (imageBase64String.startsWith("data:image")) {
            String[] arr = imageBase64String.split(",");
            decryptedDatas = Base64.decode(arr[1],Base64.DEFAULT);
        } else {
            decryptedDatas = Base64.decode(imageBase64String, Base64.DEFAULT);
        }
        return decryptedDatas;
    }

    /**
     * Reads scene, textContent and imageUrl, stops if WeChat is missing, and shows a loading
     * dialog while GenerateLayoutImageManager builds a picture from the text and image. The
     * callback closes the dialog, returns quietly on a null bitmap, saves the picture at quality
     * 90, and then uses the same FileProvider-or-WXImageObject choice as
     * doShareBase64ImageOfWechat.
     */
    public void doShareImageOfWechat() {
        if (mDataMap == null) return;

        int scene = UtMapGetter.getMapObject2Int(mDataMap, "scene");
        String imageContent = UtMapGetter.getMapObject2String(mDataMap, "textContent");
        String imageUrl = UtMapGetter.getMapObject2String(mDataMap, "imageUrl");

        if (!WXShareManager.isWXAppInstalled()) {
            UtToast.showErrorToast(getApplicationContext(), "没有安装微信");
            return;
        }

        showLoadingDialog("请稍等...", false);

        GenerateLayoutImageManager.generateLayoutImageWithBitmap(CommonH5X5HomeActivity.this,
                imageContent, imageUrl, (code, bitmap, path) -> {
                    dismissLoadingDialog();
                    if (bitmap == null) {
                        return;
                    }

                    File shareFile = GenerateLayoutImageManager.saveImageToPhotoAlbum(CommonH5X5HomeActivity.this, bitmap, 90);
                    if (shareFile == null) {
                        UtToast.showToast("分享失败，图片为空");
                        return;
                    }

                    if (api.getWXAppSupportAPI() >= 0x27000D00 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        WXShareManager.shareImageFileProvider(scene == 1 ? 2000 : 1000,
                                shareFile.getAbsolutePath());
                        return;
                    }

                    //初始化WXImageObject和WXMediaMessage对象，获取文件字节
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.imagePath = shareFile.getAbsolutePath();
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    Bitmap thumbBmp = bitmap;
                    //设置缩略图
                    msg.thumbData = UtUIHelper.bitmapToByte(thumbBmp, 80, 120, 30);


                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // A millisecond timestamp serves as the transaction id; the SDK returns it in
                    // the response's transaction field, which onResp does not read.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    if (scene == 1) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    // 调用api接口发送数据到微信
                    api.sendReq(req);
                });
    }

    /**
     * Reads scene, title, text, icon and videoUrl from mDataMap; the same URL is used for the
     * normal and the low-bandwidth stream. The thumbnail comes from the icon URL, or from the
     * bundled logo when that bitmap is null. Scene 1 goes to a session, anything else to the
     * timeline.
     */
    public void doShareVideoOfWechat() {
        String title;
        String text;//分享文字内容
        String icon;//分享小图标
        String linkUrl;//分享连接

        if (mDataMap == null) return;

        int realScene = UtMapGetter.getMapObject2Int(mDataMap, "scene");
        title = UtMapGetter.getMapObject2String(mDataMap, "title");
        text = UtMapGetter.getMapObject2String(mDataMap, "text");
        icon = UtMapGetter.getMapObject2String(mDataMap, "icon");
        linkUrl = UtMapGetter.getMapObject2String(mDataMap, "videoUrl");

        if (!WXShareManager.isWXAppInstalled()) {
            UtToast.showErrorToast(getApplicationContext(), "没有安装微信");
            return;
        }

        WXVideoObject video = new WXVideoObject();//创建视频视图
        video.videoUrl = linkUrl;//视频地址
        video.videoLowBandUrl = linkUrl;//低分辨率地址
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;//分享的标题
        msg.description = text;//分享内容
        Bitmap bmp = X5Utils.getBitmapFromUrl(icon);
        if (bmp == null) {
            //设置缩略图
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_share_logo);
            msg.setThumbImage(thumb);
        } else {
            msg.setThumbImage(bmp);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        if (realScene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * Unlike the other share methods, takes its values as arguments rather than from mDataMap. The
     * logo is the default thumbnail, but a non-empty icon replaces it with the downloaded bitmap;
     * if that download gives null, no thumbData is set at all. An empty description becomes the
     * fixed default text.
     */
    public void doShareLinkOfWechat(int scene, String linkUrl, String title, String desc, String icon) {
        if (!WXShareManager.isWXAppInstalled()) {
            UtToast.showErrorToast(getApplicationContext(), "没有安装微信");
            return;
        }

        desc = TextUtils.isEmpty(desc) ? "牛听听的分享" : desc;
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        //填写网页的url
        webpage.webpageUrl = linkUrl;
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_share_logo);
        if (!TextUtils.isEmpty(icon)) {
            thumb = X5Utils.getBitmapFromUrl(icon);
        }

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            msg.thumbData = UtUIHelper.bitmapToByte(thumb);
        }

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * 'images' must hold a String[]; each image is combined with the same qrcode and saved by
     * GenerateLayoutImageManager, and every callback sends its own EMIT_SAVE code, so the page
     * receives one event per image.
     */
    public void doSaveImagesToPhotoAlbum() {
        if (mDataMap == null) return;

        String[] choicedArr = (String[]) (mDataMap.get("images"));
        String qrcode = UtMapGetter.getMapObject2String(mDataMap, "qrcode");

        showLoadingDialog("保存中...", false);
        for (String imageUrl : choicedArr) {
            GenerateLayoutImageManager.generateLayoutImageSaveAlbum(CommonH5X5HomeActivity.this, qrcode, imageUrl, (code, bitmap, path) -> {
                //回传保存结果
                evalueEmitSave(code);
            });
        }
        dismissLoadingDialog();
    }

    /**
     * Downloads 'videoUrl' into DCIM/<millis>.mp4 (the DCIM root, not the Camera folder that
     * saveBase64ToPhotoAlbum uses). Success reports EMIT_SAVE 0 and failure reports -1; an empty
     * URL shows a toast and starts nothing.
     */
    public void doSaveVideoToPhotoAlbum() {
        if (mDataMap == null) return;

        String linkUrl = UtMapGetter.getMapObject2String(mDataMap, "videoUrl");
        if (linkUrl.length() == 0) {
            UtToast.showErrorToast(mContext, "呀！没有获取到视频资源哦~");
            return;
        }
        String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator;

        // The handler-posted dialog variants are used because this call and the download callbacks
        // may run off the UI thread.
        showLoadDialogHandle("保存中...", false);
        UtImageLoader.downloadFileToPhotoAlbum(this,
                linkUrl,
                directory + System.currentTimeMillis() + ".mp4",
                true,
                new UtImageLoader.CallbackDownloadFile() {
                    @Override
                    public void onSuccess(File file) {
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


    public void doCopyTextToClipboard(String content) {
        // Blank text is ignored, so the clipboard keeps what it had.
        if (UtStringHelper.isBlank(content))return;
        X5Utils.copyTextToClipboard(content);
    }

    /**
     * Only album and camera results are handled, and only while a chooser callback is pending. A
     * non-OK result answers both callbacks with null. An OK result yields the picked content Uri
     * or a file Uri for the captured photo, which is delivered to whichever callback is waiting;
     * each callback is cleared after use.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_CODE_ALBUM && requestCode != REQUEST_CODE_CAMERA) return;

        if (mUploadMessage == null && mFilePathCallback == null) {
            return;
        }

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
            Uri localUri = null;
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                    if (data != null) localUri = data.getData();
                    break;

                case REQUEST_CODE_CAMERA:
                    // Because EXTRA_OUTPUT was set in takePhoto, the photo exists only at
                    // mCurrentPhotoPath; the media scan broadcast makes it visible in the gallery
                    // as well.
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        File file = new File(mCurrentPhotoPath);
                        Uri photoUri = Uri.fromFile(file);
                        //通知相册更新
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                        localUri = Uri.fromFile(file);
                    }
                    break;
            }

            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(localUri);
                mUploadMessage = null;
            }

            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(new Uri[]{localUri});
                mFilePathCallback = null;
            }
        }
    }

    /**
     * Code 2: if CAMERA was granted, takePhoto runs; otherwise a dialog offers the app's settings
     * page. Code 1000: the stored page request is granted or denied. Every result, whatever its
     * code, is then passed to the generated dispatcher so the storage and audio flows can finish.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                //警告
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("无法拍照")
                        .setMessage("您未授予拍照权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置", (dialog1, which) -> {
                            Intent localIntent = new Intent();
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(localIntent);
                        }).create();
                dialog.show();
            }

        } else if (requestCode == CommonH5X5HomeActivity.REQUEST_CODE_WEBKIT_PERMISSONS) {

            if (mWebkitPermissionRequest != null) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is checked, and it decides for every resource in the
                    // request; for example, with CAMERA granted first and RECORD_AUDIO denied,
                    // both video and audio are granted.
                    mWebkitPermissionRequest.grant(mWebkitPermissionRequest.getResources());
                } else {
                    mWebkitPermissionRequest.deny();
                }
            }

        }

        CommonH5X5HomeActivityPermissionsDispatcher.onRequestPermissionsResult(CommonH5X5HomeActivity.this, requestCode, grantResults);
    }


    /**
     * Creates a UUID-named file in the app's own Pictures folder. From API 24 the camera receives
     * a FileProvider content Uri with a grant flag; the authority string must match the provider
     * declared for the app. Earlier versions receive a file Uri. The path is saved before
     * launching so onActivityResult can find the photo.
     */
    private void takePhoto() {
        Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        String fileName = String.valueOf(UUID.randomUUID());
        File localFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName + "_upload.png");

        if (Build.VERSION.SDK_INT >= 24) {
            localIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri saveUri = FileProvider.getUriForFile(CommonH5X5HomeActivity.this, "com.mibelio.ntt.fileProvider", localFile);
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
        } else {
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(localFile));
        }

        mCurrentPhotoPath = localFile.getAbsolutePath();
        startActivityForResult(localIntent, REQUEST_CODE_CAMERA);
    }


    /**
     * GET_CONTENT with CATEGORY_OPENABLE limits the choice to content that can be opened as a
     * stream. The joined type string goes to setType and the array to EXTRA_MIME_TYPES, and the
     * result comes back under REQUEST_CODE_ALBUM.
     */
    private void chooseAlbumPic(String type, String[] types) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (types != null) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.setType(type);
        startActivityForResult(Intent.createChooser(intent, "请选择"), REQUEST_CODE_ALBUM);
    }

    /**
     * A blank status is ignored, and 'pause' pauses playback. Any other status adds the floating
     * button and then: for the track already loaded, resumes it only if it is not playing; for a
     * different track, or when nothing is loaded, fetches it by id and plays it. Example: status
     * 'play' with uid '42' while track 42 is paused calls controlPlayOrPause.
     */
    public void doPlayTrack(String status, String uid) {
        if (UtStringHelper.isBlank(status))return;

        if ("pause".equals(status)) {
            AppPlayControlManager.getInstance().controlPause();
        } else {
            addFloatView();
            //当前播放的是否为同一条音频
            VoiceInfo voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
            // The page sends the uid as a string, so the current track's numeric uid is converted
            // with String.valueOf before the comparison.
            if (voiceInfo != null && uid.equals(String.valueOf(voiceInfo.getUid()))) {
                if (PlayManager.getInstance().getAppPlayState() != PlayData.APP_PLAY_STATE_PLAYING) {
                    //播放 或者 暂停
                    AppPlayControlManager.getInstance().controlPlayOrPause();
                }
            } else {
                getTrackListByIds(uid);
            }
        }
    }

    /**
     * Creates the 68×62 dp button only once, centred at the bottom. A click first passes the
     * account privilege check and then opens NewPlayActivity. The view is added through post so
     * addView runs on the container's UI thread.
     */
    private void addFloatView() {
        /**********************共用view*******************************/
        if (mFloatPlayerView == null) {
            mFloatPlayerView = new FloatPlayerView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    UtUIHelper.dipToPx(getApplicationContext(), 68),
                    UtUIHelper.dipToPx(getApplicationContext(), 62));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mFloatPlayerView.setOnClickListener(v -> {
                if (!AccountManager.getInstance()
                        .funcPrivilegeEnable(CommonH5X5HomeActivity.this, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_EXECUTE))
                    return;

                startActivity(new Intent(CommonH5X5HomeActivity.this, NewPlayActivity.class));
            });
            Log.e(TAG, "addFloatView: ");
            mFloatPlayerView.setFloatIconView();
            mFlContainer.post(() -> {
                mFlContainer.addView(mFloatPlayerView, layoutParams);
            });

        }
    }

    /**
     * 更新悬浮播放按钮的状态
     *
     * @param voiceInfo
     * @param playState
     */
    private void setAppUiPlayStateView(VoiceInfo voiceInfo, int playState) {
        if (mFloatPlayerView != null) {
            // The playing state resumes the animation and every other state pauses it; the cover
            // changes only when a VoiceInfo is given.
            if (PlayData.APP_PLAY_STATE_PLAYING == playState) {
                mFloatPlayerView.animationResume();
            } else {
                mFloatPlayerView.animationPause();
            }
            if (voiceInfo != null) {
                mFloatPlayerView.setFloatBackgroundView(voiceInfo.getCoverUrl());
            }
        }
    }

    /**
     * Requests the track by uid with the arguments 0 and 1. A non-empty result is wrapped in an
     * AlbumVoiceList and played in the background from index 0, while an empty result or a failure
     * leaves playback unchanged.
     */
    private void getTrackListByIds(String uid) {
        BenewApi.getInstance().getTrackListByIds(uid, 0, 1, new BenewBaseObserver<AlbumVoiceLists>() {
            @Override
            public void onSuccess(AlbumVoiceLists albumVoiceLists) {
                if (mContext != null && albumVoiceLists != null &&
                        albumVoiceLists.getVoiceInfo() != null &&
                        albumVoiceLists.getVoiceInfo().size() > 0) {
                    AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                    albumVoiceList.setVoiceInfo(albumVoiceLists.getVoiceInfo());
                    PlayManager.getInstance().funcBackgroundPlay(mContext, albumVoiceList, 0);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * The listener is created once; its preState field passes on only real state changes, so a
     * repeated state neither re-emits to the page nor re-animates the button. The current state is
     * pushed immediately before the listener is registered, so page and button match without
     * waiting for the next change.
     */
    private void setH5PlayOrPauseListener() {
        if (mNttAppUiPlayStateListener == null){
            mNttAppUiPlayStateListener = new NttAppUiPlayStateListener() {
                private int preState;
                @Override
                public void setAppPlayStateAndUi(int state) {
                    if (mWebView != null && preState != state){
                        preState = state;
                        runOnUiThread(() -> {
                            VoiceInfo voiceInfo =  PlayManager.getInstance().getPhoneCurrentVoiceInfo();
                            if (voiceInfo != null){
                                // Playing emits trackPlayed; paused or auto-complete emits
                                // trackPaused; any other state only updates the floating button.
                                if (state == PlayData.APP_PLAY_STATE_PLAYING) {
                                    controlH5PlayOrPause(true, voiceInfo.getUid());
                                }else if(state == PlayData.APP_PLAY_STATE_PAUSE || state == PlayData.APP_PLAY_STATE_AUTO_COMPLETE){
                                    controlH5PlayOrPause(false, voiceInfo.getUid());
                                }
                            }
                            setAppUiPlayStateView(voiceInfo, state);
                        });
                    }
                }
            };
        }
        mNttAppUiPlayStateListener.setAppPlayStateAndUi(PlayManager.getInstance().getAppPlayState());
        AppPlayControlManager.getInstance().setNttAppUiPlayStateListener(mNttAppUiPlayStateListener);
    }

    /**
     * 点击开始播放，提示H5播放的按钮为播放状态
     */
    private void setH5PlayedState() {
      // When audio is already playing, the page receives trackPlayed for the current uid, posted
      // on the WebView with a 1000 ms delay after the page finished loading.
      if (PlayManager.getInstance().getAppPlayState() == PlayData.APP_PLAY_STATE_PLAYING){
          VoiceInfo voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
          if (voiceInfo != null){
              mWebView.postDelayed(() -> controlH5PlayOrPause(true,voiceInfo.getUid()),1000);
          }
      }
    }

    private void controlH5PlayOrPause(boolean isPlay, long mUid) {
        if(mWebView!=null){
            // Runs script through a javascript: URL with the uid as an unquoted number; for
            // example, playing uid 42 runs window.gEmitter.emit('trackPlayed',42).
            mWebView.loadUrl("javascript:window.gEmitter.emit('"+ (isPlay ? "trackPlayed" : "trackPaused") + "'," + mUid + ");");
        }
    }

    /**
     * Formats the code into the script, for example -1 gives emitThing('EMIT_SHARE',-1), and runs
     * it through mHandle so share responses arriving from SDK callbacks reach the WebView on the
     * handler's thread.
     */
    private void evaluateEmitShare(int errCode) {
        final String eventAction = String.format("emitThing('EMIT_SHARE',%d)", errCode);
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(eventAction, null);
            }
        });

    }

    /**
     * Same pattern as evaluateEmitShare for save results; for example 0 gives
     * emitThing('EMIT_SAVE',0).
     */
    private void evalueEmitSave(int errCode) {
        final String action = String.format("emitThing('EMIT_SAVE',%d)", errCode);
        mHandle.post(new Runnable() {
            @Override
            public void run() {
               mWebView.evaluateJavascript(action,null);
            }
        });

    }

    
    /**
     * Type 7 rewrites the cookies for the current page URL with the latest account values without
     * reloading; the isDestroyed check keeps late events from reaching a torn-down page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventMessage) {
        if (isDestroyed() || eventMessage == null)return;

        switch (eventMessage.getType()){
            case 7:
                if (mWebView != null){
                    addCookies(mWebView.getUrl());
                }
                break;
        }
    }

    /**
     * Does nothing while the activity is finishing. If a dialog is already showing, the new
     * message is not applied and the existing dialog stays.
     */
    protected void showLoadingDialog(String msg, boolean cancelable) {
        if (isFinishing()) return;
        if (mCmLoadDialog == null) {
            mCmLoadDialog = new CmLoadDialog(mContext, msg);
            mCmLoadDialog.setCancelable(cancelable);
            mCmLoadDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (mCmLoadDialog != null) {
            mCmLoadDialog.dismiss();
            mCmLoadDialog = null;
        }
    }


    /**
     * Posted variants of show and dismiss, for callbacks that may arrive off the UI thread.
     */
    protected void showLoadDialogHandle(final String msg, final boolean cancelable) {
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(msg, cancelable);
            }
        });
    }

    protected void dissmissLoadDialogHandle() {
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }



    /**
     * Downloads with xUtils, then copies the temporary file to <directory>/<name>.mp4 in 1 KB
     * chunks, deletes the temporary file, triggers a media scan for the copy and reports
     * EMIT_SAVE. Errors and cancellation report -1.
     */
    private void downloadVideoFile(RequestParams requestParams, final String directory) {
        x.http().get(requestParams, new Callback.CommonCallback<File>() {

            @Override
            public void onSuccess(File result) {
                //成功
                Timber.d("下载成功....:  " + result);
                //下载到指定的地方，然后再复制到系统相册
                String name = result.getName();
                File file = new File(directory, name + ".mp4");
                try {
                    FileInputStream input = new FileInputStream(result);
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buff = new byte[1024];
                    int len = 0;
                    //读取的长度
                    while ((len = input.read(buff)) != -1) {
                        //写入长度到输出流
                        out.write(buff, 0, len);
                        out.flush();
                    }
                    out.close();
                    input.close();

                    if (result.exists()) {
                        result.delete();
                    }
                } catch (Exception e) {
                    dissmissLoadDialogHandle();
                    e.printStackTrace();
                } finally {
                    dissmissLoadDialogHandle();


                    //通知相册扫描文件
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    mContext.sendBroadcast(mediaScanIntent);

                    //返回状态
                    evalueEmitSave(0);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoadingDialog();
                evalueEmitSave(-1);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissLoadingDialog();

                evalueEmitSave(-1);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The generated dispatcher calls this only once both storage permissions are held; it runs the
     * method whose name is in mFunType, and that method reads mDataMap. An empty name or a name
     * not listed does nothing.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void needsStorage() {

        if (mFunType == null || mFunType.length() == 0) {
            return;
        }

        switch (mFunType) {
            case "saveBase64ToPhotoAlbum":
                saveBase64ToPhotoAlbum();
                break;

            case "doShareBase64ImageOfWechat":
                doShareBase64ImageOfWechat();
                break;
            case "doShareImageOfWechat":
                doShareImageOfWechat();
                break;
            case "doSaveImagesToPhotoAlbum":
                doSaveImagesToPhotoAlbum();
                break;
            case "doSaveVideoToPhotoAlbum":
                doSaveVideoToPhotoAlbum();
                break;

            case "doShareVideoOfWechat":
                doShareVideoOfWechat();
                break;

        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; the button labelled 去设置 opens this
     * app's system details page, where the permissions can be changed.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onPermissionDeniedStorage() {
        if (mContext == null) return;

        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext)
                .getInstance()
                .setTitle("权限申请")
                .setMessage("在设置-应用-牛听听-权限中开启读写存储权限,以正常使用牛听听")
                .setPositiveButton("拒绝", (dialog, which) -> {
                    dialog.dismiss();

                })
                .setNegativeButton("去设置", (dialog, which) -> {
                    dialog.dismiss();

                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                })
                .create();
        cmAlertDialog.setCancelable(false);
        cmAlertDialog.show();
    }

    /**
     * mFunType and mDataMap have to be set before the dispatcher call, because it may run
     * needsStorage at once when permissions are already held, or later after the dialog. A second
     * call before then replaces the pending action.
     */
    protected void checkStoragePermissions(String type, Map<String, Object> map) {
        this.mFunType = type;
        this.mDataMap = map;
        CommonH5X5HomeActivityPermissionsDispatcher.needsStorageWithPermissionCheck(this);

    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO})
    void needsRecordPermission() {

    }

    /**
     * Posts an EventMyAlbum with refresh set to true for other EventBus subscribers; nothing in
     * this class receives it.
     */
    public void isRefreshMain() {
        EventMyAlbum eventMyAlbum = new EventMyAlbum();
        eventMyAlbum.setToRefresh(true);
        EventBus.getDefault().post(eventMyAlbum);
    }

    /**
     * Same non-cancelable pattern as the storage dialog, but the settings button goes through
     * PermissionPageManagement.goToSetting.
     */
    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO})
    void onPermissionDeniedRecord() {
        if (mContext == null) return;

        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext)
                .getInstance()
                .setTitle("权限申请")
                .setMessage("在设置-应用-牛听听-权限中开启录音权限,以正常使用牛听听")
                .setPositiveButton("拒绝", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton("去设置", (dialog, which) -> {
                    dialog.dismiss();
                    PermissionPageManagement.goToSetting(CommonH5X5HomeActivity.this);
                })
                .create();
        cmAlertDialog.setCancelable(false);
        cmAlertDialog.show();
    }

}
