/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a GIF above a small caption, stacked
 * vertically and centred. initView builds the children once. onStateChanged then picks the caption
 * from a string array by index as the layout reports drag, release and refresh states. The header
 * translates with the content, and onFinish keeps it shown for another 500 ms. Several
 * RefreshHeader callbacks are left empty.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @说明 刷新头的gif动态效果 使用实例： refreshlayout.setRefreshHeader(new
 *     CmRefreshHeaderView(getActivity(), CmRefreshHeaderView.REFRESH_DES_TYPE_1));
 * @描述
 */
public class CmRefreshHeaderView extends LinearLayout implements RefreshHeader {

    private GifImageView mHeadGifView;
    private TextView mHeadText;

    /**
     * 预定义来个关于刷新头的文字
     */
    public static String[] REFRESH_DES_TYPE_1 = { "刷新完成", "刷新失败", "下拉开始刷新", "正在刷新", "释放立即刷新"
    };

    /**
     * Captions looked up by position. onStateChanged reads entries 2, 3 and 4, so any array used
     * here needs at least five entries, or an ArrayIndexOutOfBoundsException follows.
     */
    private String[] mRefreshDesArray = REFRESH_DES_TYPE_1;

    /**
     * This constructor builds the same child views as the String[] constructor and uses the
     * default texts.
     */
    public CmRefreshHeaderView(Context context, AttributeSet attrs) {
        // Unlike the String[] constructor, this one sets no background.
        super(context, attrs);
        initView(context);
    }

    public CmRefreshHeaderView(Context context, String[] strArray) {
        super(context);

        // The array is kept by reference, so later changes to its entries appear on the next state
        // change.
        mRefreshDesArray = strArray;
        setBackgroundResource(R.color.activity_bg);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        mHeadText = new TextView(context);
        mHeadText.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.black_type_15));
        // The size is in sp, the TextView default unit.
        mHeadText.setTextSize(10);

        mHeadGifView = new GifImageView(context);

        // If the GIF cannot be decoded, no children are added. mHeadText still exists, so
        // onStateChanged keeps working but shows nothing.
        try {
            mHeadGifView.setImageDrawable(new GifDrawable(context.getResources(), R.drawable.icon_loading));

            // The order of these calls sets the vertical stack: a 60dp square GIF, a 3dp gap, the
            // caption and a 5dp gap.
            addView(mHeadGifView, SizeUtils.dp2px(60), SizeUtils.dp2px(60));
            addView(new Space(context), ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px((float)(3.0)));
            addView(mHeadText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(new Space(context), ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px((float)(5.0)));

            // Keeps the header at least as tall as the GIF.
            setMinimumHeight(SizeUtils.dp2px(60));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect at the next state change; the same minimum of five entries applies.
     */
    public void setRefreshArrayInfo(String[] info) {
        mRefreshDesArray = info;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
        // 真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
        // 指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    // 开始动画
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    // 松开动画
    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    // 动画结束
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // SmartRefreshLayout waits this many milliseconds before it closes the header.
        return 500;// 返回500继续放映加载完成动画
    }

    // 状态改变
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullDownToRefresh share index 2. With the default array, pulling shows the
        // third entry, refreshing the fourth, and passing the release threshold the fifth. Other
        // states, such as RefreshFinish, keep the current caption.
        switch (newState) {
        case None:
        case PullDownToRefresh:
            mHeadText.setText(mRefreshDesArray[2]);
            break;
        case Refreshing:
            mHeadText.setText(mRefreshDesArray[3]);
            break;
        case ReleaseToRefresh:
            mHeadText.setText(mRefreshDesArray[4]);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    /**
     * This header does not open itself; the refresh layout moves it for autoRefresh.
     */
    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
