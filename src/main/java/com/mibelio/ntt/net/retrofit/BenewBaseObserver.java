/*
 * Unwraps BaseResp envelopes. A code of 200 sends the inner data to onSuccess, and any other code
 * becomes a ServerException handled by ErrorHelper. Other values pass through unchanged, and
 * failures are ignored unless a subclass overrides onFailure.
 */
package com.mibelio.ntt.net.retrofit;

import com.mibelio.ntt.model.BaseResp;
import com.mibelio.ntt.model.ResponseError;

public abstract class BenewBaseObserver<T> extends BaseObserver<T> {

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResp) {
            BaseResp response = (BaseResp) t;
            if (response.getCode() == 200) {
                onSuccess((T) response.getData());
            } else {
                ServerException serverException = new ServerException(response.getCode(), response.getMessage());
                // This calls handleError directly, not through onError, so it runs on whichever
                // thread delivers onNext.
                handleError(serverException);
            }
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onFailure(ResponseError responseError) {

    }
}
