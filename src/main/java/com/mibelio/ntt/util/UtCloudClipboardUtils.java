/*
 * Watches the clipboard for shared cloud-drive links. registerLifeCycle sends every activity
 * resume except MainActivity and AdActivity to cloudLinkDialog. After two seconds, that method
 * reads the clipboard and shows CloudLinkDialog for a link it has not already shown. pasteText
 * remembers the last text that opened a dialog and is cleared when the started-activity count
 * falls to zero, so the same link can prompt again after the app returns from the background.
 */
package com.mibelio.ntt.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mibelio.ntt.AdActivity;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.cloud.CloudLinkDialog;
import com.blankj.utilcode.util.ClipboardUtils;

public class UtCloudClipboardUtils {
    public interface CloudLinkListener {
        void onNext();
    }

    /**
     * Last clipboard text that opened a dialog. Null means none has been shown since the app last
     * went to the background.
     */
    private static volatile String pasteText;
    private static String TAG = "UtCloudClipboardUtils";

    public static void cloudLinkDialog(Activity activity, CloudLinkListener linkListener) {
        // Posting on the decor view delays the read by 2000 ms and runs it on the main thread. The
        // finishing check covers an activity that closed during the wait.
        activity.getWindow().getDecorView().postDelayed(() -> {
            try {
                if (activity.isFinishing()) {
                    return;
                }
                // When the firstTimeUsing flag in MMKV is false, the runnable returns before
                // reading the clipboard, and linkListener is never called.
                if (!MMKVUtils.getInstance().decodeBool("firstTimeUsing")) {
                    Log.d("读取剪切板", "用户未授权，拦截剪切板功能");
                    return;
                }
                final CharSequence text1 = ClipboardUtils.getText();
                // Empty or already-shown text falls through to the listener instead of opening a
                // dialog.
                if (TextUtils.isEmpty(text1) || text1.toString().equals(pasteText)) {
                    Log.d(TAG, "剪切板没东西" + text1);
                } else {
                    Log.d(TAG, "cloudLinkDialog: " + text1);
                    String urlFromStr = NttUtils.getUrlFromStr(text1.toString());
                    // Only text whose extracted URL contains the checked host counts as a link. On
                    // a match, the text is remembered and the runnable returns without calling
                    // linkListener, so the listener runs only when no dialog opens.
                    if (urlFromStr != null && urlFromStr.contains("https://pan.baidu.com")) {
                        pasteText = text1.toString();
                        new CloudLinkDialog().show(activity, text1.toString());
                        return;
                    }
                }
                if (linkListener != null) {
                    linkListener.onNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 2000);
    }


    public static void registerLifeCycle(Application application) {//生命周期监听
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts started minus stopped activities. It reaches zero when the last visible
            // activity stops, which is treated as the app going to the background.
            int cnt = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                cnt++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resumes of these two activities get no clipboard check from this callback.
                if (activity instanceof MainActivity || activity instanceof AdActivity) {
                    return;
                }
                Log.d(TAG, activity.getClass().getSimpleName() + ":Resumed");
                cloudLinkDialog(activity, null);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps cnt from going negative when a stop arrives for an activity that
                // started before this callback was registered.
                if (cnt > 0) {
                    // 让Activity的数量 - 1
                    cnt--;
                    if (cnt == 0) {
                        Log.e(TAG, "应用退到后台");
                        pasteText = null;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
