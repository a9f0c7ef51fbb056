/*
 * Receives a Boolean network result for the find main fragment and ignores both failure and
 * success; the fragment passed in is not kept.
 */
package com.mibelio.ntt.find;

import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;

class FindMainFragmentObserver extends BenewBaseObserver<Boolean> {
    FindMainFragmentObserver(FindMainFragment findMainFragment) {
    }

    @Override
    public void onFailure(ResponseError responseError) {
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
    }
}
