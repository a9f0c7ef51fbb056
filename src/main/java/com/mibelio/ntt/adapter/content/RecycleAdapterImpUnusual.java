/*
 * Binds a card showing a drawable icon, a description and an optional button, all read from the
 * item's data map under the key constants. The icon's size can be overridden by a width and height
 * in dp. The inflated layout params are cached in a view tag, so a recycled view can return to its
 * original size. Button taps are passed to the owning adapter as child clicks.
 */
package com.mibelio.ntt.adapter.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Map;

/**
 * 动态卡片，显示图标、描述和按钮
 */
public class RecycleAdapterImpUnusual implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * Keys read from the card's data map. The icon value is a drawable resource id, and the width
     * and height are in dp.
     */
    public static final String CONTENT_UNUSUAL_ICON = "icon";
    public static final String CONTENT_UNUSUAL_ICON_WIDTH = "width";
    public static final String CONTENT_UNSUAL_ICON_HEIGHT = "height";
    public static final String CONTENT_UNUSUAL_DESC = "desc";
    public static final String CONTENT_UNUSUAL_BUTTON = "button";

    @Override
    public void setContentView(Context context, BaseViewHolder helper, MultiItemContent item) {
        if (helper == null || item == null) {
            return;
        }
        Map<String, Object> data = item.getData();
        if (data == null) {
            return;
        }
        ImageView mIcon = helper.getView(R.id.content_icon);
        TextView mDesTxt = helper.getView(R.id.content_des);
        TextView mButton = helper.getView(R.id.content_btn);

        try {
            int iconResId = UtMapGetter.getMapObject2Int(data, CONTENT_UNUSUAL_ICON);
            String desTxt = UtMapGetter.getMapObject2String(data, CONTENT_UNUSUAL_DESC);
            String btnTxt = UtMapGetter.getMapObject2String(data, CONTENT_UNUSUAL_BUTTON);
            int iconWidth = UtMapGetter.getMapObject2Int(data, CONTENT_UNUSUAL_ICON_WIDTH);
            int iconHeight = UtMapGetter.getMapObject2Int(data, CONTENT_UNSUAL_ICON_HEIGHT);
            // On the first bind of a view, its inflated layout params are stored under the
            // content_icon tag key. Later binds reuse them, so a card without a size restores the
            // original params instead of keeping a previous card's custom size.
            Object defaultParams = mIcon.getTag(R.id.content_icon);
            if (defaultParams == null) {
                defaultParams = mIcon.getLayoutParams();
                mIcon.setTag(R.id.content_icon, defaultParams);
            }
            // Both sizes must be positive. For example, a width of 120 with a height of 0 falls
            // back to the cached params. Custom params also add an 80 dp top margin.
            if (iconWidth > 0 && iconHeight > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UtUIHelper.dipToPx(context.getApplicationContext(), iconWidth), UtUIHelper.dipToPx(context.getApplicationContext(), iconHeight));
                params.setMargins(0, UtUIHelper.dipToPx(context.getApplicationContext(), 80), 0, 0);
                mIcon.setLayoutParams(params);
            } else if (defaultParams instanceof ViewGroup.LayoutParams) {
                mIcon.setLayoutParams((ViewGroup.LayoutParams) defaultParams);
            }

            if (!UtStringHelper.isBlank(btnTxt)) {
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(btnTxt);
            } else {
                // A blank button text hides the button entirely.
                mButton.setVisibility(View.GONE);
            }

            mIcon.setImageResource(iconResId);
            mDesTxt.setText(desTxt);

            GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
            gradientDrawableWidget.setupActiveStatus(mButton);

            // The button is registered as a child click, so taps reach the owning adapter's
            // item-child listener along with the row position.
            helper.addOnClickListener(R.id.content_btn);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
