// Stand-in for React Native's com.facebook.react.uimanager.NativeViewHierarchyManager: the native
// views that JavaScript made, found by react tag.
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class NativeViewHierarchyManager {
    private final Map<Integer, View> mTagsToViews = new HashMap<>();
    private final Map<Integer, ViewManager> mTagsToViewManagers = new HashMap<>();

    public View resolveView(int tag) {
        View view = mTagsToViews.get(tag);
        if (view == null) {
            // React Native throws IllegalViewOperationException for an unknown tag, here and in
            // resolveViewManager.
            throw new IllegalArgumentException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }

    void addView(int tag, View view, ViewManager viewManager) {
        mTagsToViews.put(tag, view);
        if (viewManager != null) {
            mTagsToViewManagers.put(tag, viewManager);
        }
    }

    ViewManager resolveViewManager(int tag) {
        ViewManager viewManager = mTagsToViewManagers.get(tag);
        if (viewManager == null) {
            throw new IllegalArgumentException("ViewManager for tag " + tag + " could not be found");
        }
        return viewManager;
    }

    /** Forgets the view and all views under it; each manager hears onDropViewInstance. */
    @SuppressWarnings("unchecked")
    void dropView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children come from the ViewGroup itself; React Native reads them through the view's
            // ViewGroupManager.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (mTagsToViews.get(group.getChildAt(i).getId()) == group.getChildAt(i)) {
                    dropView(group.getChildAt(i));
                }
            }
        }
        ViewManager viewManager = mTagsToViewManagers.remove(view.getId());
        if (viewManager != null) {
            viewManager.onDropViewInstance(view);
        }
        mTagsToViews.remove(view.getId());
    }
}
