/*
 * Binds one map-backed card that shows a cover image, optional age, current and icon fields from a
 * nested "position" map, and a label overlay built from the optional "mask" list. The top margin
 * depends on whether the card is the first data item. Each text field is drawn with
 * getSpannableString(), which sets its size. Each field is shown only when it has a value and is
 * hidden otherwise, so a recycled card shows no stale text or images.
 */
package com.mibelio.ntt.adapter.content;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType12 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    public RecycleAdapterContentType12(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);

        if (helper == null || item == null) {
            return;
        }
        // With the header count removed, the first data item gets a 10dp top margin and every
        // later item gets 15dp. The side and bottom margins are zero.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        lp.setMargins(0, UtUIHelper.dipToPx(mContext, position == 0 ? 10 : 15), 0, 0);

        ImageView cover = helper.getView(R.id.content_image_view);
        ImageView icon = helper.getView(R.id.content_icon);
        TextView age = helper.getView(R.id.content_des_1);
        TextView current = helper.getView(R.id.content_des_2);

        String coverUrl = UtMapGetter.getMapObject2String(item, "cover");
        // The cover falls back to icon_cover_def_2 when it cannot be shown.
        UtImageLoader.displayImage(mContext.getApplicationContext(), coverUrl, cover, R.drawable.icon_cover_def_2);

        // A nested "position" map supplies the three optional fields "age", "current" and "icon".
        // Each is checked on its own, so any of them can be missing.
        Map<String, Object> mapPosition = (Map) item.get("position");
        if (mapPosition != null) {
            String mPageItemPosAge = UtMapGetter.getMapObject2String(mapPosition, "age");
            // Blank values hide the view. This keeps empty text out of getSpannableString().
            if (!UtStringHelper.isBlank(mPageItemPosAge)) {
                age.setVisibility(View.VISIBLE);
                age.setText(getSpannableString(mPageItemPosAge));
            } else {
                age.setVisibility(View.GONE);
            }
            String mPageItemPosCurrent = UtMapGetter.getMapObject2String(mapPosition, "current");
            if (!UtStringHelper.isBlank(mPageItemPosCurrent)) {
                current.setVisibility(View.VISIBLE);
                current.setText(getSpannableString(mPageItemPosCurrent));
            } else {
                current.setVisibility(View.GONE);
            }
            String mPageItemPosIcon = UtMapGetter.getMapObject2String(mapPosition, "icon");
            if (!UtStringHelper.isBlank(mPageItemPosIcon)) {
                icon.setVisibility(View.VISIBLE);
                UtImageLoader.displayImage(mContext, mPageItemPosIcon, icon, R.drawable.icon_cover_def_1);
            } else {
                icon.setVisibility(View.GONE);
            }
        } else {
            // Without a "position" map, all three optional views are hidden so that a recycled
            // card shows none of its earlier values.
            icon.setVisibility(View.GONE);
            current.setVisibility(View.GONE);
            age.setVisibility(View.GONE);
        }

        List<Map> maskList = (List<Map>) item.get("mask");
        RelativeLayout contentMaskLayout = helper.getView(R.id.content_label_layout);
        if (maskList != null && maskList.size() > 0) {
            contentMaskLayout.setVisibility(View.VISIBLE);
            // Old labels are cleared only when new ones arrive. When the list is empty, the
            // previous children stay but are hidden together with the layout.
            contentMaskLayout.removeAllViews();
            for (int i = 0; i < maskList.size(); i++) {
                Map dataMap = maskList.get(i);
                if (dataMap == null) {
                    continue;
                }
                String maskPosition = UtMapGetter.getMapObject2String(dataMap, "position");
                String maskType = UtMapGetter.getMapObject2String(dataMap, "type");
                String conten = UtMapGetter.getMapObject2String(dataMap, "content");
                String textColor = UtMapGetter.getMapObject2String(dataMap, "textColor");
                String bgColor = UtMapGetter.getMapObject2String(dataMap, "bgColor");
                // A "type" of "image" adds an image label with the content as its source. Any
                // other type adds a text label with the entry's text and background colours.
                if ("image".equals(maskType)) {
                    contentMaskLayout.addView(UtUIHelper.addLabelImageView(mContext, maskPosition, 40, 20, conten));
                } else {
                    contentMaskLayout.addView(UtUIHelper.addLabelTextView(mContext, maskPosition, conten, 36, 18, textColor, bgColor, 10));
                }
            }
        } else {
            contentMaskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the whole text in a 12dip AbsoluteSizeSpan. For "3-6", the span covers 0 to 3. Callers
     * pass only non-blank text, which matters because a SPAN_EXCLUSIVE_EXCLUSIVE span cannot have
     * zero length.
     */
    private SpannableStringBuilder getSpannableString(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), 0, spannableStringBuilder.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
