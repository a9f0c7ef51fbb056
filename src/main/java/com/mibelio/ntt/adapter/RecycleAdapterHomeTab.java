/*
 * Binds category tab chips from maps. A chip is highlighted when its data position equals mIndex,
 * and a red dot shows when mRedList contains that position. setIndex only changes the field, so
 * the new highlight appears once rows are bound again.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterHomeTab extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {
    /**
     * Data position of the highlighted tab, with header views excluded.
     */
    private int mIndex;
    /**
     * Data positions that show a red dot; may be null, in which case no dots are shown.
     */
    private List<Integer> mRedList;

    public RecycleAdapterHomeTab(int layoutResId, @Nullable List<Map<String, Object>> data, int index, List<Integer> redList) {
        super(layoutResId, data);
        this.mIndex = index;
        this.mRedList = redList;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);

        if (helper == null || item == null)
            return;

        // Header count is subtracted so the position matches mIndex and the mRedList entries.
        int curRequestPosition = helper.getAdapterPosition() - getHeaderLayoutCount();

        TextView titleTxt = (TextView) helper.getView(R.id.category_item_name);
        ImageView redDot = (ImageView) helper.getView(R.id.home_red_dot);

        String name = UtMapGetter.getMapObject2String(item, "name");

        // A null name leaves the previous text in place.
        if (name != null) {
            // Names longer than five characters keep the first five plus an ellipsis; for example,
            // "abcdefg" becomes "abcde...".
            if (name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }

            titleTxt.setText(name);
        }

        if (mIndex == curRequestPosition) {
            titleTxt.setBackground(UtUIHelper.get360GradientDrawable(ContextCompat.getColor(mContext, R.color.main_text)));
            // Opaque white text for the highlighted tab.
            titleTxt.setTextColor(0xFFFFFFFF);
        } else {
            titleTxt.setBackground(UtUIHelper.get360GradientDrawable(ContextCompat.getColor(mContext, R.color.bg_3)));
            titleTxt.setTextColor(ContextCompat.getColor(mContext, R.color.text_2));
        }

        if (mRedList != null && mRedList.contains(curRequestPosition)) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * Updates only the field; the change is not visible until the caller rebinds the rows.
     */
    public void setIndex(int index) {
        this.mIndex = index;
    }
}
