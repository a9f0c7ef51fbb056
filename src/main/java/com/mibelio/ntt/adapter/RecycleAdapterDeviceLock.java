/*
 * Binds one lock-screen option row: it shows the option's name and shows the icon only while the
 * option is enabled.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.ChildUnlockModels;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

/**
 * 设备锁屏
 */
public class RecycleAdapterDeviceLock extends BaseTrackQuickAdapter<ChildUnlockModels, DTrackBaseViewHolder> {


    public RecycleAdapterDeviceLock(int layoutResId, List<ChildUnlockModels> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, ChildUnlockModels item) {
        super.convert(helper, item);
        if (helper == null || item == null) {
            return;
        }

        TextView name = helper.getView(R.id.name);
        ImageView icon = helper.getView(R.id.icon);

        name.setText(item.getName());

        // The icon uses GONE rather than INVISIBLE when disabled, so it takes no room in the row.
        if (item.isEnable()) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }


}
