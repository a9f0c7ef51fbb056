/*
 * Builds a horizontal title row with a small vertical bar followed by bold 18sp text. The text and
 * its color come from XML attributes, which are read into fields that initView then applies to the
 * TextView it creates.
 */
package com.mibelio.ntt.customui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mibelio.ntt.R
import com.mibelio.ntt.util.UtUIHelper
import com.blankj.utilcode.util.SizeUtils

class CurrencyTitleLayoutView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private var text: String? = null
    /**
     * Black is the default here and also the fallback in getAttrs when text_color is not set.
     */
    private var textColor: Int = ContextCompat.getColor(context, R.color.black)

    init {
        orientation = HORIZONTAL
        // Must run before initView, which copies text and textColor into the TextView; if the
        // order were reversed the row would show no text and black color.
        getAttrs(attrs)
        gravity = Gravity.CENTER_VERTICAL
        initView()
    }

    private fun getAttrs(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CurrencyTitleLayoutView)
        text = typedArray.getString(R.styleable.CurrencyTitleLayoutView_text)
        textColor =
            typedArray.getColor(R.styleable.CurrencyTitleLayoutView_text_color, ContextCompat.getColor(context, R.color.black))
        // The TypedArray goes back to the pool here, so it must not be read after this line.
        typedArray.recycle()
    }

    private fun initView() {
        val leftLine = View(context)
        // The bar is 4dp wide and 16dp tall, converted to pixels for the device.
        leftLine.layoutParams = LayoutParams(SizeUtils.dp2px(4f), SizeUtils.dp2px(16f))
        addView(leftLine)
        leftLine.background = UtUIHelper.getGradientDrawable(7, ContextCompat.getColor(leftLine.context, R.color.main_text))

        val textView = TextView(context)
        textView.textSize = 18f
        textView.setTextColor(textColor)
        textView.text = text
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.leftMargin = SizeUtils.dp2px(8f)
        textView.layoutParams = lp

        addView(textView)
    }
}
