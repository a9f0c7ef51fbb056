/*
 * Shows the model's child configurations as swipeable pages of a Banner. bindData sets looping,
 * interval, corner radius and the adapter, and adds an optional rectangle indicator. It then
 * forwards page selection to the listener in the card options, and stops or restarts the loop as
 * the view leaves or rejoins the window. Each page is a FrameLayout whose content the adapter
 * rebuilds from one child map through getChildrenView, so children are never added to the banner
 * directly.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.model.BaseViewModel;
import com.mibelio.ddynamiccards.model.CarouselViewModel;
import com.mibelio.ddynamiccards.model.style.BaseStyle;
import com.mibelio.ddynamiccards.utils.CardSizeUtils;
import com.mibelio.ddynamiccards.utils.CardUIUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;
import java.util.Map;

public class CarouselView extends BaseGroupView<Banner, CarouselViewModel> {
    public CarouselView(Context context, Map<String, Object> srcData, CardOptions cardOptions) {
        super(context, srcData, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return CarouselViewModel.class;
    }

    @Override
    ViewGroup.MarginLayoutParams getChildLayoutParams(View itemView, BaseViewModel itemModel) {
        // Pages are hosted in FrameLayout holders, so children get wrap-content FrameLayout params
        // whatever their model says.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    Banner createView() {
        return new Banner(mContext);
    }

    @Override
    void bindData() {
        CarouselAdapter adapter = new CarouselAdapter(mModel.getChildren());
        BaseStyle style = mModel.getStyle();
        // A missing style or border radius yields 0, giving square corners.
        float radius  = (style == null || style.getBorderRadius() == null) ? 0f : style.getBorderRadius();
        mView.isAutoLoop(mModel.isAutoplay())
                .setLoopTime(mModel.getInterval())
                .setBannerRound(radius)
                .setAdapter(adapter, mModel.isInfinite());
        // A single page gets no indicator
        if (mModel.isIndicatorDots() && null != mModel.getChildren() && mModel.getChildren().size() != 1) {
            // Only a child count of exactly one is excluded, so an empty list still gets an
            // indicator. Sizes are converted from dp: a 4 dp dot, a 12 dp selected bar, and 30 dp
            // right and 15 dp bottom margins.
            mView
                    .setIndicator(new RectangleIndicator(mContext))
                    .setIndicatorNormalWidth(CardSizeUtils.dp2px(4))
                    .setIndicatorSelectedWidth(CardSizeUtils.dp2px(12))
                    .setIndicatorSpace(CardSizeUtils.dp2px(5))
                    .setIndicatorRadius(CardSizeUtils.dp2px(3))
                    .setIndicatorHeight(CardSizeUtils.dp2px(4))
                    .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                    .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, CardSizeUtils.dp2px(30), CardSizeUtils.dp2px(15)));
        }
        if (mModel.isVertical()) {
            mView.setOrientation(RecyclerView.VERTICAL);
        }
        // Each color is applied only when given; otherwise the banner keeps its own indicator
        // colors.
        String indicatorColor = mModel.getIndicatorColor();
        if (null != indicatorColor) {
            mView.setIndicatorNormalColor(CardUIUtils.parseColor(indicatorColor));
        }
        String indicatorActiveColor = mModel.getIndicatorActiveColor();
        if (null != indicatorActiveColor) {
            mView.setIndicatorSelectedColor(CardUIUtils.parseColor(indicatorActiveColor));
        }
        mView.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                com.mibelio.ddynamiccards.listener.OnPageChangeListener listener = mCardOptions.getOnPageChangeListener();
                if (null != listener) {
                    // Positions outside the adapter range report null data instead of reading the
                    // list.
                    Map<String, Object> data = (position >= 0 && position < adapter.getItemCount()) ? adapter.getData(position) : null;
                    listener.onPageSelected(position, data);
                }
            }
        });
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // Skips the first attach, so only re-attachments after a detach restart the loop.
            boolean isFirst = true;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                // Starts with a loop time of 0, then restores the model interval for the following
                // pages.
                mView.setLoopTime(0).start().setLoopTime(mModel.getInterval());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the loop whenever the banner is detached; the next attach starts it again.
                mView.stop();
            }
        });
    }

    /**
     * Left empty because pages come from CarouselAdapter, which builds each child view when its
     * page is bound.
     */
    @Override
    void addChildrenViews(List<Map<String, Object>> childrenConfig) {
    }

    public class CarouselAdapter extends BannerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {
        public CarouselAdapter(List<Map<String, Object>> datas) {
            super(datas);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Each holder gets its own empty FrameLayout filling the page; its content is set at
            // bind time.
            FrameLayout layout = new FrameLayout(mContext);
            layout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(layout) {
            };
        }

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, Map<String, Object> item, int position, int size) {
            View childrenView = getChildrenView(item);
            View itemView = holder.itemView;
            // When no view can be built, or the holder is not a FrameLayout, the holder keeps its
            // current content.
            if (null == childrenView || !(itemView instanceof FrameLayout)) {
                return;
            }
            FrameLayout layout = (FrameLayout) itemView;
            // Clearing first keeps a recycled holder from stacking the old page under the new one.
            layout.removeAllViews();
            layout.addView(childrenView);
        }
    }
}
