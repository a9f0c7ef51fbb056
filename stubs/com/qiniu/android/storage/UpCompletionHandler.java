// Stand-in for the Qiniu upload SDK (com.qiniu.android): told, on the main thread, how an upload
// ended; the response holds the key the file is kept under.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
