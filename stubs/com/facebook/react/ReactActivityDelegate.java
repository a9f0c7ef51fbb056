// Stand-in for React Native's com.facebook.react.ReactActivityDelegate: what a React host activity
// hands its React work to; here it gives the host's ReactInstanceManager.
package com.facebook.react;

public class ReactActivityDelegate {
    private final ReactInstanceManager mReactInstanceManager;

    ReactActivityDelegate(ReactInstanceManager reactInstanceManager) {
        mReactInstanceManager = reactInstanceManager;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }
}
