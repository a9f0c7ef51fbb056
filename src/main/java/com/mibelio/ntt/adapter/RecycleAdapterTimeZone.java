/*
 * Shows a list of TimeZone items and adds no binding of its own, so rows get only the base
 * adapter's handling of the given layout.
 */
package com.mibelio.ntt.adapter;

import com.mibelio.ntt.model.TimeZone;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterTimeZone extends BaseTrackQuickAdapter<TimeZone, DTrackBaseViewHolder> {

    public RecycleAdapterTimeZone(int layoutResId, List<TimeZone> data) {
        super(layoutResId, data);
    }

}
