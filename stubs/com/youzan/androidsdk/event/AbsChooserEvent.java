// Stand-in for the shop SDK's AbsChooserEvent: a page asks the user to pick a file; the app
// starts the intent for a result and hands the result back through the browser's receiveFile.
package com.youzan.androidsdk.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent extends Event {
    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}
