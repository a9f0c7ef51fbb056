// Stand-in for the shop SDK's AbsAuthEvent: a page needs (or does not need) the user signed in.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent extends Event {
    public abstract void call(Context context, boolean needLogin);
}
