// Stand-in for React Native's com.facebook.react.bridge.PromiseImpl: a Promise that hands its
// result to JavaScript's resolve function, or an error map {code, message} to its reject function.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private static final String ERROR_DEFAULT_CODE = "EUNSPECIFIED";

    private Callback mResolve;
    private Callback mReject;

    public PromiseImpl(Callback resolve, Callback reject) {
        mResolve = resolve;
        mReject = reject;
    }

    @Override
    public void resolve(Object value) {
        if (mResolve != null) {
            mResolve.invoke(value);
            mResolve = null;
            mReject = null;
        }
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, null, throwable);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        if (mReject == null) {
            return;
        }
        // Only code and message go in. React Native also adds userInfo, a native stack, and a
        // default message where this stub puts null.
        WritableMap error = new WritableNativeMap();
        error.putString("code", code != null ? code : ERROR_DEFAULT_CODE);
        if (message == null && throwable != null) {
            message = throwable.getMessage();
        }
        error.putString("message", message);
        mReject.invoke(error);
        mResolve = null;
        mReject = null;
    }
}
