/*
 * Binds compact content cards from map items. convert loads the "image" URL into a rounded image
 * view with a default cover, puts the "title" text in the title view without bold styling, and
 * registers the card view for clicks. It then turns each entry of the "mask" list into an overlay
 * label: an image view for type "image" and a text view otherwise. Text labels use smaller size
 * arguments (28, 14) than the 36, 18 of the Type5 and Type6 adapters.
 */
package com.mibelio.ntt.adapter.content;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType7 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterContentType7(int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        if (item == null) return;
        if (helper == null) return;

        String image = UtMapGetter.getMapObject2String(item, "image");
        String title = UtMapGetter.getMapObject2String(item, "title");

        RoundedImageView contentImageView = helper.getView(R.id.content_image_view);
        UtImageLoader.displayImage(mContext.getApplicationContext(), image, contentImageView, R.drawable.icon_cover_def_1);

        TextView titleTextView = helper.getView(R.id.content_title);
        titleTextView.setText(title);
        // Clicks on the card are not handled in this method; registering the id lets code outside
        // it receive them.
        helper.addOnClickListener(R.id.content_card_view);

        RelativeLayout contentLabelLayout = helper.getView(R.id.content_label_layout);
        List<Map<String, Object>> labelList = (List<Map<String, Object>>) (item.get("mask"));
        if (labelList != null && labelList.size() > 0) {
            contentLabelLayout.setVisibility(View.VISIBLE);
            // Clearing happens only when there are labels to add. An item without a "mask" list
            // hides the layout, so a recycled holder's old labels stay hidden rather than removed.
            contentLabelLayout.removeAllViews();
            for (int i = 0; i < labelList.size(); i++) {
                Map<String, Object> userLabel = labelList.get(i);
                // Null entries in the list are skipped, so a list holding only nulls leaves the
                // layout visible but empty.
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
                    AppCompatTextView textView = UtUIHelper.addLabelTextView(mContext, position_str, content, 28, 14, textColor, bgColor, 10);
                    contentLabelLayout.addView(textView);
                }
            }
        } else {
            contentLabelLayout.setVisibility(View.GONE);
        }

    }
}
