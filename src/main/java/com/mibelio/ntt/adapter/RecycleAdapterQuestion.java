/*
 * Shows answer choices for a question, each row a map with an "answer" text and an "isSelected"
 * flag. The flag picks both the icon and the title colour. The adapter only reads the flag and
 * never changes it.
 */
package com.mibelio.ntt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Desction: 问题适配器
 */
public class RecycleAdapterQuestion extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterQuestion(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        if (item == null || helper == null) return;
        TextView title = helper.getView(R.id.title);
        ImageView icon = helper.getView(R.id.icon);
        String mapObject2String = UtMapGetter.getMapObject2String(item, "answer");
        title.setText(mapObject2String);
        // A selected row gets ui_is_select and yellow_type_1 text, and an unselected one gets
        // ui_no_select and black_type_1. Both branches set both the icon and the colour, so a
        // recycled row does not keep its old look.
        boolean select = UtMapGetter.getMapObjectBoolen(item, "isSelected");
        if (select) {
            icon.setImageResource(R.drawable.ui_is_select);
            title.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(),R.color.yellow_type_1));
        } else {
            icon.setImageResource(R.drawable.ui_no_select);
            title.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(),R.color.black_type_1));
        }
    }
}
