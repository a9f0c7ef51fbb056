/*
 * Binds a mixed feed of MultiItemContent entries to a RecyclerView. The constructor ties each item
 * type to a layout. For each bind, convert() creates a new renderer, passes it the holder through
 * IShowContentView, and then applies shadow and position styling. The shadow styling reads the
 * show types of the neighbouring items in mData, so an item's margins depend on its place in the
 * list. The latest type-1, type-8 and type-11 renderers stay in fields, so the host can stop their
 * timers and messages with destroyClearMessage() and forward subscribe changes with
 * notifySubscribeEvent(). A banner in view type 1 cycles only while its holder is attached to the
 * window.
 */
package com.mibelio.ntt.adapter.content;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.util.UtMapGetter;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanor.tracker.base.BaseTrackMultiItemQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.youth.banner.Banner;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentMultipleItem extends BaseTrackMultiItemQuickAdapter<MultiItemContent, DTrackBaseViewHolder> {

    /**
     * Only these three renderers are kept in fields, because destroyClearMessage() and
     * notifySubscribeEvent() need them later. Each field holds whichever instance was bound most
     * recently.
     */
    private RecycleAdapterImpType11 mRecycleAdapterImpType11;
    private RecycleAdapterImpType1 mRecycleAdapterImpType1;
    private RecycleAdapterImpType8 mRecycleAdapterImpType8;

    /**
     * When true, setupFistSecondPosition() returns at once, so neither the leading type-1 item nor
     * type-2 items get the white background and padding. Set it through setIsStudyPage() before
     * items are bound.
     */
    private boolean mIsStudyPage;

    /**
     * Most types share layout_multi_content_item_cm_type and differ only in the renderer that
     * convert() picks. Types 1, 2, 4, 11 and the two unusual types have their own layouts. A new
     * item type needs both a line here and a case in convert().
     */
    public RecycleAdapterContentMultipleItem(List<MultiItemContent> data) {
        super(data);

        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_1, R.layout.layout_multi_content_item_type_1);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_2, R.layout.layout_multi_content_item_type_2);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_3, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_4, R.layout.layout_multi_content_item_type_4);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_5, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_6, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_7, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_8, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_9, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_10, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_11, R.layout.layout_multi_content_item_type_11);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_12, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_14, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_15, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_16, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_17, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_18, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_19, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_20, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_22, R.layout.layout_multi_content_item_cm_type);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_UNUSUAL, R.layout.layout_multi_content_unusual_view);
        addItemType(MultiItemContent.ITEM_CONTENT_TYPE_UNUSUAL_1, R.layout.layout_multi_content_unusual_view_1);
    }

    @Override
    public void onViewAttachedToWindow(DTrackBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The banner is looked up only for view type 1. The null check lets a type-1 holder
        // without the pager pass through.
        if (1 == holder.getItemViewType()) {
            Banner view = holder.getView(R.id.card_style_1_view_pager);
            if (view != null) {
                // start() is called while the loop time is zero, and only afterwards is the
                // interval set to 5 * 1000 = 5000 ms. That interval then applies to later cycles.
                view.setLoopTime(0);
                view.start();
                view.setLoopTime(5 * 1000);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(DTrackBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (1 == holder.getItemViewType()) {
            Banner view = holder.getView(R.id.card_style_1_view_pager);
            if (view != null) {
                // Stopping here means a banner scrolled off screen does not keep cycling.
                // Reattaching the holder starts it again.
                view.stop();
            }
        }
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, MultiItemContent item) {
        // Every bind creates a new renderer and passes it the holder.
        // Unknown types bind no content but still get shadow and position styling.
        switch (item.getItemType()) {
            case MultiItemContent.ITEM_CONTENT_TYPE_1:
                // Kept in a field so that destroyClearMessage() can remove this renderer's handler
                // messages.
                mRecycleAdapterImpType1 = new RecycleAdapterImpType1();
                setContentViewType(helper, item, mRecycleAdapterImpType1);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_2:
                RecycleAdapterImpType2 recycleAdapterImpType2 = new RecycleAdapterImpType2();
                setContentViewType(helper, item, recycleAdapterImpType2);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_3:
                RecycleAdapterImpType3 recycleAdapterImpType3 = new RecycleAdapterImpType3();
                setContentViewType(helper, item, recycleAdapterImpType3);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_4:
                RecycleAdapterImpType4 recycleAdapterImpType4 = new RecycleAdapterImpType4();
                setContentViewType(helper, item, recycleAdapterImpType4);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_5:
                // The item's "sourceDisplay" value picks one of three renderers. "singleLine"
                // gives the single-row renderer. "3MultiLines" reuses the type-7 renderer. Any
                // other string gives the default type-5 renderer.
                String sourceDisplay = UtMapGetter.getMapObject2String(item.getData(), "sourceDisplay");
                if (sourceDisplay.equals("singleLine")) {
                    RecycleAdapterImpType5SingleRow recycleAdapterImpType5SingleRow = new RecycleAdapterImpType5SingleRow();
                    setContentViewType(helper, item, recycleAdapterImpType5SingleRow);
                } else if (sourceDisplay.equals("3MultiLines")) {
                    RecycleAdapterImpType7 impType7 = new RecycleAdapterImpType7();
                    setContentViewType(helper, item, impType7);
                } else {
                    RecycleAdapterImpType5 recycleAdapterImpType5 = new RecycleAdapterImpType5();
                    setContentViewType(helper, item, recycleAdapterImpType5);
                }
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_6:
                RecycleAdapterImpType6 recycleAdapterImpType6 = new RecycleAdapterImpType6();
                setContentViewType(helper, item, recycleAdapterImpType6);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_7:
                RecycleAdapterImpType7 recycleAdapterImpType7 = new RecycleAdapterImpType7();
                setContentViewType(helper, item, recycleAdapterImpType7);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_8:
                // Kept in a field so that notifySubscribeEvent() can reach the renderer bound most
                // recently.
                mRecycleAdapterImpType8 = new RecycleAdapterImpType8();
                setContentViewType(helper, item, mRecycleAdapterImpType8);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_9:
                RecycleAdapterImpType9 recycleAdapterImpType9 = new RecycleAdapterImpType9();
                setContentViewType(helper, item, recycleAdapterImpType9);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_10:
                RecycleAdapterImpType10 recycleAdapterImpType10 = new RecycleAdapterImpType10();
                setContentViewType(helper, item, recycleAdapterImpType10);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_11:
                // The renderer bound before stops its timer first, so destroyClearMessage() has
                // exactly one timer owner to stop.
                if (mRecycleAdapterImpType11 != null) {
                    mRecycleAdapterImpType11.destroyMissionTimer();
                }
                mRecycleAdapterImpType11 = new RecycleAdapterImpType11();
                setContentViewType(helper, item, mRecycleAdapterImpType11);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_12:
                RecycleAdapterImpType12 recycleAdapterImpType12 = new RecycleAdapterImpType12();
                setContentViewType(helper, item, recycleAdapterImpType12);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_14:
                RecycleAdapterImpType14 recycleAdapterImpType14 = new RecycleAdapterImpType14();
                setContentViewType(helper, item, recycleAdapterImpType14);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_15:
                RecycleAdapterImpType15 recycleAdapterImpType15 = new RecycleAdapterImpType15();
                setContentViewType(helper, item, recycleAdapterImpType15);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_16:
                RecycleAdapterImpType16 recycleAdapterImpType16 = new RecycleAdapterImpType16();
                setContentViewType(helper, item, recycleAdapterImpType16);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_17:
                RecycleAdapterImpType17 recycleAdapterImpType17 = new RecycleAdapterImpType17();
                setContentViewType(helper, item, recycleAdapterImpType17);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_18:
                RecycleAdapterImpType18 recycleAdapterImpType18 = new RecycleAdapterImpType18();
                setContentViewType(helper, item, recycleAdapterImpType18);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_19:
                RecycleAdapterImpType19 recycleAdapterImpType19 = new RecycleAdapterImpType19();
                setContentViewType(helper, item, recycleAdapterImpType19);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_20:
                RecycleAdapterImpType20 recycleAdapterImpType20 = new RecycleAdapterImpType20();
                setContentViewType(helper, item, recycleAdapterImpType20);
                break;
            case MultiItemContent.ITEM_CONTENT_TYPE_22:
                RecycleAdapterImpType22 recycleAdapterImpType22 = new RecycleAdapterImpType22();
                setContentViewType(helper, item, recycleAdapterImpType22);
                break;
            // Both unusual types share one renderer, although each registered its own layout in
            // the constructor.
            case MultiItemContent.ITEM_CONTENT_TYPE_UNUSUAL:
            case MultiItemContent.ITEM_CONTENT_TYPE_UNUSUAL_1:
                RecycleAdapterImpUnusual recycleAdapterImpUnusual = new RecycleAdapterImpUnusual();
                setContentViewType(helper, item, recycleAdapterImpUnusual);
                break;
            default:
                break;
        }

        // The order matters. setupFistSecondPosition() runs second, so for the leading type-1 item
        // and every type-2 item its background, padding and vertical margins replace those set by
        // setupShadow().
        setupShadow(helper, item);
        setupFistSecondPosition(helper, item);
    }

    /**
     * All renderers go through this one entry point, so each receives the adapter's context
     * together with the holder and the item.
     */
    private void setContentViewType(BaseViewHolder helper, MultiItemContent item, IShowContentView iShowContentView) {
        if (iShowContentView != null) {
            iShowContentView.setContentView(mContext, helper, item);
        }
    }

    /**
     * The host calls this on teardown. It reaches only the renderers still held in fields. A
     * type-11 renderer that was replaced already stopped its timer during rebinding. A type-1
     * renderer that was replaced is not touched here.
     */
    public void destroyClearMessage() {
        if (mRecycleAdapterImpType11 != null) {
            mRecycleAdapterImpType11.destroyMissionTimer();
        }
        if (mRecycleAdapterImpType1 != null) {
            mRecycleAdapterImpType1.removeHandleMessage();
        }
    }

    /**
     * Forwards a subscribe change for the given uid to the latest type-8 renderer. It does nothing
     * if no type-8 item has been bound yet.
     */
    public void notifySubscribeEvent(long uid, boolean enable) {
        if (mRecycleAdapterImpType8 != null) {
            mRecycleAdapterImpType8.notifySubscribeEvent(uid, enable);
        }
    }

    /**
     * The contract that every content renderer implements. It fills the holder's views from the
     * item using the given context.
     */
    public interface IShowContentView {
        void setContentView(Context mContext, BaseViewHolder helper, MultiItemContent item);
    }

    /**
     * Gives the first item of view type 1 and every item of view type 2 a white, edge-to-edge
     * header look with zero vertical margins.
     */
    private void setupFistSecondPosition(DTrackBaseViewHolder helper, MultiItemContent item) {
        if (mIsStudyPage) {
            return;
        }
        // indexOf() matches by equals() and returns the first match. An equal item further down
        // the list therefore never counts as index 0.
        if (mData != null &&
                mData.indexOf(item) == 0
                && 1 == item.getItemType()) {
            helper.itemView.setBackgroundColor(Color.WHITE);
            helper.itemView.setPadding(0, SizeUtils.dp2px(15), 0, SizeUtils.dp2px(5));

            // The cast holds because RecyclerView.LayoutParams extends MarginLayoutParams. The
            // left and right margins stay as setupShadow() left them.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
        }

        // Unlike the type-1 rule, this applies to type-2 items at any position, with 15dp top
        // padding and no bottom padding.
        if (2 == item.getItemType()) {
            helper.itemView.setBackgroundColor(Color.WHITE);
            helper.itemView.setPadding(0, SizeUtils.dp2px(15), 0, 0);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
        }
    }

    /**
     * Styles an item from its own show type, then sets its margins by comparing that type with the
     * show types of the items before and after it. Because of the neighbour lookups, inserting or
     * removing an item can change how the items around it should look.
     */
    public void setupShadow(BaseViewHolder helper, MultiItemContent item) {
        if (mData == null) {
            return;
        }

        if (helper == null || item == null) {
            return;
        }

        String showType = item.getShowType();
        // An empty or null show type returns before anything is set. A recycled view then keeps
        // the background, padding and margins from its previous binding.
        if (TextUtils.isEmpty(showType)) {
            return;
        }
        // "shadowTypeOutside" draws the rounded shadow drawable, with padding of 7dp on the sides,
        // 27dp on top and 17dp at the bottom.
        if ("shadowTypeOutside".equals(showType)) {
            helper.itemView.setBackgroundResource(R.drawable.bg_round_rect_shadow);
            helper.itemView.setPadding(
                    SizeUtils.dp2px(7),
                    SizeUtils.dp2px(27),
                    SizeUtils.dp2px(7),
                    SizeUtils.dp2px(17));
        } else {
            // Every other non-empty show type, including ones this method does not know, gets a
            // transparent background and zero padding.
            helper.itemView.setBackgroundColor(Color.TRANSPARENT);
            helper.itemView.setPadding(0, 0, 0, 0);
        }

        // margins depend on the show types of the neighbouring items
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        // If the item is not in mData, indexOf() gives -1. The previous lookup then reads index -2
        // and gets null, while the next lookup reads index 0, the first item.
        int position = mData.indexOf(item);
        String previousShowType = getSourceDisplayByPosition(position - 1);
        String nextShowType = getSourceDisplayByPosition(position + 1);
        // Not every layout has this footer, so each case checks it for null before setting its
        // padding.
        LinearLayout footerLayout = helper.getView(R.id.content_footer_layout);
        switch (showType) {
            // Worked example: an outside item after a "shadowTypeNo" item and before a
            // "shadowTypeInside" item gets 8dp on each side, a 23dp top margin and a 15dp bottom
            // margin.
            case "shadowTypeOutside":
                layoutParams.rightMargin = SizeUtils.dp2px(8);
                layoutParams.leftMargin = SizeUtils.dp2px(8);
                if ("shadowTypeNo".equals(previousShowType)) {
                    layoutParams.topMargin = SizeUtils.dp2px(23);
                } else {
                    layoutParams.topMargin = 0;
                }
                if ("shadowTypeNo".equals(nextShowType)) {
                    layoutParams.bottomMargin = SizeUtils.dp2px(23);
                } else if ("shadowTypeInside".equals(nextShowType)) {
                    layoutParams.bottomMargin = SizeUtils.dp2px(15);
                } else {
                    layoutParams.bottomMargin = 0;
                }
                if (footerLayout != null) {
                    footerLayout.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
                }
                break;
            // Inside items span the full width. The top margin is 30dp after a "shadowTypeNo" item
            // and 7dp otherwise, including for the first item, whose previous type is null.
            case "shadowTypeInside":
                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
                if ("shadowTypeNo".equals(previousShowType)) {
                    layoutParams.topMargin = SizeUtils.dp2px(30);
                } else {
                    layoutParams.topMargin = SizeUtils.dp2px(7);
                }
                if ("shadowTypeNo".equals(nextShowType)) {
                    layoutParams.bottomMargin = SizeUtils.dp2px(23);
                } else if ("shadowTypeInside".equals(nextShowType)) {
                    layoutParams.bottomMargin = SizeUtils.dp2px(16);
                } else {
                    layoutParams.bottomMargin = 0;
                }
                if (footerLayout != null) {
                    footerLayout.setPadding(0, SizeUtils.dp2px(3), 0, SizeUtils.dp2px(15));
                }
                break;
            // A null neighbour at either end of the list falls into the else branches. A first
            // item gets a 15dp top margin and a last item gets a 30dp bottom margin. This case
            // leaves the footer padding unchanged.
            case "shadowTypeSpecialNo":
                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
                if ("shadowTypeOutside".equals(previousShowType)
                        || "shadowTypeInside".equals(previousShowType)
                        || "shadowTypeSpecialNo".equals(previousShowType)) {
                    layoutParams.topMargin = SizeUtils.dp2px(8);
                } else if ("shadowTypeNo".equals(previousShowType)) {
                    layoutParams.topMargin = SizeUtils.dp2px(30);
                } else {
                    layoutParams.topMargin = SizeUtils.dp2px(15);
                }
                if ("shadowTypeOutside".equals(nextShowType)
                        || "shadowTypeInside".equals(nextShowType)
                        || "shadowTypeSpecialNo".equals(nextShowType)) {
                    layoutParams.bottomMargin = SizeUtils.dp2px(8);
                } else {
                    layoutParams.bottomMargin = SizeUtils.dp2px(30);
                }
                break;
            // Unknown show types share the "shadowTypeNo" margins. A 15dp gap appears only between
            // two consecutive "shadowTypeNo" items.
            case "shadowTypeNo":
            default:
                if ("shadowTypeNo".equals(previousShowType)) {
                    layoutParams.topMargin = SizeUtils.dp2px(15);
                } else {
                    layoutParams.topMargin = 0;
                }
                if ("shadowTypeNo".equals(nextShowType)) {
                    layoutParams.bottomMargin = SizeUtils.dp2px(15);
                } else {
                    layoutParams.bottomMargin = 0;
                }
                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
                if (footerLayout != null) {
                    footerLayout.setPadding(0, SizeUtils.dp2px(20), 0, 0);
                }
                break;
        }
    }

    /**
     * Returns the show type of the item at this position. It returns null when the position is
     * outside mData or the entry is null, so callers can pass position - 1 and position + 1
     * without bounds checks.
     */
    private String getSourceDisplayByPosition(int position) {
        String sourceDisplay = null;
        if (mData != null && position >= 0 && position < mData.size()) {
            MultiItemContent content = mData.get(position);
            if (content != null) {
                sourceDisplay = content.getShowType();
            }
        }
        return sourceDisplay;
    }

    public void setIsStudyPage(boolean isStudyPage) {
        mIsStudyPage = isStudyPage;
    }

    /**
     * Returns the adapter position of the first item whose data map has a "type" equal to the
     * argument, or -1 when none matches. Entries that are null or have no data map are skipped.
     */
    public int getGuideContentIndex(String type) {
        int posId = -1;
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            MultiItemContent multiItemContent = getItem(i);
            if (multiItemContent == null) {
                continue;
            }
            Map<String, Object> multiItemContentData = multiItemContent.getData();
            if (multiItemContentData == null) {
                continue;
            }
            String typeIn = UtMapGetter.getMapObject2String(multiItemContentData, "type");
            // type must not be null, because equals() is called on it.
            if (type.equals(typeIn)) {
                posId = i;
                // The header count is added so the result can be used as an adapter position.
                // Example: a match at data index 3 with one header returns 4.
                posId += getHeaderLayoutCount();
                break;
            }
        }
        return posId;
    }

}
