/*
 * Callback pair that receives a guide outcome as a string-keyed map.
 */
package com.mibelio.ntt.manager.guide;

import java.util.Map;

public interface NoviceGuideListener {

    void onSuccess(Map<String, Object> map);

    void onFailed(Map<String, Object> map);

}
