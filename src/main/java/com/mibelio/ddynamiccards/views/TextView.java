/*
 * Binds a text element: empty text hides the view, and otherwise it gets a default color, end
 * ellipsis, no font padding, a line limit and the optional style before the text is set. The style
 * can override the color, pixel size, weight and alignment. The padding override adds line height
 * setup, so line height always follows the base padding.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.R;
import com.mibelio.ddynamiccards.model.TextViewModel;
import com.mibelio.ddynamiccards.model.style.BaseStyle;
import com.mibelio.ddynamiccards.model.style.TextViewStyle;
import com.mibelio.ddynamiccards.utils.CardSizeUtils;
import com.mibelio.ddynamiccards.utils.CardUIUtils;
import com.mibelio.ddynamiccards.views.widgets.TextViewWidget;

import java.util.Map;

public class TextView extends BaseView<TextViewWidget, TextViewModel> {
    public TextView(Context context, Map<String, Object> data, CardOptions cardOptions) {
        super(context, data, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return TextViewModel.class;
    }

    @Override
    TextViewWidget createView() {
        return new TextViewWidget(mContext);
    }

    @Override
    void bindData() {
        String text = mModel.getText();
        // Null or empty text sets GONE and skips all styling; non-empty text sets VISIBLE
        // explicitly, which undoes an earlier GONE if bind runs again.
        if (TextUtils.isEmpty(text)) {
            mView.setVisibility(View.GONE);
            return;
        }

        mView.setVisibility(View.VISIBLE);

        //统一使用这个颜色
        mView.setTextColor(ContextCompat.getColor(mContext, R.color.color_26323F));

        mView.setEllipsize(TextUtils.TruncateAt.END);
        mView.setIncludeFontPadding(false);

        Integer lines = mModel.getLines();
        if (null != lines) {
            // One line uses single-line mode, larger counts use maxLines, and zero or negative
            // counts leave the view unlimited.
            if (lines == 1) {
                mView.setSingleLine(true);
            } else if (lines > 0) {
                mView.setMaxLines(lines);
            }
        }

        setupStyle(mModel.getStyle());

        // The text is set after all styling.
        mView.setText(text);
    }

    private void setupStyle(TextViewStyle style) {
        if (null == style) return;

        // An unparsable or missing color falls back to the same default color set in bindData.
        mView.setTextColor(CardUIUtils.parseColor(style.getColor(), ContextCompat.getColor(mContext, R.color.color_26323F)));
        // Size is in raw pixels, and the font size is unboxed, so a style is expected to carry
        // one.
        mView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getFontSize().floatValue());

        setupFontWeight(style.getFontWeight());
        setupTextAlign(style.getTextAlign());
    }

    @Override
    void setupPadding(BaseStyle style) {
        // Line height is applied right after the base padding, with the same style.
        super.setupPadding(style);
        CardUIUtils.setupLineHeight(mView, style);
    }

    /**
     * "lighter" uses FILL with a 1dp stroke, "bolder" uses FILL_AND_STROKE with a 1dp stroke, and
     * "bold" turns on fake bold; any other value leaves the paint unchanged.
     */
    private void setupFontWeight(String fontWeight) {
        if (null == fontWeight) {
            return;
        }

        TextPaint paint = mView.getPaint();
        switch (fontWeight) {
            case "lighter":
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(CardSizeUtils.dp2px(1.0F));
                break;
            case "bolder":
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(CardSizeUtils.dp2px(1.0F));
                break;
            case "bold":
                paint.setFakeBoldText(true);
                break;
            default:
                break;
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
}
