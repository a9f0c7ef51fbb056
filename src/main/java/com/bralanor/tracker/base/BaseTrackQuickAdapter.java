/*
 * Single-type quick adapter that reports a slide-in on bind and a slide-out on recycle; the
 * reporting helpers are protected so subclasses can change or extend what gets reported.
 */
package com.bralanor.tracker.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanor.tracker.utils.TrackAdapterUtils;

import java.util.List;

public class BaseTrackQuickAdapter<T, K extends DTrackBaseViewHolder> extends BaseQuickAdapter<T,K> {

    public BaseTrackQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseTrackQuickAdapter(List<T> data) {
        super(data);
    }

    public BaseTrackQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Empty by default, so subclasses that display data override it to fill each holder.
     */
    @Override
    protected void convert(K helper, T item) {

    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // No tracking happens here; slide-in is reported from the payload overload, which is the
        // one RecyclerView calls when binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        this.trackSlideIn(holder, position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onViewRecycled(K holder) {
        super.onViewRecycled(holder);
        this.trackSlideOut(holder);
    }

    protected  void trackSlideIn(K holder, int positions) {
        // Subtracting the header count turns the adapter position into an index into getData().
        TrackAdapterUtils.trackSlideIn(holder,positions - getHeaderLayoutCount(),getData());
    }

    protected void trackSlideOut(K holder) {
        TrackAdapterUtils.trackSlideOut(holder, getData());
    }
}
