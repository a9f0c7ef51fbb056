/*
 * Retrofit declaration of a GET request in which the ISBN is substituted into the path
 * v2/book/isbn/{isbnId}.
 */
package com.mibelio.ntt.net.retrofit;

import com.mibelio.ntt.model.DouBanIsbnInfo;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DouBanService {

    @GET("v2/book/isbn/{isbnId}")
    Observable<DouBanIsbnInfo> getDouBanISBNInfo(@Path("isbnId") String isbnId);
}
