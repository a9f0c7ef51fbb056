/*
 * Binds each item map to a card with a rounded image, a title, a mask label layer and a background
 * for rl_combines_bg. The layout follows mSourceDisplay, set by the owner through
 * setSourceDisplay. "2MultiLines" or "3MultiLines" gives symmetric 7dp side margins, and any other
 * value, including null, fixes the width at 95dp and uses first-row margins. Because convert reads
 * the mode on each bind, rows already bound keep their margins until they are bound again. The
 * combines background is created once and shared by every row.
 */
package com.mibelio.ntt.adapter.content;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.rclayout.RCRelativeLayout;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.SizeUtils;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType17 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {
    /**
     * This single instance is created lazily and then set as the background of every row's
     * rl_combines_bg.
     */
    private GradientDrawable mCombinesGradientDrawable;
    /**
     * Read in convert; null or any unlisted value selects the single-row, fixed-width layout.
     */
    private String mSourceDisplay;

    public RecycleAdapterContentType17(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        if (item == null || helper == null) return;
        RoundedImageView coverIv = helper.getView(R.id.content_image_view);
        TextView title = helper.getView(R.id.content_title);

        ConstraintLayout mainCardStyle17 = helper.getView(R.id.main_card_style_17);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mainCardStyle17.getLayoutParams();
        int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        RCRelativeLayout rcRelativeLayout = helper.getView(R.id.content_card_view);
        // The card's left corners are rounded by 3dp and its right corners by 8dp.
        int radius = SizeUtils.dp2px(3f);
        rcRelativeLayout.setTopLeftRadius(radius);
        rcRelativeLayout.setTopLeftRadius(radius);
        rcRelativeLayout.setBottomLeftRadius(radius);
        rcRelativeLayout.setBottomLeftRadius(radius);
        radius = SizeUtils.dp2px(8f);
        rcRelativeLayout.setTopRightRadius(radius);
        rcRelativeLayout.setTopRightRadius(radius);
        rcRelativeLayout.setBottomRightRadius(radius);
        rcRelativeLayout.setBottomRightRadius(radius);
        // Calling equals on the constants keeps a null mode from throwing and sends it to the
        // single-row branch.
        if ("2MultiLines".equals(mSourceDisplay) || "3MultiLines".equals(mSourceDisplay)) {
            layoutParams.setMargins(UtUIHelper.dipToPx(mContext.getApplicationContext(), 7),
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 10),
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 7),
                    UtUIHelper.dipToPx(mContext.getApplicationContext(), 10));
        } else {
            // 单行时固定宽度
            layoutParams.width = SizeUtils.dp2px(95f);
            // In single-row mode the first item gets 15dp on both sides and later items 0 left and
            // 15 right. Each gap between cards is the right margin of the card before it.
            if (adapterPosition == 0) {
                layoutParams.setMargins(UtUIHelper.dipToPx(mContext.getApplicationContext(), 15),
                        UtUIHelper.dipToPx(mContext.getApplicationContext(), 10),
                        UtUIHelper.dipToPx(mContext.getApplicationContext(), 15),
                        0);
            } else {
                layoutParams.setMargins(0,
                        UtUIHelper.dipToPx(mContext.getApplicationContext(), 10),
                        UtUIHelper.dipToPx(mContext.getApplicationContext(), 15),
                        0);
            }
        }
        String coverUrlStr = UtMapGetter.getMapObject2String(item, "image");
        String coverTvStr = UtMapGetter.getMapObject2String(item, "title");
        UtImageLoader.displayImage(mContext.getApplicationContext(), coverUrlStr, coverIv, R.drawable.icon_cover_def_1);
        title.setText(coverTvStr);
        RelativeLayout contentLayout = helper.getView(R.id.content_label_layout);
        // Emptied before the mask check, so a hidden layer never keeps labels from a recycled row.
        contentLayout.removeAllViews();

        List<Map<String, Object>> maskList = (List<Map<String, Object>>) item.get("mask");
        if (maskList != null && maskList.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < maskList.size(); i++) {
                Map<String, Object> mapDetail = maskList.get(i);
                // Null mask entries are skipped, and the remaining entries are still added.
                if (mapDetail == null) continue;
                String posAlign = UtMapGetter.getMapObject2String(mapDetail, "position");
                String type = UtMapGetter.getMapObject2String(mapDetail, "type");
                String content = UtMapGetter.getMapObject2String(mapDetail, "content");
                String textColor = UtMapGetter.getMapObject2String(mapDetail, "textColor");
                String bgColor = UtMapGetter.getMapObject2String(mapDetail, "bgColor");
                if ("image".equals(type)) {
                    contentLayout.addView(UtUIHelper.addLabelImageView(mContext, posAlign, 40, 20, content));
                } else {
                    // Text labels here pass an extra trailing argument, 5, that the other cards'
                    // label calls do not pass.
                    contentLayout.addView(UtUIHelper.addLabelTextView(mContext, posAlign, content, 36, 18, textColor, bgColor, 10, 5));
                }
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
        // Runs on every bind, so each recycled row's rl_combines_bg gets the shared drawable
        // again.
        setupCombines(helper);
    }

    private void setupCombines(DTrackBaseViewHolder helper) {
        // The color is read from bg_2 only when the drawable is first created, and later binds
        // reuse that same color.
        if (mCombinesGradientDrawable == null) {
            mCombinesGradientDrawable = new GradientDrawable();
            int radius = SizeUtils.dp2px(8f);
            // 仅右侧两个角为圆角
            mCombinesGradientDrawable.setCornerRadii(
                    new float[]{
                            0f, 0f,
                            radius, radius,
                            radius, radius,
                            0f, 0f});
            mCombinesGradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.bg_2));
        }
        helper.getView(R.id.rl_combines_bg).setBackground(mCombinesGradientDrawable);
    }

    public String getSourceDisplay() {
        return mSourceDisplay;
    }

    /**
     * Takes effect on later binds only, so rows already on screen keep their layout until they are
     * bound again.
     */
    public void setSourceDisplay(String mSourceDisplay) {
        this.mSourceDisplay = mSourceDisplay;
    }
}
