// Stand-in for the Honor push SDK's HonorMessageService: the service an app declares to receive
// Honor push messages. No Honor push service runs here, so nothing reaches it.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
