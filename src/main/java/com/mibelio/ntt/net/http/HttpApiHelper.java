/*
 * Holds one shared helper that builds Retrofit services for the token endpoint, three third-party
 * APIs and the authorized main API, and keeps the OAuth token current. init stores the user id,
 * builds the token and third-party services, then either reuses a stored token younger than
 * HALF_DAY or fetches a new one. A successful fetch goes through setOauth, which stores the token
 * stamped with the current time, rebuilds the authorized service and calls PusherManager.build;
 * the retry timer is then stopped and user and baby data are loaded. getApi returns null and
 * starts a 20-second retry timer while no authorized service exists.
 */
package com.mibelio.ntt.net.http;

import android.text.TextUtils;
import android.util.Base64;

import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.Oauth;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.interceptor.CookiesInterceptor;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.net.retrofit.BenewNetHelper;
import com.mibelio.ntt.net.retrofit.BenewService;
import com.mibelio.ntt.net.retrofit.DouBanService;
import com.mibelio.ntt.net.retrofit.ErrorHelper;
import com.mibelio.ntt.net.retrofit.KuKeService;
import com.mibelio.ntt.net.retrofit.TokenEvent;
import com.mibelio.ntt.net.retrofit.XiMaLaYaService;
import com.mibelio.ntt.net.socket.PusherManager;
import com.mibelio.ntt.util.UtApplicationHelper;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bralanor.tracker.DTracker;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class HttpApiHelper {

    /**
     * Static service fields shared by all callers; mBeNewServiceApi stays null until setOauth
     * runs, and getApi relies on that null to start the retry timer.
     */
    private static BenewService mBeNewServiceApi;
    private static ITokenService mTokenServiceApi;
    private static XiMaLaYaService mXiMaLaYaServiceApi;
    private static KuKeService mKuKeServiceApi;
    private static DouBanService mDouBanService;

    /**
     * Counts timer-driven token attempts; only stopRefreshTokenTask resets it, and only when a
     * timer was running.
     */
    private int mRefreshTokenCount = 0;
    private static final int REFRESH_TOKEN_MAX_COUNT = 10;
    private static final int REFRESH_TOKEN_INTERVAL = 20; // second
    /**
     * 43200 is 12 × 3600 seconds; a stored token older than this is replaced at init instead of
     * reused.
     */
    private static final int HALF_DAY = 43200; // second
    private static final String USER_AGENT = "NTT-App-Android";
    /**
     * Non-null exactly while a retry timer is running, which keeps startRefreshTokenTask from
     * creating a second one.
     */
    private ScheduledExecutorService mTokenRefreshExecutor;
    /**
     * 0 means no user: getUserInfo and getBabyData then do nothing, but getApiToken still requests
     * scope "user_0".
     */
    private long mUserId = 0;
    /**
     * Time of the last startRefreshTokenTask call that got past the first guard;
     * checkGetTokenTaskEnable compares against it.
     */
    private Date mTokeTaskDate;

    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates INSTANCE
     * once, lazily and under its class-init lock.
     */
    private static class HttpApiHelperHolder {
        private static final HttpApiHelper INSTANCE = new HttpApiHelper();
    }

    public static HttpApiHelper getInstance() {
        return HttpApiHelperHolder.INSTANCE;
    }

    /**
     * initServiceApi may call getApiToken, so the token service is built first; the third-party
     * services are built regardless of any token.
     */
    public void init(long uid) {
        mUserId = uid;
        initTokenServiceApi();
        initThirdPartyServiceApi();
        initServiceApi();
    }

    private void initTokenServiceApi() {
        String apiUrl = UtConfig.getInstance().getBaseApiUrl();
        mTokenServiceApi = createService(ITokenService.class, apiUrl);
    }

    private void initThirdPartyServiceApi() {
        mXiMaLaYaServiceApi = createService(XiMaLaYaService.class, UtConfig.XIMALAYA_API_URL);
        mKuKeServiceApi = createService(KuKeService.class, UtConfig.KUKE_API_URL);
        mDouBanService = createService(DouBanService.class, UtConfig.DOUBAN_API_URL);
    }

    /**
     * Builds a fresh RetrofitClient on each call with JSON Accept, a User-Agent of USER_AGENT, a
     * dash and the app version, and a CookiesInterceptor. Unlike createAuthorizationService, it
     * sends no Authorization or Cookie header.
     */
    private <S> S createService(Class<S> serviceClass, String apiUrl) {
        Map<String, String> header = new HashMap<String, String>();
        header.put("Accept", "application/json");
        header.put("User-Agent", USER_AGENT + "-" + UtApplicationHelper.getVersion());

        List<Interceptor> interceptors = new ArrayList<Interceptor>();
        interceptors.add(new CookiesInterceptor());

        RetrofitClient retrofitClient = new RetrofitClient.Builder()
                .baseUrl(apiUrl)
                .header(header)
                .addInterceptor(interceptors)
                .readTimeOut(30)
                .writeTimeOut(15)
                .connectTimeOut(30)
                .build();

        return retrofitClient.createService(serviceClass);
    }

    private static void logDebug(String message) {
        Timber.d(message);
    }

    /**
     * Authorization is added only when non-empty. The stored cookie string is read once here into
     * the Cookie header, so cookies saved later reach this header only when the service is
     * rebuilt.
     */
    private <S> S createAuthorizationService(Class<S> serviceClass, String apiUrl, String Authorization) {
        Map<String, String> header = new HashMap<String, String>();
        String cookies = UtSharePreferences.getInstance("ntt_sp_file_account").getString("preferences_cookies", "");
        header.put("Accept", "application/json");
        header.put("User-Agent", USER_AGENT + "-" + UtApplicationHelper.getVersion());
        if (!TextUtils.isEmpty(Authorization)) {
            header.put("Authorization", Authorization);
        }
        if (!TextUtils.isEmpty(cookies)) {
            header.put("Cookie", cookies);
        }
        List<Interceptor> interceptors = new ArrayList<Interceptor>();
        interceptors.add(new CookiesInterceptor());

        RetrofitClient retrofitClient = new RetrofitClient.Builder()
                .baseUrl(apiUrl)
                .header(header)
                .addInterceptor(interceptors)
                .readTimeOut(30)
                .writeTimeOut(15)
                .connectTimeOut(30)
                .build();

        return retrofitClient.createService(serviceClass);
    }

    /**
     * With no stored token, or one that isDateExpire finds older than HALF_DAY, a new token is
     * requested; otherwise the stored one is applied and user data loaded at once.
     */
    private void initServiceApi() {
        Oauth oauth = UtConfig.getLocalOauth();
        if (oauth != null) {
            String dateString = oauth.getDate();
            Date date = null;
            if (!TextUtils.isEmpty(dateString)) {
                date = UtStringHelper.formatDate(dateString, "yyyy-MM-dd'T'HH:mm:ssZ");
            }
            boolean dateExpire = UtStringHelper.isDateExpire(date, HALF_DAY);
            if (dateExpire) {
                getApiToken();
            } else {
                setOauth(oauth);
                getUserInfo();
            }
        } else {
            getApiToken();
        }
    }

    /**
     * Order matters: storageApiToken stamps the date before the token is saved, then the
     * authorized service is rebuilt and BenewNetHelper reset. PusherManager is disconnected only
     * when isConnect reports false, then build is always called.
     */
    public void setOauth(Oauth oauth) {
        if (oauth == null) return;
        LogUtils.d("WebSocketClient 设置Token");
        mUserId = oauth.getUid();
        storageApiToken(oauth);
        createBeNewService(oauth);
        BenewNetHelper.reset();

        if (!PusherManager.getInstance().isConnect()) {
            LogUtils.d("WebSocketClient", "刷新token关闭连接");
            PusherManager.getInstance().disconnected();
        }
        LogUtils.d("WebSocketClient", "刷新token创建连接");
        PusherManager.getInstance().build();
        DTracker.setAccessToken(oauth.getAccessToken());
        NoviceGuideMasterManager.getInstance().initAccessTokenRequest();
    }

    /**
     * Uses getApiUrl, a different base URL than the getBaseApiUrl the token service is built with.
     */
    private void createBeNewService(Oauth oauth) {
        mBeNewServiceApi = createAuthorizationService(BenewService.class, UtConfig.getInstance().getApiUrl(), oauth.getAuthorization());
    }

    /**
     * Key: base64-decode the configured key, then take its first 14 chars on the main server and 4
     * otherwise; substring throws if the decoded key is shorter. Signs text such as
     * "scope=user_7&timestamp=123" with HMAC-SHA1 and formats the result with getFormatMD5.
     * Returns "" if signing throws.
     */
    public String getClientSecret(String scope, int timestamp) {

        int keyLength = UtConfig.getInstance().isMainServer() ? 14 : 4;

        // new String without a charset uses the platform default, which is UTF-8 on Android.
        byte[] base64Bytes = Base64.decode(UtConfig.getInstance().getKey().getBytes(), Base64.DEFAULT);
        String decodeStr = new String(base64Bytes);
        String key = decodeStr.substring(0, keyLength);
        String data = "scope=" + scope + "&timestamp=" + timestamp;
        String stringResult = "";
        try {
            stringResult = UtStringHelper.getFormatMD5(UtStringHelper.hmacSHA1Encrypt(data, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringResult;
    }


    /**
     * A user id of 0 still yields scope "user_0". The client secret depends on the timestamp sent
     * with it. Callbacks run on an io thread. Errors only go to ErrorHelper; repeated attempts come
     * from the refresh task.
     */
    private void getApiToken() {
        if (mTokenServiceApi == null) {
            initTokenServiceApi();
        }
        // The same timeStamp goes into the signed text and the timestamp query parameter, so the
        // two always match within one request.
        int timeStamp = UtStringHelper.getTimeStamp();
        String scope = "user_" + mUserId;
        String clientSecret = getClientSecret(scope, timeStamp);
        // The map from getSignatureParam("") is sent as extra query parameters through the
        // @QueryMap argument.
        HashMap<String, Object> signatureParam = BenewApi.getInstance().getSignatureParam("");
        mTokenServiceApi.getToken(timeStamp, UtApplicationHelper.getVersion(), "android", "client_credentials", UtConfig.getInstance().getClientId(),
                clientSecret, scope, signatureParam)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Oauth>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Oauth oauth) {
                        executeGetTokeSuccess(oauth);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHelper.getInstance().handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * setOauth must run before getUserInfo because it sets mUserId from the token, which
     * getUserInfo checks for 0.
     */
    private void executeGetTokeSuccess(Oauth oauth) {
        setOauth(oauth);
        stopRefreshTokenTask(); //获取Token成功，停止定时器
        getUserInfo();
        EventBus.getDefault().post(new TokenEvent(false));

    }

    /**
     * Overwrites the passed token's date with the local time of storage; initServiceApi later
     * parses that date to judge expiry.
     */
    private void storageApiToken(Oauth oauth) {
        Date nowDate = new Date();
        oauth.setDate(UtStringHelper.formatDateStr(nowDate));
        String oauthJson = GsonUtils.toJson(oauth);
        UtConfig.putNewOauth(oauthJson);
    }

    /**
     * Baby data is requested only after the user request succeeds; a failure of either call is
     * ignored.
     */
    public void getUserInfo() {
        if (mUserId == 0) return;
        BenewApi.getInstance().getUser(new BenewBaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer user) {
                AccountManager.getInstance().setAnnouncer(user);
                getBabyData();
            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    private void getBabyData() {
        if (mUserId == 0) return;
        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby accountBaby) {
                AccountManager.getInstance().setCurrentBaby(accountBaby);
            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    /**
     * A call within the short window after the last start returns before touching the date. A
     * later call refreshes mTokeTaskDate but returns if a timer already runs. Otherwise a
     * one-thread timer runs getToken at once, then every 20 seconds, until stopRefreshTokenTask
     * shuts it down.
     */
    public void startRefreshTokenTask() {
        if (checkGetTokenTaskEnable()) return;

        mTokeTaskDate = new Date(); //记录启动定时器时间

        if (mTokenRefreshExecutor != null) return;

        LogUtils.d("定时器开启获取Token...");

        mTokenRefreshExecutor = new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardPolicy());
        mTokenRefreshExecutor.scheduleAtFixedRate(() ->
                getToken()
                , 0, REFRESH_TOKEN_INTERVAL, TimeUnit.SECONDS);
    }

    /**
     * 检查获取Token定时器是否可启动
     * true: 有效期内不允许开启定时器
     * false: 开启定时器
     */
    private boolean checkGetTokenTaskEnable() {
        // mTokeTaskDate is null before the first start, so the first call always passes.
        return mTokeTaskDate != null && !UtStringHelper.isDateExpire(mTokeTaskDate, 1);
    }

    /**
     * The check allows counts 0 through 10, which is 11 requests. On the 12th tick the timer stops
     * and an error dialog is shown. Each tick starts a new asynchronous request without waiting
     * for the previous one.
     */
    private void getToken() {
        LogUtils.d("刷新Token次数：" + mRefreshTokenCount);
        if (mRefreshTokenCount <= REFRESH_TOKEN_MAX_COUNT) {
            mRefreshTokenCount++;
            getApiToken();
        } else {
            stopRefreshTokenTask();
            ErrorHelper.getInstance().dialogRefreshTokenError();
        }
    }

    /**
     * Requests a token directly, outside the timer and its attempt count.
     */
    public void refreshTokenAtOnce() {
        getApiToken();
    }

    /**
     * shutdown lets a tick that is already running finish but prevents further ticks; clearing the
     * field lets startRefreshTokenTask create a new timer.
     */
    private void stopRefreshTokenTask() {
        LogUtils.d("停止刷新Token定时器");
        if (mTokenRefreshExecutor == null) return;
        mTokenRefreshExecutor.shutdown();
        mTokenRefreshExecutor = null;
        mRefreshTokenCount = 0;
    }

    public void beBackground() {
    }

    public void beForeground() {
    }

    /**
     * Clears only the stored token; the in-memory authorized service and mUserId keep their
     * values.
     */
    public void clearToken() {
        UtConfig.putNewOauth("");
    }

    /**
     * The same id does nothing; a new id immediately requests a token for scope "user_" plus that
     * id.
     */
    public void setUserId(long userId) {
        LogUtils.d("用户Id:" + userId + " mUserId: " + mUserId);
        if (userId == mUserId) return;
        mUserId = userId;
        getApiToken();
    }

    public ITokenService getTokenServiceApi() {
        if (mTokenServiceApi == null) {
            initTokenServiceApi();
        }
        return mTokenServiceApi;
    }

    /**
     * Callers must handle null, which means no token has been applied yet; in that case the retry
     * timer is also started.
     */
    public synchronized BenewService getApi() {
        if (mBeNewServiceApi == null) {
            startRefreshTokenTask();
            return null;
        }
        return mBeNewServiceApi;
    }

    /**
     * These three stay null until init has run.
     */
    public XiMaLaYaService getXMLYService() {
        return mXiMaLaYaServiceApi;
    }

    public KuKeService getKuKeService() {
        return mKuKeServiceApi;
    }

    public DouBanService getDouBanService() {
        return mDouBanService;
    }

    /**
     * Returns the bare prefix, without the version suffix that the request headers carry.
     */
    public static String getUserAgent() {
        return USER_AGENT;
    }
}
