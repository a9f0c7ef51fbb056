/*
 * Single callback that hands a page-content map to the implementer.
 */
package com.mibelio.ntt.manager.guide.ui;

import java.util.Map;

public interface OnGuideStartListener {
    void onGuideSuccess(Map<String, Object> pageContent);
}
