/*
 * Integer state codes shared through an interface: MPS_ values describe playback and REC_ values
 * describe recording.
 */
package com.example.pcmcodedemo2;

public interface MediaState {
    public final static int MPS_UNINIT = 0;//初始状态
    public final static int MPS_PREPARE = 1;//准备状态
    public final static int MPS_PLAYING = 2;//播放状态
    public final static int MPS_PAUSE = 3;//暂停状态
    // ---------------------------------------------------------
    public final static int REC_UNINIT = 4;
    public final static int REC_PREPARE = 5;
    public final static int REC_RECORDING = 6;
    public final static int REC_DECODEDONE = 7;
    public final static int REC_STOPED = 8;
    /**
     * Values 0 to 9 are all distinct, so one int can hold any state from either group.
     */
    public final static int MPS_FINISH = 9;
}
