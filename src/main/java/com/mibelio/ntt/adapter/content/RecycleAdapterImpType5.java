/*
 * Binds a two-column grid card with a header like the track list's and a footer button that
 * replaces the grid's entries with a new batch from the server. With no entries and cardCode
 * "subscribeArrange", it shows an empty state whose icon jumps to "SubscribeHome" and stops there.
 * Otherwise the grid is shown, item taps send each entry's own jump, and when "bottomButton" is
 * present the footer is set up. A footer tap with a positive cardId starts the rotation and calls
 * executeAlterCeil, which sets mIsStartAlterCeil to block repeat taps until either callback clears
 * it. It then writes the new entries into mData and swaps them into the grid adapter.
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实现 换一换  的逻辑
 */
public class RecycleAdapterImpType5 implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * Recreated on each bind; the success callback updates whichever adapter the latest bind
     * created.
     */
    private RecycleAdapterContentType5 mRecycleAdapterContentType5;
    /**
     * True from the moment a batch request is sent until its success or failure callback runs;
     * cleared in both.
     */
    private boolean mIsStartAlterCeil = false;
    /**
     * The card's data map from the latest bind; executeAlterCeil writes the new "ceil" list into
     * it.
     */
    private Map<String, Object> mData;

    @Override
    public void setContentView(Context context, final BaseViewHolder holder, MultiItemContent multiItemContent) {
        if (holder == null || multiItemContent == null) {
            return;
        }
        mData = multiItemContent.getData();
        if (mData == null) {
            return;
        }
        // 设置头部标题
        final TextView contentHeadTitle = holder.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(contentHeadTitle);
        RelativeLayout contentHeadLayout = holder.getView(R.id.content_head_layout);
        ImageView contentHeadIcon = holder.getView(R.id.content_head_icon);
        String titleIcon = UtMapGetter.getMapObject2String(mData, "titleIcon");
        final Map allButton = (Map) mData.get("allButton");
        final String title = UtMapGetter.getMapObject2String(mData, "title");
        // Header visibility follows the same rule as the track list card: hidden only with no
        // button and a blank title.
        if (allButton == null && UtStringHelper.isBlank(title)) {
            // 头部隐藏
            contentHeadLayout.setVisibility(View.GONE);
        } else {
            contentHeadLayout.setVisibility(View.VISIBLE);
        }
        if (!UtStringHelper.isBlank(titleIcon)) {
            contentHeadIcon.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(), titleIcon, contentHeadIcon);
        } else {
            contentHeadIcon.setVisibility(View.GONE);
        }
        if (!UtStringHelper.isBlank(title)) {
            contentHeadTitle.setText(title);
        }
        TextView mContentHeadMoreText = holder.getView(R.id.content_head_more_txt);
        if (allButton != null) {
            mContentHeadMoreText.setVisibility(View.VISIBLE);
            mContentHeadMoreText.setText(UtMapGetter.getMapObject2String(allButton, "text"));
            final Map jump = (Map) allButton.get("jump");
            mContentHeadMoreText.setOnClickListener(v -> {
                if (jump != null) {
                    String code = UtMapGetter.getMapObject2String(jump, "code");
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(code);
                    jumpModel.setParams((Map) jump.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            });
            TrackBindDataHelper.bindTrackDialogButtonContent(mContentHeadMoreText, mData);
        } else {
            mContentHeadMoreText.setVisibility(View.INVISIBLE);
        }

        List ceil = (List) mData.get("ceil");
        // An empty or missing list with any other cardCode falls through and shows the grid with
        // no entries.
        if (ceil == null || ceil.size() == 0) {
            String cardCode = UtMapGetter.getMapObject2String(mData, "cardCode");
            if ("subscribeArrange".equalsIgnoreCase(cardCode)) {
                // BaseViewHolder.setGone shows the view when passed true, so this hides the grid
                // and the "more" link and shows the empty state.
                holder.setGone(R.id.content_recycler_view, false)
                        .setGone(R.id.ll_content_empty_view, true)
                        .setGone(R.id.content_head_more_txt, false)
                        .setImageResource(R.id.iv_content_empty_icon, R.drawable.icon_state_empty_study_plan_subscribe);
                holder.getView(R.id.iv_content_empty_icon).setOnClickListener(v -> {
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode("SubscribeHome");
                    DJumpManager.getInstance().jumpTo(jumpModel);
                });
                return;
            }
        }
        // Restores the grid and hides the empty state, since a reused holder may still show the
        // empty layout.
        holder.setGone(R.id.content_recycler_view, true)
                .setGone(R.id.ll_content_empty_view, false);
        RecyclerView recyclerView = holder.getView(R.id.content_recycler_view);
        recyclerView.setPadding(0, 0, 0, 0);
        mRecycleAdapterContentType5 = new RecycleAdapterContentType5(R.layout.adapter_content_item_type_5, ceil);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(mRecycleAdapterContentType5);
        // The adapter is already set with a null list; returning here skips the click listener and
        // footer, which need ceil.size().
        if (ceil == null) {
            return;
        }
        mRecycleAdapterContentType5.setOnItemClickListener((adapter, view, position) -> {
            // Reads from the adapter's current data rather than the bound list, so after a batch
            // swap taps use the new entries.
            Map<String, Object> data = (Map<String, Object>) adapter.getData().get(position);
            if (data != null) {
                Map dataJump = (Map) data.get("jump");
                if (dataJump != null) {
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(UtMapGetter.getMapObject2String(dataJump, "code"));
                    jumpModel.setParams((Map) dataJump.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            }
        });
        //底部按钮布局
        Map<String, Object> mapBottom = (Map<String, Object>) mData.get("bottomButton");
        LinearLayout contentFooterLayout = holder.getView(R.id.content_footer_layout);
        if (mapBottom != null) {
            contentFooterLayout.setVisibility(View.VISIBLE);
            TextView contentByExchangeText = holder.getView(R.id.content_by_exchange_text);
            ImageView contentByExchangeIcon = holder.getView(R.id.content_by_exchange_icon);
            String text = UtMapGetter.getMapObject2String(mapBottom, "text");
            String icon = UtMapGetter.getMapObject2String(mapBottom, "icon");
            int cardId = UtMapGetter.getMapObject2Int(mapBottom, "cardId");
            // Captured at bind time and sent as maxDisplay, so a card first shown with 4 entries
            // always asks for 4.
            final int count = ceil.size();
            contentByExchangeText.setText(text);
            UtImageLoader.displayImage(context.getApplicationContext(), icon, contentByExchangeIcon, R.drawable.ui_refresh);
            LinearLayout contentByExchangeLayout = holder.getView(R.id.content_by_exchange_layout);
            // Gives the button a rounded outline one unit wide in the main text colour.
            contentByExchangeLayout.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(context, R.color.main_text), 1));
            contentByExchangeLayout.setOnClickListener(v -> {
                // A missing or non-positive cardId makes the button do nothing on tap, though its
                // tracking data is still bound.
                if (cardId > 0) {
                    if (mIsStartAlterCeil) {
                        //正在换一换中，不许再点击
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("pageCardName", title);
                    params.put("pageCardIcon", titleIcon);
                    params.put("maxDisplay", count);
                    // The rotation starts on each accepted tap, whatever the outcome of the
                    // request.
                    executeAlterCeil(cardId, params);
                    startAlterAnimation(contentByExchangeIcon);
                }
            });

            //绑定track数据
            Map<String, Object> newHashMap = new HashMap<>(mapBottom);
            newHashMap.put("title", title);
            newHashMap.put("type", UtMapGetter.getMapObject2String(mData, "type"));
            TrackBindDataHelper.bindTrackDialogButtonContent(contentByExchangeLayout, newHashMap);

        } else {
            contentFooterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Spins the view one full turn from 0 to 360 degrees over 1000 ms; each call starts again from
     * 0.
     */
    private void startAlterAnimation(View view) {
        // 旋转动画
        float fromDegrees = 0f;
        float toDegrees = 360f;
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", fromDegrees, toDegrees);
        rotation.setDuration(1000);
        rotation.start();
    }

    private void executeAlterCeil(int cardId, Map<String, Object> pagerParams) {
        // Set before the request so taps that arrive while it is pending are rejected by the click
        // handler.
        mIsStartAlterCeil = true;
        BenewApi.getInstance().getAlterCeil(cardId, pagerParams, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                mIsStartAlterCeil = false;
                List ceilList = (List) map.get("ceil");
                // The new list is stored even when it is null or empty, but then the adapter keeps
                // its old entries, so mData and the grid can differ.
                mData.put("ceil", ceilList);
                if (ceilList == null || ceilList.size() == 0 || mRecycleAdapterContentType5 == null) {
                    return;
                }
                // setNewData replaces the adapter's list, and notifyDataSetChanged redraws every
                // grid item.
                mRecycleAdapterContentType5.setNewData(ceilList);
                mRecycleAdapterContentType5.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResponseError responseError) {
                // On failure only the flag is cleared; the grid keeps its current entries.
                mIsStartAlterCeil = false;
            }
        });
    }
}
