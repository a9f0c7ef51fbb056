package com.mibelio.ntt.util.softKeyboardTools;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes: after each layout of the registered view, the
 * part of the window hidden below the visible frame is compared with a quarter of the view's
 * height.
 */
public class KeyboardStatusDetector {

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }

    private KeyboardVisibilityListener mVisibilityListener;

    private boolean mKeyboardVisible = false;

    public KeyboardStatusDetector registerView(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            int rootHeight = view.getRootView().getHeight();
            int hiddenHeight = rootHeight - rect.bottom;
            boolean visible = rootHeight > 0 && hiddenHeight > rootHeight / 4;
            if (visible != mKeyboardVisible) {
                mKeyboardVisible = visible;
                if (mVisibilityListener != null) {
                    mVisibilityListener.onVisibilityChanged(visible);
                }
            }
        });
        return this;
    }

    public KeyboardStatusDetector setmVisibilityListener(KeyboardVisibilityListener listener) {
        mVisibilityListener = listener;
        return this;
    }
}
