// Stand-in for com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack (the video player library, not
// served): playback events with empty bodies, for callers to override. Each gets the url and, as
// objects, the title and the player.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    /** Preparing of the media has started. */
    public void onStartPrepared(String url, Object... objects) {
    }

    /** The media is prepared; its duration is known from here on. */
    public void onPrepared(String url, Object... objects) {
    }

    /** Playback reached the end (never called while looping). */
    public void onAutoComplete(String url, Object... objects) {
    }

    /** The media could not be opened or played. */
    public void onPlayError(String url, Object... objects) {
    }
}
