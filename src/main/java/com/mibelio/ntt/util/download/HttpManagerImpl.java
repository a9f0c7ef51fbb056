package com.mibelio.ntt.util.download;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * IHttpManager over OkHttp: a GET whose body is handed out as a stream. A failed or unsuccessful
 * request gives a null stream and a size of -1.
 */
public class HttpManagerImpl implements IHttpManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Response mResponse;

    @Override
    public InputStream downloadFile(String url) {
        try {
            mResponse = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = mResponse.body();
            if (!mResponse.isSuccessful() || body == null) {
                close();
                return null;
            }
            return body.byteStream();
        } catch (IOException | IllegalArgumentException e) {
            mResponse = null;
            return null;
        }
    }

    @Override
    public long getContentSize() {
        if (mResponse == null || mResponse.body() == null) {
            return -1;
        }
        return mResponse.body().contentLength();
    }

    @Override
    public void close() {
        if (mResponse != null) {
            mResponse.close();
            mResponse = null;
        }
    }
}
