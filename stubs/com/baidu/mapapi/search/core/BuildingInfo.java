// Stand-in for the Baidu map SDK's BuildingInfo: a building's height in metres.
package com.baidu.mapapi.search.core;

public class BuildingInfo {
    private final float height;

    public BuildingInfo(float height) {
        this.height = height;
    }

    public float getHeight() {
        return height;
    }
}
