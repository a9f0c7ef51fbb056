// Stand-in for the shop SDK's AbsStateEvent: a page finished loading.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent extends Event {
    public abstract void call(Context context);
}
