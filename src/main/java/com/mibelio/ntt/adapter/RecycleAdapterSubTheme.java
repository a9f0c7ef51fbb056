/*
 * Binds sub-theme entries to cells that show each name. The item count taken at construction
 * decides whether cells get a fixed 90dp height. The more flag, set in the constructor or later
 * through `setMoreEnable`, turns the ninth cell's title into an ellipsis.
 */
package com.mibelio.ntt.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.SubTheme;
import com.mibelio.ntt.util.UtUIHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterSubTheme extends BaseTrackQuickAdapter<SubTheme, DTrackBaseViewHolder> {
    /**
     * Holds the size of the list given to the constructor, or zero when that list was null. Only
     * the constructors assign it.
     */
    private int mCount;
    private boolean mIsShowMoreEnable = false;

    public RecycleAdapterSubTheme(int layoutResId, List<SubTheme> data) {
        super(layoutResId, data);
        if (data != null) {
            mCount = data.size();
        }
    }

    public RecycleAdapterSubTheme(int layoutResId, List<SubTheme> data, boolean isMoreEnable) {
        super(layoutResId, data);
        this.mIsShowMoreEnable = isMoreEnable;
        if (data != null) {
            mCount = data.size();
        }
    }

    public void setMoreEnable(boolean isMoreData) {
        this.mIsShowMoreEnable = isMoreData;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, SubTheme item) {
        super.convert(helper, item);
        if (item != null) {
            // Adapter position minus header count gives the data index, so with one header the
            // first data row gets 0.
            int index = helper.getAdapterPosition() - getHeaderLayoutCount();
            TextView title = helper.getView(R.id.title);
            ConstraintLayout contentLayout = helper.getView(R.id.content_category_child_layout);
            // With three or fewer items, each cell gets full-width `RelativeLayout` params 90dp
            // tall. With more items, the cell keeps its inflated params.
            if (mCount <= 3) {
                contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtUIHelper.dipToPx(mContext.getApplicationContext(), 90)));
            }
            if (mIsShowMoreEnable) {
                // Index 8 is the ninth data cell. Its title becomes "..." while every other cell
                // shows its own name.
                if (index == 8) {
                    title.setText("...");
                } else {
                    title.setText(item.getName());
                }
            } else {
                title.setText(item.getName());
            }
        }
    }
}
