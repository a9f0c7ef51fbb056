/*
 * Forwards each Window.Callback call shown here to one wrapped callback fixed at construction, so
 * a subclass can override just the calls it watches and pass the rest through. Each method tests
 * the wrapped callback for null first. Without it, boolean methods return false, methods that
 * return a view or an action mode return null, and void methods return without acting.
 */
package com.bralanor.tracker.plugins.track;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

/**
 * Window.Callback that hands every call to the callback it wraps. With no wrapped callback (a
 * PopupWindow's content), events are not consumed and nothing else happens.
 */
public class SimpleWindowCallback implements Window.Callback {

    /**
     * Final and set once, but it may be null, so every method below checks it on each call.
     */
    private final Window.Callback mCallback;

    /**
     * Takes the callback the window already had, or null where there is none to wrap.
     */
    public SimpleWindowCallback(Window.Callback callback) {
        mCallback = callback;
    }

    /**
     * The null test comes first in the && so the wrapped callback is never reached when it is
     * absent; otherwise the result is the wrapped callback's own answer.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mCallback != null && mCallback.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return mCallback != null && mCallback.dispatchKeyShortcutEvent(event);
    }

    /**
     * Touches take the same path, and a false result tells the caller the touch was not consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return mCallback != null && mCallback.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return mCallback != null && mCallback.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return mCallback != null && mCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return mCallback != null && mCallback.dispatchPopulateAccessibilityEvent(event);
    }

    /**
     * Null here leaves the window to build its default panel view.
     */
    @Override
    public View onCreatePanelView(int featureId) {
        return mCallback == null ? null : mCallback.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return mCallback != null && mCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return mCallback != null && mCallback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return mCallback != null && mCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return mCallback != null && mCallback.onMenuItemSelected(featureId, item);
    }

    /**
     * Void notifications like this one carry no result, so with no wrapped callback they are
     * dropped.
     */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (mCallback != null) mCallback.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        if (mCallback != null) mCallback.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mCallback != null) mCallback.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        if (mCallback != null) mCallback.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mCallback != null) mCallback.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (mCallback != null) mCallback.onPanelClosed(featureId, menu);
    }

    /**
     * Both search overloads forward separately, since the window may call either one.
     */
    @Override
    public boolean onSearchRequested() {
        return mCallback != null && mCallback.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return mCallback != null && mCallback.onSearchRequested(searchEvent);
    }

    /**
     * A null action mode, as returned without a wrapped callback, lets the system start its own
     * action mode.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return mCallback == null ? null : mCallback.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return mCallback == null ? null : mCallback.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (mCallback != null) mCallback.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (mCallback != null) mCallback.onActionModeFinished(mode);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        if (mCallback != null) mCallback.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

    /**
     * Like the keyboard-shortcut call above, this one is forwarded with its argument unchanged.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        if (mCallback != null) mCallback.onPointerCaptureChanged(hasCapture);
    }
}
