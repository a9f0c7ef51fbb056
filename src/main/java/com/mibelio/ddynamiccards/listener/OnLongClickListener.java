/*
 * Long-press callback receiving the view, an int type and a string-keyed map named id.
 */
package com.mibelio.ddynamiccards.listener;

import android.view.View;

import java.util.Map;

public interface OnLongClickListener {

    void onLongClick(View v, int type, Map<String, Object> id);
}
