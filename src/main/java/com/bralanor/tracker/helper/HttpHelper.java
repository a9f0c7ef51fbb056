/*
 * Sends tracking data as asynchronous OkHttp POST requests, either as a JSON array built from
 * parameter values or as a multipart form with an optional image file. Both senders check
 * DTracker's upload switch, build a fresh client, copy headers, enqueue the call and turn the
 * reply into a JSONObject with parseResponseString. Results reach the caller only through
 * HttpRequestListener, on OkHttp's callback thread: status 200 becomes onSuccess with code 0, any
 * other status becomes onFailure with that status, and transport errors become onFailure with -1.
 */
package com.bralanor.tracker.helper;

import com.bralanor.tracker.DTracker;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpHelper {

  static HttpHelper instance = null;

  /**
   * Creates the shared instance on the first call and returns that same object afterwards.
   */
  public static HttpHelper getInstance() {
    if (instance == null) {
      instance = new HttpHelper();
    }
    return instance;
  }

  /**
   * Post网络请求 参数以 JSON 数组提交
   *
   * @param url
   * @param headers
   * @param params
   * @param listener
   */
  void httpPost(
      String url,
      Map<String, String> headers,
      Map<String, Object> params,
      final HttpRequestListener listener) {

    // Returns without calling the listener when uploading is off; because this runs before the URL
    // check, a disabled tracker never throws for an empty URL.
    if (!DTracker.instance().isUploadEnable()) {
      return;
    }
    if (url != null && url.length() > 0) {
      OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
      // Log信息拦截器
      HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
      loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
      //添加 OkHttp 网络请求 Log 拦截器
      clientBuilder.addNetworkInterceptor(loggingInterceptor);
      // Each call builds its own client, so these limits (60 s to connect, 10 s per write, 30 s
      // per read) apply per request and nothing is pooled between calls.
      clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
      clientBuilder.writeTimeout(10, TimeUnit.SECONDS);
      clientBuilder.readTimeout(30, TimeUnit.SECONDS);

      // Header 设置
      Headers.Builder builder = new Headers.Builder();
      if (headers != null) {
        for (Map.Entry<String, String> hds : headers.entrySet()) {
          String key = hds.getKey();
          String value = hds.getValue();
          builder.add(key, value);
        }
      }

      JSONArray array = new JSONArray();
      // Only the values are sent, keys are dropped, and params must not be null. Each value's text
      // is parsed as a JSON object, so {"a":1} becomes an array element while abc becomes an
      // empty-string element, keeping one element per entry.
      for (Map.Entry<String, Object> kv : params.entrySet()) {
        try {
          JSONObject obj = new JSONObject(String.valueOf(kv.getValue()));
          array.put(obj);
        } catch (Exception e) {
          array.put("");
        }
      }

      RequestBody body =
          RequestBody.create(
              MediaType.parse("application/json"),
              array.toString());

      Request request = new Request.Builder().url(url).headers(builder.build()).post(body).build();

      OkHttpClient client = clientBuilder.build();
      client
          .newCall(request)
          .enqueue(
              new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                  JSONObject errObj =
                      parseResponseString(
                          "{'success':false,'message':"
                              + e.getMessage()
                              + "}");
                  if (listener != null) listener.onFailure(-1, errObj);
                }

                @Override
                public void onResponse(final Call call, Response response) throws IOException {
                  int resCode = response.code();
                  // string() reads the whole body into memory and closes it; the parsed object is
                  // null when the body is not a JSON object.
                  String resBodyJson = response.body().string();
                  JSONObject resObj = parseResponseString(resBodyJson);
                  // Only exactly 200 counts as success; 201 or 204 go to onFailure with that code.
                  if (resCode == 200) {
                    if (listener != null) listener.onSuccess(0, resObj);
                  } else {
                    if (listener != null) listener.onFailure(resCode, resObj);
                  }
                }
              });
    } else {
      // A null or empty URL throws Error, not an exception, so catch (Exception) at the call site
      // does not stop it.
      throw new Error("POST请求地址为空");
    }
  }

  /**
   * Post网络请求 带与不带文件上传
   *
   * @param url
   * @param headers
   * @param params
   * @param file
   * @param listener
   */
  void httpPost(
      String url,
      Map<String, String> headers,
      Map<String, Object> params,
      File file,
      final HttpRequestListener listener) {

    if (!DTracker.instance().isUploadEnable()) {
      return;
    }
    if (url != null && url.length() > 0) {
      try {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Log信息拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        //添加 OkHttp 网络请求 Log 拦截器
        clientBuilder.addNetworkInterceptor(loggingInterceptor);
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(10, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);

        // Header 设置
        Headers.Builder builder = new Headers.Builder();
        if (headers != null) {
          for (Map.Entry<String, String> hds : headers.entrySet()) {
            String key = hds.getKey();
            String value = hds.getValue();
            // Unlike the JSON sender, header entries with a null key or value are skipped here.
            if (key != null && value != null) {
              builder.add(key, value);
            }
          }
        }

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //上传文件
        if (file != null && file.exists()) {
          String fileName = file.getName();
          // Only the name ending matters: photo.png gives image/png, while photo.jpeg or photo.gif
          // give image/jpg.
          String suffix = fileName.endsWith("png") ? "image/png" : "image/jpg";
          RequestBody fileBody =
              RequestBody.create(MediaType.parse(suffix), file);
          multipartBuilder.addFormDataPart("image", fileName, fileBody);
        }

        if (params != null) {
          for (Map.Entry<String, Object> kv : params.entrySet()) {
            String key = kv.getKey();
            String value = String.valueOf(kv.getValue());
            multipartBuilder.addFormDataPart(key, value);
          }
        }
        Request request =
            new Request.Builder()
                .url(url)
                .headers(builder.build())
                .post(multipartBuilder.build())
                .build();

        OkHttpClient client = clientBuilder.build();
        client
            .newCall(request)
            .enqueue(
                new Callback() {
                  @Override
                  public void onFailure(Call call, final IOException e) {
                    JSONObject errObj =
                        parseResponseString(
                            "{'success':false,'message':"
                                + e.getMessage()
                                + "}");
                    if (listener != null) listener.onFailure(-1, errObj);
                  }

                  @Override
                  public void onResponse(Call call, Response response) throws IOException {
                    int resCode = response.code();
                    String resBodyJson = response.body().string();
                    JSONObject resObj = parseResponseString(resBodyJson);
                    if (resCode == 200) {
                      if (listener != null) listener.onSuccess(0, resObj);
                    } else {
                      if (listener != null) listener.onFailure(resCode, resObj);
                    }
                  }
                });
      } catch (Exception e) {
        // Build errors such as an unparseable URL end here: the request is dropped and the
        // listener is never called.
        e.printStackTrace();
      }
    } else {
      throw new Error("POST请求地址为空");
    }
  }

  /** 网络请求回调 */
  public interface HttpRequestListener {
    /**
     * code is -1 for a transport error, otherwise the HTTP status; obj may be null.
     */
    void onFailure(int code, JSONObject obj);

    void onSuccess(int code, JSONObject obj);
  }

  /** 对 Response 进行解析 */
  private JSONObject parseResponseString(String jsonString) {
    try {
      // Text that is not a JSON object, such as an empty body or a JSON array, yields null instead
      // of throwing.
      return new JSONObject(jsonString);
    } catch (Exception e) {
      return null;
    }
  }

  /** 设置Http Log 日志拦截 */
  public class HttpLogger implements HttpLoggingInterceptor.Logger {

    /**
     * Sends each OkHttp log line to Logger.debug under tag data, so it appears only while
     * Logger.isDebug is true.
     */
    @Override
    public void log(String message) {
      Logger.debug("data", message);
    }
  }

}
