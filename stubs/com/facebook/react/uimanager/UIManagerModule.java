// Stand-in for React Native's com.facebook.react.uimanager.UIManagerModule: the native module that
// makes, props and nests the native views JavaScript asks for, through the packages' view
// managers. No layout engine runs here: views keep the layout Android gives them.
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIManagerModule extends ReactContextBaseJavaModule {
    private final Map<String, ViewManager> mViewManagers = new HashMap<>();
    private final Map<Integer, ThemedReactContext> mRootContexts = new HashMap<>();
    private final NativeViewHierarchyManager mNativeViewHierarchyManager = new NativeViewHierarchyManager();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private int mNextRootViewTag = 1;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        super(reactContext);
        for (ViewManager viewManager : viewManagers) {
            mViewManagers.put(viewManager.getName(), viewManager);
        }
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    /** Root tags are 1, 11, 21, ... so they never meet the tags JavaScript gives its views. */
    public int addRootView(View rootView) {
        int tag = mNextRootViewTag;
        mNextRootViewTag += 10;
        rootView.setId(tag);
        mRootContexts.put(tag, new ThemedReactContext(getReactApplicationContext(), rootView.getContext()));
        mNativeViewHierarchyManager.addView(tag, rootView, null);
        return tag;
    }

    public void removeRootView(int rootViewTag) {
        View rootView = mNativeViewHierarchyManager.resolveView(rootViewTag);
        removeSubviewsFromContainerWithID(rootViewTag);
        mNativeViewHierarchyManager.dropView(rootView);
        mRootContexts.remove(rootViewTag);
    }

    /** Runs the block on the UI thread, after what is already queued there. */
    public void addUIBlock(final UIBlock block) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                block.execute(mNativeViewHierarchyManager);
            }
        });
    }

    @ReactMethod
    @SuppressWarnings("unchecked")
    public void createView(int tag, String className, int rootViewTag, ReadableMap props) {
        ViewManager viewManager = mViewManagers.get(className);
        if (viewManager == null) {
            throw new IllegalArgumentException("No ViewManager defined for class " + className);
        }
        // The shadow node is made and tagged but kept nowhere; React Native keeps it in a registry
        // for layout.
        viewManager.createShadowNodeInstance().setReactTag(tag);
        // The view is made at once on the calling thread; React Native queues view operations and
        // runs them in a batch on the UI thread.
        View view = viewManager.createView(tag, mRootContexts.get(rootViewTag), props);
        mNativeViewHierarchyManager.addView(tag, view, viewManager);
    }

    @ReactMethod
    @SuppressWarnings("unchecked")
    public void updateView(int tag, String className, ReadableMap props) {
        mNativeViewHierarchyManager.resolveViewManager(tag)
                .updateProperties(mNativeViewHierarchyManager.resolveView(tag), props);
    }

    @ReactMethod
    public void setChildren(int viewTag, ReadableArray childrenTags) {
        ViewGroup parent = (ViewGroup) mNativeViewHierarchyManager.resolveView(viewTag);
        for (int i = 0; i < childrenTags.size(); i++) {
            // Children are appended with ViewGroup.addView; React Native adds them at their index
            // through the parent's ViewGroupManager.
            parent.addView(mNativeViewHierarchyManager.resolveView(childrenTags.getInt(i)));
        }
    }

    @ReactMethod
    public void removeSubviewsFromContainerWithID(int containerTag) {
        ViewGroup container = (ViewGroup) mNativeViewHierarchyManager.resolveView(containerTag);
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            container.removeViewAt(i);
            mNativeViewHierarchyManager.dropView(child);
        }
    }
}
