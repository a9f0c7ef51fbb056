/*
 * Sends an authenticated HTTP request and feeds the streamed reply to an OnStreamListener; the
 * request is an audio file or a JSON body sent by POST, or a GET that asks for an event stream.
 * Each request builds its own client, stores its Call in currentCall and runs on OkHttp's async
 * dispatcher. The reply is read line by line and cut on "data:", and each piece that looks like a
 * JSON object goes to onMessage. All three request methods share the isInterrupt flag:
 * cancelRequest sets it, and it stays set until reset runs, so reset must come before the next
 * request.
 */
package com.mibelio.ntt.speechengine

import com.ntt.core.nlogger.NLogger
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Timeouts are in seconds. requestApi uses only connectTimeout and turns off the read timeout.
 */
class StreamRequest(
    private val token: String,
    private val readTimeout: Long = 30,
    private val writeTimeout: Long = 15,
    private val connectTimeout: Long = 30
) {
    /**
     * Only the most recently started call is kept, so cancelRequest cancels that one and cannot
     * reach an earlier call still running from this instance.
     */
    private var currentCall: Call? = null
    /**
     * Set by cancelRequest and cleared only by reset. While it is true, the read loops stop at
     * their next check and failures are not passed to the listener.
     */
    private var isInterrupt = false
    fun cancelRequest() {
        try {
            // The flag is set before cancelling so that the onFailure or IOException the cancel
            // provokes is seen as interrupted and not reported as an error.
            isInterrupt = true
            currentCall?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Call this before reusing the instance after cancelRequest. Otherwise a new request's read
     * loop stops at its first check without handling any line, and its errors are dropped.
     */
    fun reset() {
        isInterrupt = false
    }
    /**
     * Posts the file as the raw request body with a bearer token. The call runs asynchronously and
     * this method returns at once.
     */
    fun requestStreamingApi(url: String, file: File, listener: OnStreamListener) {
        // A fresh client is built for each call; the finally block below shuts down its dispatcher
        // and evicts its pool once the stream ends.
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .build()

        val body = RequestBody.create("audio/wave".toMediaType(), file)

        val request = Request.Builder()
            .url(url)
            .addHeader("Content-Type", "audio/wave")
            .addHeader("Authorization", "Bearer $token")
            .post(body)
            .build()

        currentCall = client.newCall(request)

        currentCall?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                if (!isInterrupt){
                    handleException(e, listener)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // On an HTTP error status, the body text goes to onError and the method returns
                // before onOpen or onClose can fire.
                if (!response.isSuccessful) {
                    val errorCode = response.code
                    val errorMessage = response.body?.string() ?: "Unknown error"
                    NLogger.e("Request failed with code: $errorCode, message: $errorMessage")
                    listener.onError(errorCode, errorMessage)
                    response.close() // 确保关闭响应
                    return
                }

                var failed = false
                try {
                    // If the body is null this block is skipped, so neither onOpen nor onMessage
                    // fires, but onClose still does in finally.
                    response.body?.byteStream()?.use { inputStream ->
                        listener.onOpen() // 通知监听器开始读取流
                        val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
                        val sbResult = StringBuilder()

                        var line: String?
                        while (reader.readLine().also { line = it } != null && !isInterrupt) {
                            sbResult.append(line)
                            val list = sbResult.split("\n","data:")
                            sbResult.clear()
                            for (item in list) {
                                // Only pieces that start with { and end with } after trimming are
                                // emitted. Anything else, blank pieces included, is appended back
                                // to the buffer and joined with the next line.
                                if (item.trim().isNotEmpty() && item.trim().startsWith("{") && item.trim().endsWith("}")) {
                                    listener.onMessage(item.trim())
                                } else {
                                    sbResult.append(item)
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // A cancel during reading usually surfaces here as an IOException; the flag
                    // keeps it from being reported.
                    if (!isInterrupt) {
                        failed = true
                        handleException(e, listener)
                    }
                } finally {
                    response.close() // 关闭响应
                    client.dispatcher.executorService.shutdown()
                    client.connectionPool.evictAll()
                    // A read failure was reported by onError; onClose would pass as a normal end.
                    if (!failed) listener.onClose()
                }
            }
        })
    }

    /**
     * Same flow as the file variant, but posts the JSON object's text and logs timestamps when the
     * request starts and when a successful reply begins.
     */
    fun requestStreamingApi(url: String, body:JSONObject, listener: OnStreamListener) {
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .build()

        // This local body shadows the JSONObject parameter, which is read only here to build the
        // request text.
        val body = RequestBody.create("application/json".toMediaType(), body.toString())

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $token")
            .post(body)
            .build()
        NLogger.d("发起请求时间",System.currentTimeMillis())
        currentCall = client.newCall(request)

        currentCall?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                if (!isInterrupt){
                    handleException(e, listener)
                }
            }

            override fun onResponse(call: Call, response: Response){
                if (!response.isSuccessful) {
                    val errorCode = response.code
                    val errorMessage = response.body?.string() ?: "Unknown error"
                    NLogger.e("Request failed with code: $errorCode, message: $errorMessage")
                    listener.onError(errorCode, errorMessage)
                    response.close() // 确保关闭响应
                    return
                }
                NLogger.d("开始收到请求回复",System.currentTimeMillis())
                var failed = false
                try {
                    response.body?.byteStream()?.use { inputStream ->
                        listener.onOpen() // 通知监听器开始读取流
                        val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
                        val sbResult = StringBuilder()

                        var line: String?
                        while (reader.readLine().also { line = it } != null &&!isInterrupt) {
                            sbResult.append(line)
                            val list = sbResult.split("\n","data:")
                            sbResult.clear()
                            for (item in list) {
                                if (item.trim().isNotEmpty() && item.trim().startsWith("{") && item.trim().endsWith("}")) {
                                    listener.onMessage(item.trim())
                                } else {
                                    sbResult.append(item)
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    if (!isInterrupt) {
                        failed = true
                        handleException(e, listener)
                    }
                } finally {
                    response.close() // 关闭响应
                    client.dispatcher.executorService.shutdown()
                    client.connectionPool.evictAll()
                    if (!failed) listener.onClose()
                }
            }
        })
    }


    /**
     * Sends a GET for an event stream with no read timeout, so an idle connection stays open as
     * long as the server keeps it. With no finally block, the end of the stream neither calls
     * onClose nor shuts down the client.
     */
    fun requestApi(requestUrl: String, listener: OnStreamListener) {
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .readTimeout(0, TimeUnit.SECONDS)
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .build()

        val request = Request.Builder()
            .url(requestUrl)
            .addHeader("Authorization", "Bearer $token")
            .addHeader("Accept", "text/event-stream")
            .get()
            .build()

        currentCall = client.newCall(request)
        currentCall?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (!isInterrupt){
                    handleException(e, listener)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    try {
                    response.body?.byteStream()?.use { inputStream ->
                        listener.onOpen()
                        val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
                        val sbResult = StringBuilder()
                        var line: String?
                        while (reader.readLine().also { line = it } != null && !isInterrupt) {
                            sbResult.append(line)
                            val list = sbResult.split("\n","data:")
                            sbResult.clear()
                            for (item in list) {
                                if (item.trim().isNotEmpty() && item.trim().startsWith("{") && item.trim().endsWith("}")) {
                                    listener.onMessage(item.trim())
                                } else {
                                    sbResult.append(item)
                                }
                            }
                        }
                    }
                    } catch (e: IOException) {
                        // A read error ends handling here with onError only.
                        if (!isInterrupt) {
                            handleException(e, listener)
                        }
                    }
                } else {
                    val errorCode = response.code
                    val errorMessage = response.body?.string() ?: "Unknown error"
                    NLogger.e("Request failed with code: $errorCode, message: $errorMessage")
                    listener.onError(errorCode, errorMessage)
                    response.close()
                }
            }
        })
    }

    /**
     * ConnectException is checked before SocketException because it is a subclass of it. In the
     * reverse order, a refused connection would be reported as 10006 instead of 10002. Any
     * IOException not matched gets code 0.
     */
    private fun handleException(e: IOException, listener: OnStreamListener) {
        if (e is ConnectException || e is UnknownHostException) {
            listener.onError(10002, "无法连接网络，请检查网络环境")
        } else if (e is SSLHandshakeException) {
            listener.onError(10005, "SSL 错误")
        } else if (e is SocketException || e is SocketTimeoutException) {
            listener.onError(10006, "服务器响应超时")
        } else {
            listener.onError(0, "未知错误")
        }
    }

    /**
     * Callbacks run on OkHttp's worker thread, not the caller's. For the POST variants, a
     * successful stream gives onOpen, any number of onMessage calls, then onClose. A read failure
     * gives onOpen then onError, and an HTTP error status gives onError alone.
     */
    interface OnStreamListener {
        fun onOpen()
        fun onMessage(text: String)
        fun onError(code: Int, msg: String)
        fun onClose()
    }
}
