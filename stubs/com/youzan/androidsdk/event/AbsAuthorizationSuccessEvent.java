// Stand-in for the shop SDK's AbsAuthorizationSuccessEvent: the user authorised the shop.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthorizationSuccessEvent extends Event {
    public abstract void call(Context context);
}
