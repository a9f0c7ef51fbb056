// Stand-in for the IM SDK's EMPushType: the phone makers' push channels.
package com.hyphenate.push;

public enum EMPushType {
    MIPUSH, VIVOPUSH
}
