/*
 * Delivers login requests to the customer activity on the handler's looper thread. It holds the
 * activity only weakly, so queued messages neither keep a finished screen alive nor reach one that
 * has already been collected.
 */
package com.mibelio.ntt.aiassistant;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CustomerHandler extends Handler {
    public static final int H5ADAPTER_MESSAGE_DO_LOGIN = 3;

    private WeakReference<AiAssistantCustomerActivity> reference;

    public CustomerHandler(AiAssistantCustomerActivity activity) {
        this.reference = new WeakReference<AiAssistantCustomerActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if(reference==null) return;
        AiAssistantCustomerActivity activity = reference.get();
        if(activity==null) return;

        // Only what value 3 is acted on; all other messages are dropped.
        if (msg.what == H5ADAPTER_MESSAGE_DO_LOGIN) {

            activity.showLogin();
        }
    }
}
