// Stand-in for the Baidu map SDK's building search listener.
package com.baidu.mapapi.search.building;

public interface OnGetBuildingSearchResultListener {
    void onGetBuildingResult(BuildingResult result);
}
