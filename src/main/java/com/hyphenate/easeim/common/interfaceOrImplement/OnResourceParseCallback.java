package com.hyphenate.easeim.common.interfaceOrImplement;

/**
 * What a screen does with a Resource, called by BaseActivity.parseResource. With hideErrorMsg set,
 * an error is not shown as a toast.
 */
public abstract class OnResourceParseCallback<T> {
    public final boolean hideErrorMsg;

    public OnResourceParseCallback() {
        this(false);
    }

    public OnResourceParseCallback(boolean hideErrorMsg) {
        this.hideErrorMsg = hideErrorMsg;
    }

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onLoading(T data) {
    }

    public void hideLoading() {
    }
}
