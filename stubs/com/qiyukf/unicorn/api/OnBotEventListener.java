// Stand-in for the customer-service SDK's OnBotEventListener: a link tapped in a robot answer.
package com.qiyukf.unicorn.api;

import android.content.Context;

public abstract class OnBotEventListener {
    /** True when the app handled the link itself. */
    public boolean onUrlClick(Context context, String url) {
        return false;
    }
}
