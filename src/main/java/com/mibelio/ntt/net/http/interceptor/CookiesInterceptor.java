package com.mibelio.ntt.net.http.interceptor;

import com.mibelio.ntt.util.UtSharePreferences;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the server sets. HttpApiHelper reads them back from "preferences_cookies" into
 * the Cookie header of the authorized service.
 */
public class CookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            StringBuilder cookies = new StringBuilder();
            for (String setCookie : setCookies) {
                // Only the name=value part goes back to the server; attributes like Path stay out.
                String cookie = setCookie.split(";", 2)[0].trim();
                if (cookie.isEmpty()) continue;
                if (cookies.length() > 0) cookies.append("; ");
                cookies.append(cookie);
            }
            UtSharePreferences.getInstance("ntt_sp_file_account").put("preferences_cookies", cookies.toString());
        }
        return response;
    }
}
