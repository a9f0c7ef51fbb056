/*
 * View holder that carries per-item exposure state, a slide-in timestamp and a shown flag, which
 * the tracking adapters read and update through plain accessors.
 */
package com.bralanor.tracker.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class DTrackBaseViewHolder extends BaseViewHolder {

    /**
     * 某个Item进入可见范围后，系统的时间
     */
     protected  long slideInTime;

    public DTrackBaseViewHolder(View view) {
        super(view);
    }

    public void setSlideInTime(long slideInTime) {
        this.slideInTime = slideInTime;
    }

    public long getSlideInTime() {
        return slideInTime;
    }
    /**
     *   某个Item是否已经显示
     */
    protected  boolean isShow;
    public void setShowed(boolean isShows) {
        this.isShow = isShows;
    }

    public boolean getIsShow() {
        return isShow;
    }
}
