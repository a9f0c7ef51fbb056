// Stand-in for the Baidu map SDK's BuildingSearchOption: the point whose building is asked for.
package com.baidu.mapapi.search.building;

import com.baidu.mapapi.model.LatLng;

public class BuildingSearchOption {
    private LatLng latLng;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
