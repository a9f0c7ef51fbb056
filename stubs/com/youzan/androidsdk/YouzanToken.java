// Stand-in for the shop SDK's YouzanToken: the shop session the app's server hands out, read from
// its answer ("access_token", at the top or inside "data").
package com.youzan.androidsdk;

import org.json.JSONObject;

public class YouzanToken {
    private final String accessToken;

    public YouzanToken(JSONObject json) {
        JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
        accessToken = data.optString("access_token", null);
    }

    public String getAccessToken() {
        return accessToken;
    }
}
