/*
 * Handles a broadcast whose "type" extra is "updateCallSetting" by posting true on the
 * "is_update_call_setting" channel of EaseLiveDataBus for observers of that key. Other broadcasts
 * are only logged, and a null intent is ignored.
 */
package com.hyphenate.easeim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hyphenate.easecallkit.livedatas.EaseLiveDataBus;

public class UpdateCallSettingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Log.d("UpdateCallSettingReceiver","onReceive: intent -> "+intent);
            String type = intent.getStringExtra("type");
            if ("updateCallSetting".equals(type)){
                Log.d("UpdateCallSettingReceiver","onReceive: 收到广播");
                EaseLiveDataBus.get().with("is_update_call_setting").postValue(true);
            }
        }
    }
}
