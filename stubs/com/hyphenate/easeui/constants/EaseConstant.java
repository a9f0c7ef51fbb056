// Part of the IM kit stand-in: the argument keys of the chat screen.
package com.hyphenate.easeui.constants;

public class EaseConstant {
    public static final String EXTRA_CONVERSATION_ID = "conversationId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_MY_USERNAME = "myUsername";
    public static final String EXTRA_IS_NEW_CREATE = "isNewCreate";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
}
