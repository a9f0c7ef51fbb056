package com.mibelio.ddynamiccards.listener;

import java.util.Map;

/**
 * Receives the selected page position and its data map.
 */
public interface OnPageChangeListener {
    void onPageSelected(int position, Map<String, Object> data);
}
