/*
 * Retrofit declaration of one GET to api/music/play/address.json. Each argument becomes a query
 * parameter of the same name, in the order code, vcode, lcode, itemcode, uid, snid. The parsed
 * body arrives as an Observable of KuKeTrackRet.
 */
package com.mibelio.ntt.net.retrofit;

import com.mibelio.ntt.model.KuKeTrackRet;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KuKeService {

    @GET("api/music/play/address.json")
    Observable<KuKeTrackRet> getKuKeTrackDetailInfo(@Query("code") String code,
                                                    @Query("vcode") String vcode,
                                                    @Query("lcode") String lcode,
                                                    @Query("itemcode") String itemcode,
                                                    @Query("uid") String uid,
                                                    @Query("snid") String snid);
}
