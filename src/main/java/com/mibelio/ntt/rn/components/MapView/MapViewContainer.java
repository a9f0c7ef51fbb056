package com.mibelio.ntt.rn.components.MapView;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The native view of RnBaiduMapView. React Native lays out the views it creates itself and does
 * not answer the layout requests of children added later, so the map and its info window that
 * BaiduMapViewManager adds after the first props would never be measured. This container measures
 * and lays out its children itself, one pass after each request.
 */
public class MapViewContainer extends FrameLayout {

    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    public MapViewContainer(Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Called from the super constructor, before the field is set.
        if (measureAndLayout != null) {
            post(measureAndLayout);
        }
    }
}
