/*
 * Sends authenticated GET and POST requests to the backend and passes the raw response text to an
 * HttpListener. Each call reads the domain, bearer token and user agent from the shared
 * NttChatMessage at request time, so the host app must register it first. The paths are endpoint
 * constants appended to that domain. Each request runs on its own new thread, and the listener is
 * called on that thread, not the UI thread.
 */
package com.hyphenate.easecallkit.utils.http;

import android.util.Log;

import com.hyphenate.easecallkit.utils.NttChatMessageUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpManage {
    /**
     * Each endpoint path begins with a slash and is joined directly onto getDomainName(), so the
     * domain should not end with a slash. Paths containing %s must have the placeholder
     * substituted first, because the request methods use the url exactly as given.
     */
    public final String mBabyTabUrl = "/sns-app/im/user/contact/tab";
    public final String BabyAddContactListUrl = "/sns-app/im/family/baby/user/list";//查询宝宝列表
    public final String BabyContactList = "/sns-app/im/user/friend/list";//发现的联系人列表
    public final String BabyAddContact = "/sns-app/im/user/friend/apply/add";//添加好友
    public final String QueryContact = "/sns-app/im/device/search";//搜索环信联系人
    public final String QueryBabyChatListUrl = "/sns-app/im/chat/list";//获取聊天列表
    public final String QueryBabyChatContentUrl = "/sns-app/im/chat/content/list";//获取聊天内容
    public final String BabyDeviceListUrl = "/sns-app/im/family/baby/user/device/list";//宝宝对应的手表列表

    public final String BabyNewFriendList = "/sns-app/im/user/apply/list";
    public final String BabyPostFriend = "/sns-app/im/user/friend/apply/operate";

    public final String BabyNewFriendCount = "/sns-app/im/user/baby/friend/apply/newCnt";

    public final String BabyDeleteFriend = "/sns-app/im/user/friend/remove";


    /**user API */
    /**获取用户详情 */
    public final String GET_USER_DETAIL = "/sns-app/im/user/info";
    /** 获取新朋友数量 */
    public final String GET_BABY_NEW_FRIEND_CNT = "/sns-app/im/user/friend/apply/newCnt";
    /** 获取全部新朋友列表 */
    public final String GET_ALL_BABY_NEW_FRIEND = "/sns-app/im/user/baby/apply/list";
    /** 设置消息免打扰，单聊/群聊*/
    public final String POST_IM_USER_SETTING = "/sns-app/im/setting";
    /** 设置消息显示名称，单聊/群聊*/
    public final String POST_IM_USER_NAME_SETTING = "/sns-app/im/%s/setting";
    /** 获取消息免打扰，单聊/群聊*/
    public final String GET_IM_USER_SETTING = "/sns-app/im/setting";
    /** 获取消息显示名称，单聊/群聊*/
    public final String GET_IM_USER_NAME_SETTING = "/sns-app/im/%s/setting";
    /** 获取提示语统计*/
    public final String GET_IM_TIPS = "/sns-app/im/tips";
    /** 保存提示语激活，单聊/群聊*/
    public final String GET_IM_USER_ACTIVATION = "/sns-app/im/%s/tips";





    private static HttpManage instance;

    /**
     * Created lazily on the first call and shared after that; the instance holds only the constant
     * paths.
     */
    public static HttpManage getInstance() {
        if (instance == null)
            instance = new HttpManage();
        return instance;
    }

    public void sendGetHttp(String url, HttpListener httpListener) {
        Log.d("HttpManage", "sendGetHttp: 开始请求 -》 " + url);
        // Each call starts its own thread, so concurrent requests run in parallel and may finish
        // in any order. Any UI work done from the callbacks must be posted back to the main
        // thread.
        new Thread(() -> {
            BufferedReader reader = null;
            HttpURLConnection connection = null;
            try {
                // getMessage() throws NullPointerException if no NttChatMessage was set, and the
                // catch below turns that into onFail.
                String domainName = NttChatMessageUtils
                        .getInstance()
                        .getMessage()
                        .getDomainName();
                String userToken = NttChatMessageUtils.getInstance()
                        .getMessage()
                        .getUserToken();
                // The full URL is plain concatenation of domain and path, e.g. the domain followed
                // by "/sns-app/im/tips". A malformed result throws MalformedURLException, which is
                // an IOException and is reported through onFail.
                URL getUrl = new URL(domainName + url);
                connection = (HttpURLConnection) getUrl.openConnection();
                connection.setRequestProperty("Authorization", "Bearer " + userToken);
                connection.setRequestProperty("User-Agent",
                        NttChatMessageUtils.getInstance().getMessage().getUserAgent());
                connection.setRequestMethod("GET");
                // Allows up to 20 seconds to connect and 10 seconds between reads. Expiry raises
                // SocketTimeoutException, which also goes to onFail.
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(10000);
                // For HTTP error statuses HttpURLConnection throws here instead of returning the
                // error body, so 4xx/5xx replies reach onFail, not onSuccess.
                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line terminators, so a multi-line body arrives as one joined
                // string. The body is decoded with the platform default charset.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                Log.d("HttpManage", "sendGetHttp: data -> " + response.toString());
                if (httpListener != null) {
                    httpListener.onSuccess(response.toString());
                }
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
                Log.e("HttpManage", "sendGetHttp: e -> " + e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    public void sendPostHttp(String url, String json, HttpListener httpListener) {
        Log.d("HttpManage", "sendPostHttp: 开始请求 -》 " + url);
        new Thread(() -> {
            BufferedReader reader = null;
            HttpURLConnection connection = null;
            try {
                String domainName = NttChatMessageUtils
                        .getInstance()
                        .getMessage()
                        .getDomainName();
                String userToken = NttChatMessageUtils.getInstance()
                        .getMessage()
                        .getUserToken();
                URL postUrl = new URL(domainName + url);
                connection = (HttpURLConnection) postUrl.openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(10000);
                // doOutput must be set before connect() so that getOutputStream can be used for
                // this request.
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty("Content-Type",
                        "application/json;charset=utf-8");
                connection.setRequestProperty("Authorization", "Bearer " + userToken);
                connection.setRequestProperty("User-Agent",
                        NttChatMessageUtils.getInstance().getMessage().getUserAgent());
                // The method and headers must all be set before connect(); setting a request
                // property afterwards throws IllegalStateException.
                connection.connect();
                BufferedWriter writer =
                        new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(),
                                "UTF-8"));
                // The body is encoded as UTF-8 to match the Content-Type header. A null json
                // throws NullPointerException here, which is reported through onFail.
                writer.write(json);
                // Closing the writer flushes the body and closes the output stream, which must
                // happen before the response is read.
                writer.close();
                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                Log.d("HttpManage", "sendPostHttp: data -> " + response.toString());
                if (httpListener != null) {
                    httpListener.onSuccess(response.toString());
                }
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
                Log.e("HttpManage", "sendPostHttp: e -> " + e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
