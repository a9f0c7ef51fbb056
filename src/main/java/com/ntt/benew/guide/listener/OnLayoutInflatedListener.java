package com.ntt.benew.guide.listener;

import android.view.View;

import com.ntt.benew.guide.core.Controller;

/**
 * Called once a page's own layout is inflated into the guide, before the page shows.
 */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
