/*
 * Binds age chips from maps holding a "name" and a "seleted" flag. A selected chip gets a gradient
 * background in the main text color with white text. Otherwise it uses the search background with
 * secondary text color.
 */
package com.mibelio.ntt.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterHomeBabyAge extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterHomeBabyAge(int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        // A null holder or item skips binding entirely.
        if (helper == null || item == null)
            return;

        String name = UtMapGetter.getMapObject2String(item, "name");
        boolean seleted = UtMapGetter.getMapObjectBoolen(item, "seleted");

        // A blank name returns before any styling, so a recycled chip keeps its previous look and
        // text.
        if (UtStringHelper.isBlank(name)) {
            return;
        }

        TextView age_icon = helper.getView(R.id.age_icon);

        if (seleted) {
            // The gradient is built by UtUIHelper from 24 and the main text color.
            age_icon.setBackground(UtUIHelper.getGradientDrawable(24, ContextCompat.getColor(mContext, R.color.main_text)));
            age_icon.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            age_icon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cm_search_bg));
            age_icon.setTextColor(ContextCompat.getColor(mContext, R.color.text_2));
        }

        age_icon.setText(name);
    }
}
