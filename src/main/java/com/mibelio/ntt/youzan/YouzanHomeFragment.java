/*
 * Shows shop pages in an SDK browser view and links them to the app's account, sharing, file
 * picking and in-app navigation. When the view is created, initYouzan subscribes the SDK events
 * and installs a WebViewClient. After that, loginAction fetches a token from the backend and syncs
 * it into the SDK and the browser. It then either loads the page directly or, for a family admin,
 * first imports the user and opens an authorization page. Authorization success is reported to the
 * backend and asks the host, through callBack, to restart the activity. A draggable floating
 * service button is set up each time loadUrl runs.
 */
package com.mibelio.ntt.youzan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.CertificatePhoneActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtApplicationHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtShareHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsAuthorizationErrorEvent;
import com.youzan.androidsdk.event.AbsAuthorizationSuccessEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsPaymentFinishedEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdk.model.trade.TradePayFinishedModel;
import com.youzan.androidsdkx5.YouzanBrowser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import timber.log.Timber;

public class YouzanHomeFragment extends WebViewFragment {
    private static String TAG = "YouzanHomeFragment";
    /**
     * Suffix added to the browser's user agent, followed by the app version.
     */
    private static String USER_AGENT = "NTT-App-Android-";
    protected YouzanBrowser mView;
    private Activity mActivity;
    private ImageView mIvService;
    /**
     * Longest time in milliseconds between touch down and up that still counts as a tap on the
     * service button.
     */
    private static final int TIME_INTERVAL = 100;
    /**
     * Supplied by the host activity through setCallBack; every use checks it for null.
     */
    private YouzanHomeActivity.YouzanCallBack callBack;

    @Override
    protected int getWebViewId() {
        return R.id.yzBrowser;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youzan;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvService = view.findViewById(R.id.iv_service);
        mActivity = getActivity();
        setupViews(view);
        // Subscriptions and the URL interceptor are installed before loginAction, because a page
        // can only load once a token has arrived.
        initYouzan();
        loginAction();
    }
    
    private void setupViews(View view) {
        mView = getWebView();
    }
    
    /**
     * Opens the URL from the arguments, or the default shop home page when the URL is missing or
     * blank.
     */
    private void loadUrl() {
        String url = null;
        if (getArguments() != null && getArguments().get(YouzanHomeActivity.KEY_URL) != null) {
            url = getArguments().getString(YouzanHomeActivity.KEY_URL);
        }
        if (UtStringHelper.isBlank(url)) {
            url = "https://shop.example/v2/showcase/homepage?alias=YOUR_SHOP_ALIAS";
        }
        if (mView != null) {
            LogUtils.e("回调后加载的url -> " + url);
            mView.loadUrl(url);
            WebSettings webSettings = mView.getSettings();
            String    ua            = webSettings.getUserAgentString();
            // Reads the current user agent and appends the suffix and app version to it.
            webSettings.setUserAgent(ua + " " + USER_AGENT + UtApplicationHelper.getVersion());
        }
        setOnTouchListener();
    }

    public void setCallBack(YouzanHomeActivity.YouzanCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Also re-run from the auth event whenever the SDK says login is needed. With a blank access
     * token it stops, so no page is loaded. Parse errors and network failures do nothing.
     */
    private void loginAction() {
        BenewApi.getInstance().getYouzanAuth(new BaseObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    JSONObject object = new JSONObject(responseBody.string());
                    YouzanToken token = new YouzanToken(object);
                    Timber.d("有赞账户同步成功");
                    if (UtStringHelper.isBlank(token.getAccessToken())) {
                        return;
                    }
                    // The token is synced into the SDK as a whole and then into this browser
                    // instance.
                    YouzanSDK.sync(MusicApplication.getInstance(), token);
                    if (mView != null) {
                        mView.sync(token);
                    }
                    Family family = AccountManager.getInstance().getFamily();
                    // Family admins go through the import flow; everyone else, including users
                    // with no family, loads the page directly.
                    if (family != null && isAdmin(family)) {
                        importUserToYz();
                    } else {
                        loadUrl();
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(ResponseError error) {
            }
        });
    }

    /**
     * Returns true only if some member is marked admin and has the current user's id. A null or
     * empty member list gives false.
     */
    private boolean isAdmin(Family family) {
        List<Announcer> announcers = family.getMembers();
        if (announcers == null || announcers.size() == 0) {
            LogUtils.d("数据为空");
            return false;
        }
        for (int i = 0; i < announcers.size(); i++) {
            Announcer member = announcers.get(i);
            if (member.isAdmin() && member.getUserId() == AccountManager.getInstance().getCurrentUserId()) {
                LogUtils.d("是家庭管理员");
                return true;
            }
        }
        LogUtils.d("没有找到");
        return false;
    }

    /**
     * Handles three outcomes. If isImport is true, the authorization page opens, and its success
     * event later restarts the host. If it is false with an empty message, the normal page loads.
     * If there is a message, an error toast is shown, the phone certification screen opens, and
     * the host closes via onBack.
     */
    private void importUserToYz() {
        BenewApi.getInstance().importUserToYz(new BenewBaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                if (UtMapGetter.getMapObjectBoolen(map, "isImport")) {
                    mView.loadUrl("https://passport.youzan.com/authorization?kdtId=YOUR_KDT_ID");
                } else {
                    String msg = UtMapGetter.getMapObject2String(map, "message");
                    if (StringUtils.isEmpty(msg)) {
                        loadUrl();
                    } else {
                        UtToast.showErrorToast(getContext(), msg);
                        Intent intent = new Intent(getContext(), CertificatePhoneActivity.class);
                        intent.putExtra(AppData.ACTION_IS_LOGIN_CERTIFICATE_NUMBER, false);
                        intent.putExtra(AppData.ACTION_CERTIFICATE_PHONE_NUMBER_IS_BACK, true);
                        startActivity(intent);
                        if (callBack != null) {
                            callBack.onBack();
                        }
                    }
                }
            }

            @Override
            public void onFailure(ResponseError error) {
            }
        });
    }

    /**
     * Only notifies the backend; both the result and any failure are ignored.
     */
    private void postEmpowerSucceed() {
        BenewApi.getInstance().postEmpowerSucceed(new BenewBaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });

    }

    private void initYouzan() {
        // Without a browser view, no events are subscribed and no URLs are intercepted.
        if (mView == null) {
            return;
        }

        mView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                Log.i(TAG, "有赞账户认证，是否需要登录 = " + needLogin);
                if (needLogin) {
                    // Repeats the full token fetch and sync when the SDK asks for login.
                    loginAction();
                }
            }
        });

        mView.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                Log.i(TAG, "页面加载完成");
            }
        });

        mView.subscribe(new AbsPaymentFinishedEvent() {
            @Override
            public void call(Context context, TradePayFinishedModel tradePayFinishedModel) {
                Timber.d("支付情况 = " + tradePayFinishedModel);
            }
        });

        mView.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel data) {
                Timber.d("分享页回调 = " + data);
                String shareTitle;
                String shareDesc;
                // Coupon page titles get fixed promotional share text; any other page shares its
                // own title and description.
                if (data.getTitle().contains("优惠券")) {
                    shareTitle = "我抢到优惠券啦！召唤小伙伴一起来抢，名额有限，快来抢！";
                    shareDesc = "快来试试手气吧！点下就能领到手，速抢！";
                } else {
                    shareTitle = data.getTitle();
                    shareDesc = data.getDesc();
                }
                UtShareHelper.getInstance().shareWebLink(context, data.getLink(), shareTitle, shareDesc, data.getImgUrl(), 2000);
            }
        });

        mView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int i) throws ActivityNotFoundException {
                Log.d("YouzanHomeFragment", "call: 初始化图片选择器");
                // The SDK supplies the chooser intent and request code, and the result comes back
                // through onActivityResult to receiveFile.
                startActivityForResult(intent, i);
            }
        });
        mView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (isContainsJumpCode(url, "ntt-app", "yz.jump.example")) {
                    Uri uri = Uri.parse(url);
                    LogUtils.d("有赞url uri.getScheme() -> " + uri.getScheme(), uri.getPath(), uri.getHost(), uri.getQuery());
                    if (uri.getPath() != null) {
                        // Removes every slash, so a path like "/a/b" becomes the code "ab".
                        String code = uri.getPath().replace("/", "");
                        Set<String> queryNames = uri.getQueryParameterNames();
                        Map<String, Object> param = new HashMap<>();
                        for (String queryName : queryNames) {
                            param.put(queryName, uri.getQueryParameter(queryName));
                        }
                        JumpModel jumpModel = new JumpModel();
                        jumpModel.setCode(code);
                        jumpModel.setParams(param);
                        DJumpManager.getInstance().jumpTo(jumpModel);
                        // Returning true stops the browser from loading the intercepted URL; a URL
                        // with no path falls through to default loading.
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        mView.subscribe(new AbsAuthorizationSuccessEvent() {
            @Override
            public void call(Context context) {
                LogUtils.e("授权成功!!!");
                // The backend is told first, and then the host finishes and relaunches itself.
                postEmpowerSucceed();
                if (callBack != null) {
                    callBack.onBackAndJump();
                }
            }
        });
        mView.subscribe(new AbsAuthorizationErrorEvent() {
            @Override
            public void call(Context context, int errorCode, String message) {
                LogUtils.e("登录失败！请检查绑定手机号，" + message);
                UtToast.showToast("授权失败！请联系客服！");
            }
        });
    }

    /**
     * Both comparisons ignore case. A missing scheme or host makes the match false, because
     * equalsIgnoreCase returns false for null.
     */
    private boolean isContainsJumpCode(String content, String h5Scheme, String host) {
        if (StringUtils.isEmpty(content)) {
            return false;
        }
        LogUtils.d("当前加载的有赞url -> " + content);
        Uri uri = Uri.parse(content);
        return h5Scheme.equalsIgnoreCase(uri.getScheme()) && host.equalsIgnoreCase(uri.getHost());
    }

    private void doShare() {
        if (mView != null) {
            mView.sharePage();
        }
    }
    
    @Override
    public boolean onBackPressed() {
        // Returns true when the browser had history to go back to, which keeps the host from
        // closing.
        return mView.pageGoBack();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the browser, not only those from the chooser.
        mView.receiveFile(requestCode, data);
    }

    private void setOnTouchListener() {
        mIvService.setVisibility(View.VISIBLE);
        // The lowest allowed bottom edge for the button: screen height minus 80dp minus the status
        // bar height, computed once when the listener is set up.
        int screenHeight = UtUIHelper.getScreenHeight(getContext()) - UtUIHelper.dipToPx(requireContext(), 80) - UtUIHelper.getStatusBarHeight(getContext());
        mIvService.setOnTouchListener(new View.OnTouchListener() {
            private long curClickTime;
            private int lastX;
            private int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                Log.d(TAG, "onTouch: pos=" + action);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        curClickTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only vertical drag is applied; the left and right edges stay unchanged.
                        int dy = (int) event.getRawY() - lastY;
                        int top = v.getTop() + dy;
                        int bottom = v.getBottom() + dy;
                        // Keeps the button on screen. For example, with screenHeight 1600 and a
                        // 150px button, a bottom of 1700 becomes top 1450 and bottom 1600.
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > screenHeight) {
                            top = screenHeight - v.getHeight();
                            bottom = screenHeight;
                        }
                        v.layout(v.getLeft(), top, v.getRight(), bottom);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        long interval = System.currentTimeMillis() - curClickTime;
                        // Counts as a tap only by elapsed time, however far the finger moved. A
                        // cancel within 100 ms also counts.
                        boolean isClick = interval <= TIME_INTERVAL ? true : false;
                        if (isClick) {
                            if (getContext() != null) {
                                DJumpManager.getInstance().toAiAssistantCustomer(mActivity);
                            }
                        }
                        break;
                }
                // Consuming every event means this listener alone decides taps and drags.
                return true;
            }
        });
    }
}
