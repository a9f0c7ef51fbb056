/*
 * Lays out CmData rows in one of five styles chosen once at construction, all using one row layout
 * with a name text and a container. Type 1 is a 90 dip cell with the icon above the centered name;
 * type 2 is a 50 dip row with the icon to the left of a padded name; type 4 shows the icon in a
 * separate right-side image view; types 3 and 5 show centered text only. Every style dims items
 * flagged unshown.
 */
package com.mibelio.ntt.adapter;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.util.UtUIHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterCmData extends BaseTrackQuickAdapter<CmData, DTrackBaseViewHolder> {
    /**
     * Values for the three-argument constructor; any other value sets only the name and the alpha.
     */
    public static final int CM_DATA_TYPE_1 = 0;
    public static final int CM_DATA_TYPE_2 = 1;
    public static final int CM_DATA_TYPE_3 = 2;
    public static final int CM_DATA_TYPE_4 = 3;
    public static final int CM_DATA_TYPE_5 = 4;
    /**
     * One style per adapter, so every row goes through the same branch and padding or drawables
     * from one style are never left on a reused row of another.
     */
    private int mItemType = CM_DATA_TYPE_1;

    /**
     * Uses CM_DATA_TYPE_1 and starts with no data.
     */
    public RecycleAdapterCmData(int layoutResId) {
        super(layoutResId);
    }

    public RecycleAdapterCmData(int layoutResId, @Nullable List<CmData> datas, int item_type) {
        super(layoutResId, datas);
        mItemType = item_type;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, CmData item) {
        super.convert(helper, item);
        if (item != null) {
            TextView item_name = (TextView) helper.getView(R.id.item_name);
            item_name.setText(item.getName());
            RelativeLayout item_layout = (RelativeLayout) helper.getView(R.id.item_layout);
            if (mItemType == CM_DATA_TYPE_1) {
                // Width fills the parent and height is 90 dip, converted to pixels with the
                // application context.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtUIHelper.dipToPx(mContext.getApplicationContext(), 90));
                item_layout.setLayoutParams(layoutParams);
                item_layout.setGravity(Gravity.CENTER);
                // Here item.getIcon is a drawable resource id; the same id feeds setImageResource
                // in type 4.
                Drawable drawable = ContextCompat.getDrawable(mContext.getApplicationContext(), item.getIcon());
                /// 必须设置图片大小，否则不显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                item_name.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 12));
                // The icon goes in the top slot, so it sits above the name inside the centered
                // cell.
                item_name.setCompoundDrawables(null, drawable, null, null);       //setCompoundDrawables (Drawable left, Drawable top, Drawable right, Drawable bottom)

            } else if (mItemType == CM_DATA_TYPE_2) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtUIHelper.dipToPx(mContext.getApplicationContext(), 50));
                item_layout.setLayoutParams(layoutParams);
                item_layout.setGravity(Gravity.CENTER_VERTICAL);

                Drawable drawable = ContextCompat.getDrawable(mContext.getApplicationContext(), item.getIcon());
                /// 必须设置图片大小，否则不显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                item_name.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 12));
                // The left slot puts the icon before the name; the 15 dip left padding in the next
                // step moves both away from the edge.
                item_name.setCompoundDrawables(drawable, null, null, null);       //setCompoundDrawables (Drawable left, Drawable top, Drawable right, Drawable bottom)
                item_name.setPadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 15), 0, 0, 0);
                // setTextSize with a plain number uses sp, the TextView default unit.
                item_name.setTextSize(15);
            } else if (mItemType == CM_DATA_TYPE_3) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtUIHelper.dipToPx(mContext.getApplicationContext(), 50));
                item_layout.setLayoutParams(layoutParams);
                item_layout.setGravity(Gravity.CENTER);
                item_name.setTextSize(15);

            } else if (mItemType == CM_DATA_TYPE_4) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtUIHelper.dipToPx(mContext.getApplicationContext(), 50));
                item_layout.setLayoutParams(layoutParams);
                item_layout.setGravity(Gravity.CENTER);
                item_name.setPadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 15), 0, 0, 0);
                item_name.setTextSize(15);
                // This style gives the text no compound drawable and shows the icon in the
                // separate right-hand image view instead, made visible here.
                ImageView item_right_icon = (ImageView) helper.getView(R.id.item_right_icon);
                item_right_icon.setImageResource(item.getIcon());
                item_right_icon.setVisibility(View.VISIBLE);
            } else if (mItemType == CM_DATA_TYPE_5) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtUIHelper.dipToPx(mContext.getApplicationContext(), 50));
                item_layout.setLayoutParams(layoutParams);
                item_layout.setGravity(Gravity.CENTER);
                item_name.setTextSize(15);
            }

            // Unshown items are drawn at 40 percent opacity; the else branch restores full opacity
            // since a reused row may have been dimmed.
            if (item.isUnShown()) {
                helper.itemView.setAlpha(0.4f);
            } else {
                helper.itemView.setAlpha(1f);
            }
        }
    }
}
