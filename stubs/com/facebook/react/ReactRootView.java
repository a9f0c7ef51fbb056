// Stand-in for React Native's com.facebook.react.ReactRootView: the view a React component renders
// into. Here it shows as a plain FrameLayout: it takes a root tag from the UIManager and asks
// JavaScript's AppRegistry to run the component (a call recorded by the CatalystInstance); views
// that JavaScript then makes through the UIManager go into it.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.facebook.react.uimanager.UIManagerModule;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager mReactInstanceManager;
    private int mRootViewTag;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mReactInstanceManager = reactInstanceManager;
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        mRootViewTag = reactContext.getNativeModule(UIManagerModule.class).addRootView(this);
        WritableMap appParams = Arguments.createMap();
        appParams.putInt("rootTag", mRootViewTag);
        appParams.putMap("initialProps", initialProperties == null ? Arguments.createMap() : Arguments.fromBundle(initialProperties));
        reactContext.getJSModule(AppRegistry.class).runApplication(moduleName, appParams);
    }

    public void unmountReactApplication() {
        if (mReactInstanceManager == null || mRootViewTag == 0) {
            return;
        }
        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        reactContext.getNativeModule(UIManagerModule.class).removeRootView(mRootViewTag);
        reactContext.getJSModule(AppRegistry.class).unmountApplicationComponentAtRootTag(mRootViewTag);
        mRootViewTag = 0;
    }

    /** 0 until the application is started. */
    public int getRootViewTag() {
        return mRootViewTag;
    }
}
