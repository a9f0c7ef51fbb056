// Part of the IM kit stand-in: the kit's base fragment, with its host activity and UI-thread helpers.
package com.hyphenate.easeui.ui.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class EaseBaseFragment extends Fragment {
    public Activity mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    public void runOnUiThread(Runnable runnable) {
        Activity activity = mContext;
        if (activity != null) activity.runOnUiThread(runnable);
    }

    public void showToast(String message) {
        runOnUiThread(() -> Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show());
    }
}
