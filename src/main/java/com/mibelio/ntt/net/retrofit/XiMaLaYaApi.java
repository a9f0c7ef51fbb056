/*
 * Track-detail client that, unlike the other two clients, is a plain instance and carries a device
 * id. Each request reads the current id, so setDeviceId must be called before getTracksDetailInfo
 * or 0 is sent.
 */
package com.mibelio.ntt.net.retrofit;

import com.mibelio.ntt.model.TrackRet;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.util.UtConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class XiMaLaYaApi implements BaseApi {
    private long deviceId = 0L;

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void baseApiSubscribe(Observable observable, BaseObserver baseObserver) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


    public void getTracksDetailInfo(String trackId, BaseObserver<TrackRet> baseObserver) {
        XiMaLaYaService ximalayaService = HttpApiHelper.getInstance().getXMLYService();
        // A missing service makes the call a silent no-op with no observer callback.
        if (ximalayaService == null) return;
        // The fixed UtConfig name goes into i_am, and deviceId goes into uni.
        Observable<TrackRet> observable = ximalayaService.getTracksDetailInfo(trackId, UtConfig.XIMALAYA_NAME, deviceId);
        baseApiSubscribe(observable, baseObserver);
    }


}
