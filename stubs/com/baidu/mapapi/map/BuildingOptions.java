// Stand-in for the Baidu map SDK's BuildingOptions: a raised building drawn from a search result.
package com.baidu.mapapi.map;

import com.baidu.mapapi.search.core.BuildingInfo;

public final class BuildingOptions extends OverlayOptions {
    BuildingInfo buildingInfo;
    int sideFaceColor;
    int topFaceColor;
    float floorHeight;
    int floorColor;
    boolean animation;
    int showLevel;

    public void setBuildingInfo(BuildingInfo buildingInfo) {
        this.buildingInfo = buildingInfo;
    }

    public void setSideFaceColor(int sideFaceColor) {
        this.sideFaceColor = sideFaceColor;
    }

    public void setTopFaceColor(int topFaceColor) {
        this.topFaceColor = topFaceColor;
    }

    public void setFloorHeight(float floorHeight) {
        this.floorHeight = floorHeight;
    }

    public void setFloorColor(int floorColor) {
        this.floorColor = floorColor;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public void setShowLevel(int showLevel) {
        this.showLevel = showLevel;
    }

    @Override
    Overlay newOverlay() {
        if (buildingInfo == null) {
            throw new IllegalArgumentException("building info can not be null");
        }
        // The overlay keeps none of the colours, heights or other options, and nothing is drawn,
        // whereas the real map draws the raised building from them.
        return new Overlay();
    }
}
