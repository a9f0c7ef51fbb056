/*
 * Single callback meant for the end of a guide sequence.
 */
package com.mibelio.ntt.manager.guide.ui;

public interface OnGuideListener {
    void onGuideFinish();
}
