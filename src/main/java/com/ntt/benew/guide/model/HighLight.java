package com.ntt.benew.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * An area of the screen left clear of the guide's dimming.
 */
public interface HighLight {

    enum Shape {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE
    }

    /**
     * The area in the coordinates of the guide's parent view.
     */
    RectF getRectF(View parent);

    Shape getShape();

    /**
     * Corner radius of a ROUND_RECTANGLE, in pixels.
     */
    int getRound();

    HighlightOptions getOptions();
}
