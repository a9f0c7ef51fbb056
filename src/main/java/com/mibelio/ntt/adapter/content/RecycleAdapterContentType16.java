/*
 * Binds each item map to a card with an image, a title from "name" and two lower lines from "info"
 * and "rangeTag". Margins alternate by the parity of the data position: even items get 15dp left
 * and 7dp right, odd items the reverse, with zero top and bottom. No child views are added, so a
 * bind only sets the image, the texts and the margins.
 */
package com.mibelio.ntt.adapter.content;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType16 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterContentType16(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        // The null check follows super.convert, so the base class is called even for a null item.
        if (item == null || helper == null) return;
        // The header count is subtracted so that parity counts data items only.
        int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        ImageView coverIv = helper.getView(R.id.content_image_view);
        TextView coverTv = helper.getView(R.id.content_title);
        TextView coverBottomTv1 = helper.getView(R.id.content_des_1);
        TextView coverBottomTv2 = helper.getView(R.id.content_des_2);
        ConstraintLayout mainCardStyle16 = helper.getView(R.id.main_card_style_16);
        // The params are changed in place on the reused holder, which is why each branch sets all
        // four sides.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mainCardStyle16.getLayoutParams();
        if (adapterPosition % 2 == 0) {
            layoutParams.setMargins(UtUIHelper.dipToPx(mContext.getApplicationContext(), 15),
                    0,
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 7),
                    0);
        } else {
            layoutParams.setMargins(UtUIHelper.dipToPx(mContext.getApplicationContext(), 7),
                    0,
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 15),
                    0);
        }
        String coverUrlStr = UtMapGetter.getMapObject2String(item, "image");
        String coverTvStr = UtMapGetter.getMapObject2String(item, "name");
        String coverBottomTvStr1 = UtMapGetter.getMapObject2String(item, "info");
        String coverBottomTvStr2 = UtMapGetter.getMapObject2String(item, "rangeTag");
        // A missing or empty "image" value is left to UtImageLoader, with icon_cover_def_1 passed
        // as the placeholder.
        UtImageLoader.displayImage(mContext.getApplicationContext(), coverUrlStr, coverIv, R.drawable.icon_cover_def_1);
        // The title text goes through UtFontSizeHelper.formatFontStyleBold with 18 rather than
        // setTextBold, and the result is set as the text.
        coverTv.setText(UtFontSizeHelper.formatFontStyleBold(coverTvStr, 18));
        coverBottomTv1.setText(coverBottomTvStr1);
        coverBottomTv2.setText(coverBottomTvStr2);
    }

}
