// Stand-in for the Baidu map SDK's MapStatusUpdateFactory. Fitting bounds uses the Web Mercator
// zoom rule of 256-pixel tiles: the largest zoom at which the box fits the view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int w, int h) {
                return new MapStatus(status.target != null ? status.target : current.target,
                        Float.isNaN(status.zoom) ? current.zoom : status.zoom,
                        Float.isNaN(status.overlook) ? current.overlook : status.overlook);
            }
        };
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int w, int h) {
                return new MapStatus(target, zoom, current.overlook);
            }
        };
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int w, int h) {
                float zoom = current.zoom;
                if (w > 0 && h > 0) {
                    double dx = Projection.worldX(bounds.northeast.longitude, 0) - Projection.worldX(bounds.southwest.longitude, 0);
                    double dy = Projection.worldY(bounds.southwest.latitude, 0) - Projection.worldY(bounds.northeast.latitude, 0);
                    double fit = Math.min(dx > 0 ? Math.log(w / dx) / Math.log(2) : BaiduMap.MAX_ZOOM,
                            dy > 0 ? Math.log(h / dy) / Math.log(2) : BaiduMap.MAX_ZOOM);
                    zoom = (float) Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, fit));
                }
                return new MapStatus(bounds.getCenter(), zoom, current.overlook);
            }
        };
    }
}
