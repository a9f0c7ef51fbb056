package com.mibelio.ddynamiccards.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Card video player. A tap on the video goes to the onVideoClick listener instead of showing the
 * player's widgets. Muting is per player: after setMuteInit, the state given to setMute is applied
 * again each time this video is prepared, whatever the other players set.
 */
public class VideoViewWidget extends StandardGSYVideoPlayer {
    private onVideoClick mOnVideoClick;
    private boolean mMuteInit;
    private boolean mMute;

    public interface onVideoClick {
        void onClick();
    }

    public VideoViewWidget(Context context) {
        super(context);
    }

    public VideoViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoClick(onVideoClick onVideoClick) {
        mOnVideoClick = onVideoClick;
    }

    public void setMuteInit() {
        mMuteInit = true;
    }

    public void setMute(boolean mute) {
        mMute = mute;
        applyMute();
    }

    private void applyMute() {
        if (mMediaPlayer != null) {
            float volume = mMute ? 0f : 1f;
            try {
                mMediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        if (mMuteInit) {
            applyMute();
        }
    }

    @Override
    protected void onClickUiToggle() {
        if (mOnVideoClick != null) {
            mOnVideoClick.onClick();
        } else {
            super.onClickUiToggle();
        }
    }
}
