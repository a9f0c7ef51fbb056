/*
 * Lists the action type string values used by cards; with SOURCE retention the annotation is
 * dropped at compile time, and only its constants stay usable.
 */
package com.mibelio.ntt.card;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
    String PLAY_TRACK_TYPE = "playTrack";
    String PLAY_VIDEO_TYPE = "playVideo";
    String JUMP_TYPE = "jump";
    String SUBSCRIBE_ALBUM_TYPE = "subscribeAlbum";
    String SWITCH_TAB_TYPE = "switchTab";
    String REFRESH_TYPE = "refresh";
    String RESUME_EDIFY_TYPE = "resumeEdify";
    String EDIFY_LESSON_TYPE = "EdifyLesson";
    //投屏播放
    String TO_DEVICE_PLAY_TYPE="toDevicePlay";
}
