/*
 * Binds sort options and shows a flag only on the row whose type string equals the current track
 * order type. setTrackOrderType changes that value without refreshing, so rows already bound keep
 * their flag until they are bound again.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.CmData;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterCmData2 extends BaseTrackQuickAdapter<CmData, DTrackBaseViewHolder> {
    private String mTrackOrderType;

    public RecycleAdapterCmData2(int layoutResId, @Nullable List<CmData> datas, String trackOrderType) {
        super(layoutResId, datas);
        this.mTrackOrderType = trackOrderType;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, CmData item) {
        super.convert(helper, item);
        if (item != null) {
            helper.setText(R.id.sort_view_item_title, item.getName());
            ImageView icon = helper.getView(R.id.sort_view_item_flag);
            // A null type never matches, so that row's flag is hidden even when mTrackOrderType is
            // also null.
            if (item.getType() != null) {
                if (item.getType().equals(mTrackOrderType)) {
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    public void setTrackOrderType(String trackOrderType) {
        this.mTrackOrderType = trackOrderType;
    }
}
