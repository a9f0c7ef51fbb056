/*
 * Callbacks through which MusicService hands playback to its controller: prepare, start, pause,
 * resume, seek, completion and error.
 */
package com.mibelio.ntt.play.listener;

import android.media.MediaPlayer;

/**
 * 应用播放控制
 */
public interface NttAppPlayListener {


    /**
     * 控制器暂停播放
     */
    void onPause(MediaPlayer mediaPlayer);

    /**
     * 控制器开始播放
     */
    void onStartPlay(MediaPlayer mediaPlayer);

    /**
     * 控制器开始自动播放语音完成(自动播放到结尾)
     */
    void onAutoCompletion(MediaPlayer mediaPlayer);

    /**
     * Receives both seek positions exactly as mediaPlayerSeekTo was given them.
     */
    void onSeekTo(MediaPlayer mediaPlayer, int seekStartPosition, int seekEndPosition);

    void onContinuePlay(MediaPlayer mediaPlayer);

    void onPrepared();

    void onError();
}
