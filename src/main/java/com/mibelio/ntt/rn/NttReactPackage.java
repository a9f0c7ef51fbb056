/*
 * Gives React Native the app's own native modules and view managers. createNativeModules returns
 * nine module instances and createViewManagers returns two, in the order they are added. Every
 * call builds new objects, and all but one are given the ReactApplicationContext that React passes
 * in.
 */
package com.mibelio.ntt.rn;

import com.mibelio.ntt.manager.guide.rn.RCTNoviceGuideManagerModule;
import com.mibelio.ntt.rn.cardview.ReactCardManager;
import com.mibelio.ntt.rn.classes.RCTDTrackerModule;
import com.mibelio.ntt.rn.classes.RCTNTTNativeModule;
import com.mibelio.ntt.rn.classes.RCTNTTNotificationModule;
import com.mibelio.ntt.rn.components.AudioRecord.AudioRecordPluginModule;
import com.mibelio.ntt.rn.components.AudioRecord.AudioRecordSpeexPluginModule;
import com.mibelio.ntt.rn.components.MapView.BaiduMapViewManager;
import com.mibelio.ntt.rn.components.MediaPlayer.SpeexPlayerPluginModule;
import com.mibelio.ntt.rn.components.Recharge.RechargePluginModule;
import com.mibelio.ntt.rn.components.Snapshot.RNSnapshotModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own native modules and views for React Native pages, listed by the application's
 * ReactNativeHost next to BlePackage: NTTNative, DTracker, NTTNotification, the audio record and
 * Speex play plugins, RNSnapshot, RechargePlugin, NoviceGuideManager, and the RCTCardView and RnBaiduMapView views.
 */
public class NttReactPackage implements ReactPackage {
    /**
     * React Native calls this while setting up its instance. The names JavaScript sees come from
     * each module's own getName, not from this list.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list and new modules on every call, so no instance is reused between calls.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RCTNTTNativeModule(reactContext));
        modules.add(new RCTDTrackerModule(reactContext));
        modules.add(new RCTNTTNotificationModule(reactContext));
        modules.add(new AudioRecordPluginModule(reactContext));
        modules.add(new AudioRecordSpeexPluginModule(reactContext));
        modules.add(new SpeexPlayerPluginModule(reactContext));
        modules.add(new RNSnapshotModule(reactContext));
        modules.add(new RechargePluginModule(reactContext));
        // Comes from the guide manager package rather than from rn, but is registered the same way
        // as the others.
        modules.add(new RCTNoviceGuideManagerModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new ReactCardManager(reactContext));
        // The only entry built without the React context.
        managers.add(new BaiduMapViewManager());
        return managers;
    }
}
