package com.mibelio.ntt.my;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.account.Family;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

/**
 * Lists families and marks the one at selectedPosition. That value is an index into data, not an
 * adapter position.
 */
class RecyclerSelectFamily extends BaseTrackQuickAdapter<Family, DTrackBaseViewHolder> {

    int selectedPosition;

    public RecyclerSelectFamily(int layoutResId, List<Family> data, int selectedPosition) {
        super(layoutResId, data);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Family item) {
        super.convert(helper, item);
        if (helper == null || item == null) return;
        // Header rows are subtracted so pos matches the data index compared with selectedPosition.
        int pos = helper.getAdapterPosition() - getHeaderLayoutCount();
        TextView title = helper.getView(R.id.title);
        ImageView image = helper.getView(R.id.image);
        title.setText(item.getName() + "的家庭");
        if (pos == selectedPosition)
            image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ui_is_select));
        else
            image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ui_no_select));
    }

    /**
     * Only stores the index. Rows already on screen change their marker only when they are bound
     * again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
