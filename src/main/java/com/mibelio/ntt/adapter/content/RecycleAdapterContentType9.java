/*
 * Binds circular-avatar cards with an optional follow button. convert fills the image, bold title
 * and description from the item map. It shows a bottom button only when the item has a
 * "subscribed" entry, and styles the button and its label from that entry's boolean value. It sets
 * margins from the item's data index so the first item has extra left space and the last extra
 * right space, and rebuilds overlay labels from the "mask" list. Button clicks are registered with
 * the holder, not handled here.
 */
package com.mibelio.ntt.adapter.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType9 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterContentType9(int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        if (item == null) return;
        if (helper == null) return;

        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        String image = UtMapGetter.getMapObject2String(item, "image");
        String title = UtMapGetter.getMapObject2String(item, "title");
        String desc = UtMapGetter.getMapObject2String(item, "desc");

        CircularImageView contentImageView = helper.getView(R.id.content_image_view);
        TextView contentTitleTextView = helper.getView(R.id.content_title);
        TextView contentDesTextView = helper.getView(R.id.content_des);

        UtImageLoader.displayImage(mContext.getApplicationContext(), image, contentImageView, R.drawable.icon_cover_def_1);
        contentTitleTextView.setText(title);
        UtUIHelper.setTextBold(contentTitleTextView);
        contentDesTextView.setText(desc);

        // 数据中带有“subscribed”字段时显示底部关注按钮，否则隐藏
        LinearLayout cardBottomBtn = helper.getView(R.id.card_style_9_bottom_btn_layout);
        // Only the key's presence decides visibility: a value of false still shows the button in
        // its unfollowed state, while a missing or null value hides it.
        Object subscribe = item.get("subscribed");
        if (subscribe != null) {//需要显示底部的按钮
            cardBottomBtn.setVisibility(View.VISIBLE);
            // The boolean is read through UtMapGetter, so how non-boolean values are converted
            // depends on that helper.
            boolean isSubscribe = UtMapGetter.getMapObjectBoolen(item,"subscribed");
            ImageView addIcon = helper.getView(R.id.content_bottom_btn_icon);
            // The add icon stays hidden in both states; only the text and background change.
            addIcon.setVisibility(View.GONE);
            cardBottomBtn.setVisibility(View.VISIBLE);
            TextView btnText = helper.getView(R.id.content_bottom_btn_text);
            helper.addOnClickListener(R.id.card_style_9_bottom_btn_layout);
            if (isSubscribe) {
                //已关注
                btnText.setText("已关注");
                // A new drawable is created on each bind, so a recycled holder's button background
                // always matches the current item's state.
                cardBottomBtn.setBackground(new GradientDrawableWidget().setupCommonStatus());
            } else {
                //未关注
                btnText.setText("关注");
                cardBottomBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
            }
        } else {
            cardBottomBtn.setVisibility(View.GONE);
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) (helper.itemView.getLayoutParams());
        // For example, with no headers and getItemCount() returning 4, index 0 gets a 7dp left
        // margin, index 3 a 7dp right margin, and indices 1 and 2 only the 3dp top margin. A
        // single item matches the first branch, so it gets only the left margin.
        if (position == 0) {
            layoutParams.setMargins(UtUIHelper.dipToPx(mContext, 7), UtUIHelper.dipToPx(mContext, 3), 0, 0);
        } else if (position == getItemCount() - 1) {
            layoutParams.setMargins(0, UtUIHelper.dipToPx(mContext, 3), UtUIHelper.dipToPx(mContext, 7), 0);
        } else {
            layoutParams.setMargins(0, UtUIHelper.dipToPx(mContext, 3), 0, 0);
        }

        List<Map<String, Object>> labelList = (List<Map<String, Object>>) (item.get("mask"));
        RelativeLayout contentLabelLayout = helper.getView(R.id.content_label_layout);
        // Labels from a recycled holder are cleared first, so an item without a "mask" list shows
        // none.
        contentLabelLayout.removeAllViews();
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
                    // Text labels use the 28, 14 size arguments, the same as the Type7 and Type8
                    // adapters.
                    AppCompatTextView textView = UtUIHelper.addLabelTextView(mContext, position_str, content, 28, 14, textColor, bgColor, 10);
                    contentLabelLayout.addView(textView);
                }
            }
        } else {
            contentLabelLayout.setVisibility(View.GONE);
        }

    }

}
