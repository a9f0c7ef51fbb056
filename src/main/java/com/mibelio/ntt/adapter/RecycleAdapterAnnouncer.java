/*
 * Binds each Announcer to a host list row: name in bold, avatar, a description with a fallback
 * text, a relative update time, and one label per sub-category in a flow layout. The item type
 * chosen at construction decides the right-hand control for every row: ITEM_TYPE_2 shows a follow
 * or followed button and hides the arrow, while ITEM_TYPE_1 hides the button and shows the arrow.
 * convert calls the tracking base class first, then fills the views, and asks getTextView for a
 * new label view for each category.
 */
package com.mibelio.ntt.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmFlowLayout;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.CmSubCategory;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class RecycleAdapterAnnouncer extends BaseTrackQuickAdapter<Announcer, DTrackBaseViewHolder> {
    /**
     * Row style values passed to the three-argument constructor and compared against mItemType in
     * convert.
     */
    public static final int ITEM_TYPE_1 = 0;
    public static final int ITEM_TYPE_2 = 1;
    /**
     * Fixed for the adapter's lifetime; it stays ITEM_TYPE_1 when the two-argument constructor is
     * used.
     */
    private int mItemType = ITEM_TYPE_1;

    public RecycleAdapterAnnouncer(int layoutResId, @Nullable List<Announcer> datas) {
        super(layoutResId, datas);
    }

    public RecycleAdapterAnnouncer(int layoutResId, @Nullable List<Announcer> datas, int item_type) {
        super(layoutResId, datas);
        mItemType = item_type;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Announcer item) {
        super.convert(helper, item);
        if (item != null) {
            TextView all_text = (TextView) helper.getView(R.id.king_host_item_author_txt);
            UtUIHelper.setTextBold(all_text);
            all_text.setText(item.getName());
            RoundedImageView dtBannerImageView = (RoundedImageView) helper.getView(R.id.king_host_item_cover);
            UtImageLoader.displayImage(mContext, item.getAvatarUrl(), dtBannerImageView, R.drawable.icon_cover_def_1);
            // A null or zero-length info string falls back to a fixed placeholder text, so a
            // reused row never keeps the previous announcer's description.
            if (item.getInfo() != null && item.getInfo().length() > 0) {
                helper.setText(R.id.king_host_item_info_txt, item.getInfo());
            } else {
                helper.setText(R.id.king_host_item_info_txt, "这家伙很懒,没有任何描述");
            }
            ImageView king_host_item_right_arrow = (ImageView) helper.getView(R.id.king_host_item_right_arrow);        //右侧箭头

            CharSequence updated = UtStringHelper.formatDateInterval(item.getUpdated());
            helper.setText(R.id.king_host_item_updated_text, updated);
            CmFlowLayout king_host_item_label_layout = (CmFlowLayout) helper.getView(R.id.king_host_item_label_layout);
            // Rows are reused, so old labels must be removed before this announcer's categories
            // are added; otherwise tags would pile up across bindings.
            king_host_item_label_layout.removeAllViews();
            // One params object with an 8 dip right margin and a 5 dip bottom margin is given to
            // every label; it is not changed after this point.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, UtUIHelper.dipToPx(mContext, 8), UtUIHelper.dipToPx(mContext, 5));

            for (CmSubCategory subCategory : item.getCategories()) {
                View sub_category_view = getTextView(subCategory.getName());
                king_host_item_label_layout.addView(sub_category_view, layoutParams);
            }
            TextView attention_status = (TextView) helper.getView(R.id.king_host_item_attention_status);

            if (mItemType == ITEM_TYPE_2) {
                attention_status.setVisibility(View.VISIBLE);
                // The two states differ in horizontal padding (9 dip when subscribed, 16 dip
                // otherwise), label text and background; vertical padding is 6 dip in both, and
                // the text is white in both.
                if (item.getSubscribed()) {
                    attention_status.setPadding(UtUIHelper.dipToPx(mContext, 9), UtUIHelper.dipToPx(mContext, 6), UtUIHelper.dipToPx(mContext, 9), UtUIHelper.dipToPx(mContext, 6));
                    attention_status.setText("已关注");
                    attention_status.setBackground(new GradientDrawableWidget().setupCommonStatus());
                } else {
                    attention_status.setText("关注");
                    attention_status.setPadding(UtUIHelper.dipToPx(mContext, 16), UtUIHelper.dipToPx(mContext, 6), UtUIHelper.dipToPx(mContext, 16), UtUIHelper.dipToPx(mContext, 6));
                    attention_status.setBackground(new GradientDrawableWidget().setupActiveStatus());
                }
                attention_status.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // The attention area is registered as a clickable child only in this mode, so
                // follow taps reach whoever listens to the adapter's child clicks.
                helper.addOnClickListener(R.id.king_host_item_attention_click_layout);
                king_host_item_right_arrow.setVisibility(View.GONE);
            } else {
                attention_status.setVisibility(View.GONE);
                king_host_item_right_arrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new label for one sub-category name with 7 by 3 dip padding, a background from
     * get360GradientDrawable in bg_3, and 10sp text in text_4. A fresh view is made per call
     * because each view can have only one parent.
     */
    private View getTextView(String value) {
        TextView textView = new TextView(mContext);
        textView.setPadding(UtUIHelper.dipToPx(mContext, 7), UtUIHelper.dipToPx(mContext, 3), UtUIHelper.dipToPx(mContext, 7), UtUIHelper.dipToPx(mContext, 3));
        int bg_color = ContextCompat.getColor(mContext, R.color.bg_3);
        Drawable bg_drawable = UtUIHelper.get360GradientDrawable(bg_color);
        textView.setBackground(bg_drawable);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_4));
        textView.setText(value);
        return textView;
    }
}
