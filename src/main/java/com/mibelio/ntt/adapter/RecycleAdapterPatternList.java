/*
 * Lists power modes by name and marks one of them with the check icon. On each bind the mark comes
 * from comparing selectedName with the row's name.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.PowerModels;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

/**
 * Desction: 模式列表，选择后更该模式带选中对号
 */

public class RecycleAdapterPatternList extends BaseTrackQuickAdapter<PowerModels, DTrackBaseViewHolder> {

    /**
     * Name of the selected mode; null marks no row.
     */
    private String selectedName;

    public RecycleAdapterPatternList(int layoutResId, List<PowerModels> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(DTrackBaseViewHolder helper, PowerModels item) {
        super.convert(helper, item);
        if (helper == null || item == null) return;

        TextView name = helper.getView(R.id.name);
        ImageView icon = helper.getView(R.id.icon);
        name.setText(item.getName());
        // getName() must be non-null here, while selectedName may be null and then matches nothing.
        if (item.getName().equals(selectedName)) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the name. Rows already on screen change their mark the next time they are bound.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }
}
