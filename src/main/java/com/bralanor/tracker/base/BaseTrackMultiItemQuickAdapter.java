/*
 * Multi-type quick adapter that reports item visibility: each bind reports a slide-in and each
 * recycle a slide-out through TrackAdapterUtils, passing the adapter's data list.
 */
package com.bralanor.tracker.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bralanor.tracker.utils.TrackAdapterUtils;

import java.util.List;

public abstract class BaseTrackMultiItemQuickAdapter<T extends MultiItemEntity, K extends DTrackBaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public BaseTrackMultiItemQuickAdapter(List<T> data) {
        super(data);

    }

    @Override
    public void onBindViewHolder(K holder, int positions, List<Object> payloads) {
        super.onBindViewHolder(holder, positions, payloads);
        this.trackSlideIn(holder, positions);
    }

    @Override
    public void onViewRecycled(K holder) {
        super.onViewRecycled(holder);
        this.trackSlideOut(holder);
    }

    private  void trackSlideIn(K holder, int positions) {
        // Header rows are subtracted to get a data index; for example, with one header, adapter
        // position 3 maps to data item 2.
        TrackAdapterUtils.trackSlideIn(holder,positions - getHeaderLayoutCount(),getData());
    }

    private void trackSlideOut(K holder) {
        TrackAdapterUtils.trackSlideOut(holder, getData());
    }
}
