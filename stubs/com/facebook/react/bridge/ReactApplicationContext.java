// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext: the ReactContext
// over the application, given to every native module. Its base context is the one it is made
// with (the Application, from ReactInstanceManager).
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
