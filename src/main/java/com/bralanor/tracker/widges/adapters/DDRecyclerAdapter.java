/*
 * RecyclerView adapter base that also makes subclasses expose the item data at a position as an
 * Object.
 */
package com.bralanor.tracker.widges.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DDRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 按指定位置获取item数据
     *
     * @param position position
     * @return Object
     */
    public abstract Object getItem(int position);

}
