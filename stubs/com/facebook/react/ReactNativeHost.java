// Stand-in for React Native's com.facebook.react.ReactNativeHost: makes, once, the
// ReactInstanceManager of the application with the packages it lists.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(), getJSMainModuleName());
        }
        return mReactInstanceManager;
    }

    /** The component a host screen starts when its launch options name none. */
    protected String getJSMainModuleName() {
        return "index";
    }

    protected abstract List<ReactPackage> getPackages();
}
