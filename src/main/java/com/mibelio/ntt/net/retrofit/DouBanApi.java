/*
 * Singleton client for ISBN book lookups. It takes the Retrofit service from HttpApiHelper and
 * builds the request observable. It then subscribes the caller's observer, with the network work
 * on the IO scheduler and results on the Android main thread.
 */
package com.mibelio.ntt.net.retrofit;

import com.mibelio.ntt.model.DouBanIsbnInfo;
import com.mibelio.ntt.net.http.HttpApiHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DouBanApi implements BaseApi {
    private static DouBanApi mDouBanApi;

    public static DouBanApi getInstance() {
        if (mDouBanApi == null) {
            mDouBanApi = new DouBanApi();
        }
        return mDouBanApi;
    }

    @Override
    public void baseApiSubscribe(Observable observable, BaseObserver baseObserver) {
        // Every request made through this class goes through this chain, so callbacks, including
        // BaseObserver's error path, arrive on the main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


    public void getDouBanISBNInfo(String isbnInfoId, BaseObserver<DouBanIsbnInfo> baseObserver) {
        DouBanService douBanService = HttpApiHelper.getInstance().getDouBanService();
        // If HttpApiHelper returns no service, no request is made and the observer never receives
        // any callback.
        if (douBanService == null) return;
        Observable<DouBanIsbnInfo> observable = douBanService.getDouBanISBNInfo(isbnInfoId);
        baseApiSubscribe(observable, baseObserver);
    }


}
