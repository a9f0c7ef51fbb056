/*
 * Common setters for corner radii, aspect ratio and maximum size that the card container widgets
 * implement.
 */
package com.mibelio.ddynamiccards.views.widgets;

public interface BaseWidget {
    void drawRadius(float[] radiusArr);

    void setAspectRatio(Float aspectRatio);

    void setMaxWidth(Integer maxWidth);

    void setMaxHeight(Integer maxHeight);
}
