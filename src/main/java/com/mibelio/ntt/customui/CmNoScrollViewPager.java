/*
 * Both touch hooks of ViewPager answer false. The pager never takes touches from its children and
 * never consumes a gesture itself.
 */
package com.mibelio.ntt.customui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that pages only through setCurrentItem, never by a swipe.
 */
public class CmNoScrollViewPager extends ViewPager {

    public CmNoScrollViewPager(Context context) {
        super(context);
    }

    public CmNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pager never steals a gesture, so its pages' own views still get their touches.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Leaving ACTION_DOWN unconsumed passes the gesture on to the parent, and later events of
        // that gesture don't come back here.
        return false;
    }
}
