/*
 * Binds function tiles showing an icon, a name and an unread marker from a BabyFunctionEntity. A
 * non-empty icon URL is loaded through UtImageLoader; otherwise the entity's drawable resource id
 * is used.
 */
package com.mibelio.ntt.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.BabyFunctionEntity;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleBabyFunction extends BaseTrackQuickAdapter<BabyFunctionEntity, DTrackBaseViewHolder> {


    public RecycleBabyFunction(int layoutResId, @Nullable List<BabyFunctionEntity> data) {
        super(layoutResId, data);
    }

    public RecycleBabyFunction(@Nullable List<BabyFunctionEntity> data) {
        super(data);
    }

    public RecycleBabyFunction(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, BabyFunctionEntity item) {
        super.convert(helper, item);
        if (helper != null && item != null) {
            ImageView mFunctionIcon = (ImageView) helper.getView(R.id.function_icon);
            TextView mFunctionName = (TextView) helper.getView(R.id.function_name);
            ImageView mIvUnread = (ImageView) helper.getView(R.id.iv_memory_unread);

            // The URL is used whenever it is non-null and non-empty, so the resource id matters
            // only without one.
            if (item.getIconUrl() != null && !item.getIconUrl().isEmpty()) {
                UtImageLoader.displayImage(mContext, item.getIconUrl(), mFunctionIcon);
            } else {
                mFunctionIcon.setImageResource(item.getIcon());
            }

            mFunctionName.setText(item.getName());

            // Only the tile whose name equals this fixed label gets its icon tinted with the main
            // text color. getName() must be non-null.
            if (item.getName().equals("管理牛听听")) {
                mFunctionIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.main_text)));
            }

            if (item.isShowUnread()) {
                mIvUnread.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so tiles line up whether or
                // not they are unread.
                mIvUnread.setVisibility(View.INVISIBLE);
            }

        }
    }
}
