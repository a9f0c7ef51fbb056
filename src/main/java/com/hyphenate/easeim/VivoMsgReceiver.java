/*
 * Extends the Easemob vivo push receiver. After the default click handling, it reads the
 * notification's parameters to set two flags: isJumpHxMain in the "msg_receiver" preferences when
 * both "t" and "f" are present, and PushUtils.isRtcCall when "e" equals "call".
 */
package com.hyphenate.easeim;

import android.content.Context;

import com.hyphenate.easeim.common.utils.PushUtils;
import com.hyphenate.push.platform.vivo.EMVivoMsgReceiver;
import com.vivo.push.model.UPSNotificationMessage;

import java.util.Map;

public class VivoMsgReceiver extends EMVivoMsgReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
        Map<String, String> params = msg.getParams();
        if (!params.isEmpty()){
            String type = params.get("t");
            String from = params.get("f");
            String message = params.get("m");
            String groupId = params.get("g");
            String isRTCCall = params.get("e");
            if (type != null && from != null) {
                // Mode 0 is Context.MODE_PRIVATE. apply writes in the background, and this
                // receiver only ever sets the flag to true, never clears it.
                context.getSharedPreferences("msg_receiver", 0).edit().putBoolean("isJumpHxMain", true).apply();
            }
            // Comparing against the literal means a missing "e" parameter simply leaves isRtcCall
            // unchanged.
            if ("call".equals(isRTCCall)){
                PushUtils.isRtcCall = true;
            }
        }
    }
}
