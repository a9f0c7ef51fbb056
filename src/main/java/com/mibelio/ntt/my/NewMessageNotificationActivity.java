/*
 * Shows the activity_newmessage_notification layout as a static screen; loadView adds no
 * behaviour.
 */
package com.mibelio.ntt.my;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;

/**
 * 新消息通知界面
 */
public class NewMessageNotificationActivity extends BaseActivity {

    @Override protected int getLayoutId() {
        return R.layout.activity_newmessage_notification;
    }

    @Override protected void loadView() {
    }

}
