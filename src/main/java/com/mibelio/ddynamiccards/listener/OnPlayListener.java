/*
 * Play callback that receives a string-keyed map named id.
 */
package com.mibelio.ddynamiccards.listener;

import java.util.Map;

public interface OnPlayListener {
    void onPlay(Map<String, Object> id);
}
