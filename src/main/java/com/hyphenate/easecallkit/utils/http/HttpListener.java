/*
 * Result callbacks for HttpManage requests, invoked on the request's worker thread.
 */
package com.hyphenate.easecallkit.utils.http;

public interface HttpListener {
    void onSuccess(String data);

    void onFail(Exception e);
}
