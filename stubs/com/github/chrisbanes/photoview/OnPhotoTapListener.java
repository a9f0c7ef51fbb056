// Stand-in for the zoomable image view library com.github.chrisbanes.photoview, which no served
// package provides: hears of a tap on the photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** {@code x} and {@code y} are the tap's place in the photo, as fractions (0 to 1) of its width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
