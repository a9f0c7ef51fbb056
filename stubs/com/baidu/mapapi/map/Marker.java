// Stand-in for the Baidu map SDK's Marker: an icon at a point, with its info window.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private final BitmapDescriptor icon;
    private final InfoWindow infoWindow;
    private float rotate;

    Marker(MarkerOptions options) {
        this.position = options.position;
        this.icon = options.icon;
        this.infoWindow = options.infoWindow;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        this.position = position;
    }

    /** Moves the marker and its info window together. */
    public void setPositionWithInfoWindow(LatLng position) {
        setPosition(position);
        if (infoWindow != null) {
            infoWindow.position = position;
        }
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate % 360;
    }
}
