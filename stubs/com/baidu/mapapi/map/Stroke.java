// Stand-in for the Baidu map SDK's Stroke: the colour and width of an outline.
package com.baidu.mapapi.map;

public final class Stroke {
    public final int color;
    public final int strokeWidth;

    public Stroke(int color, int strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
    }
}
