/*
 * Handles a tap on a push notification by reading the message payload and sending the user on to
 * MainActivity. The payload comes from the launch intent's data URI or, failing that, from the
 * "JMessageExtra" extra. The open is reported to JPush with the message id and source code. If
 * n_extras holds a "jump" object, it is passed to MainActivity as a JSON string under
 * AppData.MAIN_JUMP_CONTENT. An empty payload, empty extras or a parse failure opens MainActivity
 * with a cleared task, while extras without a jump object just close this activity.
 */
package com.mibelio.ntt.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenNotificationActivity extends BaseActivity {

    //message id
    private static final String KEY_MSGID = "msg_id";
    //平台 0:未知，1:小米，2:华为，3:魅族，4:oppo ，8:FCM
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    //通知标题
    private static final String KEY_TITLE = "n_title";
    //通知内容
    private static final String KEY_CONTENT = "n_content";
    //扩展字段
    private static final String KEY_EXTRAS = "n_extras";

    private Context mContext;

    @Override
    protected void loadView() {
        // Must be set before handleOpenClick, because startMainActivity builds its Intent from
        // this field.
        mContext = this;
        handleOpenClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_redirect;
    }

    private void handleOpenClick() {
        String data = null;
        // The data URI wins; the extras key is only read when the URI is absent or gives an empty
        // string.
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        // Nothing to parse, so fall back to the plain main screen.
        if (TextUtils.isEmpty(data)) {
            startMainActivity();
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            String msgId = json.optString(KEY_MSGID);
            // Narrowed to byte for reportNotificationOpened; a missing key gives 0, which
            // getPushSDKName maps to "jpush", and rom_type 8 maps to "fcm".
            byte temp = (byte) json.optInt(KEY_WHICH_PUSH_SDK);
            String title = json.optString(KEY_TITLE);
            String content = json.optString(KEY_CONTENT);
            String extras = json.optString(KEY_EXTRAS);
            StringBuilder res = new StringBuilder();
            res.append("msgId:").append(msgId).append("\n");
            res.append("title:").append(title).append("\n");
            res.append("content:").append(content).append("\n");
            res.append("extras:").append(extras).append("\n");
            res.append("platform:").append(getPushSDKName(temp));
            //上报通知打开事件
            JPushInterface.reportNotificationOpened(this, msgId, temp);
            // No extras means no jump target, so the main screen opens with the cleared-task
            // flags.
            if (TextUtils.isEmpty(extras)) {
                startMainActivity();
            } else {
                //构造jsonobejct解析
                Map<String, Object> extrasMap = JSON.parseObject(extras);
                if (extrasMap != null) {
                    // The jump value is cast to a map; a non-object value throws
                    // ClassCastException, which the generic catch turns into startMainActivity.
                    Map<String, Object> jumpMap = (Map<String, Object>) extrasMap.get("jump");
                    if (jumpMap != null) {
                        // Re-serialized so MainActivity receives the jump description as a string
                        // extra rather than a parsed map.
                        String jumpJson = JSON.toJSONString(jumpMap);
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra(AppData.MAIN_JUMP_CONTENT, jumpJson);
                        startActivity(intent);
                        finish();
                    }
                }
                // Reached after a jump launch and also when extras lacks "jump"; in that second
                // case the activity closes without starting anything.
                finish();
            }

        } catch (JSONException e) {
            startMainActivity();
            e.printStackTrace();
        } catch (Exception e) {
            startMainActivity();
            e.printStackTrace();
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity in the task to the front and drops the
        // activities stacked above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 判断平台
     */
    private String getPushSDKName(byte whichPushSDK) {
        // Any unlisted code keeps this default, for example rom_type 5 gives "jpush".
        String name = "jpush";
        switch (whichPushSDK) {
            case 0:
                // 0 代表jpush
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 8:
                name = "fcm";
                break;
        }

        return name;
    }
}
