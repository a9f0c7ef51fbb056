package com.mibelio.ntt.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.mibelio.dialogmodule.manager.DDialogsManager;
import com.mibelio.ntt.Foreground;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountData;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.AlbumRet;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.Oauth;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyBody;
import com.mibelio.ntt.model.account.AccountDeviceBody;
import com.mibelio.ntt.model.account.AccountFamilyList;
import com.mibelio.ntt.model.login.SmsCodePost;
import com.mibelio.ntt.model.login.SmsCodeRet;
import com.mibelio.ntt.model.login.SmsLoginInfo;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.net.retrofit.BenewNetHelper;
import com.mibelio.ntt.net.socket.PusherManager;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtSharePreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.backend.BackendStandIn;
import standin.device.DeviceBroker;
import standin.device.DeviceStandIn;
import standin.push.PushStandIn;
import standin.trace.TraceStandIn;

/**
 * The app as tests start it: the back-end stand-in, the trace stand-in, the device's broker and the
 * push server on loopback, with the app's "serverAddress", "traceServer", "mqttServer" and
 * "pushServer" settings pointing at them before MusicApplication reads them (App, the tests'
 * application through robolectric.properties); a user signed in and a device bound through the same
 * calls the app's own screens make; the screens the app opens.
 */
public final class AppHarness {

    public static final String PHONE = "13800138000";

    private AppHarness() {
    }

    /**
     * MusicApplication, pointed at the back-end stand-in (emptied for each test) and the device's
     * broker first. The app keeps these in statics made once a process, which here outlive the
     * application of an earlier test: they start anew.
     */
    public static class App extends MusicApplication {
        @Override
        public void onCreate() {
            Utils.init(this);
            try {
                ((Map<?, ?>) field(UtSharePreferences.class, "INSTANCES").get(null)).clear();
                field(Foreground.class, "instance").set(null, null);
                field(PusherManager.class, "instance").set(null, null);
                field(com.mibelio.ntt.manager.device.DeviceInfoManager.class, "mDeviceInfoManager").set(null, null); // the device's status is not known yet
                field(HttpApiHelper.class, "mBeNewServiceApi").set(null, null);
                BenewNetHelper.reset();
                // The account's data (current baby, device and its kind) starts as new, as in a new process.
                java.lang.reflect.Constructor<AccountData> make = AccountData.class.getDeclaredConstructor();
                make.setAccessible(true);
                AccountData fresh = make.newInstance();
                for (Field f : AccountData.class.getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    f.set(AccountData.getInstance(), f.get(fresh));
                }
                field(com.bralanor.tracker.DTracker.class, "mDTracker").set(null, null); // its database is this application's
                field(DDialogsManager.class, "showing").set(DDialogsManager.getInstance(), false); // an earlier test's dialog left open
                ((java.util.Collection<?>) field(DDialogsManager.class, "dialogQueue").get(DDialogsManager.getInstance())).clear();
                field(com.mibelio.ntt.card.DCardManager.class, "isDownloading").set(null, false); // an earlier app's card download whose answer it never took
                ((Map<?, ?>) field(androidx.core.content.FileProvider.class, "sCache").get(null)).clear(); // its roots hold an earlier test's data folder
                // EventBus's main-thread poster waits on a message that the main looper's reset after an earlier test dropped.
                if (field(org.greenrobot.eventbus.EventBus.class, "defaultInstance").get(null) != null) ((android.os.Handler) field(org.greenrobot.eventbus.EventBus.class, "mainThreadPoster").get(org.greenrobot.eventbus.EventBus.getDefault())).sendEmptyMessage(0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            backend().state().reset();
            backend().pointApp();
            TraceStandIn.start().pointApp();
            // The app makes its MQTT client once, for the broker named when it first connects.
            DeviceBroker.start(backend().state()).pointApp();
            // The app connects to its push server at sign-in; the server starts anew with each app.
            PushStandIn.start(backend().state(), this).reset();
            PushStandIn.running().pointApp();
            super.onCreate();
        }

        /**
         * Robolectric ends each test's application here, before it resets the main looper for the
         * next: the test's push connection closes, then its screens (once its calls are answered),
         * then its device connections, and what all these post runs while this application is
         * still the test's.
         */
        @Override
        public void onTerminate() {
            PusherManager.getInstance().disconnected();
            PushStandIn.running().closeConnections(); // a connection that the app's disconnect missed, too
            closeScreens();
            NetHelper.getInstance().closeConnect();
            awaitQuiet(false);
            super.onTerminate();
        }

        private static Field field(Class<?> type, String name) throws NoSuchFieldException {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
    }

    public static BackendStandIn backend() {
        return BackendStandIn.start();
    }

    /** The account of this phone, with WeChat bound too (else sign-in leads to WeChat binding). */
    public static long account(String phone) {
        return backend().state().addUser(phone, "wx_" + phone);
    }

    /**
     * Waits for the app to hold its guest token, the one issued last: a token request answered
     * later would replace the user's token after sign-in.
     */
    public static void awaitGuestToken() {
        long[] differsSince = {0};
        idleUntil(() -> {
            if (HttpApiHelper.getInstance().getApi() == null) return false;
            Oauth held = UtConfig.getLocalOauth();
            if (held != null && held.getAccessToken().equals(backend().state().lastToken())) return true;
            // A token answered across an earlier test's end may have gone astray: the app asks anew.
            if (differsSince[0] == 0) {
                differsSince[0] = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - differsSince[0] > 3000) {
                HttpApiHelper.getInstance().refreshTokenAtOnce();
                differsSince[0] = 0;
            }
            return false;
        });
    }

    /** Signs in by SMS code as PhoneLoginActivity does; returns the user id. */
    public static long signIn(String phone) {
        account(phone);
        awaitGuestToken();
        SmsCodePost post = new SmsCodePost();
        post.setCallingCode("+86");
        post.setPhoneNumber(phone);
        AppHarness.<SmsCodeRet>await(o -> BenewApi.getInstance().getSmsCode(post, o));
        SmsLoginInfo info = new SmsLoginInfo();
        info.setCallingCode("+86");
        info.setPhoneNumber(phone);
        info.setToken(backend().smsCode(phone));
        Oauth oauth = AppHarness.<Oauth>await(o -> BenewApi.getInstance().postSmsLogin(info, "login", o));
        HttpApiHelper.getInstance().setOauth(oauth);
        AccountManager.getInstance().setUserId(oauth.getUid());
        AccountManager.getInstance().setAnnouncer(AppHarness.<Announcer>await(o -> BenewApi.getInstance().getUser(o)));
        refreshBaby();
        return oauth.getUid();
    }

    /** Signs in on the app's login screen (LoginActivity) with the SMS code the back end sends. */
    public static void signInOn(Activity login, String phone) {
        account(phone);
        awaitGuestToken();
        tap(login.findViewById(R.id.ll_user_agreement));
        ((TextView) login.findViewById(R.id.edit_text_phone_number)).setText(phone);
        String before = backend().smsCode(phone);
        tap(login.findViewById(R.id.tv_verification_btn));
        idleUntil(() -> backend().smsCode(phone) != null && !backend().smsCode(phone).equals(before));
        ((TextView) login.findViewById(R.id.edit_text_verification_code)).setText(backend().smsCode(phone));
        tap(login.findViewById(R.id.phone_login_ok));
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Adds a baby to the signed-in user as the baby info screen does, and makes it current. */
    public static AccountBaby createBaby(String name) {
        AccountBabyBody body = new AccountBabyBody();
        body.setName(name);
        body.setSex("male");
        body.setBirthday("2018-06-01");
        AppHarness.<AccountBaby>await(o -> BenewApi.getInstance().postCreateBaby(body, o));
        return refreshBaby();
    }

    /**
     * Starts the device stand-in (and its broker, pointed at by the app's settings) and binds it to
     * the current baby (one is made if there is none) as the device set-up screens do.
     */
    public static DeviceStandIn bindDevice(long deviceId, String codeName) {
        return bindDevice(deviceId, codeName, "牛听听" + deviceId);
    }

    /** As bindDevice, the device named so (a BLE set-up finds only names with "niutingting"). */
    public static DeviceStandIn bindDevice(long deviceId, String codeName, String name) {
        if (DeviceStandIn.running(deviceId) != null) DeviceStandIn.running(deviceId).stop(); // an earlier test's
        DeviceStandIn device = DeviceStandIn.start(backend(), deviceId, codeName, name);
        device.pointApp();
        if (AccountManager.getInstance().getCurrentBaby() == null) createBaby("小明");
        AccountDeviceBody body = new AccountDeviceBody();
        body.setDeviceId(deviceId);
        AppHarness.<AccountFamilyList>await(o -> BenewApi.getInstance().bindBabyDevice(body, AccountManager.getInstance().getBabyId(), o));
        refreshBaby();
        return device;
    }

    /** Makes one of the user's own albums as 新建专辑 (AlbumCollectionActivity) does; returns its id. */
    public static long createAlbum(String name) {
        Map<String, Object> album = new HashMap<>();
        album.put("name", name);
        album.put("info", "");
        return AppHarness.<AlbumRet>await(o -> BenewApi.getInstance().postCreateAlbum(album, o)).getUid();
    }

    /** Reloads the current baby from the back end, as the sign-in screens do. */
    public static AccountBaby refreshBaby() {
        AccountBaby baby = AppHarness.<AccountBaby>await(o -> BenewApi.getInstance().getBabyData(o));
        AccountManager.getInstance().setCurrentBaby(baby);
        return baby;
    }

    /** Opens the launcher activity that the manifest names, as the phone's launcher does. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens the activity the app started last, or returns null when it started none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Once the calls made so far are answered (and what they post has run), closes the screens
     * still open, as leaving them would (App does it as each test ends): left open, their timers
     * would go on sending to the devices and they would go on taking the app's events.
     */
    public static void closeScreens() {
        awaitQuiet(true);
        Instrumentation system = ShadowInstrumentation.getInstrumentation();
        List<Activity> screens = ActivityUtils.getActivityList();
        Collections.reverse(screens);
        for (Activity screen : screens) {
            if (screen.isResumed()) system.callActivityOnPause(screen);
            if (!ReflectionHelpers.<Boolean>getField(screen, "mStopped")) {
                ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performStop", ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "stop"));
            }
            system.callActivityOnDestroy(screen);
            View window = screen.getWindow().peekDecorView();
            if (window != null && window.getParent() != null) screen.getWindowManager().removeViewImmediate(window);
        }
    }

    /**
     * Runs the main looper until, for a while, no other thread is in an HTTP call (or, unless
     * callsOnly, runs the app's code).
     */
    private static void awaitQuiet(boolean callsOnly) {
        int[] quiet = {0};
        String[] working = {null};
        try {
            idleUntil(() -> (working[0] = working(callsOnly)) == null ? ++quiet[0] >= 5 : (quiet[0] = 0) > 0);
        } catch (AssertionError e) {
            throw new AssertionError("still at work: " + working[0]);
        }
    }

    /** A thread (not this one) in an HTTP call or running the app's code, with where it is; or null. */
    private static String working(boolean callsOnly) {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getValue()) {
                String type = frame.getClassName();
                if (type.equals("java.util.concurrent.ThreadPoolExecutor") && frame.getMethodName().equals("getTask")) break; // an idle pool thread
                if (callsOnly && type.startsWith("okhttp3.internal.ws.")) break; // an open web socket: it waits for pushes, not answers
                boolean app = type.startsWith("com.mibelio.") || type.startsWith("com.hyphenate.ease") || type.startsWith("com.bralanor.");
                if (type.startsWith("okhttp3.internal.connection.RealCall") || type.startsWith("sun.net.www.protocol.http.HttpURLConnection") || app && !callsOnly) {
                    return thread.getKey().getName() + " at " + frame + " in " + thread.getValue()[0];
                }
            }
        }
        return null;
    }

    /** Taps a view, then lets the app run what the tap posted (ButterKnife takes one tap a turn). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (30 s at most: the machine may be busy). */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Makes one request through the app's BenewApi and waits for its answer; fails on an error. */
    public static <T> T await(Consumer<BenewBaseObserver<T>> request) {
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new BenewBaseObserver<T>() {
            @Override
            public void onSuccess(T t) {
                result[0] = t;
                done[0] = true;
            }

            @Override
            public void onFailure(ResponseError e) {
                result[0] = e;
                done[0] = true;
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        if (result[0] instanceof ResponseError) {
            ResponseError e = (ResponseError) result[0];
            throw new AssertionError("request failed: " + e.getCode() + (e.getErrorDetail() == null ? "" : " " + e.getErrorDetail().getDetail()));
        }
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }
}
