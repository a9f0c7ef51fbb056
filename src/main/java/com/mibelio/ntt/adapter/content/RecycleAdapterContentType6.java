/*
 * Binds full-width content cards from map items. convert sets 8dp side margins on each item, adds
 * a 2dp top margin only to the first data item, and rounds the card's top corners. It then fills
 * an image, a bold title and a description from the item map, and builds overlay labels from the
 * "mask" list. Labels whose "type" is "image" become image views; all others become text views
 * with their own text and background colors.
 */
package com.mibelio.ntt.adapter.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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

/**
 * 单列
 */
public class RecycleAdapterContentType6 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterContentType6(int layoutResId, @androidx.annotation.Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        // super.convert is called before the null checks, so the base class receives the holder
        // and item even if one of them is null.
        super.convert(helper, item);

        if (helper == null) return;
        if (item == null) return;


        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // The item root's params are RecyclerView.LayoutParams because RecyclerView owns that
        // view; they are changed in place.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Side margins use SizeUtils and the top margin uses UtUIHelper.dipToPx with the adapter
        // context. The first data item, index 0 after removing headers, gets 2dp on top and every
        // other item gets 0.
        layoutParams.setMargins(SizeUtils.dp2px(8), UtUIHelper.dipToPx(mContext, position == 0 ? 2 : 0), SizeUtils.dp2px(8), 0);

        RCRelativeLayout cardView = helper.getView(R.id.content_card_view);
        // Only the two top corners get the 12dp radius; the bottom corners are not set here.
        cardView.setTopLeftRadius(SizeUtils.dp2px(12));
        cardView.setTopRightRadius(SizeUtils.dp2px(12));

        ImageView contentImageView = helper.getView(R.id.content_image_view);
        TextView contentTitleTextView = helper.getView(R.id.content_title);
        TextView contentDesTextView = helper.getView(R.id.content_des);

        String imageUrl = UtMapGetter.getMapObject2String(item, "image");
        String title = UtMapGetter.getMapObject2String(item, "title");
        String des = UtMapGetter.getMapObject2String(item, "desc");

        UtImageLoader.displayImage(mContext, imageUrl, contentImageView, R.drawable.icon_cover_def_2);
        contentTitleTextView.setText(title);
        UtUIHelper.setTextBold(contentTitleTextView);
        contentDesTextView.setText(des);

        RelativeLayout contentLabelLayout = helper.getView(R.id.content_label_layout);
        List<Map<String, Object>> labelList = (List<Map<String, Object>>) (item.get("mask"));
        if (labelList != null && labelList.size() > 0) {
            // Old labels are removed only when a new list exists. When the list is null or empty
            // the layout is hidden instead, so any leftover children stay invisible.
            contentLabelLayout.removeAllViews();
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
