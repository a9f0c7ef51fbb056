// Stand-in for JVerification's one-tap sign-in listener; on success the content is the sign-in
// token.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
