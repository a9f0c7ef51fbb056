package com.bralanor.tracker.widges.adapters;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Exposes the raw item behind each page position so callers can read its fields.
 */
public abstract class DDPagerAdapter extends PagerAdapter {

    /**
     * 按指定位置获取item数据
     *
     * @param position position
     * @return Object
     */
    public abstract Object getItem(int position);

}
