/*
 * Integer state codes posted as Message.obj: MPS_ values by MyAudioPlayer, REC_ values by
 * MyRecorder. All ten values are distinct.
 */
package com.example.pcmcodedemo;

/**
 * 用于定义媒体类相关状态码
 *
 */

public interface MediaState {

    public static final int MPS_UNINIT = 0;     ///未初始化状态
    public static final int MPS_PREPARE = 1;    ///播放准备就绪状态，播放完成后也会进入该状态
    public static final int MPS_PLAYING = 2;    ///正在操放状态
    public static final int MPS_PAUSE = 3;    ///播放暂停状态

    public static final int REC_UNINIT = 4;     ///未初始化状态
    public static final int REC_PREPARE = 5;    ///录音准备就绪状态
    public static final int REC_RECORDING = 6;  ///正在录音状态

    public static final int REC_DECODEDONE = 7;

    public static final int REC_STOPED = 8; /// 录音停止状态
    public static final int MPS_FINISH = 9;     ///播放完成状态
}
