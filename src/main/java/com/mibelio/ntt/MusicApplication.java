package com.mibelio.ntt;

import android.app.Application;

import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.net.socket.PusherManager;
import com.mibelio.ntt.play.DeviceFunctionOnClickManage;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.rn.NttReactPackage;
import com.mibelio.ntt.rn.components.ble.BlePackage;
import com.mibelio.ntt.util.UtApplicationHelper;
import com.mibelio.ntt.util.UtBugFix;
import com.mibelio.ntt.util.UtConfig;
import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.Utils;
import com.bralanor.tracker.DTracker;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.ntt.core.nlogger.NLogger;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.xutils.x;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * The application: sets up, before any screen opens, the utilities, stores, event bus, logger,
 * tracker, push connection, player and guide data that the screens use, and hosts the React
 * Native instance. The SDKs that wait for the user's consent start later, in BaseInitLibrary.
 */
public class MusicApplication extends Application implements ReactApplication {

    private static MusicApplication sInstance;

    /**
     * Hours shown in the study calendar: 24 (from 0:00) or 18 (from 5:00 to 23:00), as the
     * server's calendar says; 18 until a calendar is loaded.
     */
    private int mCalendarRange = 18;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new NttReactPackage(), new BlePackage());
        }
    };

    public static MusicApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        UtBugFix.fixOppoAssetManager();
        UtBugFix.fixedBugs(this);
        Utils.init(this);
        x.Ext.init(this);
        MMKV.initialize(this);
        Aria.init(this);
        NLogger.init(this);
        if (UtConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }
        try {
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // The default bus is static and outlives an application made again in the same
            // process (as under tests); it then keeps the index it was built with.
        }
        Foreground.init(this);
        DTracker.init(this, UtApplicationHelper.getVersion(), UtConfig.getInstance().getBaseApiUrlNew() + "/tracker", UtConfig.DEBUG);
        PusherManager.init(this);
        AccountManager.getInstance().init();
        PlayManager.getInstance().init(this);
        DeviceFunctionOnClickManage.INSTANCE.init(this);
        NoviceGuideMasterManager.getInstance().initGuide(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public int getCalendarRange() {
        return mCalendarRange;
    }

    public void setCalendarRange(int calendarRange) {
        mCalendarRange = calendarRange;
    }

    /**
     * Called when the user leaves the app for good: stops the player and its service, closes the
     * push connection and writes out the log.
     */
    public void releaseAppResource() {
        PlayManager.getInstance().release();
        PusherManager.getInstance().disconnected();
        NLogger.syncLog();
    }
}
