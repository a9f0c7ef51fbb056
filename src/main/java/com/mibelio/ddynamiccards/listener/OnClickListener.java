/*
 * Tap callback receiving the tapped view and the action model attached to it.
 */
package com.mibelio.ddynamiccards.listener;

import android.view.View;

import com.mibelio.ddynamiccards.model.ActionModel;

public interface OnClickListener {
    void onClick(View view, ActionModel action);
}
