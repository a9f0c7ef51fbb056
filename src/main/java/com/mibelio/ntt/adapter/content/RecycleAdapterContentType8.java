/*
 * Binds cards that show an image, a bold title, a description, a row of icon-and-text data entries
 * and overlay labels, all read from one map per item. convert fills the fixed views, then rebuilds
 * the data row by inflating one small layout per "datas" entry through addDateItemView. It hides
 * the card's right button layout and turns each "mask" entry into an image label when its "type"
 * is "image", or a text label otherwise. Both containers are emptied before filling because
 * holders are recycled and would otherwise keep the previous item's children.
 */
package com.mibelio.ntt.adapter.content;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class RecycleAdapterContentType8 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {


    public RecycleAdapterContentType8(int layoutResId, @androidx.annotation.Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        if (item == null) return;
        if (helper == null) return;

        String image = UtMapGetter.getMapObject2String(item, "image");
        String title = UtMapGetter.getMapObject2String(item, "title");
        String desc = UtMapGetter.getMapObject2String(item, "desc");

        RoundedImageView contentImageView = helper.getView(R.id.content_image_view);
        UtImageLoader.displayImage(mContext.getApplicationContext(), image, contentImageView, R.drawable.icon_cover_def_1);

        TextView content_title_text = helper.getView(R.id.content_title_text);
        content_title_text.setText(title);
        UtUIHelper.setTextBold(content_title_text);
        TextView content_des_text = helper.getView(R.id.content_des_text);
        content_des_text.setText(desc);

        List<Map<String, Object>> datas = (List<Map<String, Object>>) (item.get("datas"));
        LinearLayout contentDataLayout = helper.getView(R.id.content_data_layout);
        // Clearing before the null check means an item with a missing or empty "datas" list shows
        // an empty row instead of the previous item's entries.
        contentDataLayout.removeAllViews();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                Map<String, Object> dataItem = datas.get(i);
                // Each entry supplies an "icon" URL and a "text" string; entries are added in list
                // order.
                LinearLayout itemLayout = addDateItemView(UtMapGetter.getMapObject2String(dataItem, "icon"), UtMapGetter.getMapObject2String(dataItem, "text"));
                contentDataLayout.addView(itemLayout);
            }
        }

        LinearLayout cardStyleBtnLayout = helper.getView(R.id.card_style_8_right_btn_layout);
        // The right button layout is hidden for every item; nothing in this adapter makes it
        // visible.
        cardStyleBtnLayout.setVisibility(View.GONE);

        RelativeLayout contentLabelLayout = helper.getView(R.id.content_label_layout);
        List<Map<String, Object>> labelList = (List<Map<String, Object>>) (item.get("mask"));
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
                    AppCompatTextView textView = UtUIHelper.addLabelTextView(mContext, position_str, content, 28, 14, textColor, bgColor, 10);
                    contentLabelLayout.addView(textView);
                }
            }
        } else {
            contentLabelLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates a fresh data-entry view, sets its text and starts loading the icon URL into its
     * image view. It returns the view without attaching it; the caller adds it to the data layout.
     */
    private LinearLayout addDateItemView(String iconUrl, String text) {
        // With a null parent the inflated root is detached, so its final layout params come from
        // the LinearLayout it is later added to.
        LinearLayout itemLayout = (LinearLayout) (LayoutInflater.from(mContext).inflate(R.layout.layout_content_date_item_view, null));
        TextView dateTextView = itemLayout.findViewById(R.id.content_date_text);
        ImageView dateIcon = itemLayout.findViewById(R.id.content_date_image);
        dateTextView.setText(text);
        // This overload passes no placeholder drawable, unlike the cover image loaded in convert.
        UtImageLoader.displayImage(mContext.getApplicationContext(), iconUrl, dateIcon);
        return itemLayout;
    }
}
