/*
 * Binds one map-backed content card per data item for a list adapter. convert reads the item's
 * "image", "title" and "desc" strings into an image view and two text views. It then sets the
 * card's outer margins from whether the item's data index is even or odd, and rebuilds a label
 * overlay from the item's "mask" list. Even indices get a 15dp left and 7dp right margin, and odd
 * indices get the mirror, so neighbouring items alternate wide outer and narrow inner spacing.
 * Each label entry becomes an image view when its "type" is "image" and a text view otherwise.
 */
package com.mibelio.ntt.adapter.content;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

/**
 * 左右瀑布流
 */
public class RecycleAdapterContentType5 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    /**
     * Package-private, so only code in this package can construct the adapter; the layout id and
     * nullable data list are passed straight to the base adapter.
     */
    RecycleAdapterContentType5(int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        if (item == null) return;
        if (helper == null) return;
        // Subtracting the header views turns the adapter position into an index into the data
        // list. For example, with one header the third data item sits at adapter position 3 and
        // gets index 2, which counts as even.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();

        RoundedImageView contentImageView = helper.getView(R.id.content_image_view);
        TextView contentTitleTextView = helper.getView(R.id.content_title);
        TextView contentDesTextView = helper.getView(R.id.content_des);

        ConstraintLayout mainCardConstraintLayout = helper.getView(R.id.main_card_style_5);
        // The cast assumes the card is the item's root view, whose params come from RecyclerView;
        // a view with another parent type would throw ClassCastException.
        RecyclerView.LayoutParams mainCardLayoutParams = (RecyclerView.LayoutParams) mainCardConstraintLayout.getLayoutParams();
        if (position % 2 == 0) {
            mainCardLayoutParams.setMargins(UtUIHelper.dipToPx(mContext, 15), UtUIHelper.dipToPx(mContext, 10), UtUIHelper.dipToPx(mContext, 7), UtUIHelper.dipToPx(mContext, 10));
        } else {
            mainCardLayoutParams.setMargins(UtUIHelper.dipToPx(mContext, 7), UtUIHelper.dipToPx(mContext, 10), UtUIHelper.dipToPx(mContext, 15), UtUIHelper.dipToPx(mContext, 10));
        }

        String imageUrl = UtMapGetter.getMapObject2String(item, "image");
        String title = UtMapGetter.getMapObject2String(item, "title");
        String desc = UtMapGetter.getMapObject2String(item, "desc");

        UtImageLoader.displayImage(mContext.getApplicationContext(), imageUrl, contentImageView, R.drawable.icon_cover_def_1);
        contentTitleTextView.setText(title);
        UtUIHelper.setTextBold(contentTitleTextView);
        contentDesTextView.setText(desc);

        RelativeLayout contentLabelLayout = helper.getView(R.id.content_label_layout);
        // Holders are recycled, so labels added for a previous item are cleared before new ones
        // are added; without this they would pile up on every rebind.
        contentLabelLayout.removeAllViews();
        List<Map<String, Object>> labelList = (List<Map<String, Object>>) (item.get("mask"));
        if (labelList != null && labelList.size() > 0) {
            contentLabelLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < labelList.size(); i++) {
                Map<String, Object> userLabel = labelList.get(i);
                if (userLabel == null) continue;
                String position_str = UtMapGetter.getMapObject2String(userLabel, "position");
                String type = UtMapGetter.getMapObject2String(userLabel, "type");
                String content = UtMapGetter.getMapObject2String(userLabel, "content");
                String textColor = UtMapGetter.getMapObject2String(userLabel, "textColor");
                String bgColor = UtMapGetter.getMapObject2String(userLabel, "bgColor");
                if ("image".equals(type)) {
                    AppCompatImageView imageView = UtUIHelper.addLabelImageView(mContext, position_str, 40, 20, content);
                    contentLabelLayout.addView(imageView);
                } else {
                    AppCompatTextView textView = UtUIHelper.addLabelTextView(mContext, position_str, content, 36, 18, textColor, bgColor, 10);
                    contentLabelLayout.addView(textView);
                }
            }
        } else {
            contentLabelLayout.setVisibility(View.GONE);
        }

    }


}
