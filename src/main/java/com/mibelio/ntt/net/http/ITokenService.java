/*
 * Declares two Retrofit calls that each return one Oauth as an RxJava Observable from the same
 * oauth/token endpoint. The timestamp, version and platform values and the signature map go into
 * the URL query, while grant type, client id, secret and scope go into the form-encoded body.
 */
package com.mibelio.ntt.net.http;

import com.mibelio.ntt.model.Oauth;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Both methods post to the same path and differ only in their arguments: getToken sends a
 * timestamp query, while getRefreshOauth sends a refresh_token field and no timestamp.
 * HttpApiHelper calls getToken with grant type "client_credentials".
 */
public interface ITokenService {

    /**
     * 获取token
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<Oauth> getToken(
            @Query("timestamp") int timestamp,
            @Query("v") String v,
            @Query("platform") String platform,
            @Field("grant_type") String grantType,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("scope") String scope,
            @QueryMap HashMap<String, Object> signature
    );

    /**
     * 替换刷新token
     * @param version version
     * @param platform platform
     * @param grantType grantType
     * @param clientId clientId
     * @param refreshToken refreshToken
     * @param clientSecret clientSecret
     * @param scope scope
     * @param signature signature
     * @return oauth
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<Oauth> getRefreshOauth(@Query("v") String version,
                                      @Query("platform") String platform,
                                      @Field("grant_type") String grantType,
                                      @Field("client_id") String clientId,
                                      @Field("refresh_token") String refreshToken,
                                      @Field("client_secret") String clientSecret,
                                      @Field("scope") String scope,
                                      @QueryMap HashMap<String, Object> signature);
}
