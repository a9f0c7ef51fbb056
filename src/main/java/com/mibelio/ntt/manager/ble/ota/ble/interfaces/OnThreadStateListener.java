/*
 * Receives start and end notices for a loop, identified by id and tag.
 */
package com.mibelio.ntt.manager.ble.ota.ble.interfaces;

public interface OnThreadStateListener {
    void onStart(long loopId, String tag);

    void onEnd(long loopId, String tag);
}
