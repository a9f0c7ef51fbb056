/*
 * GET /tracks/{tracksId}, with i_am and uni as query parameters. The leading slash makes Retrofit
 * drop any path part of the base URL.
 */
package com.mibelio.ntt.net.retrofit;

import com.mibelio.ntt.model.TrackRet;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface XiMaLaYaService {

    @GET("/tracks/{tracksId}")
    Observable<TrackRet> getTracksDetailInfo(@Path("tracksId") String tracksId,
                                             @Query("i_am") String i_am,
                                             @Query("uni") long uni);

}
