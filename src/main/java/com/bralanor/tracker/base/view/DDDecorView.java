package com.bralanor.tracker.base.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bralanor.tracker.plugins.track.WindowCallbackWrapper;

/**
 * Stands in for a window's decor view around a PopupWindow's content: touches reach the callback
 * wrapper first, as they would through a window, then the content.
 */
public class DDDecorView extends FrameLayout {

    private WindowCallbackWrapper mCallbackWrapper;

    public DDDecorView(Context context) {
        super(context);
    }

    public void setCallbackWrapper(WindowCallbackWrapper callbackWrapper) {
        mCallbackWrapper = callbackWrapper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCallbackWrapper != null) {
            mCallbackWrapper.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
