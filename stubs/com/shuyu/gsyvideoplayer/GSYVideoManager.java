// Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager (the video player library's shared manager,
// not served): holds the mute setting and the option list that the players read, and the media
// player of the video that was prepared last, which the mute setting is applied to.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private boolean mNeedMute;
    private List<VideoOptionModel> mOptionModelList = new ArrayList<>();
    private MediaPlayer mCurrentMediaPlayer;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        applyMute(mCurrentMediaPlayer);
    }

    public boolean isNeedMute() {
        return mNeedMute;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        mOptionModelList = optionModelList == null ? new ArrayList<>() : optionModelList;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return mOptionModelList;
    }

    /**
     * Gives the value of the named option, or defaultValue when the list does not hold it.
     */
    public int getOptionValue(String name, int defaultValue) {
        for (VideoOptionModel model : mOptionModelList) {
            if (name.equals(model.getName())) {
                return model.getValueInt();
            }
        }
        return defaultValue;
    }

    /**
     * Called by a player once its media is prepared; the mute setting follows that player.
     */
    public void setCurrentMediaPlayer(MediaPlayer mediaPlayer) {
        mCurrentMediaPlayer = mediaPlayer;
        applyMute(mediaPlayer);
    }

    public void clearCurrentMediaPlayer(MediaPlayer mediaPlayer) {
        if (mCurrentMediaPlayer == mediaPlayer) {
            mCurrentMediaPlayer = null;
        }
    }

    private void applyMute(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            float volume = mNeedMute ? 0f : 1f;
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
