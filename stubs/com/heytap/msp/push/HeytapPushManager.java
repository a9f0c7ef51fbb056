// Stand-in for the OPPO push SDK's HeytapPushManager. No OPPO push service runs here and nothing
// registers with it, so there is no registration id.
package com.heytap.msp.push;

public class HeytapPushManager {
    public static String getRegisterID() {
        return null;
    }
}
