/*
 * Binds rows from maps, showing the "name" text and showing the icon only when the "enable" flag
 * is true.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterLightInfo extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterLightInfo(int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        if (helper == null || item == null)
            return;

        String name = UtMapGetter.getMapObject2String(item, "name");
        TextView titleTxt = (TextView) helper.getView(R.id.name);
        titleTxt.setText(name);

        // Visibility is set in both branches, so a recycled row never keeps the previous item's
        // icon state.
        boolean show = UtMapGetter.getMapObjectBoolen(item, "enable");
        ImageView icon = (ImageView) helper.getView(R.id.icon);
        if (show) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}
