// Stand-in for the Baidu map SDK's BuildingResult.
package com.baidu.mapapi.search.building;

import com.baidu.mapapi.search.core.BuildingInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BuildingResult extends SearchResult {
    private final List<BuildingInfo> buildingList = new ArrayList<>();

    public List<BuildingInfo> getBuildingList() {
        return buildingList;
    }
}
