/*
 * Registers a React Native view type whose size comes from its native card content rather than
 * from Yoga. Each shadow node it creates goes into a list. When a view has measured itself, it
 * calls reloadView with its tag, and the matching node stores that width and height and marks
 * itself dirty so Yoga asks it for its size again. Dropping a view removes the node with the
 * view's id. The manager also exports the onClickEvent bubbling event that its views emit.
 */
package com.mibelio.ntt.rn.cardview;

import android.util.Log;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * View manager for RCTCardView. It keeps every shadow node it creates so a native view can later
 * push its own measured size to the node with the same tag. React Native makes the nodes on its
 * native-modules thread and sets props and drops views on the UI thread, so the list is reached
 * only in synchronized methods.
 */
public class ReactCardManager extends SimpleViewManager<View> {
    /**
     * Name JavaScript uses for this view type; getName returns it.
     */
    public static final String REACT_CLASS = "RCTCardView";

    /**
     * Entries leave this list only through onDropViewInstance.
     */
    private List<ReactCardViewShadowNode> mShadowNodes = new ArrayList<>();


    public ReactCardManager(
            ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        // The view gets this manager so it can report its measured size back through reloadView.
        return new ReactCardView(reactContext, this);
    }

    /**
     * Scans linearly by React tag and does nothing if no node matches; every node with the tag
     * gets the size. Example: tag 5 measured at 1080 by 420 sets node 5 to 1080 by 420 and dirties
     * it.
     */
    public synchronized void reloadView(int tag, int w, int h)
    {
        Log.d("reloadView++>", tag + "");
        for (int i=0; i < mShadowNodes.size(); i++)
        {
            ReactCardViewShadowNode node = mShadowNodes.get(i);
            if (tag == node.getReactTag())
            {
                node.toDirty(w, h);
            }
        }
    }

    @Override
    public synchronized LayoutShadowNode createShadowNodeInstance() {
        ReactCardViewShadowNode node = new ReactCardViewShadowNode();
        mShadowNodes.add(node);
        return node;
    }

    @Override
    public Class getShadowNodeClass() {
        return ReactCardViewShadowNode.class;
    }

    /**
     * The map is handed on unchanged; the view rebuilds its content and reports its new size.
     */
    @ReactProp(name = "data")
    public void setData(ReactCardView view, ReadableMap data)
    {
        Log.d("setData","setData");
        view.setData(data);
    }

    @Override
    public synchronized void onDropViewInstance(View view) {
        super.onDropViewInstance(view);

        // React Native sets a view's id to its tag, so this matches the view to its shadow node.
        int id = view.getId();
        for (int i=0; i < mShadowNodes.size(); i++)
        {
            if (id == mShadowNodes.get(i).getReactTag())
            {
                mShadowNodes.remove(i);
                // Steps back so the element that shifted into index i is checked too; otherwise a
                // second match right after the first would be skipped.
                i--;
            }
        }
    }

    @Nullable
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Maps the native event name to the JavaScript prop onClickEvent in the bubbling phase.
        return MapBuilder.builder()
                .put(
                        "onClickEvent",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onClickEvent")))
                .build();
    }



    /**
     * Leaf node that reports a size pushed from the native view instead of laying out children;
     * until toDirty runs it reports 0 by 0.
     */
    static class ReactCardViewShadowNode extends LayoutShadowNode implements YogaMeasureFunction {

        private boolean mMeasured;
        private int mWidth = 0;
        private int mHeight = 0;

        private ReactCardViewShadowNode() {
            initMeasureFunction();
        }

        private void initMeasureFunction() {
            setMeasureFunction(this);
        }

        /**
         * dirty() makes Yoga call measure again on the next layout pass, so the new size takes
         * effect.
         */
        public void toDirty(int w, int h)
        {
            mWidth = w;
            mHeight = h;
            dirty();
        }

        @Override
        public long measure(
                YogaNode node,
                float width,
                YogaMeasureMode widthMode,
                float height,
                YogaMeasureMode heightMode) {

            // Ignores the offered width, height and modes and returns the stored pixel size packed
            // into a long.
            return YogaMeasureOutput.make(mWidth, mHeight);
        }
    }



}
