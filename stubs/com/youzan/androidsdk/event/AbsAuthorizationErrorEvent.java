// Stand-in for the shop SDK's AbsAuthorizationErrorEvent: authorising the shop failed.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthorizationErrorEvent extends Event {
    public abstract void call(Context context, int errorCode, String message);
}
