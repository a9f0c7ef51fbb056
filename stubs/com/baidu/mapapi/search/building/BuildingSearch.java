// Stand-in for the Baidu map SDK's BuildingSearch. The stand-in holds no building shapes, so every
// search answers that nothing was found.
package com.baidu.mapapi.search.building;

import com.baidu.mapapi.search.core.SearchResult;

public class BuildingSearch {
    private OnGetBuildingSearchResultListener listener;

    private BuildingSearch() {
    }

    public static BuildingSearch newInstance() {
        return new BuildingSearch();
    }

    public void setOnGetBuildingSearchResultListener(OnGetBuildingSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean requestBuilding(BuildingSearchOption option) {
        if (option == null || option.getLatLng() == null) {
            return false;
        }
        BuildingResult result = new BuildingResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        if (listener != null) {
            listener.onGetBuildingResult(result);
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
