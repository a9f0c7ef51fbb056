// Stand-in for the Baidu map SDK's Overlay: something the map keeps until it is removed or the map
// is cleared.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
