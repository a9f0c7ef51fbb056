/*
 * Holds the mutable state and callbacks of one card. DDynamicCard creates a single instance and
 * passes that same object to the CardView it builds, then forwards its own setters here. Listeners
 * registered after construction therefore land in the object CardView already holds. Each field is
 * a plain slot with no validation, and every listener reference stays null until its setter is
 * called.
 */
package com.mibelio.ddynamiccards;

import com.mibelio.ddynamiccards.listener.OnClickListener;
import com.mibelio.ddynamiccards.listener.OnLongClickListener;
import com.mibelio.ddynamiccards.listener.OnPageChangeListener;
import com.mibelio.ddynamiccards.listener.OnPlayListener;
import com.mibelio.ddynamiccards.listener.OnTouchListener;
import com.mibelio.ddynamiccards.listener.OnVideoPlaybackStatus;

public class CardOptions {
    private int position;
    /**
     * Stored as long, while DDynamicCard.setPlayingUid takes an int that Java widens on
     * assignment, so values from that path stay within int range.
     */
    private long playingUid;
    /**
     * Defaults to false until setNeedPlayListener is called.
     */
    private boolean needPlayListener;

    /**
     * Each listener below is optional; its getter returns null when nothing was registered, so
     * readers must check before calling it.
     */
    private OnPageChangeListener onPageChangeListener;
    private OnClickListener onClickListener;
    private OnLongClickListener onLongClickListener;
    private OnPlayListener onPlayListener;
    private OnTouchListener onTouchListener;
    private OnVideoPlaybackStatus onVideoPlaybackStatus;

    public int getPosition() {
        return position;
    }

    public long getPlayingUid() {
        return playingUid;
    }

    public void setPlayingUid(long playingUid) {
        this.playingUid = playingUid;
    }

    public boolean isNeedPlayListener() {
        return needPlayListener;
    }

    public void setNeedPlayListener(boolean needPlayListener) {
        this.needPlayListener = needPlayListener;
    }

    public OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public OnPlayListener getOnPlayListener() {
        return onPlayListener;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public OnTouchListener getOnTouchListener() {
        return onTouchListener;
    }

    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public OnVideoPlaybackStatus getOnVideoPlaybackStatus() {
        return onVideoPlaybackStatus;
    }

    public void setOnVideoPlaybackStatus(OnVideoPlaybackStatus onVideoPlaybackStatus) {
        this.onVideoPlaybackStatus = onVideoPlaybackStatus;
    }
}
