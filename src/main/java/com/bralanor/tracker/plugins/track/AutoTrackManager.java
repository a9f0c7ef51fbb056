package com.bralanor.tracker.plugins.track;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.core.util.Preconditions;

import com.bralanor.tracker.base.view.DDDecorView;

public class AutoTrackManager {
    /**
     * Wrap the current window's callback, so auto track can be enabled.
     *
     * @param window target window
     * @return TrackDataConfigureImp which can be used to configure track layout data.
     */
    public static TrackDataConfigureImp wrapWindowCallback(Window window) {
        Preconditions.checkNotNull(window, "Window is null in wrapWindowCallback");

        // The existing callback is handed to the wrapper before it replaces the callback on the
        // window. Calling this again on the same window wraps the previous wrapper.
        Window.Callback callback = window.getCallback();
        View decorView = window.getDecorView();
        WindowCallbackWrapper wrappedCallback = new WindowCallbackWrapper(decorView, callback);
        window.setCallback(wrappedCallback);
        return wrappedCallback;
    }

    /**
     * Wrap the current activity's window callback, so auto track can be enabled.
     *
     * @param activity target activity
     * @return TrackDataConfigureImp which can be used to configure track layout data.
     */
    public static TrackDataConfigureImp wrapWindowCallback(Activity activity) {
        Preconditions.checkNotNull(activity, "activity is null in wrapWindowCallback()");

        return wrapWindowCallback(activity.getWindow());
    }

    /**
     * Wrap the PopupWindow's content view, so auto track can be enabled.
     *
     * @param popupWindow target popupWindow
     * @return TrackDataConfigureImp which can be used to configure track layout data.
     */
    public static TrackDataConfigureImp wrapWindowCallback(PopupWindow popupWindow) {
        Preconditions.checkNotNull(popupWindow, "pop window is null in wrapWindowCallback()");

        // This must run after the popup has a content view. The original view is moved into a
        // DDDecorView, which becomes the new content view.
        View decorView = popupWindow.getContentView();
        Preconditions.checkNotNull(decorView, "wrap PopupWindow before it has a ContentView");

        // The contentView of PopupWindow has no Window.Callback, so it is wrapped in a DDDecorView
        // which forwards to the callback wrapper.
        DDDecorView newDecorView = new DDDecorView(decorView.getContext());
        newDecorView.addView(decorView);
        popupWindow.setContentView(newDecorView);
        // No previous callback exists for a popup, so null is passed.
        WindowCallbackWrapper wrapper = new WindowCallbackWrapper(newDecorView, null);
        newDecorView.setCallbackWrapper(wrapper);
        return wrapper;
    }

    /**
     * Wrap the current dialog's window callback, so auto track can be enabled.
     *
     * @param dialog target dialog
     * @return TrackDataConfigureImp which can be used to configure track layout data.
     */
    public static TrackDataConfigureImp wrapWindowCallback(Dialog dialog) {
        Preconditions.checkNotNull(dialog, "dialog is null in wrapWindowCallback()");

        // The dialog's window goes through the same checks and wrapping as an Activity's window.
        return wrapWindowCallback(dialog.getWindow());
    }
}
