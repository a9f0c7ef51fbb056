/*
 * Binds each top-level psychology tag by setting its name as the row title, after the base class's
 * own convert; a null holder or item leaves the row unchanged.
 */
package com.mibelio.ntt.adapter;

import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.TagInfo;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

/**
 * Desction: 心理 顶部列表 适配器
 */
public class RecycleAdapterPsychTag extends BaseTrackQuickAdapter<TagInfo, DTrackBaseViewHolder> {

    public RecycleAdapterPsychTag(int layoutResId, List<TagInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, TagInfo item) {
        super.convert(helper, item);
        if (helper == null || item == null) return;
        TextView title = helper.getView(R.id.title);
        title.setText(item.getName());
    }
}
