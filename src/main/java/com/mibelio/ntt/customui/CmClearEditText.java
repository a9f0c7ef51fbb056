/*
 * Clears the text when a touch ends on the box's right compound drawable; every other touch gets
 * the normal editing behaviour.
 */
package com.mibelio.ntt.customui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit box whose end drawable, when its screen shows one, clears the text on a tap.
 */
public class CmClearEditText extends AppCompatEditText {

    public CmClearEditText(Context context) {
        super(context);
    }

    public CmClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable, in the order left, top, right, bottom. A null one
            // means there is no clear icon, and every touch is passed on.
            Drawable clear = getCompoundDrawables()[2];
            // The hit zone is the drawable's width just inside the right padding. With width 300,
            // padding 10 and a 40px icon, x from 250 to 290 clears.
            if (clear != null && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()
                    && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // Returning true consumes the release, so the normal touch handling does not run
                // for it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
