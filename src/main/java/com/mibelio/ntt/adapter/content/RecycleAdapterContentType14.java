/*
 * Binds each item map of the list to a card with a cover image from "longImage", a bold title, a
 * description and an optional layer of labels built from the item's "mask" list. Each bind first
 * runs the tracking base class's convert, then sets the card's RecyclerView margins by data
 * position, then fills the views. The label layer is rebuilt from the mask entries whenever it is
 * shown, and hidden when the list is absent or empty.
 */
package com.mibelio.ntt.adapter.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.rclayout.RCRelativeLayout;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.SizeUtils;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType14 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterContentType14(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        if (helper == null || item == null) return;
        // Subtracting the header count makes 0 the first data item even when headers exist; with
        // one header, the holder at adapter position 1 yields 0.
        int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        ImageView coverIv = helper.getView(R.id.content_image_view);
        TextView coverTv = helper.getView(R.id.content_title);
        TextView coverBottomTv = helper.getView(R.id.content_des);
        ConstraintLayout mainCardStyle16 = helper.getView(R.id.main_card_style_14);
        RCRelativeLayout mCardView = helper.getView(R.id.content_card_view);
        // Only the two top corners of the card are rounded, by 10dp converted to pixels.
        int radius = SizeUtils.dp2px(10f);
        mCardView.setTopLeftRadius(radius);
        mCardView.setTopRightRadius(radius);
        // The cast requires the card root to be a direct RecyclerView child; the params object is
        // changed in place and reused across binds, so both branches set all four sides.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mainCardStyle16.getLayoutParams();
        // Only the first data row gets a 7dp left margin, while every other row starts at 0. Both
        // cases use a 3dp top margin and a -3dp right margin.
        if (adapterPosition == 0) {
            layoutParams.setMargins(UtUIHelper.dipToPx(mContext.getApplicationContext(), 7),
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 3),
                    -UtUIHelper.dipToPx(mContext.getApplicationContext(), 3), 0);
        } else {
            layoutParams.setMargins(0,
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 3),
                    -UtUIHelper.dipToPx(mContext.getApplicationContext(), 3),
                    0);
        }
        String coverUrlStr = UtMapGetter.getMapObject2String(item, "longImage");
        String coverTvStr = UtMapGetter.getMapObject2String(item, "title");
        String coverBottomTvStr = UtMapGetter.getMapObject2String(item, "desc");
        // The drawable is passed as the placeholder for this cover.
        UtImageLoader.displayImage(mContext.getApplicationContext(), coverUrlStr, coverIv, R.drawable.icon_cover_def_1);
        coverTv.setText(coverTvStr);
        UtUIHelper.setTextBold(coverTv);
        coverBottomTv.setText(coverBottomTvStr);
        RelativeLayout contentLayout = helper.getView(R.id.content_label_layout);

        // Unchecked cast: a "mask" value that is not a List throws ClassCastException here, and a
        // non-map element throws when read on the next lines.
        List<Map<String, Object>> maskList = (List<Map<String, Object>>) item.get("mask");
        if (maskList != null && maskList.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps labels from a recycled row from stacking on top of the new
            // ones.
            contentLayout.removeAllViews();
            for (int i = 0; i < maskList.size(); i++) {
                Map<String, Object> mapDetail = maskList.get(i);
                // Null entries are skipped; the remaining entries are still drawn.
                if (mapDetail == null) continue;
                String posAlign = UtMapGetter.getMapObject2String(mapDetail, "position");
                String type = UtMapGetter.getMapObject2String(mapDetail, "type");
                String content = UtMapGetter.getMapObject2String(mapDetail, "content");
                String textColor = UtMapGetter.getMapObject2String(mapDetail, "textColor");
                String bgColor = UtMapGetter.getMapObject2String(mapDetail, "bgColor");
                // Only type "image" becomes an image label with content as its source; any other
                // type, including a missing one, becomes a text label using the entry's colors.
                if ("image".equals(type)) {
                    contentLayout.addView(UtUIHelper.addLabelImageView(mContext, posAlign, 40, 20, content));
                } else {
                    contentLayout.addView(UtUIHelper.addLabelTextView(mContext, posAlign, content, 36, 18, textColor, bgColor, 10));
                }
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

}
