// Stand-in for the range seek bar library com.crystal.crystalrangeseekbar, which no served
// package provides: hears of the two values once the user lets go of a thumb.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
