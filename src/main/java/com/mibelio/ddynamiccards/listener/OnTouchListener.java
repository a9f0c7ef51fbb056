/*
 * Touch-down callback with the view, the raw MotionEvent and the element's action model.
 */
package com.mibelio.ddynamiccards.listener;

import android.view.MotionEvent;
import android.view.View;

import com.mibelio.ddynamiccards.model.ActionModel;

public interface OnTouchListener {

    void onTouchDown(View view, MotionEvent event, ActionModel action);
}
