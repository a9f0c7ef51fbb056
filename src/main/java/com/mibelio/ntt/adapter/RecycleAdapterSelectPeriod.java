/*
 * Binds weekday numbers to list rows, each showing a weekday label and a check icon that is
 * visible only when the number is in the selection list `pos`. `setPos` swaps that list, but rows
 * already bound keep their icon state until they are bound again.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterSelectPeriod extends BaseTrackQuickAdapter<Integer, DTrackBaseViewHolder> {


    /**
     * Holds the selected weekday numbers. `convert` calls `contains` on it for every row, so it
     * must be non-null whenever rows are bound.
     */
    private List<Integer> pos;

    public RecycleAdapterSelectPeriod(int layoutResId, List<Integer> data, List<Integer> p) {
        super(layoutResId, data);
        this.pos = p;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Integer item) {
        super.convert(helper, item);
        if (helper != null) {
            if (item == null) {
                return;
            }
            TextView ti = helper.getView(R.id.name);
            ImageView ic = helper.getView(R.id.icon);
            // Membership uses `Integer` equality, so item 3 shows the icon when `pos` holds 3, and
            // hides it otherwise.
            ic.setVisibility(pos.contains(item) ? View.VISIBLE : View.GONE);
            // Values 0 through 6 map to labels starting from Sunday. Any other value leaves the
            // text view unchanged, so a recycled row keeps its old label.
            switch (item) {
                case 0:
                    ti.setText("周日");
                    break;
                case 1:
                    ti.setText("周一");
                    break;
                case 2:
                    ti.setText("周二");
                    break;
                case 3:
                    ti.setText("周三");
                    break;
                case 4:
                    ti.setText("周四");
                    break;
                case 5:
                    ti.setText("周五");
                    break;
                case 6:
                    ti.setText("周六");
                    break;
            }
        }
    }

    public void setPos(List<Integer> pos) {
        this.pos = pos;
    }
}
