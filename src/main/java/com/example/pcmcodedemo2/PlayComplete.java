/*
 * Callback interface whose single no-argument method signals that playback has finished.
 */
package com.example.pcmcodedemo2;

public interface PlayComplete {
    void onPlayComplete();
}
