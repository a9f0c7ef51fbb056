// Stand-in for the Qiniu upload SDK (com.qiniu.android): the served SDK uploads to Qiniu's hosts
// outside this machine (and looks them up as soon as it is made). This one keeps each uploaded
// file in memory under its key (a null key becomes the saveKey of the token's policy, else the
// file's SHA-1), on a background thread, and tells the handler on the main thread, as the SDK does.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UploadManager {

    private static final Map<String, byte[]> STORED = new ConcurrentHashMap<>();
    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "qiniu-standin");
        t.setDaemon(true);
        return t;
    });

    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /** The bytes kept under a key, or null. For tests. */
    public static byte[] uploaded(String key) {
        return STORED.get(key);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        UPLOADS.execute(() -> {
            String usedKey = key;
            ResponseInfo info;
            JSONObject response = null;
            if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                info = new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user");
            } else if (token == null || token.isEmpty()) {
                info = new ResponseInfo(ResponseInfo.InvalidToken, "invalid token");
            } else {
                try {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    if (usedKey == null) {
                        usedKey = saveKey(token);
                    }
                    if (usedKey == null) {
                        usedKey = sha1(bytes);
                    }
                    STORED.put(usedKey, bytes);
                    if (options != null && options.progressHandler != null) {
                        options.progressHandler.progress(usedKey, 1.0);
                    }
                    response = new JSONObject().put("key", usedKey).put("hash", sha1(bytes));
                    info = new ResponseInfo(200, null);
                } catch (IOException | JSONException e) {
                    info = new ResponseInfo(ResponseInfo.InvalidFile, String.valueOf(e));
                }
            }
            String doneKey = usedKey;
            ResponseInfo doneInfo = info;
            JSONObject doneResponse = response;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(doneKey, doneInfo, doneResponse));
        });
    }

    /** The saveKey of the token's upload policy (its last part, URL-safe Base64 JSON), or null. */
    private static String saveKey(String token) {
        try {
            String policy = new String(Base64.getUrlDecoder().decode(token.substring(token.lastIndexOf(':') + 1)), StandardCharsets.UTF_8);
            return new JSONObject(policy).optString("saveKey", null);
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
