// Stand-in for the zoomable image view library com.github.chrisbanes.photoview, which no served
// package provides: hears of a tap beside the photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView view);
}
