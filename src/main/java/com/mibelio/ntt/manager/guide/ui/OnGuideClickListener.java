/*
 * Callbacks for taps on a guide page's highlight, close button and image.
 */
package com.mibelio.ntt.manager.guide.ui;

public interface OnGuideClickListener {
    void onHighLightClick();
    void onCloseClick();
    void onImageClickClick(int id);
}
