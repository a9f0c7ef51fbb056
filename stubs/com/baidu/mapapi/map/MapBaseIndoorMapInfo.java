// Stand-in for the Baidu map SDK's indoor map info: the id of a building's indoor map.
package com.baidu.mapapi.map;

public final class MapBaseIndoorMapInfo {
    private final String id;

    public MapBaseIndoorMapInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
