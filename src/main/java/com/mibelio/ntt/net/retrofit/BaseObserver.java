/*
 * Adapts RxJava's Observer into two callbacks. Each emitted value goes straight to onSuccess. An
 * error is converted by ErrorHelper into a ResponseError and delivered to onFailure.
 */
package com.mibelio.ntt.net.retrofit;

import com.mibelio.ntt.model.ResponseError;
import com.blankj.utilcode.util.ThreadUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The conversion is moved to the UI thread because ErrorHelper shows toasts and may start
        // activities while handling it.
        ThreadUtils.runOnUiThread(() -> handleError(e));
    }

    void handleError(Throwable e) {
        onFailure(ErrorHelper.getInstance().handleException(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(ResponseError responseError);
}
