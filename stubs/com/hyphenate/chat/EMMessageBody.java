// Stand-in for the IM SDK's message bodies (io.hyphenate:hyphenate-chat runs natively on devices).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
