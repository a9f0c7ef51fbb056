/*
 * Shows child cards in a RecyclerView scrolling vertically or horizontally. Children are not added
 * directly; the adapter builds one view per child map when the list asks for it. bindData sets up
 * orientation, scrollbars, overscroll, optional page snapping and auto height. When previous or
 * next margins are given, it zeroes the matching style padding and adds those gaps through an item
 * decoration instead.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.model.BaseViewModel;
import com.mibelio.ddynamiccards.model.ScrollViewModel;
import com.mibelio.ddynamiccards.model.style.BaseStyle;
import com.mibelio.ddynamiccards.views.widgets.RecyclerViewWidget;

import java.util.List;
import java.util.Map;

public class ScrollView extends BaseGroupView<RecyclerViewWidget, ScrollViewModel> {
    public ScrollView(Context context, Map<String, Object> data, CardOptions cardOptions) {
        super(context, data, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return ScrollViewModel.class;
    }

    @Override
    RecyclerViewWidget createView() {
        return new RecyclerViewWidget(mContext);
    }

    @Override
    void addChildrenViews(List<Map<String, Object>> children) {
        //不需要直接addView
    }

    @Override
    ViewGroup.MarginLayoutParams getChildLayoutParams(View child, BaseViewModel model) {
        // List children default to wrapping their width and filling the list's height.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    void bindData() {
        SwiperAdapter adapter = new SwiperAdapter(mModel.getChildren());
        RecyclerView.LayoutManager layoutManager = null;
        // The scrollbar setting applies only to the active orientation's scrollbar.
        if (mModel.isVertical()) {
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mView.setVerticalScrollBarEnabled(mModel.isShowScrollbar());
        }
        else {
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mView.setHorizontalScrollBarEnabled(mModel.isShowScrollbar());
        }
        mView.setLayoutManager(layoutManager);
        mView.setAdapter(adapter);

        // OVER_SCROLL_NEVER removes the overscroll edge effect at both ends.
        mView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        boolean isPagingEnabled = mModel.isPagingEnabled();
        if (isPagingEnabled) {
            // A PagerSnapHelper makes each fling settle on a single item, as in a pager.
            PagerSnapHelper snapHeLper = new PagerSnapHelper();
            snapHeLper.attachToRecyclerView(mView);
        }
        mView.setAutoHeight(mModel.isAutoHeight());

        BaseStyle style = mModel.getStyle();
        final Integer previousMargin = mModel.getPreviousMargin();
        final Integer nextMargin = mModel.getNextMargin();
        if (null != style) {
            if (null != previousMargin) { //前后间隔由ItemDecoration处理，这里设置为0
                // The padding is written in the style's string form, giving "0px".
                style.setPaddingLeft(0 + "px");
            }

            if (null != nextMargin) {
                style.setPaddingRight(0 + "px");
            }
        }

        // With neither margin set, no decoration is added.
        if (null == previousMargin && null == nextMargin) return;

        mView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Only the first and last adapter positions get gaps; for example, previousMargin
                // 16 and nextMargin 24 over 5 items give item 0 left 16, item 4 right 24, and all
                // other sides 0. A single item gets both.
                int position = parent.getChildAdapterPosition(view);
                if (null != previousMargin && position == 0) {
                    outRect.left = previousMargin;
                }
                else {
                    outRect.left = 0;
                }

                if (null != nextMargin && position == state.getItemCount() - 1) {
                    outRect.right = nextMargin;
                }
                else {
                    outRect.right = 0;
                }
            }
        });
    }

    /**
     * Every position reports its own view type, so onCreateViewHolder receives the index, and
     * views are never recycled between positions. This is why onBindViewHolder can stay empty.
     */
    public class SwiperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Map<String, Object>> models;

        public SwiperAdapter(List<Map<String, Object>> models) {
            this.models = models;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A null child view is replaced by an empty 0x0 placeholder so the position still has
            // a holder.
            View view = getChildrenView(models.get(viewType));
            if (view == null) {
                view = new View(mContext);
                view.setLayoutParams(new ViewGroup.MarginLayoutParams(0, 0));
            } else {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (null != params) {
                    //最大可表示尺寸，AT_MOST测量
                    int spec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                    // The spec carries 1073741823, the largest size a MeasureSpec can hold. The
                    // child is measured once so that wrap-content sides can be replaced with fixed
                    // measured pixels, while explicit sizes are kept.
                    view.measure(spec, spec);
                    if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        params.width = view.getMeasuredWidth();
                    }
                    if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        params.height = view.getMeasuredHeight();
                    }
                }
            }

            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // A null child list counts as zero items.
            return null == models ? 0 : models.size();
        }
    }
}
