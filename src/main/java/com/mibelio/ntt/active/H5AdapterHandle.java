/*
 * Delivers H5 requests to CommonH5X5HomeActivity on the handler's thread. It holds the activity
 * only weakly, so a queued message neither keeps the activity alive nor reaches it after it has
 * been collected.
 */
package com.mibelio.ntt.active;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class H5AdapterHandle extends Handler {
    public final static int H5ADAPTER_MESSAGE_TAKE_PHOTO = 1;//H5调用拍照
    public final static int H5ADAPTER_MESSAGE_DO_SHARED = 2;//H5调用分享
    public final static int H5ADAPTER_MESSAGE_DO_LOGIN = 3;//H5重定向登录
    private WeakReference<CommonH5X5HomeActivity> mReference;

    public H5AdapterHandle(CommonH5X5HomeActivity activity) {
        mReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mReference == null) {
            return;
        }
        CommonH5X5HomeActivity activity = mReference.get();
        if (activity == null) {
            return;
        }
        // Only the share and login codes act. H5ADAPTER_MESSAGE_TAKE_PHOTO and any other what
        // value are ignored.
        switch (msg.what) {
            case H5ADAPTER_MESSAGE_DO_SHARED:
                activity.showShareDialog();
                break;
            case H5ADAPTER_MESSAGE_DO_LOGIN:
                activity.showLogin();
                break;
        }
    }
}
