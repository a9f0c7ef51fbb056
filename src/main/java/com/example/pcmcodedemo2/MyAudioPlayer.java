package com.example.pcmcodedemo2;

import android.os.Handler;

/**
 * This package's player is pcmcodedemo's, which plays this package's AudioParam and reports the same
 * MediaState codes.
 */
public class MyAudioPlayer extends com.example.pcmcodedemo.MyAudioPlayer {

    public MyAudioPlayer(Handler handler) {
        super(handler);
    }
}
