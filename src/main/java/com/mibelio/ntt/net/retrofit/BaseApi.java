/*
 * Declares a single hook for subscribing a request observable to a BaseObserver.
 */
package com.mibelio.ntt.net.retrofit;

import io.reactivex.rxjava3.core.Observable;

public interface BaseApi {
    void baseApiSubscribe(Observable observable, BaseObserver baseObserver);
}
