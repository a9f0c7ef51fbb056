/*
 * Gradient description whose raw values are converted on read. Colour strings become ints via
 * CardUIUtils.parseColor, stops on a 0 to 100 scale become fractions, and a named direction
 * overrides the numeric angle.
 */
package com.mibelio.ddynamiccards.model;

import android.text.TextUtils;

import com.mibelio.ddynamiccards.utils.CardUIUtils;

public class LinearGradientModel {
    /**
     * Used only when direction is empty or not one of the four recognised names; defaults to 90.
     */
    private int angle = 90;
    private String[] colors;
    private int[] locations;
    private String direction;

    /**
     * 颜色值
     */
    public void setColors(String[] colors) {
        this.colors = colors;
    }

    /**
     * 颜色节点，始点0，终点100
     */
    public void setLocations(int[] locations) {
        this.locations = locations;
    }

    /**
     * 角度，默认为90
     */
    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int[] getColors() {
        // A null colour array yields an empty int array, never null, so callers can loop without a
        // check.
        if (colors != null) {
            int[] colorList = new int[colors.length];
            for (int i = 0, length = colorList.length; i < length; i++) {
                colorList[i] = CardUIUtils.parseColor(colors[i]);
            }
            return colorList;
        } else {
            return new int[0];
        }
    }

    public float[] getLocations() {
        if (locations != null) {
            float[] locationList = new float[locations.length];
            for (int i = 0, length = locationList.length; i < length; i++) {
                // Dividing by 100f keeps the fraction instead of truncating it, so a stop of 25
                // becomes 0.25.
                locationList[i] = locations[i] / 100f;
            }
            return locationList;
        }
        // Unlike getColors, absent locations return null.
        return null;
    }

    public int getAngle() {
        // A recognised direction wins over angle: for example, "left" returns 270 even if angle
        // was set to 45, while unknown strings fall through to angle.
        if (!TextUtils.isEmpty(direction)) {
            switch (direction) {
                case "top":
                    return 0;
                case "bottom":
                    return 180;
                case "left":
                    return 270;
                case "right":
                    return 90;
            }
        }
        return angle;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
