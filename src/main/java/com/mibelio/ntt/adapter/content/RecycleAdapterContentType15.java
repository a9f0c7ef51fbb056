/*
 * Binds each item map to a card with a background image, a bold title, an "iconDesc" line, a row
 * of tag chips from "tags" and a mask label layer. Cards on even data positions get 15dp on the
 * left and 7dp on the right, and odd ones get the mirror, so neighbours alternate sides. On each
 * bind the tag row and the label layer are emptied before being rebuilt. getTextView creates each
 * chip, and convert supplies its layout params.
 */
package com.mibelio.ntt.adapter.content;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 标签云
 */

public class RecycleAdapterContentType15 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterContentType15(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        if (helper == null || item == null) return;
        // Subtracting headers keeps the even/odd alternation tied to data items rather than to
        // header rows.
        int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        String coverUrlStr = UtMapGetter.getMapObject2String(item, "backgroundImage");
        String coverTvStr = UtMapGetter.getMapObject2String(item, "title");
        String coverBottomTvStr = UtMapGetter.getMapObject2String(item, "iconDesc");
        // Unchecked cast: a "tags" element that is not a String throws ClassCastException when it
        // is passed to getTextView.
        List<String> tags = (List<String>) item.get("tags");
        ImageView coverIv = helper.getView(R.id.content_image_view);
        TextView coverTv = helper.getView(R.id.content_title);
        TextView coverBottomTv = helper.getView(R.id.content_des);
        ConstraintLayout mainCardStyle15 = helper.getView(R.id.main_card_style_15);
        LinearLayout flowLayout = helper.getView(R.id.content_flow_layout);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mainCardStyle15.getLayoutParams();
        // Trace: data position 0 gives left 15, right 7, and position 1 gives left 7, right 15.
        // Both get 10dp top and bottom.
        if (adapterPosition % 2 == 0) {
            layoutParams.setMargins(UtUIHelper.dipToPx(mContext.getApplicationContext(), 15),
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 10),
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 7),
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 10));
        } else {
            layoutParams.setMargins(UtUIHelper.dipToPx(mContext.getApplicationContext(), 7),
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 10),
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 15),
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 10));
        }
        coverTv.setText(coverTvStr);
        UtUIHelper.setTextBold(coverTv);
        // This overload is called without a placeholder drawable, unlike the other cards.
        UtImageLoader.displayImage(mContext.getApplicationContext(), coverUrlStr, coverIv);
        coverBottomTv.setText(coverBottomTvStr);
        // Cleared before the tag check, so an item without tags never shows chips left over from a
        // recycled row.
        flowLayout.removeAllViews();
        if (tags != null && tags.size() > 0) {
            // 添加新数据
            int singSize = tags.size();
            LinearLayout.LayoutParams tvLayoutParams;
            for (int i = 0; i < singSize; i++) {
                // A fresh params object per chip lets the last chip carry a different right margin
                // from the others.
                tvLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // There is a 4dp gap after every chip but the last; with three tags the gaps
                // follow the first and the second only.
                tvLayoutParams.setMargins(0,
                        0,
                        i == singSize - 1 ? 0 : UtUIHelper.dipToPx(mContext.getApplicationContext(), 4),
                        0);
                flowLayout.addView(getTextView(tags.get(i)), tvLayoutParams);
            }
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.GONE);
        }
        RelativeLayout contentLayout = helper.getView(R.id.content_label_layout);
        // Emptied before the mask check, so the layer never keeps old labels even when it is
        // hidden.
        contentLayout.removeAllViews();
        List<Map<String, Object>> maskList = (List<Map<String, Object>>) item.get("mask");
        if (maskList != null && maskList.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < maskList.size(); i++) {
                Map<String, Object> mapDetail = maskList.get(i);
                // Null mask entries are skipped without stopping the loop.
                if (mapDetail == null) continue;
                String posAlign = UtMapGetter.getMapObject2String(mapDetail, "position");
                String type = UtMapGetter.getMapObject2String(mapDetail, "type");
                String content = UtMapGetter.getMapObject2String(mapDetail, "content");
                String textColor = UtMapGetter.getMapObject2String(mapDetail, "textColor");
                String bgColor = UtMapGetter.getMapObject2String(mapDetail, "bgColor");
                // Only type "image" produces an image label, and any other type produces a text
                // label with the entry's colors.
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

    /**
     * Builds one chip for one tag text: a single line of 10sp text in text_4, centered, with 5dp
     * side and 4dp vertical padding, on a background made from bg_3 by get360GradientDrawable.
     */
    private View getTextView(String tags) {
        TextView tv = new TextView(mContext);
        tv.setText(tags);
        tv.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.text_4));
        tv.setBackground(UtUIHelper.get360GradientDrawable(ContextCompat.getColor(mContext, R.color.bg_3)));
        // The SP unit makes the chip text scale with the user's font size setting.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // setLines(1) fixes the height to exactly one line, whatever the tag length.
        tv.setLines(1);
        tv.setPadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 5),
                UtUIHelper.dipToPx(mContext.getApplicationContext(), 4),
                UtUIHelper.dipToPx(mContext.getApplicationContext(), 5),
                UtUIHelper.dipToPx(mContext.getApplicationContext(), 4));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}
