/*
 * Binds content cards for a list whose first item is spaced differently from the rest. convert
 * fills an image, a bold title and a description from the item map. It sets the title's line limit
 * and the description's visibility from whether a description exists, and rebuilds labels from the
 * "mask" list. The first data item gets 15dp on both sides; every later item gets no left margin
 * and 15dp on the right, with a 10dp top margin in all cases. Label entries of type "image" become
 * image views and all others become text views.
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
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType5SingleRow extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterContentType5SingleRow(int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        // The base class's convert runs before the null checks, so it sees the arguments as passed
        // even when they are null.
        super.convert(helper, item);
        if (item == null) return;
        if (helper == null) return;

        int position = helper.getAdapterPosition() - getHeaderLayoutCount();

        RoundedImageView contentImageView = helper.getView(R.id.content_image_view);
        TextView contentTitleTextView = helper.getView(R.id.content_title);
        TextView contentDesTextView = helper.getView(R.id.content_des);

        ConstraintLayout mainCardConstraintLayout = helper.getView(R.id.main_card_style_5_singlerow);
        // The cast requires the card to be the item's root view so that its params are
        // RecyclerView.LayoutParams; any other parent class throws ClassCastException.
        RecyclerView.LayoutParams mainCardLayoutParams = (RecyclerView.LayoutParams) mainCardConstraintLayout.getLayoutParams();
        if (position == 0) {
            mainCardLayoutParams.setMargins(UtUIHelper.dipToPx(mContext.getApplicationContext(),15), UtUIHelper.dipToPx(mContext.getApplicationContext(),10), UtUIHelper.dipToPx(mContext.getApplicationContext(),15), 0);
        } else if (position == getItemCount() - 1) {
            mainCardLayoutParams.setMargins(0, UtUIHelper.dipToPx(mContext.getApplicationContext(),10), UtUIHelper.dipToPx(mContext.getApplicationContext(),15), 0);
        } else {
            mainCardLayoutParams.setMargins(0, UtUIHelper.dipToPx(mContext.getApplicationContext(),10), UtUIHelper.dipToPx(mContext.getApplicationContext(),15), 0);
        }

        String imageUrl = UtMapGetter.getMapObject2String(item, "image");
        String title = UtMapGetter.getMapObject2String(item, "title");
        String desc = UtMapGetter.getMapObject2String(item, "desc");

        // Both branches set the line limit and visibility explicitly because a recycled holder
        // keeps whatever the previous item left. A blank description lets the title use two lines
        // instead of one.
        if (UtStringHelper.isBlank(desc)) {
            contentTitleTextView.setMaxLines(2);
            contentDesTextView.setVisibility(View.GONE);
        } else {
            contentTitleTextView.setMaxLines(1);
            contentDesTextView.setVisibility(View.VISIBLE);
        }

        UtImageLoader.displayImage(mContext.getApplicationContext(), imageUrl, contentImageView, R.drawable.icon_cover_def_1);
        contentTitleTextView.setText(title);
        UtUIHelper.setTextBold(contentTitleTextView);
        contentDesTextView.setText(desc);

        RelativeLayout contentLabelLayout = helper.getView(R.id.content_label_layout);
        // Clearing before the list check means an item with no "mask" also loses any labels a
        // recycled holder carried, and the layout is then hidden.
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
