/*
 * Binds week-day rows that show a CmData1 name and a checked or unchecked icon chosen by isEnable.
 */
package com.mibelio.ntt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.CmData1;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterWeekDay extends BaseTrackQuickAdapter<CmData1, DTrackBaseViewHolder> {


    public RecycleAdapterWeekDay(int layoutResId, @Nullable List<CmData1> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, CmData1 item) {
        super.convert(helper, item);
        if (item != null) {
            helper.setText(R.id.name, item.getName());
            ImageView icon = (ImageView) helper.getView(R.id.icon);
            // The icon image is set in both branches, so a recycled row always shows the state of
            // its current item.
            if (item.isEnable()){
                icon.setImageResource(R.drawable.icon_checked);
            }else{
                icon.setImageResource(R.drawable.icon_check_def);
            }
        }
    }
}
