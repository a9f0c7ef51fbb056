/*
 * Shows a small Baidu map in React Native as the RnBaiduMapView component, with gestures and zoom
 * controls turned off. Each instance starts as an empty MapViewContainer. The first centerLatLng
 * prop that has a latitude builds the map and a hidden info card inside that container. One second
 * later the map is cleared, the card is filled with the current baby's avatar and elapsed time, a
 * marker is placed on the point and the camera animates to it. The manager keeps the last created
 * container, map and location in fields, and dropping a view destroys its map.
 */
package com.mibelio.ntt.rn.components.MapView;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.ntt.benew.guide.util.ScreenUtils;

import java.text.ParseException;
import java.util.Date;

public class BaiduMapViewManager extends SimpleViewManager<FrameLayout> {
    /**
     * Container from the most recent createViewInstance; addMapView builds into whichever
     * container this holds.
     */
    private MapViewContainer mapViewContainer;
    private MapView mapView; // 百度地图显示页面
    /**
     * Latest centerLatLng prop; the delayed drawing task reads it when it fires, not when it was
     * scheduled, so a newer prop given before then wins.
     */
    private ReadableMap mLocationData;
    /**
     * Info card overlaid on the map; it is null until addMapView runs, and showInfoView needs it
     * set.
     */
    private View infoView;
    private ReactContext mReactContext;


    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        this.mReactContext = reactContext;
        MapViewContainer layout = this.mapViewContainer = new MapViewContainer(reactContext);
        // Forgetting the previous map makes the next centerLatLng build a new map in this
        // container, instead of addMapView returning early.
        this.mapView = null;
        return layout;
    }

    @Override
    public void onDropViewInstance(FrameLayout view) {
        super.onDropViewInstance(view);
        // addMapView adds the map first, so a dropped container's map is its first child.
        View map = view.getChildAt(0);
        if (map instanceof MapView) {
            ((MapView) map).onDestroy();
            // The current map is forgotten only if it is the one destroyed, so dropping an older
            // view leaves a newer map in place.
            if (map == this.mapView) {
                this.mapView = null;
            }
        }
    }

    private void addMapView() {
        // Builds once per container; later prop updates reuse the existing map and card.
        if (this.mReactContext == null || this.mapViewContainer == null || this.mapView != null) {
            return;
        }
        // Width is the screen width in pixels less 30, e.g. 1080 gives 1050; height is 200 dp
        // converted to pixels.
        int width = ScreenUtils.getScreenWidth(this.mReactContext) - 30;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ScreenUtils.dp2px(this.mReactContext, 200));
        this.mapViewContainer.setLayoutParams(params);

        this.mapView = new MapView(this.mReactContext);
        this.mapView.showZoomControls(false);
        BaiduMap baiduMap = this.mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.getUiSettings().setAllGesturesEnabled(false);

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapView.getMap().showMapIndoorPoi(true);
            }
        });

        // The map is added before the card so it stays child 0, which onDropViewInstance relies
        // on, and the card draws above it.
        this.mapViewContainer.addView(mapView);
        infoView = LayoutInflater.from(this.mReactContext).inflate(R.layout.layout_info_window, null);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.topMargin = 10;
        infoView.setLayoutParams(param);
        // The card stays hidden until showInfoView fills it.
        infoView.setVisibility(View.INVISIBLE);
        this.mapViewContainer.addView(infoView);
    }

    @ReactProp(name = "centerLatLng")
    public void setCenterLatLng(FrameLayout view, ReadableMap map) {
        // A null prop or one without latitude is ignored and builds no map; once latitude is
        // present, longitude is read without a check.
        if (map == null || !map.hasKey("latitude")) {
            return;
        }
        this.addMapView();
        this.mLocationData = map;
        // Captures the current map so the delayed task can tell whether it has since been
        // replaced.
        final MapView targetMap = this.mapView;
        // Drawing is posted to run 1000 ms later on the view's thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mapView != targetMap) {
                    return;
                }
                // Removes earlier overlays so repeated updates leave a single marker.
                mapView.getMap().clear();
                showInfoView();

                // The marker below has its icon's bottom-right corner as anchor, then offsets of
                // 12 and 55 are applied.
                double latitude = mLocationData.getDouble("latitude");
                double longitude = mLocationData.getDouble("longitude");
                //定义Maker坐标点
                LatLng point = new LatLng(latitude, longitude);
                //构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_location_point);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap)
                        .anchor(1.0f, 1.0f)
                        .draggable(false)
                        .flat(false)
                        .yOffset(55)
                        .xOffset(12);
                //在地图上添加Marker，并显示
                mapView.getMap().addOverlay(option);

                // Camera centres on the point at zoom 17 with a -45 overlook tilt.
                MapStatus ms = new MapStatus.Builder()
                        .overlook(-45)
                        .target(point)
                        .zoom(17f)
                        .build();

                mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

            }
        }, 1000);

    }

    private void showInfoView() {
        infoView.setVisibility(View.VISIBLE);
        RoundedImageView avatar = (RoundedImageView) infoView.findViewById(R.id.baby_icon);
        TextView tv_time = (TextView) infoView.findViewById(R.id.tv_info);
        // The card is filled only when a current baby exists; otherwise it becomes visible with
        // whatever content it already had.
        AccountBaby curBaby = AccountManager.getInstance().getCurrentBaby();
        if (curBaby != null) {
            UtImageLoader.displayImage(this.mReactContext, curBaby.getAvatarUrl(), avatar, R.drawable.icon_baby_device_def);
            // time is read as a double and truncated to the epoch milliseconds Date expects, e.g.
            // 1.5E12 becomes 1500000000000.
            long time = (long) mLocationData.getDouble("time");
            try {
                tv_time.setText(UtStringHelper.getInterval(new Date(time)));
            } catch (ParseException e) {
                // A ParseException from the interval text is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public String getName() {
        // Component name that JavaScript uses to render this view.
        return "RnBaiduMapView";
    }
}
