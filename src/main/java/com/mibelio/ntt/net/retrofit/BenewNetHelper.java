/*
 * Serves one shared Retrofit client and one cached proxy per service interface for calls to the
 * gateway. getHelper and reset share the class lock, and create guards the service cache with the
 * instance lock. Code that still holds an old helper keeps using that helper's client after reset.
 */
package com.mibelio.ntt.net.retrofit;

import android.text.TextUtils;

import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.net.http.RetrofitClient;
import com.mibelio.ntt.net.http.interceptor.CookiesInterceptor;
import com.mibelio.ntt.util.UtApplicationHelper;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtSharePreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * Client of the gateway host (UtConfig.getBaseApiUrlNew) that the IBenewService paths live on.
 * It carries the stored token and cookies as they were when it was built; reset() drops it so the
 * next getHelper() builds one with the current token.
 */
public class BenewNetHelper {

    private static BenewNetHelper sHelper;

    private final RetrofitClient mRetrofitClient;
    private final Map<Class<?>, Object> mServices = new HashMap<>();

    private BenewNetHelper() {
        Map<String, String> header = new HashMap<String, String>();
        header.put("Accept", "application/json");
        header.put("User-Agent", HttpApiHelper.getUserAgent() + "-" + UtApplicationHelper.getVersion());
        String authorization = UtConfig.getAuthorization();
        // Authorization and Cookie are added only when the stored value is non-empty; otherwise
        // requests go out without those headers.
        if (!TextUtils.isEmpty(authorization)) {
            header.put("Authorization", authorization);
        }
        String cookies = UtSharePreferences.getInstance("ntt_sp_file_account").getString("preferences_cookies", "");
        if (!TextUtils.isEmpty(cookies)) {
            header.put("Cookie", cookies);
        }
        List<Interceptor> interceptors = new ArrayList<Interceptor>();
        // This interceptor saves each response's Set-Cookie values, and a helper built after the
        // next reset picks them up as its Cookie header.
        interceptors.add(new CookiesInterceptor());

        mRetrofitClient = new RetrofitClient.Builder()
                .baseUrl(UtConfig.getInstance().getBaseApiUrlNew())
                .header(header)
                .addInterceptor(interceptors)
                .readTimeOut(30)
                .writeTimeOut(15)
                .connectTimeOut(30)
                .build();
    }

    public static synchronized BenewNetHelper getHelper() {
        if (sHelper == null) {
            sHelper = new BenewNetHelper();
        }
        return sHelper;
    }

    /**
     * Called when the token changes.
     */
    public static synchronized void reset() {
        sHelper = null;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T create(Class<T> service) {
        // Each interface is created once per helper, and later calls with the same Class return
        // the same proxy. A helper built after reset starts with an empty cache, so its proxies
        // use the new client.
        Object api = mServices.get(service);
        if (api == null) {
            api = mRetrofitClient.createService(service);
            mServices.put(service, api);
        }
        return (T) api;
    }
}
