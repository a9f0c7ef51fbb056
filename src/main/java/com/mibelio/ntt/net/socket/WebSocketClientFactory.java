/*
 * Builds an OkHttpClient for mutual TLS from a keystore stream, in which the same keystore
 * supplies both the client key and the trusted certificates. The class hands that client to
 * socket.io as both its WebSocket factory and its HTTP call factory. Every request passes through
 * decorateRequest(), which adds the client id, agent, version, ping interval and bearer token
 * captured at construction. Any setup failure is rethrown as a RuntimeException.
 */
package com.mibelio.ntt.net.socket;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.tls.OkHostnameVerifier;

public class WebSocketClientFactory implements WebSocket.Factory, Call.Factory {

    private String clientId;
    private String mAgent;
    private String version;
    private Integer pingInterval;
    private String mUserToken;
    private OkHttpClient okHttpClient;


    public WebSocketClientFactory(String clientId, String agent, String userToken, int ping, String version, InputStream is) {
        try {
            this.clientId = clientId;
            mAgent = agent;
            this.version = version;
            // Seconds to milliseconds; 240 becomes 240000 in the PingInterval header.
            pingInterval = ping * 1000;
            mUserToken = userToken;
            // Only hostnames ending in this suffix, and named by the certificate the server
            // presents, pass verification; any other host fails the handshake.
            HostnameVerifier hostnameVerifier = (hostname, session) -> hostname.endsWith(".service.example") && OkHostnameVerifier.INSTANCE.verify(hostname, session);
            //第一步：获取证书管理库
            KeyStore clientKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            //第二步：将 bks 文件流加载到秘钥管理库中
            clientKeyStore.load(is, "KEYSTORE_PASSWORD".toCharArray());
            //第三步：获取秘钥管理工厂，并加载到秘钥库
            KeyManagerFactory clientKeyManager = KeyManagerFactory.getInstance("X509");
            clientKeyManager.init(clientKeyStore, "KEY_PASSWORD".toCharArray());
            //第四步：获取信任管理工厂，并加载到秘钥库
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            // Trust comes from the same keystore, so only server chains ending in a certificate
            // stored there are accepted.
            trustManagerFactory.init(clientKeyStore);
            //第五步：获取SSL实例，并初始化 秘钥管理器 和 信任管理器。
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null random source lets the SSL context use its default.
            sslContext.init(clientKeyManager.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
            //至此，配置ssl双向验证的配置初始化完成，创建 okhttp 即可。
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp needs an X509TrustManager alongside the socket factory, so the first trust
            // manager is cast to one.
            builder.hostnameVerifier(hostnameVerifier)
                    .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0])
                    .readTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);
            okHttpClient = builder.build();
        } catch (Exception e) {
            // buildClient() catches this, so a bad keystore leaves no new socket rather than
            // crashing.
            throw new RuntimeException(e);
        }
    }


    @Override
    public Call newCall(Request request) {
        Request addHeaderRequest = decorateRequest(request);
        return okHttpClient.newCall(addHeaderRequest);
    }

    @Override
    public WebSocket newWebSocket(Request request, WebSocketListener webSocketListener) {
        Request addHeaderRequest = decorateRequest(request);
        return okHttpClient.newWebSocket(addHeaderRequest, webSocketListener);
    }

    /**
     * addHeader appends without replacing; the token is fixed per factory, so a new token takes a
     * new factory through buildClient().
     */
    private Request decorateRequest(Request request) {
        request = request.newBuilder()
                .addHeader("ClientId", clientId)
                .addHeader("Agent", mAgent)
                .addHeader("Version", version)
                .addHeader("PingInterval", pingInterval.toString())
                .addHeader("Authorization", "Bearer " + mUserToken)
                .build();
        return request;
    }
}
