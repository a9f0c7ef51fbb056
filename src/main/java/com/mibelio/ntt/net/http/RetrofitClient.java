/*
 * Builds one Retrofit instance from settings collected by the nested Builder and hands out service
 * proxies from it. The private constructor copies every Builder field and then builds Retrofit at
 * once, so a client's configuration is fixed when build() returns. Missing parts fall back to
 * defaults: a Gson converter with a custom adapter for Map<String, Object>, the RxJava3 call
 * adapter, and a pool of 5 idle connections kept 8 seconds. The OkHttp client behind it gets the
 * timeouts and the retry flag, then an optional header interceptor, a logging interceptor and any
 * caller interceptors, in that order.
 */
package com.mibelio.ntt.net.http;

import android.text.TextUtils;

import com.mibelio.ntt.net.http.interceptor.HeaderInterceptor;
import com.mibelio.ntt.net.retrofit.converter.CustomTypeAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 配置
 */
public class RetrofitClient {

    private String mBaseUrl;
    private Retrofit mRetrofit;
    private ConnectionPool mConnectionPool;
    private List<Interceptor> mInterceptors;

    private int mReadTimeOut;
    private int mWriteTimeOut;
    private int mConnectTimeOut;
    private Map<String, String> mHeader;
    private CallAdapter.Factory mCallAdapterFactory;
    private Converter.Factory mConverterFactory;
    private boolean mIsRetryConnection;

    private static final int HTTP_MAX_IDLE_CONNECTIONS = 5;
    private static final int HTTP_KEEP_ALIVE_DURATION = 8;	// seconds

    /**
     * Called only from Builder.build(); buildRetrofit must run last because it reads every field
     * copied above.
     */
    private RetrofitClient(Builder builder) {
        this.mBaseUrl = builder.baseUrl;
        this.mHeader = builder.header;
        this.mReadTimeOut = builder.readTimeOut;
        this.mWriteTimeOut = builder.writeTimeOut;
        this.mConnectionPool = builder.connectionPool;
        this.mConnectTimeOut = builder.connectTimeOut;
        this.mCallAdapterFactory = builder.callAdapterFactory;
        this.mConverterFactory = builder.converterFactory;
        this.mIsRetryConnection = builder.isRetryConnection;
        this.mInterceptors = builder.interceptors;

        buildRetrofit();
    }

    /**
     * A converter or call adapter given to the Builder replaces the default instead of being added
     * beside it, so only one of each is registered.
     */
    private void buildRetrofit() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Retrofit rejects a null base URL, so a Builder whose baseUrl() was never called fails
        // here with Retrofit's exception rather than the one thrown in baseUrl().
        retrofitBuilder.baseUrl(mBaseUrl);

        if (mConverterFactory != null){
            retrofitBuilder.addConverterFactory(mConverterFactory);
        }else{
            // Gson uses this adapter only for the exact type Map<String, Object>; every other type
            // keeps Gson's own handling.
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(
                    new GsonBuilder()
                            .registerTypeAdapter(
                                    new TypeToken<Map<String, Object>>(){}.getType(),
                                    new CustomTypeAdapter())
                            .create()));
        }

        if (mCallAdapterFactory != null){
            retrofitBuilder.addCallAdapterFactory(mCallAdapterFactory);
        }else{
            retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        }

        retrofitBuilder.client(configHttpClient());

        mRetrofit = retrofitBuilder.build();
    }

    private OkHttpClient configHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Timeouts are in seconds and start at 0 in the Builder, which OkHttp treats as no
        // timeout; for example readTimeOut(30) lets a read wait up to 30 s.
        builder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(mReadTimeOut, TimeUnit.SECONDS);
        builder.writeTimeout(mWriteTimeOut,TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(mIsRetryConnection);
        // A null or empty header map adds no header interceptor.
        if (mHeader != null && mHeader.size() > 0)
            builder.addInterceptor(new HeaderInterceptor(mHeader));

        if (mConnectionPool != null) {
            builder.connectionPool(mConnectionPool);
        }else {
            // Default pool: up to 5 idle connections, each dropped after 8 idle seconds.
            builder.connectionPool(new ConnectionPool(HTTP_MAX_IDLE_CONNECTIONS, HTTP_KEEP_ALIVE_DURATION, TimeUnit.SECONDS));
        }

        builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE));

        // Application interceptors run in the order added, so caller interceptors see each request
        // after the header interceptor has handled it.
        if (mInterceptors != null && mInterceptors.size() > 0){
            for (Interceptor interceptor : mInterceptors){
                builder.addInterceptor(interceptor);
            }
        }

        return builder.build();
    }

    public <T> T createService(Class<T> service) {
        // Throws NullPointerException with this message when no Retrofit instance is present.
        Objects.requireNonNull(mRetrofit,"please builder retrofit");
        return mRetrofit.create(service);
    }

    /**
     * 链接配置类
     */
    public static class Builder{
        private String baseUrl;
        private Map<String, String> header;
        private List<Interceptor> interceptors;
        private int readTimeOut;
        private int writeTimeOut;
        private int connectTimeOut;
        private ConnectionPool connectionPool;
        private Converter.Factory converterFactory;
        private CallAdapter.Factory callAdapterFactory;
        /**
         * Retry on connection failure is on unless isRetryOnConnectionFailure(false) is called;
         * every other setting starts as null or 0.
         */
        private boolean isRetryConnection = true;

        public Builder baseUrl(String url) {
            // TextUtils.isEmpty is true for both null and "", so either one throws
            // NullPointerException here.
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("baseUrl can't null value");
            }
            this.baseUrl = url;
            return this;
        }

        public Builder header(Map<String, String> headers) {
            this.header = headers;
            return this;
        }

        /**
         * Replaces any list set earlier instead of appending to it; the list is only read while
         * build() runs, so later changes to it do not reach a built client.
         */
        public Builder addInterceptor(List<Interceptor> interceptors){
            this.interceptors = interceptors;
            return this;
        }

        public Builder readTimeOut(int readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public Builder writeTimeOut(int writeTimeOut) {
            this.writeTimeOut = writeTimeOut;
            return this;
        }

        public Builder connectTimeOut(int connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
            return this;
        }

        public Builder connectionPool(ConnectionPool pool) {
            this.connectionPool = pool;
            return this;
        }

        public Builder converterFactory(Converter.Factory converterFactory) {
            this.converterFactory = converterFactory;
            return this;
        }

        public Builder callAdapterFactory(CallAdapter.Factory calladapterFactory) {
            this.callAdapterFactory = calladapterFactory;
            return this;
        }

        public Builder isRetryOnConnectionFailure(boolean isRetry) {
            this.isRetryConnection = isRetry;
            return this;
        }

        /**
         * Each call makes a new client with its own OkHttpClient and, unless a pool was supplied,
         * its own connection pool.
         */
        public RetrofitClient build() {
            return new RetrofitClient(this);
        }
    }
}
