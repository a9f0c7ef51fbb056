// Stand-in for the IM SDK's EMCallBack (io.hyphenate:hyphenate-chat, whose work runs in native
// libraries for Android devices): the result of an asynchronous call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
