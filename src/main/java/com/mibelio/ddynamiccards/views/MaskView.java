/*
 * Builds a mask that shows either text or an image, depending on whether the model's type matches
 * "text" or "image" (case is ignored). Text masks get their content, end ellipsis, an optional
 * line limit and a style. For the style, setupRadius may first rewrite the shared style object and
 * the model's gradient, and only then does setupCommonStyle receive that same object. Image
 * content without "http" is looked up as a local drawable name. Other image content is loaded by
 * Glide and, once ready, resizes the view to the image's aspect ratio and becomes its background.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.model.LinearGradientModel;
import com.mibelio.ddynamiccards.model.MaskViewModel;
import com.mibelio.ddynamiccards.model.style.BaseStyle;
import com.mibelio.ddynamiccards.model.style.TextViewStyle;
import com.mibelio.ddynamiccards.utils.CardUIUtils;
import com.mibelio.ddynamiccards.views.widgets.MaskViewWidget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Map;

public class MaskView extends BaseView<MaskViewWidget, MaskViewModel> {
    /**
     * Both type constants are compared with equalsIgnoreCase, so "Text" or "IMAGE" also match; a
     * null or unknown type binds nothing except the font padding setting.
     */
    private final String TEXT_TYPE = "text";
    private final String TEXT_IMAGE = "image";

    public MaskView(Context context, Map<String, Object> data, CardOptions cardOptions) {
        super(context, data, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return MaskViewModel.class;
    }

    @Override
    MaskViewWidget createView() {
        return new MaskViewWidget(mContext);
    }

    @Override
    void bindData() {
        // Applied before the type check, so it holds for every mask type, including ones that bind
        // nothing else.
        mView.setIncludeFontPadding(false);
        if (TEXT_TYPE.equalsIgnoreCase(mModel.getType())) {
            mView.setText(mModel.getContent());
            mView.setEllipsize(TextUtils.TruncateAt.END);
            Integer lines = mModel.getLines();
            // A null line count keeps the widget's default, so text is not limited and the END
            // ellipsis only shows once some limit exists.
            if (null != lines) {
                mView.setMaxLines(lines);
            }

            setupTextStyle(mModel.getTextStyle());
        }
        else if (TEXT_IMAGE.equalsIgnoreCase(mModel.getType())) {
            String content = mModel.getContent();
            // Null or empty image content returns early and leaves the background as it was.
            if (TextUtils.isEmpty(content)) {
                return;
            }

            // The check is a plain substring test, so any content containing "http" anywhere goes
            // to Glide, and everything else is treated as a drawable name.
            if (!content.contains("http")) { //本地drawable资源名
                int drawableId = CardUIUtils.getDrawableId(mContext, content);
                // A zero id is skipped, so an unknown name leaves the current background in place.
                if (drawableId != 0) {
                    mView.setBackgroundResource(drawableId);
                }
            }
            else {
                // A CustomViewTarget is used instead of an ImageView target because the loaded
                // drawable becomes the view's background and first drives its size; the disk cache
                // keeps both source and decoded data.
                Glide.with(mContext)
                        .load(mModel.getContent())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.DEFAULT)
                        .into(new CustomViewTarget<View, Drawable>(mView) {
                            // Left empty, so when Glide clears the request the background set in
                            // onResourceReady stays on the view.
                            @Override
                            protected void onResourceCleared(@Nullable Drawable placeholder) {
                            }

                            // Runs on each successful load; without an image style the size is not
                            // touched, and only the common style and background are applied.
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                View view = getView();
                                BaseStyle imageStyle = mModel.getImageStyle();
                                if (null != imageStyle) {
                                    ViewGroup.LayoutParams params = view.getLayoutParams();
                                    if (null != params) {
                                        // Auto height keeps the style width and scales height by
                                        // the image ratio with integer division; for example,
                                        // width 300 with a 200x100 image gives 300*100/200 = 150.
                                        if (imageStyle.heightIsAuto()) {
                                            int width = imageStyle.getWidth();
                                            params.width = width;
                                            params.height = width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                                        } else if (imageStyle.widthIsAuto()) {
                                            int height = imageStyle.getHeight();
                                            params.height = height;
                                            params.width = height * resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                                        }

                                        // Reassigning the params makes the view lay out again with
                                        // the new size.
                                        view.setLayoutParams(params);
                                    }
                                }

                                setupCommonStyle(imageStyle);
                                // The background is set last, after sizing and common styling.
                                view.setBackground(resource);
                            }

                            // Left empty, so a failed load leaves the view unchanged.
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            }
                        });
            }
        }
    }

    /**
     * A null style skips every styling call, but line height setup still runs and receives the
     * null.
     */
    private void setupTextStyle(TextViewStyle textStyle) {
        if (null != textStyle) {
            mView.setTextColor(CardUIUtils.parseColor(textStyle.getColor()));
            // Size is taken as raw pixels, and the font size is unboxed, so a non-null style is
            // expected to carry one.
            mView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle.getFontSize().floatValue());
            setupFontWeight(textStyle.getFontWeight());
            setupRadius(textStyle);
            setupCommonStyle(textStyle);
            setupTextAlign(textStyle.getTextAlign());
        }

        CardUIUtils.setupLineHeight(mView, textStyle);
    }

    /**
     * Only "bold" changes the typeface. Any other non-null value switches the paint to
     * FILL_AND_STROKE; "lighter" and "bolder" also set stroke widths of 1.5 and 5, while other
     * strings keep the paint's current width.
     */
    private void setupFontWeight(String fontWeight) {
        if (null == fontWeight) {
            return;
        }

        if ("bold".equals(fontWeight)) {
            mView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        else {
            TextPaint paint = mView.getPaint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            if ("lighter".equals(fontWeight)) {
                paint.setStrokeWidth(1.5F);
            }
            else if ("bolder".equals(fontWeight)) {
                paint.setStrokeWidth(5.0F);
            }
        }
    }

    /**
     * Each known value replaces the whole gravity with a single flag; unknown values leave gravity
     * unchanged.
     */
    private void setupTextAlign(String textAlign) {
        if (null == textAlign) {
            return;
        }

        switch (textAlign) {
            case "left":
                mView.setGravity(Gravity.START);
                break;
            case "right":
                mView.setGravity(Gravity.END);
                break;
            case "center":
                mView.setGravity(Gravity.CENTER);
                break;
            case "top":
                mView.setGravity(Gravity.TOP);
                break;
            case "bottom":
                mView.setGravity(Gravity.BOTTOM);
                break;
        }
    }

    /**
     * Mutates the given style and possibly the model's gradient. A null or "center" position
     * leaves both untouched.
     */
    private void setupRadius(BaseStyle textStyle) {
        String position = mModel.getPosition();
        if (null == position) return;
        
        if (!"center".equalsIgnoreCase(position)) {
            // Each corner position gives the original radius back to just the one corner facing
            // away from that position, for example bottom-left for "right-top".
            if ("right-top".equalsIgnoreCase(position)) {
                textStyle.setBorderBottomLeftRadius(textStyle.getOriginalBorderRadius());
            }
            else if ("left-top".equalsIgnoreCase(position)) {
                textStyle.setBorderBottomRightRadius(textStyle.getOriginalBorderRadius());
            }
            else if ("left-bottom".equalsIgnoreCase(position)) {
                textStyle.setBorderTopRightRadius(textStyle.getOriginalBorderRadius());
            }
            else if ("right-bottom".equalsIgnoreCase(position)) {
                textStyle.setBorderTopLeftRadius(textStyle.getOriginalBorderRadius());
            }
            else {
                //上下渐变
                String backgroundColor = textStyle.getBackgroundColor();
                // This branch covers any other non-center position. It uses the background color,
                // or the plain background if that is absent, as the first stop of an angle-90
                // gradient ending in a transparent stop.
                if (null == backgroundColor) {
                    backgroundColor = textStyle.getBackground();
                }

                if (null != backgroundColor) {
                    LinearGradientModel model = new LinearGradientModel();
                    model.setAngle(90);
                    model.setColors(new String[]{backgroundColor, "#00000000"});
                    mModel.setLinearGradient(model);
                    // Both background fields are cleared once the gradient is stored, so the
                    // gradient is the only fill left.
                    textStyle.setBackground(null);
                    textStyle.setBackgroundColor(null);
                }
            }

            // Clearing the uniform radius for every non-center position leaves only the per-corner
            // value set above, if any.
            textStyle.setBorderRadius(null);
        }
    }
}
