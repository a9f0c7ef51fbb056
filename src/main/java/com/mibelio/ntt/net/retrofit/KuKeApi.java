/*
 * Singleton client for track play-address lookups. It takes the Retrofit service from
 * HttpApiHelper and fills in the fixed code, uid and snid from UtConfig. It then subscribes the
 * caller's observer, with the request on the IO scheduler and results on the main thread.
 */
package com.mibelio.ntt.net.retrofit;

import com.mibelio.ntt.model.KuKeTrackRet;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.util.UtConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class KuKeApi implements BaseApi {
    private static KuKeApi mKuKeApi;

    public static KuKeApi getInstance() {
        if (mKuKeApi == null) {
            mKuKeApi = new KuKeApi();
        }
        return mKuKeApi;
    }

    @Override
    public void baseApiSubscribe(Observable observable, BaseObserver baseObserver) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


    public void getKukeTrackDetailInfo(String trackId, String lcode, String itemcode, BaseObserver<KuKeTrackRet> baseObserver) {
        KuKeService kuKeService = HttpApiHelper.getInstance().getKuKeService();
        // If HttpApiHelper returns no service, nothing is sent and the observer gets no callback
        // at all.
        if (kuKeService == null) return;
        // trackId is sent as the vcode query parameter, while lcode and itemcode pass through
        // unchanged.
        Observable<KuKeTrackRet> observable = kuKeService.getKuKeTrackDetailInfo(UtConfig.KUKE_CODE, trackId, lcode, itemcode, UtConfig.KUKE_UID, UtConfig.KUKE_SNID);
        baseApiSubscribe(observable, baseObserver);
    }
}
