// Stand-in for com.facebook.react.AsyncReactActivity, the React Native host activity of a
// multi-bundle set-up (in no served React Native). It shows a ReactRootView as its content and
// starts in it the component that its launch options name: the "bundleName" of their
// "routeParams", else the ReactNativeHost's main module. The launch options are the bundle given
// to onCreate. No JavaScript bundle is loaded here, so getScriptPathType (where the bundle would
// be read from) is asked of no one.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public abstract class AsyncReactActivity extends Activity implements DefaultHardwareBackBtnHandler {
    public enum ScriptType {
        ASSET,
        FILE,
        NETWORK
    }

    private ReactActivityDelegate mDelegate;
    private ReactRootView mReactRootView;

    protected abstract ScriptType getScriptPathType();

    protected ReactActivityDelegate getDelegate() {
        return mDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactInstanceManager reactInstanceManager =
                ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
        mDelegate = new ReactActivityDelegate(reactInstanceManager);
        String componentName = reactInstanceManager.getJSMainModuleName();
        Bundle routeParams = savedInstanceState == null ? null : savedInstanceState.getBundle("routeParams");
        if (routeParams != null && routeParams.getString("bundleName") != null) {
            componentName = routeParams.getString("bundleName");
        }
        mReactRootView = new ReactRootView(this);
        mReactRootView.startReactApplication(reactInstanceManager, componentName, savedInstanceState);
        setContentView(mReactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.getReactInstanceManager().onHostResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDelegate.getReactInstanceManager().onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReactRootView.unmountReactApplication();
        mDelegate.getReactInstanceManager().onHostDestroy(this);
    }

    @Override
    public void onBackPressed() {
        mDelegate.getReactInstanceManager().onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
