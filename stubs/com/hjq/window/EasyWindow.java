// Stand-in for the floating window library com.hjq.window (EasyWindow), which no served package
// provides. It shows its content view in a window of the activity through the WindowManager,
// binds texts, images, backgrounds and clicks to the views in it, and takes the window down on
// cancel() or when the set duration has passed.
package com.hjq.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public class EasyWindow<X extends EasyWindow<?>> {

    public interface OnClickListener {
        void onClick(EasyWindow<?> window, View view);
    }

    private final Activity mActivity;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final FrameLayout mDecorView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCancelTask = this::cancel;
    private int mDuration;
    private boolean mShowing;

    /**
     * Unlike the library, whose activity constructor ties the window to the activity's lifecycle
     * and takes it down when the activity is destroyed, this stub watches no lifecycle. The window
     * stays until cancel() is called or its duration runs out.
     */
    public EasyWindow(Activity activity) {
        mActivity = activity;
        mWindowManager = activity.getWindowManager();
        mDecorView = new FrameLayout(activity);
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.CENTER;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    public Context getContext() {
        return mActivity;
    }

    public X setContentView(int layoutId) {
        mDecorView.removeAllViews();
        LayoutInflater.from(mActivity).inflate(layoutId, mDecorView, true);
        return (X) this;
    }

    public X setText(int viewId, CharSequence text) {
        ((TextView) mDecorView.findViewById(viewId)).setText(text);
        return (X) this;
    }

    public X setImageDrawable(int viewId, int drawableId) {
        ((ImageView) mDecorView.findViewById(viewId)).setImageResource(drawableId);
        return (X) this;
    }

    public X setBackground(int viewId, Drawable drawable) {
        mDecorView.findViewById(viewId).setBackground(drawable);
        return (X) this;
    }

    public X setVisibility(int viewId, int visibility) {
        mDecorView.findViewById(viewId).setVisibility(visibility);
        return (X) this;
    }

    public X setOnClickListener(int viewId, OnClickListener listener) {
        mDecorView.findViewById(viewId).setOnClickListener(v -> listener.onClick(this, v));
        return (X) this;
    }

    /** A click anywhere on the window. */
    public X setOnClickListener(OnClickListener listener) {
        mDecorView.setOnClickListener(v -> listener.onClick(this, v));
        return (X) this;
    }

    /** The window closes by itself this many ms after show(); 0 keeps it up. */
    public X setDuration(int duration) {
        mDuration = duration;
        return (X) this;
    }

    /** Whether touches beside the window go on to the page under it. */
    public X setOutsideTouchable(boolean touchable) {
        if (touchable) {
            mParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            mParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        return (X) this;
    }

    public X setAnimStyle(int animStyle) {
        mParams.windowAnimations = animStyle;
        return (X) this;
    }

    public X setGravity(int gravity) {
        mParams.gravity = gravity;
        return (X) this;
    }

    public X setYOffset(int y) {
        mParams.y = y;
        return (X) this;
    }

    public void show() {
        if (mShowing) {
            mWindowManager.updateViewLayout(mDecorView, mParams);
        } else {
            mParams.token = mActivity.getWindow().getDecorView().getWindowToken();
            mWindowManager.addView(mDecorView, mParams);
            mShowing = true;
        }
        mHandler.removeCallbacks(mCancelTask);
        if (mDuration > 0) mHandler.postDelayed(mCancelTask, mDuration);
    }

    public void cancel() {
        mHandler.removeCallbacks(mCancelTask);
        if (!mShowing) return;
        mShowing = false;
        mWindowManager.removeViewImmediate(mDecorView);
    }
}
