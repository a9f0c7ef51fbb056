/*
 * Binds announcer cards, showing a cover image with a default drawable, the name, and the
 * introduction, with a fixed fallback text when the introduction is empty.
 */
package com.mibelio.ntt.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.MemoryAnnouncer;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class RecycleAdapterMemoryAnchor extends BaseTrackQuickAdapter<MemoryAnnouncer, DTrackBaseViewHolder> {

    public RecycleAdapterMemoryAnchor(int layoutResId, @Nullable List<MemoryAnnouncer> data) {
        super(layoutResId, data);
    }

    /**
     * Each of the three constructors passes its arguments straight to the base adapter.
     */
    public RecycleAdapterMemoryAnchor(@Nullable List<MemoryAnnouncer> data) {
        super(data);
    }

    public RecycleAdapterMemoryAnchor(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, MemoryAnnouncer item) {
        super.convert(helper, item);
        if (item == null)
            return;

        RoundedImageView iconImg = helper.getView(R.id.king_host_item_cover);
        // Passes a default drawable resource to the loader along with the cover address.
        UtImageLoader.displayImage(this.mContext, item.getCover(), iconImg, R.drawable.icon_cover_def_1);

        TextView mTxt = (TextView) helper.getView(R.id.king_host_item_author_txt);
        // The name is written only when it is not null.
        if (item.getName() != null) {
            mTxt.setText(item.getName());
        }

        TextView infoTxt = (TextView) helper.getView(R.id.king_host_item_info_txt);
        // A null or empty introduction shows the fixed fallback sentence instead.
        if (item.getIntroduce() != null && item.getIntroduce().length() > 0) {
            infoTxt.setText(item.getIntroduce());
        } else {
            infoTxt.setText("这家伙很懒，没有任何描述");
        }
    }
}
