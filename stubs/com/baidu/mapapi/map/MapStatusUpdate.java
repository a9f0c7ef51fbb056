// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's centre and zoom,
// worked out against the map's current status and the view's size.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    abstract MapStatus apply(MapStatus current, int viewWidth, int viewHeight);
}
