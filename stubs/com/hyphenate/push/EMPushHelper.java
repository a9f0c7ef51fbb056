// Stand-in for the IM SDK's EMPushHelper: keeps the push token each channel reports. With no
// vendor server here, the token goes nowhere else.
package com.hyphenate.push;

import java.util.EnumMap;
import java.util.Map;

public class EMPushHelper {
    private static final EMPushHelper instance = new EMPushHelper();
    private final Map<EMPushType, String> tokens = new EnumMap<>(EMPushType.class);

    public static EMPushHelper getInstance() {
        return instance;
    }

    public synchronized void onReceiveToken(EMPushType type, String token) {
        tokens.put(type, token);
    }
}
