/*
 * Binds content cards in one of three layouts chosen by the type string given to the constructor:
 * "singleLine", "2MultiLines", or any other value for the normal layout. convert sends each row to
 * one setup method. Each setup method fills its own view IDs, so the layout resource must match
 * the type. All three share setupMask for corner labels and setupTags for a row of tag chips built
 * at bind time. The singleLine and 2MultiLines paths also set item margins from the row's position
 * after headers, giving different spacing to the first, last, even or odd items.
 */
package com.mibelio.ntt.adapter.content;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.SizeUtils;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType20 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime. It is compared without regard to case, and null or any
     * unmatched value selects the normal layout.
     */
    private String mType;

    public RecycleAdapterContentType20(int layoutResId,
                                       @Nullable List<Map<String, Object>> data, String type) {
        super(layoutResId, data);
        mType = type;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);

        if (null != item && null != helper) {
            if ("singleLine".equalsIgnoreCase(mType)) {
                setupSingleLineType(helper, item);
            } else if ("2MultiLines".equalsIgnoreCase(mType)) {
                setup2MultiLinesType(helper, item);
            } else {//other
                setupNormalType(helper, item);
            }
        }
    }

    /**
     * Fills the wide single-line card: cover, avatar, title, user name, subtitle, description, an
     * optional coloured top background, labels and tags.
     */
    private void setupSingleLineType(DTrackBaseViewHolder helper, Map<String, Object> item) {
        String coverImage = UtMapGetter.getMapObject2String(item, "image");
        String title = UtMapGetter.getMapObject2String(item, "title");
        String userImage = UtMapGetter.getMapObject2String(item, "avatar");
        String userName = UtMapGetter.getMapObject2String(item, "userName");
        String subTitle = UtMapGetter.getMapObject2String(item, "subtitle");
        String desc = UtMapGetter.getMapObject2String(item, "desc");
        String color = UtMapGetter.getMapObject2String(item, "bgColor");

        UtUIHelper.setTextBold((TextView) helper.getView(R.id.tv_title));

        helper.setText(R.id.tv_title, title)
                .setText(R.id.tv_user_name, userName)
                .setText(R.id.tv_sub_title, subTitle)
                .setText(R.id.tv_desc, desc);

        UtImageLoader.displayImage(mContext, coverImage, (ImageView) helper.getView(R.id.iv_pic), R.drawable.icon_cover_def_1);
        UtImageLoader.displayImage(mContext, userImage, (ImageView) helper.getView(R.id.iv_avatar), R.drawable.icon_cover_def_1);

        setupBackground((ImageView) helper.getView(R.id.iv_background), color);
        setupMask((RelativeLayout) helper.getView(R.id.rl_tags), item);
        setupTags((LinearLayout) helper.getView(R.id.ll_tags), item);


        // The position is counted from the first data row, so header views do not shift the margin
        // choice.
        int index = helper.getAdapterPosition() - getHeaderLayoutCount();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // The first item gets a 7dp left inset. Later items use a -3dp left margin so neighbours
        // overlap slightly. A one-item list takes only this branch.
        if (index == 0) {
            params.setMargins(UtUIHelper.dipToPx(mContext, 7), UtUIHelper.dipToPx(mContext, 3), 0, 0);
        } else if (index == getItemCount() - 1) {
            params.setMargins(-UtUIHelper.dipToPx(mContext, 3), UtUIHelper.dipToPx(mContext, 3), UtUIHelper.dipToPx(mContext, 7), 0);
        } else {
            params.setMargins(-UtUIHelper.dipToPx(mContext, 3), UtUIHelper.dipToPx(mContext, 3), 0, 0);
        }
    }

    /**
     * Fills the two-column card with a long cover image, title, optional description, labels and
     * tags.
     */
    private void setup2MultiLinesType(DTrackBaseViewHolder helper, Map<String, Object> item) {
        String coverImage = UtMapGetter.getMapObject2String(item, "longImage");
        String title = UtMapGetter.getMapObject2String(item, "title");
        String desc = UtMapGetter.getMapObject2String(item, "content_des");

        UtUIHelper.setTextBold((TextView) helper.getView(R.id.content_title));

        helper.setText(R.id.content_title, title)
                .setGone(R.id.content_des, !TextUtils.isEmpty(desc))
                .setText(R.id.content_des, desc);

        ImageView coverImageView = helper.getView(R.id.content_image_view);

        // FIT_XY stretches the long cover to the view's bounds without keeping its aspect ratio.
        coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        UtImageLoader.displayImage(mContext, coverImage, coverImageView, R.drawable.icon_cover_def_1);


        setupMask((RelativeLayout) helper.getView(R.id.content_label_layout), item);
        setupTags((LinearLayout) helper.getView(R.id.content_flow_layout), item);

        int index = helper.getAdapterPosition() - getHeaderLayoutCount();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Even indices are treated as the left column and odd ones as the right column. Example:
        // index 3 is odd, so it gets 7dp left and 15dp right, giving a 15dp outer edge and 7dp on
        // each side of the gap. Top and bottom are 10dp in both cases.
        if (index % 2 == 0) {
            params.setMargins(UtUIHelper.dipToPx(mContext, 15), UtUIHelper.dipToPx(mContext, 10), UtUIHelper.dipToPx(mContext, 7), UtUIHelper.dipToPx(mContext, 10));
        } else {
            params.setMargins(UtUIHelper.dipToPx(mContext, 7), UtUIHelper.dipToPx(mContext, 10), UtUIHelper.dipToPx(mContext, 15), UtUIHelper.dipToPx(mContext, 10));
        }
    }

    /**
     * Fills the basic card: cover, bold title, user name, labels and tags.
     */
    private void setupNormalType(DTrackBaseViewHolder helper, Map<String, Object> item) {
        String coverImage = UtMapGetter.getMapObject2String(item, "image");
        String title = UtMapGetter.getMapObject2String(item, "title");
        String userName = UtMapGetter.getMapObject2String(item, "userName");

        UtUIHelper.setTextBold((TextView) helper.getView(R.id.tv_title));

        helper.setText(R.id.tv_title, title)
                .setText(R.id.tv_user_name, userName);

        UtImageLoader.displayImage(mContext, coverImage, (ImageView) helper.getView(R.id.iv_pic), R.drawable.icon_cover_def_1);

        setupMask((RelativeLayout) helper.getView(R.id.rl_tags), item);
        setupTags((LinearLayout) helper.getView(R.id.ll_tags), item);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // All margins are set to zero, so this layout adds no offsets of its own.
        params.setMargins(0, 0, 0, 0);
    }



    /**
     * 角标
     */
    private void setupMask(RelativeLayout rlTags, @NonNull Map<String, Object> item) {
        List<Map<String, Object>> mask = null;
        try {
            // If "mask" is not a List the cast throws, the exception is ignored, and null is
            // passed on to the label helper.
            mask = (List<Map<String, Object>>) item.get("mask");
        } catch (Exception e) {

        }
        UtUIHelper.setCoverLabelView(rlTags, mask, 20, 18, 10);
    }

    private void setupBackground(ImageView ivBackground, String color) {
        // A blank colour hides the background image view. Otherwise a gradient is built from the
        // colour string.
        if (UtStringHelper.isBlank(color)) {
            ivBackground.setVisibility(View.GONE);
        } else {
            float topRadius = mContext.getResources().getDimension(R.dimen.item_radius_12);
            // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left. The top
            // corners use the item_radius_12 dimension and the bottom corners stay square.
            float[] radius = new float[]{topRadius, topRadius, topRadius, topRadius, 0, 0, 0, 0};

            GradientDrawable drawable = UtUIHelper.getGradientDrawable(color, radius);
            ivBackground.setBackground(drawable);
            ivBackground.setVisibility(View.VISIBLE);
        }
    }

    private void setupTags(LinearLayout llTags, @NonNull Map<String, Object> item) {
        Object object = item.get("tags");
        // Anything other than a List under "tags", including a missing key, falls through to hide
        // the container.
        if (object instanceof List<?>) {
            // Old chips are removed first so a recycled holder does not keep chips from its
            // previous item. This clearing happens only when "tags" is a List.
            llTags.removeAllViews();
            List<String> list = (List<String>) object;
            int size = list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // Every chip except the last gets a 4dp right gap. Example: three tags get
                    // 4dp, 4dp and 0.
                    params.rightMargin = (i == size - 1) ? 0 : SizeUtils.dp2px(4);
                    llTags.addView(getTextView(list.get(i)), params);
                }
                llTags.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached for an empty list or a non-list value.
        llTags.setVisibility(View.GONE);
    }

    /**
     * Builds one tag chip: a single-line, centred 10sp label on a fully rounded bg_3 background,
     * text_4 text, padded 5dp horizontally and 4dp vertically. A new view is created on every
     * call.
     */
    private View getTextView(String label) {
        TextView textView = new TextView(mContext);
        textView.setText(label);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_4));
        textView.setBackground(UtUIHelper.get360GradientDrawable(ContextCompat.getColor(mContext, R.color.bg_3)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setLines(1);
        textView.setPadding(
                UtUIHelper.dipToPx(mContext.getApplicationContext(), 5),
                UtUIHelper.dipToPx(mContext.getApplicationContext(), 4),
                UtUIHelper.dipToPx(mContext.getApplicationContext(), 5),
                UtUIHelper.dipToPx(mContext.getApplicationContext(), 4));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
