/*
 * Renders a button as a flex container holding one text view, styled by the model's type, size and
 * round flag, with optional icons before or after the text. bindData sets up the text, then calls
 * setupType, setupSize, setupIcon and setupRect in that order. Icon size follows the text size
 * that setupSize sets, and setupRect edits the background that setupType installed. The base
 * constructor applies the common style after bindData, so style padding or a style background
 * overrides what these methods set.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.flexbox.FlexboxLayout;
import com.mibelio.ddynamiccards.model.ButtonViewModel;
import com.mibelio.ddynamiccards.model.style.TextViewStyle;
import com.mibelio.ddynamiccards.utils.CardSizeUtils;
import com.mibelio.ddynamiccards.utils.CardUIUtils;
import com.mibelio.ddynamiccards.views.widgets.FlexBoxLayoutWidget;
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Map;

public class ButtonView extends BaseView<FlexBoxLayoutWidget, ButtonViewModel> {
    /**
     * Assigned inside createView while the base constructor runs; it has no initializer, so that
     * assignment survives once the base constructor returns.
     */
    private android.widget.TextView textView;

    public ButtonView(Context context, Map<String, Object> data, CardOptions cardOptions) {
        super(context, data, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return ButtonViewModel.class;
    }

    @Override
    FlexBoxLayoutWidget createView() {
        // This local shadows the field, which the base constructor only assigns once this method
        // returns.
        FlexBoxLayoutWidget mView = new FlexBoxLayoutWidget(mContext);
        mView.setJustifyContent(2);
        mView.setAlignItems(2);
        mView.setFlexWrap(0);
        // The text view is the first child; left icons are later inserted before it and right
        // icons appended after it.
        mView.addView(textView = new android.widget.TextView(mContext));
        return mView;
    }

    @Override
    void bindData() {
        textView.setText(mModel.getText());
        // Text beyond the line limit ends in an ellipsis; when the model has no lines value, no
        // limit is set here.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLineSpacing(CardSizeUtils.dp2pxFloat(2), 1);
        textView.setIncludeFontPadding(false);
        Integer lines = mModel.getLines();
        if (lines != null) {
            textView.setMaxLines(lines);
        }

        setupType();
        setupSize();
        // setupIcon must follow setupSize, because icon size is taken from the text size that
        // setupSize sets.
        setupIcon();
        setupRect();
    }

    /*
     * Description: 是否圆角
     **/
    private void setupRect() {
        // Square corners only affect a GradientDrawable background; the text type installs no
        // background here.
        if (!mModel.isRound()) {
            Drawable drawable = mView.getBackground();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable)drawable).setCornerRadius(0);
            }
        }
    }
    /*
    * Description: 布局类型设置
    **/
    private void setupType() {
        String type = mModel.getType();
        boolean isDisabled = mModel.isDisabled();
        // secondary uses one color for the stroke and the text, switching to another when
        // disabled.
        if ("secondary".equals(type)) {
            GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
            if (isDisabled) {
                textView.setTextColor(Color.parseColor("#98A5B3"));
                gradientDrawableWidget.set360OnlyStroke("#98A5B3", 1);
            } else {
                textView.setTextColor(Color.parseColor("#FFB604"));
                gradientDrawableWidget.set360OnlyStroke("#FFB604", 1);
            }
            mView.setBackground(gradientDrawableWidget);
        } else if ("text".equals(type)) {
            // The text type sets no background; the style color wins, otherwise a default gray is
            // used, and the early return skips that default.
            TextViewStyle style = mModel.getStyle();
            if (style != null) {
                String color = style.getColor();
                if (color != null) {
                    textView.setTextColor(CardUIUtils.parseColor(color));
                    return;
                }
            }
            textView.setTextColor(Color.parseColor("#98a5b3"));
        } else {
            // Any other type, including null, gets a filled background from setupCommonStatus when
            // disabled or setupActiveStatus otherwise, with white text.
            GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
            if (isDisabled) {
                mView.setBackground(gradientDrawableWidget.setupCommonStatus());
            } else {
                mView.setBackground(gradientDrawableWidget.setupActiveStatus());
            }
            textView.setTextColor(Color.WHITE);
        }
    }

    /*
    * Description: button size 设置
    **/
    private void setupSize() {
        String size = mModel.getSize();
        // large and medium are bold with 20dp side padding. Anything else, including null, gets
        // 12dp by 8dp padding, with 12dp text for mini and 14dp otherwise.
        if ("large".equals(size)) {
            int paddingHorizontal = CardSizeUtils.dp2px(20);
            int paddingVertical = CardSizeUtils.dp2px(15);
            mView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The size is given in pixels converted from dp, so the system font scale does not
            // enlarge it.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardSizeUtils.dp2pxFloat(17f));
        } else if ("medium".equals(size)) {
            int paddingHorizontal = CardSizeUtils.dp2px(20);
            int paddingVertical = CardSizeUtils.dp2px(14);
            mView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardSizeUtils.dp2pxFloat(15));
        } else {
            int paddingHorizontal = CardSizeUtils.dp2px(12);
            int paddingVertical = CardSizeUtils.dp2px(8);
            mView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            if ("mini".equals(size)) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardSizeUtils.dp2pxFloat(12));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardSizeUtils.dp2pxFloat(14));
            }
        }
    }

    /*
    * Description: icon 设置
    **/
    private void setupIcon() {
        String leftIcon = mModel.getLeftIcon();
        if (!TextUtils.isEmpty(leftIcon)) {
            setupLeftOrRightIcon(leftIcon, true);
        }
        String rightIcon = mModel.getRightIcon();
        if (!TextUtils.isEmpty(rightIcon)) {
            setupLeftOrRightIcon(rightIcon, false);
        }
    }

    /*
    * Description: 左右绘制
    **/
    private void setupLeftOrRightIcon(String iconUrl, boolean isLeft) {
        // Any string without http is treated as a local drawable name; a lookup result of 0 means
        // not found, and no icon is added.
        if (!iconUrl.contains("http")) {
            //处理本地资源的情况
            int drawableId = CardUIUtils.getDrawableId(mContext, iconUrl);
            if (drawableId != 0) {
                setupDrawable(isLeft, ContextCompat.getDrawable(mContext, drawableId));
            }
            return;
        }
        // Remote icons arrive asynchronously and are added whenever loading finishes; a failed
        // load adds nothing.
        Glide.with(mContext).load(iconUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT)
                .into(new CustomViewTarget<View, Drawable>(mView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setupDrawable(isLeft, resource);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                });
    }

    /*
    * Description: 添加 icon
    **/
    private void setupDrawable(boolean isLeft, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        // The icon is as tall as the text and keeps its aspect ratio; for example, a text size of
        // 42px and a 48 by 24 drawable give an 84 by 42 icon.
        float textSize = textView.getTextSize();
        float realWidth = textSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        android.widget.ImageView imageView = new android.widget.ImageView(mContext);
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(drawable);
        // Both sizes are floored to whole pixels.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams((int) Math.floor(realWidth), (int) Math.floor(textSize));
        // Left icons go in at index 0, ahead of the text, with a 5dp gap after them; right icons
        // go at the end with the gap before them.
        if (isLeft) {
            params.rightMargin = CardSizeUtils.dp2px(5);
            params.setMarginEnd(CardSizeUtils.dp2px(5));
            mView.addView(imageView, 0, params);
        } else {
            params.leftMargin = CardSizeUtils.dp2px(5);
            params.setMarginStart(CardSizeUtils.dp2px(5));
            mView.addView(imageView, params);
        }
    }
}
