// Stand-in for the Baidu map SDK's PoiSearch. A nearby search answers with the PlaceBook's places
// whose name holds the keyword and that lie within the radius, nearest first, one page at a time.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (option == null || option.location == null || option.keyword == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : PlaceBook.all()) {
            if (place.name != null && place.name.contains(option.keyword) && place.location != null
                    && PlaceBook.distance(option.location, place.location) <= option.radius) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(p -> PlaceBook.distance(option.location, p.location)));
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        int to = Math.min(found.size(), from + option.pageCapacity);
        if (listener != null) {
            listener.onGetPoiResult(new PoiResult(new ArrayList<>(found.subList(from, to))));
        }
        return true;
    }
}
