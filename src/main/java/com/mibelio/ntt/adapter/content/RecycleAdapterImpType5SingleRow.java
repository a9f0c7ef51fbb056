/*
 * Binds one content card from a map payload: a header with an optional icon, a title and an
 * "allButton" link, then either an empty-state image or a horizontal list of "ceil" items, then an
 * optional "bottomButton" footer. The empty-state image is used only for an empty
 * "subscribeArrange" card. The link, each item and the empty image turn a jump map, or a fixed
 * code, into a JumpModel and hand it to DJumpManager. A footer click calls executeAlterCeil, which
 * fetches replacement ceils and pushes them into mData and mAdapter when the response arrives.
 * Those fields are shared between setContentView and the callback, and each bind that reaches them
 * overwrites them, so the callback acts on the card bound last.
 */
package com.mibelio.ntt.adapter.content;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleAdapterImpType5SingleRow implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * List adapter, rebuilt by every bind that gets past the empty-state check; the refresh
     * callback pushes new items into whichever adapter is stored here at that moment.
     */
    private RecycleAdapterContentType5SingleRow mAdapter;
    /**
     * Set when a refresh request starts and cleared by its success or failure callback, so footer
     * clicks in between are dropped.
     */
    private boolean mIsStartAlterCeil = false;
    /**
     * Payload of the card bound last; the refresh callback writes the new "ceil" list back into
     * this map.
     */
    private Map<String, Object> mData;

    @Override
    public void setContentView(final Context context, BaseViewHolder helper, MultiItemContent multiItemContent) {
        if (helper != null && multiItemContent != null) {
            mData = multiItemContent.getData();
            // A null payload ends binding at once, leaving every view as an earlier bind set it.
            if (mData == null) {
                return;
            }

            TextView headTitle = helper.getView(R.id.content_head_title);
            UtUIHelper.setTextBold(headTitle);

            RelativeLayout headTitleLayout = helper.getView(R.id.content_head_layout);
            ImageView headTitleIcon = helper.getView(R.id.content_head_icon);
            String titleIconUrl = UtMapGetter.getMapObject2String(mData, "titleIcon");
            Map whole = (Map) mData.get("allButton");
            String title = UtMapGetter.getMapObject2String(mData, "title");

            //标题和说明分别显示控制
            if (whole == null && UtStringHelper.isBlank(title)) {
                // The header collapses only when there is neither a title nor an allButton; an
                // icon alone does not keep it visible.
                headTitleLayout.setVisibility(View.GONE);
            } else {
                headTitleLayout.setVisibility(View.VISIBLE);
            }


            //配置标题图标
            if (!UtStringHelper.isBlank(titleIconUrl)) {
                headTitleIcon.setVisibility(View.VISIBLE);
                UtImageLoader.displayImage(context.getApplicationContext(), titleIconUrl, headTitleIcon);
            } else {
                headTitleIcon.setVisibility(View.GONE);
            }

            //配置标题文字
            if (!UtStringHelper.isBlank(title)) {
                // A blank title leaves whatever text the view already had, since nothing clears it
                // here.
                headTitle.setText(title);
            }

            //配置说明文字
            final TextView headInfo = helper.getView(R.id.content_head_more_txt);
            if (whole != null) {
                headInfo.setVisibility(View.VISIBLE);
                headInfo.setText(UtMapGetter.getMapObject2String(whole, "text"));
                final Map jump = (Map) whole.get("jump");
                // The jump map is captured at bind time; if allButton has no "jump", the link
                // still shows but a click does nothing.
                headInfo.setOnClickListener(v -> {
                    if (jump != null) {
                        String code = UtMapGetter.getMapObject2String(jump, "code");

                        JumpModel jumpModel = new JumpModel();
                        jumpModel.setCode(code);
                        jumpModel.setParams((Map<String, Object>) jump.get("params"));
                        DJumpManager.getInstance().jumpTo(jumpModel);
                    }

                });
                TrackBindDataHelper.bindTrackDialogButtonContent(headInfo, mData);
            } else {
                // INVISIBLE rather than GONE, so the link keeps its space in the header layout.
                headInfo.setVisibility(View.INVISIBLE);
            }

            // 针对学习计划推送配置位置的卡片类型，没有内容时显示空状态图
            List ceilData = (List) mData.get("ceil");
            // True only for a missing or empty ceil list on a card whose cardCode matches
            // "subscribeArrange" ignoring case; calling equalsIgnoreCase on the literal gives
            // false for a missing code. For example, cardCode "SubscribeArrange" with ceil []
            // qualifies, but the same card with one item does not.
            boolean isSubscribePushCardType = (ceilData == null || ceilData.size() == 0) && "subscribeArrange".equalsIgnoreCase(UtMapGetter.getMapObject2String(mData, "cardCode"));
            if (isSubscribePushCardType) {
                // Hides the list and the more link and shows the empty view with the subscribe
                // illustration, which opens "SubscribeHome" when tapped.
                helper.setGone(R.id.content_recycler_view, false)
                        .setGone(R.id.ll_content_empty_view, true)
                        .setGone(R.id.content_head_more_txt, false)
                        .setImageResource(R.id.iv_content_empty_icon, R.drawable.icon_state_empty_study_plan_subscribe);

                View emptyView = helper.getView(R.id.iv_content_empty_icon);
                emptyView.setOnClickListener(v -> {
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode("SubscribeHome");
                    DJumpManager.getInstance().jumpTo(jumpModel);
                });
                // Returning here skips the list, the item clicks and the footer, so the footer
                // keeps whatever visibility it already had.
                return;
            } else {
                // Shows the list and hides the empty view again, which a reused holder may still
                // display from an earlier empty-state bind.
                helper.setGone(R.id.content_recycler_view, true)
                        .setGone(R.id.ll_content_empty_view, false);
            }


            RecyclerView ceilRecyclerView = helper.getView(R.id.content_recycler_view);
            ceilRecyclerView.setPadding(0, 0, 0, 0);

            final int adapterLayoutId = R.layout.adapter_content_item_type_5_singlerow;

            // A null ceilData still gets a new adapter here, before the return below skips item
            // clicks and the footer.
            mAdapter = new RecycleAdapterContentType5SingleRow(adapterLayoutId, ceilData);
            //设置子卡片样式
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            ceilRecyclerView.setLayoutManager(linearLayoutManager);
            ceilRecyclerView.setHasFixedSize(true);
            ceilRecyclerView.setAdapter(mAdapter);
            if (ceilData == null)
                return;
            //子卡片点击事件
            mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                // Reads the adapter's current list, so after a refresh the position refers to the
                // new items.
                Map ceil = (Map) adapter.getData().get(position);
                if (ceil == null)
                    return;
                final Map jump = (Map) (ceil.get("jump"));
                if (jump == null)
                    return;
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
                jumpModel.setParams((Map<String, Object>) (jump.get("params")));
                DJumpManager.getInstance().jumpTo(jumpModel);
            });


            Map bottomButton = (Map) mData.get("bottomButton");
            LinearLayout contentFooter = helper.getView(R.id.content_footer_layout);

            if (bottomButton != null) {
                contentFooter.setVisibility(View.VISIBLE);
                TextView exchangeText = helper.getView(R.id.content_by_exchange_text);
                ImageView exchangeIcon = helper.getView(R.id.content_by_exchange_icon);

                String jumpTitle = UtMapGetter.getMapObject2String(bottomButton, "text");
                String icon = UtMapGetter.getMapObject2String(bottomButton, "icon");
                final int cardId = UtMapGetter.getMapObject2Int(bottomButton, "cardId");
                // ceilData cannot be null here because of the return above; its size is sent as
                // maxDisplay, e.g. a card showing 4 items sends 4, and an empty list sends 0.
                final int maxDispalycount = ceilData.size();
                exchangeText.setText(jumpTitle);
                UtImageLoader.displayImage(context.getApplicationContext(), icon, exchangeIcon, R.drawable.ui_refresh);

                LinearLayout exchangeLayout = helper.getView(R.id.content_by_exchange_layout);
                exchangeLayout.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(context, R.color.main_text), 1));
                exchangeLayout.setOnClickListener(v -> {
                    // A cardId of zero or below makes the footer click do nothing.
                    if (cardId > 0) {
                        //请求未返回时忽略重复点击
                        if (mIsStartAlterCeil) {
                            // A click while a request is pending sends no second request and does
                            // not spin the icon.
                            return;
                        }
                        Map<String, Object> temp = new HashMap<>();
                        temp.put("pageCardName", title);
                        temp.put("pageCardIcon", titleIconUrl);
                        temp.put("maxDisplay", maxDispalycount);
                        executeAlterCeil(cardId, temp);
                        startAlterAnimation(exchangeIcon);
                    }
                });

                // Copies bottomButton so the tracking-only "title" and "type" keys are not added
                // to the payload's own map.
                Map temp = new HashMap(bottomButton);
                temp.put("title", title);
                temp.put("type", UtMapGetter.getMapObject2String(mData, "type"));
                TrackBindDataHelper.bindTrackDialogButtonContent(exchangeLayout, temp);
            } else {
                contentFooter.setVisibility(View.GONE);
            }
        }
    }

    private void startAlterAnimation(View view) {
        // One full turn, 0 to 360 degrees over 1000 ms, started beside the request and not tied to
        // when the response arrives.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(1000);
        animator.start();
    }

    private void executeAlterCeil(int cardId, Map<String, Object> param) {
        // Raised before the call so clicks during the request are ignored; only the two callbacks
        // below lower it.
        mIsStartAlterCeil = true;
        BenewApi.getInstance().getAlterCeil(cardId, param, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                mIsStartAlterCeil = false;
                List ceils = (List) map.get("ceil");
                // The payload is updated before the empty check, so mData holds the server's list
                // even when it is null or empty while the adapter keeps showing the old items.
                mData.put("ceil", ceils);

                if (ceils == null || ceils.size() == 0) {
                    return;
                }

                // mAdapter is null only if no bind has reached list setup; setNewData replaces the
                // displayed items with the new list.
                if (mAdapter != null) {
                    mAdapter.setNewData(ceils);
                }
            }

            @Override
            public void onFailure(ResponseError e) {
                mIsStartAlterCeil = false;
            }
        });
    }
}
