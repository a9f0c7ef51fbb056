/*
 * A ListView that can hold a header image and reports through OnPullRefreshListener when scrolling
 * reaches the first or the last item. init registers the view as its own scroll listener, so
 * onScroll drives those callbacks. setParallaxImageView stores the header image, and
 * setViewsBounds records its height once. Over-scroll and touch events go to private hook objects
 * first and then to the ListView's own handling. ResetAnimimation moves a view's layout height
 * toward a target height.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mibelio.ntt.R;

/**
 * 
 * @说明 带头部背景图的列表，滚到顶部或底部时回调刷新监听
 * 
 */
public class CmParallaxScrollListView extends ListView implements AbsListView.OnScrollListener {
    public static final double NO_ZOOM = 1.0;
    public static final double ZOOM_X2 = 2.0;

    private ImageView mImageView;// 头部背景
    private int mDrawableMaxHeight = 0;
    private int mImageViewHeight = 0;
    /**
     * Pixel size of R.dimen.size_default_height, loaded in init and copied into mDrawableMaxHeight
     * by setViewsBounds.
     */
    private int mDefaultImageViewHeight = 0;

    private OnPullRefreshListener refreshListener = null;// 数据刷新回调

    /**
     * @说明 list view越界滚动监听
     */
    private OnOverScrollByListener scrollByListener = new OnOverScrollByListener() {

        // Returning false lets the outer overScrollBy go on to the ListView's own over-scroll
        // handling.
        @Override
        public boolean overScrollBy(int deltaX,
                int deltaY,
                int scrollX,
                int scrollY,
                int scrollRangeX,
                int scrollRangeY,
                int maxOverScrollX,
                int maxOverScrollY,
                boolean isTouchEvent) {
            return false;
        }
    };

    /**
     * Receives each touch event before the ListView does; it ignores the event and cannot consume
     * it.
     */
    private OnTouchEventListener touchListener = new OnTouchEventListener() {
        @Override
        public void onTouchEvent(MotionEvent ev) {
        }
    };

    public CmParallaxScrollListView(Context context) {
        super(context);
        // All three constructors call init, so the scroll listener is registered whichever way the
        // view is built.
        init(context);
    }

    public CmParallaxScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CmParallaxScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 获取刷新监听
     */
    public OnPullRefreshListener getRefreshListener() {
        return refreshListener;
    }

    /**
     * 设置刷新监听
     */
    public CmParallaxScrollListView setRefreshListener(OnPullRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * A later setOnScrollListener call by other code replaces this view as the listener, and the
     * refresh callbacks then stop.
     */
    public void init(Context context) {

        mDefaultImageViewHeight = context.getResources().getDimensionPixelSize(R.dimen.size_default_height);

        setOnScrollListener(this);
    }

    @Override
    protected boolean overScrollBy(int deltaX,
            int deltaY,
            int scrollX,
            int scrollY,
            int scrollRangeX,
            int scrollRangeY,
            int maxOverScrollX,
            int maxOverScrollY,
            boolean isTouchEvent) {

        // The hook decides first. The ListView's own over-scroll runs only when the hook returns
        // false, which the shown hook always does, and its result is then returned.
        boolean ret = scrollByListener.overScrollBy(
                deltaX,
                deltaY,
                scrollX,
                scrollY,
                scrollRangeX,
                scrollRangeY,
                maxOverScrollX,
                maxOverScrollY,
                isTouchEvent);

        if (!ret) {
            ret = super.overScrollBy(
                    deltaX,
                    deltaY,
                    scrollX,
                    scrollY,
                    scrollRangeX,
                    scrollRangeY,
                    maxOverScrollX,
                    maxOverScrollY,
                    isTouchEvent);
        }
        return ret;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchListener.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * Unlike the two-argument overload, this does not call setViewsBounds, so the stored height
     * stays 0 until that method is called.
     */
    public void setParallaxImageView(ImageView iv) {
        mImageView = iv;
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    
    /**
     * @说明 设置顶部视图
     */
    public void setParallaxImageView(ImageView iv, ImageView footImageView) {
        mImageView = iv;
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // If the image has not been laid out yet, getHeight returns 0, and the height is recorded
        // again on the next call.
        setViewsBounds(CmParallaxScrollListView.NO_ZOOM);
    }

    /**
     * 
     * @说明 首次调用时记录头部视图高度
     */
    public void setViewsBounds(double zoomRatio) {

        // Zero means nothing has been recorded yet. mImageView must already be set through
        // setParallaxImageView, or this throws a NullPointerException.
        if (mImageViewHeight == 0) {
            mImageViewHeight = mImageView.getHeight();
            mDrawableMaxHeight = mDefaultImageViewHeight;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {

        // Without this guard, an empty list (first 0) would trigger the top callback.
        if (totalItemCount <= 0) {
            return;
        }

        // Fires on every onScroll call while the first item is visible, not only once. Because of
        // else-if, a list that fits on screen (first 0, 3 visible, 3 total) reports only the top.
        if (firstVisibleItem == 0) {

            if (null != refreshListener) {
                refreshListener.onTopRefresh();
            }
        } else if (firstVisibleItem + visibleItemCount == totalItemCount) {

            // Example: 20 items, first visible 15, 5 visible gives 15 + 5 = 20, so the bottom
            // callback runs, and it repeats on each onScroll call while this holds.
            if (null != refreshListener) {
                refreshListener.onBottomRefresh();
            }
        }
    }

    private interface OnOverScrollByListener {
        boolean overScrollBy(int deltaX,
                int deltaY,
                int scrollX,
                int scrollY,
                int scrollRangeX,
                int scrollRangeY,
                int maxOverScrollX,
                int maxOverScrollY,
                boolean isTouchEvent);
    }

    private interface OnTouchEventListener {
        void onTouchEvent(MotionEvent ev);
    }

    /**
     * @说明 listview拉动监听接口
     */
    public interface OnPullRefreshListener {
        /**
         * listview滚到头部时回调
         */
        void onTopRefresh();

        /**
         * listview滚到最底部时回调
         */
        void onBottomRefresh();
    }

    public class ResetAnimimation extends Animation {

        View mView;
        int originalHeight;
        int targetHeight;
        int extraHeight;

        /**
         * Captures the current height when the animation is created, so the view should already be
         * laid out; extraHeight is negative when shrinking.
         */
        protected ResetAnimimation(View v, int height) {
            mView = v;
            targetHeight = height;
            originalHeight = mView.getHeight();
            extraHeight = targetHeight - originalHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Interpolates from originalHeight to targetHeight. Example: from 100 to 300 px,
            // extraHeight is 200, and at time 0.5 the height is 300 - 200 * 0.5 = 200 px.
            int val = (int)(targetHeight - extraHeight * (1 - interpolatedTime));
            // Writes into the view's existing layout params, which must not be null, then asks for
            // a new layout so the height takes effect.
            mView.getLayoutParams().height = val;
            mView.requestLayout();
        }
    }
}
