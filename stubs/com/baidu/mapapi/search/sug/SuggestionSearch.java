// Stand-in for the Baidu map SDK's SuggestionSearch. It proposes the PlaceBook's places in the
// given city whose name holds the typed keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Proposes places by matching the keyword against PlaceBook's local list and calls the listener
 * before requestSuggestion returns, unlike the Baidu SDK, which asks its servers and answers
 * asynchronously.
 */
public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null || option.city == null) {
            return false;
        }
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (PoiInfo place : PlaceBook.all()) {
            if (place.name != null && place.name.contains(option.keyword)
                    && (place.city == null || place.city.contains(option.city) || option.city.contains(place.city))) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.address = place.address;
                info.pt = place.location;
                found.add(info);
            }
        }
        if (listener != null) {
            listener.onGetSuggestionResult(new SuggestionResult(found));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
