/*
 * Player code strings: the action values play, stop, pause, fast and reback, and the playback
 * modes normal and loop.
 */
package com.bralanor.tracker.constans;

public class DTTrackPlayerCodes {
    public static final String DT_P_ACTION_PLAY = "play";
    public static final String DT_P_ACTION_STOP = "stop";
    public static final String DT_P_ACTION_PAUSE = "pause";
    public static final String DT_P_ACTION_FAST = "fast";
    public static final String DT_P_ACTION_REBACK = "reback";




    public static final String DT_P_MODEL_NORMAL = "normal";
    public static final String DT_P_MODEL_LOOP = "loop";
}
