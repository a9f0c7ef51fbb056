/*
 * Each request checks which permissions are missing, may wait on the rationale listener, launches
 * one system request for just the missing ones, and then reports from a fresh check of all of
 * them. The launcher is registered under a new key on each ask and unregistered when its result
 * arrives, so repeated asks use different keys.
 */
package cn.bertsir.zbar.utils;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for runtime permissions on behalf of an activity:
 * permission(activity, ...).rationale(...).callback(...).request(). Permissions already granted are
 * reported at once; the others are asked through the activity's result registry. When the system
 * would show a rationale, the rationale listener decides whether to ask again.
 */
public final class PermissionUtils {

    /**
     * Gives each registration in the result registry its own key.
     */
    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final ComponentActivity mActivity;
    private final List<String> mPermissions;
    private OnRationaleListener mOnRationaleListener;
    private FullCallback mFullCallback;

    private PermissionUtils(ComponentActivity activity, String... permissions) {
        mActivity = activity;
        // A fixed-size list, read only by the checks below.
        mPermissions = Arrays.asList(permissions);
    }

    public static PermissionUtils permission(ComponentActivity activity, String... permissions) {
        return new PermissionUtils(activity, permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        mOnRationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    public void request() {
        // Missing permissions are found once; the same list is later asked for.
        final List<String> denied = deniedPermissions();
        // When nothing is missing, the callback runs at once, inside request().
        if (denied.isEmpty()) {
            report();
            return;
        }
        if (mOnRationaleListener != null) {
            for (String permission : denied) {
                // The first missing permission that wants a rationale calls the listener, and the
                // return after it means the listener is called at most once per request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    mOnRationaleListener.rationale(again -> {
                        // true asks the system; false reports without asking, which reports those
                        // permissions as denied.
                        if (again) {
                            ask(denied);
                        } else {
                            report();
                        }
                    });
                    return;
                }
            }
        }
        // Reached with no listener set, or when no missing permission wants a rationale.
        ask(denied);
    }

    private void ask(List<String> denied) {
        // A one-element array lets the result lambda reach the launcher, which is assigned only
        // after register returns.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = mActivity.getActivityResultRegistry().register("PermissionUtils#" + sNextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // Unregistering first frees the key before the callback runs.
                    launcher[0].unregister();
                    // The result map is not read; report checks every permission again.
                    report();
                });
        launcher[0].launch(denied.toArray(new String[0]));
    }

    /**
     * A denied permission for which the system no longer shows a rationale counts as denied
     * forever.
     */
    private void report() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        // Without a callback the lists are built but not reported.
        if (mFullCallback == null) {
            return;
        }
        // onGranted runs only when every permission is granted; e.g. asking for two and getting
        // one calls onDenied with the other, and the granted one is not reported.
        if (denied.isEmpty()) {
            mFullCallback.onGranted(granted);
        } else {
            mFullCallback.onDenied(deniedForever, denied);
        }
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);
    }

    public interface ShouldRequest {
        void again(boolean again);
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
