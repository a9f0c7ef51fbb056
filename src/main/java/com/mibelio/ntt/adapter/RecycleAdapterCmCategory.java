/*
 * Binds a short category label and gives the selected one a yellow background while all others get
 * white. setCategoryPos changes the selection without refreshing, so rows already bound keep their
 * old background until they are bound again.
 */
package com.mibelio.ntt.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.CmCategory;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

/**
 * Highlights the category whose data index equals mCategoryPos.
 */
public class RecycleAdapterCmCategory extends BaseTrackQuickAdapter<CmCategory, DTrackBaseViewHolder> {

    /**
     * Data index of the selected category, set by the constructor or by setCategoryPos.
     */
    private int mCategoryPos;

    public void setCategoryPos(int categoryPos) {
        this.mCategoryPos = categoryPos;
    }

    public RecycleAdapterCmCategory(int layoutResId, @Nullable List<CmCategory> data, int categoryPos) {
        super(layoutResId, data);
        this.mCategoryPos = categoryPos;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, CmCategory item) {
        super.convert(helper, item);
        if (item != null) {
            // Header views are subtracted so the position counts data items only, matching
            // mCategoryPos.
            int position = helper.getAdapterPosition() - getHeaderLayoutCount();
            TextView category_item_name = helper.getView(R.id.category_item_name);
            String categoryName = item.getName();
            if (categoryName != null) {
                // Names longer than five characters are cut to the first five plus "..."; a
                // seven-character name shows five characters and the dots. A null name leaves the
                // reused view's previous text.
                if (categoryName.length() > 5) {
                    category_item_name.setText(categoryName.substring(0, 5) + "...");
                } else {
                    category_item_name.setText(item.getName());
                }
            }
            if (mCategoryPos == position) {
                category_item_name.setBackgroundResource(R.drawable.cm_button_solid_yellow_def);
            } else {
                category_item_name.setBackgroundResource(R.drawable.cm_button_solid_white);
            }
        }
    }
}
