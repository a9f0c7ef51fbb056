/*
 * Binds one map-backed card. It reads the title, description, icon, icon caption and background
 * image from the item map, sets the card's margins from its data position, and rebuilds the label
 * overlay from the optional "mask" list. The adapter keeps no state of its own: every value is
 * read again on each bind through UtMapGetter and drawn through UtUIHelper and UtImageLoader.
 */
package com.mibelio.ntt.adapter.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType10 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterContentType10(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);

        if (helper == null || item == null) {
            return;
        }

        // The header count is subtracted so that 0 means the first data item rather than the first
        // adapter row.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();

        String backgroundImage = UtMapGetter.getMapObject2String(item, "backgroundImage");
        String title = UtMapGetter.getMapObject2String(item, "title");
        String desc = UtMapGetter.getMapObject2String(item, "desc");
        String icon = UtMapGetter.getMapObject2String(item, "icon");
        String iconDesc = UtMapGetter.getMapObject2String(item, "iconDesc");
        ImageView backgroundImageView = helper.getView(R.id.content_image_view);
        TextView titleView = helper.getView(R.id.content_title);
        TextView desView = helper.getView(R.id.content_des);
        CircularImageView iconImageView = helper.getView(R.id.content_image_view_1);
        TextView desIconDesView = helper.getView(R.id.content_des_1);
        CardView cardView = helper.getView(R.id.main_card_style_10);

        titleView.setText(title);
        UtUIHelper.setTextBold(titleView);
        // Only the icon gets a placeholder drawable. The background image is loaded without one.
        UtImageLoader.displayImage(mContext.getApplicationContext(), icon, iconImageView, R.drawable.icon_cover_def_1);
        UtImageLoader.displayImage(mContext.getApplicationContext(), backgroundImage, backgroundImageView);

        desView.setText(desc);
        desIconDesView.setText(iconDesc);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) cardView.getLayoutParams();
        // The last-item check runs first, so a list with a single item (position 0 == 1 - 1) gets
        // the last-item margins, with no 15dp left margin. getItemCount() also counts headers and
        // footers, so this matches the last data item only when there are no footers.
        if (position == getItemCount() - 1) {
            lp.setMargins(0, UtUIHelper.dipToPx(mContext.getApplicationContext(), 10), UtUIHelper.dipToPx(mContext.getApplicationContext(), 15), 0);
        } else if (position == 0) {
            lp.setMargins(UtUIHelper.dipToPx(mContext.getApplicationContext(), 15), UtUIHelper.dipToPx(mContext.getApplicationContext(), 10), UtUIHelper.dipToPx(mContext.getApplicationContext(), 15), 0);
        } else {
            lp.setMargins(0, UtUIHelper.dipToPx(mContext.getApplicationContext(), 10), UtUIHelper.dipToPx(mContext.getApplicationContext(), 15), 0);
        }

        RelativeLayout contentMaskLayout = helper.getView(R.id.content_label_layout);
        // Clearing happens before the mask check, so a recycled card drops its old labels even
        // when the new item has none.
        contentMaskLayout.removeAllViews();
        // "mask" must be absent or a list of maps. A null or empty list hides the overlay.
        List<Map> maskList = (List<Map>) item.get("mask");
        if (maskList != null && maskList.size() > 0) {
            contentMaskLayout.setVisibility(View.VISIBLE);
            // Null entries are skipped. Labels are added in list order. A "type" of "image" adds
            // an image label with content as its source, and any other type adds a text label
            // using its colours.
            for (int i = 0; i < maskList.size(); i++) {
                Map dataMap = maskList.get(i);
                if (dataMap == null) {
                    continue;
                }
                String maskPosition = UtMapGetter.getMapObject2String(dataMap, "position");
                String maskType = UtMapGetter.getMapObject2String(dataMap, "type");
                String content = UtMapGetter.getMapObject2String(dataMap, "content");
                String textColor = UtMapGetter.getMapObject2String(dataMap, "textColor");
                String bgColor = UtMapGetter.getMapObject2String(dataMap, "bgColor");
                if ("image".equals(maskType)) {
                    contentMaskLayout.addView(UtUIHelper.addLabelImageView(mContext, maskPosition, 40, 20, content));
                } else {
                    contentMaskLayout.addView(UtUIHelper.addLabelTextView(mContext, maskPosition, content, 36, 18, textColor, bgColor, 10));
                }
            }
        } else {
            contentMaskLayout.setVisibility(View.GONE);
        }
    }
}
