/*
 * Displays an image from the model URL. Empty URLs show the default cover, values without http are
 * looked up as drawable names, and the rest load through Glide with the default cover as
 * placeholder and error image. When the style has an auto width or height, the missing side is
 * derived from the URL's w and h query parameters, or left to adjust-view-bounds, and the image is
 * drawn with FIT_XY. Otherwise the model mode picks the scale type.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.R;
import com.mibelio.ddynamiccards.model.ImageViewModel;
import com.mibelio.ddynamiccards.model.style.BaseStyle;
import com.mibelio.ddynamiccards.utils.CardUIUtils;
import com.mibelio.ddynamiccards.views.widgets.ImageViewWidget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.util.Map;

public class ImageView extends BaseView<ImageViewWidget, ImageViewModel> {
    public ImageView(Context context, Map<String, Object> srcData, CardOptions cardOptions) {
        super(context, srcData, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return ImageViewModel.class;
    }

    @Override
    ImageViewWidget createView() {
        return new ImageViewWidget(mContext);
    }

    @Override
    void bindData() {
        BaseStyle style = mModel.getStyle();
        boolean autoSize = null != style && (style.widthIsAuto() || style.heightIsAuto());
        String coverUrl = mModel.getUrl();
        if (TextUtils.isEmpty(coverUrl)) {
            mView.setImageResource(R.drawable.icon_cover_def);
        } else {
            // A drawable id of 0 means no resource matched, and the view is left without an image.
            if (!coverUrl.contains("http")) {
                int drawableId = CardUIUtils.getDrawableId(mContext, coverUrl);
                if (0 != drawableId) {
                    mView.setImageResource(drawableId);
                }
                if (autoSize) {
                    mView.setAdjustViewBounds(true);
                }
            } else {
                // Size is derived before loading, and the computed dimension is written back into
                // the style.
                if (autoSize) {
                    setupBabyAdWH(coverUrl, style);
                }
                Glide.with(mContext).load(coverUrl)
                        .placeholder(R.drawable.icon_cover_def)
                        .error(R.drawable.icon_cover_def)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT)
                        .into(mView);
            }
        }
        if (autoSize) {
            mView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        } else {
            setupMode(mModel.getMode());
        }
    }

    private void setupBabyAdWH(String imageUrl, BaseStyle style) {
        float width, height;
        try {
            Uri uri = Uri.parse(imageUrl);
            // Both w and h are required; if either is missing, sizing falls back to
            // adjust-view-bounds.
            String w = uri.getQueryParameter("w");
            String h = uri.getQueryParameter("h");
            if (TextUtils.isEmpty(w) || TextUtils.isEmpty(h)) {
                mView.setAdjustViewBounds(true);
                return;
            }
            width = Float.parseFloat(w);
            height = Float.parseFloat(h);
            String realWidth = style.getRealWidth();
            String realHeight = style.getRealHeight();
            // The known side is scaled by the pixel ratio: w=750, h=375, an auto height and a real
            // width of 300rpx give a height of 300 × 0.5 = 150.0rpx.
            if (style.widthIsAuto() && !TextUtils.isEmpty(realHeight)) {
                String newWidth = getWidthOrHeight(realHeight, width / height);
                style.setWidth(newWidth);
            } else if (style.heightIsAuto() && !TextUtils.isEmpty(realWidth)) {
                String newHeight = getWidthOrHeight(realWidth, height / width);
                style.setHeight(newHeight);
            } else {
                mView.setAdjustViewBounds(true);
            }
        } catch (Exception e) {
            mView.setAdjustViewBounds(true);
        }
    }

    private String getWidthOrHeight(String realWidthOrHeight, float v) {
        String widthOrHeight;
        // rpx is tested before px because every rpx value also contains px; a value with no unit
        // stays unitless, so 200 with ratio 0.5 becomes 100.0.
        if (realWidthOrHeight.contains("rpx")) {
            widthOrHeight = Float.parseFloat(realWidthOrHeight.replace("rpx", "")) * v + "rpx";
        } else if (realWidthOrHeight.contains("px")) {
            widthOrHeight = Float.parseFloat(realWidthOrHeight.replace("px", "")) * v + "px";
        } else {
            widthOrHeight = "" + Float.parseFloat(realWidthOrHeight) * v;
        }
        return widthOrHeight;
    }

    private void setupMode(String mode) {
        // CENTER_CROP is the default, and it stays when adjust-view-bounds is already on, when the
        // mode is null, or for an unrecognized mode.
        mView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        if (mView.getAdjustViewBounds()) {
            return;
        }
        if (null == mode) {
            return;
        }
        switch (mode) {
            case "top left":
                mView.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
                break;
            case "center":
                mView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
                break;
            case "scaleToFill":
                mView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                break;
            case "aspectFit":
                mView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
                break;
            case "aspectFill":
                mView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                break;
            case "top heightFix":
            // Both fixed-side modes use FIT_XY and let adjust-view-bounds size the other side to
            // the image aspect.
            case "widthFix":
                mView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                mView.setAdjustViewBounds(true);
                break;
        }
    }
}
