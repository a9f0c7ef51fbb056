// Stand-in for the Baidu map SDK's Projection: converts between map coordinates and points on the
// map view with the Web Mercator projection (256-pixel tiles) around the map's centre. The map
// is drawn flat, so a height above ground does not move a point.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private static final double TILE = 256;
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * TILE * Math.pow(2, zoom);
    }

    static double worldY(double latitude, float zoom) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE * Math.pow(2, zoom);
    }

    public Point toScreenLocation(LatLng point) {
        MapStatus status = map.getMapStatus();
        double x = worldX(point.longitude, status.zoom) - worldX(status.target.longitude, status.zoom) + map.viewWidth() / 2.0;
        double y = worldY(point.latitude, status.zoom) - worldY(status.target.latitude, status.zoom) + map.viewHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public Point geoPoint3toScreenLocation(LatLng point, int height) {
        return toScreenLocation(point);
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double size = TILE * Math.pow(2, status.zoom);
        double x = worldX(status.target.longitude, status.zoom) + point.x - map.viewWidth() / 2.0;
        double y = worldY(status.target.latitude, status.zoom) + point.y - map.viewHeight() / 2.0;
        double longitude = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
