/*
 * Single callback that receives the app's play mode as a string.
 */
package com.mibelio.ntt.play.listener;

/**
 * 修改App的播放模式
 */
public interface NttAppUiPlayModeListener {

    void setAppPlayModeAndUi(String appPlayModeStr);
}
