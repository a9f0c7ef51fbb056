/*
 * Binds a switchable content card. It fills a header and "more" link, then shows the "ceil"
 * entries either in a horizontal row or in a 2- or 3-column grid chosen by "sourceDisplay", or
 * shows a special empty image for the bookshelf card. An optional "bottomButton" footer asks for a
 * fresh set of cells: its click calls executeAlterCeil, which sends the card id and page details
 * to BenewApi, and startAlterAnimation spins the icon once. On success the callback writes the new
 * list into mData and replaces the adapter's rows. The object keeps state between calls (the last
 * data map, its adapter and a busy flag), so an asynchronous result updates whatever was bound
 * most recently.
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
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 切换数据处理
 */

public class RecycleAdapterImpType17 implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * Adapter from the latest bind. The refresh callback pushes new rows into it, so a later bind
     * changes where a pending result lands.
     */
    private RecycleAdapterContentType17 mAdapter;
    /**
     * Data map from the latest bind. The refresh callback writes its "ceil" result back into this
     * map.
     */
    private Map<String, Object> mData;
    /**
     * True while a refresh request is pending. The footer click returns early while it is set, so
     * repeated taps send one request at a time.
     */
    private boolean mIsStartAlterCeil = false;//是否开启切换


    /**
     * Stores the item's data in mData before anything else, because both the layout setup and the
     * refresh callback read that field.
     */
    @Override
    public void setContentView(Context context, BaseViewHolder holder, MultiItemContent multiItemContent) {
        if (holder == null || multiItemContent == null) return;

        mData = multiItemContent.getData();
        if (mData == null) {
            return;
        }
        TextView contentTvTitle = holder.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(contentTvTitle);
        RelativeLayout contentTOPLayout = holder.getView(R.id.content_head_layout);
        ImageView contentIvIcon = holder.getView(R.id.content_head_icon);
        String titleIcon = UtMapGetter.getMapObject2String(mData, "titleIcon");
        Map<String, Object> allButton = (Map<String, Object>) mData.get("allButton");
        String dataTitle = UtMapGetter.getMapObject2String(mData, "title");
        if (allButton == null && (UtStringHelper.isBlank(dataTitle))) {
            contentTOPLayout.setVisibility(View.GONE);
        } else {
            contentTOPLayout.setVisibility(View.VISIBLE);
        }
        if (!UtStringHelper.isBlank(titleIcon)) {
            // 头部图片显示
            contentIvIcon.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(), titleIcon, contentIvIcon);
        } else {
            //头部图片显示
            contentIvIcon.setVisibility(View.GONE);
        }
        if (!UtStringHelper.isBlank(dataTitle)) {
            //头部Title文字显示
            contentTvTitle.setText(dataTitle);
        }


        //more Content
        TextView contentMoreTitle = holder.getView(R.id.content_head_more_txt);
        if (allButton != null) {
            contentMoreTitle.setVisibility(View.VISIBLE);
            String moreTitle = UtMapGetter.getMapObject2String(allButton, "text");
            contentMoreTitle.setText(moreTitle);
            Map<String, Object> finalAllButton = (Map<String, Object>) allButton.get("jump");
            contentMoreTitle.setOnClickListener(v -> {
                if (finalAllButton != null) {
                    String code = UtMapGetter.getMapObject2String(finalAllButton, "code");
                    JumpModel model = new JumpModel();
                    model.setCode(code);
                    model.setParams((Map<String, Object>) finalAllButton.get("params"));
                    DJumpManager.getInstance().jumpTo(model);
                }

            });
            TrackBindDataHelper.bindTrackDialogButtonContent(contentMoreTitle, mData);
        } else {
            contentMoreTitle.setVisibility(View.INVISIBLE);
        }


        String cardCode = UtMapGetter.getMapObject2String(mData, "cardCode");
        List<Map<String, Object>> ceilList = (List<Map<String, Object>>) mData.get("ceil");
        // If the list is missing or empty and cardCode equals "myBookShelf" ignoring case (for
        // example "MyBookShelf"), the list and "more" link are hidden and a tappable empty-shelf
        // image is shown. Any other card code falls through with the null or empty list.
        if (ceilList == null || ceilList.size() == 0) {
            //如果是我的书架的空页面，展示特殊页面
            if ("myBookShelf".equalsIgnoreCase(cardCode)) {
                holder.setGone(R.id.content_recycler_view, false)
                        .setGone(R.id.ll_content_empty_view, true)
                        .setGone(R.id.content_head_more_txt, false)
                        .setImageResource(R.id.iv_content_empty_icon, R.drawable.icon_state_empty_bookrack);
                View emptyIcon = holder.getView(R.id.iv_content_empty_icon);
                // The empty-shelf image jumps to "BookCategory" with no params.
                emptyIcon.setOnClickListener(v -> {
                    JumpModel model = new JumpModel();
                    model.setCode("BookCategory");
                    DJumpManager.getInstance().jumpTo(model);

                });
                return;
            }
        }
        // Both views are reset because the holder may still be showing the bookshelf empty state
        // from an earlier bind.
        holder.setGone(R.id.content_recycler_view, true)
                .setGone(R.id.ll_content_empty_view, false);


        //设置列表钩子
        RecyclerView contentRv = holder.getView(R.id.content_recycler_view);
        mAdapter = new RecycleAdapterContentType17(R.layout.adapter_content_item_type_17, ceilList);
        // Sets the layout manager and padding before the adapter is attached. With a null list it
        // returns early and leaves the existing layout manager in place.
        setupLayoutParams(holder, contentRv, mAdapter, ceilList);
        contentRv.setHasFixedSize(true);
        contentRv.setAdapter(mAdapter);
        // Only non-bookshelf cards reach this point with a null list. The adapter is still
        // attached, but no click handler or footer is set up.
        if(ceilList==null){
            return;
        }

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> mapItem = (Map<String, Object>) adapter.getData().get(position);
            if (mapItem != null) {
                Map<String, Object> jump = (Map<String, Object>) mapItem.get("jump");
                if (jump != null) {
                    JumpModel model = new JumpModel();
                    String code = UtMapGetter.getMapObject2String(jump, "code");
                    model.setCode(code);
                    model.setParams((Map<String, Object>) jump.get("params"));
                    DJumpManager.getInstance().jumpTo(model);
                }
            }

        });

        //底部交换的处理
        Map<String, Object> bottomButton = (Map<String, Object>) mData.get("bottomButton");
        LinearLayout contentFooterLayout = holder.getView(R.id.content_footer_layout);
        // Without a "bottomButton" map the footer is hidden, so no refresh can be requested for
        // this card.
        if (bottomButton != null) {
            contentFooterLayout.setVisibility(View.VISIBLE);
            TextView exchangeText = holder.getView(R.id.content_by_exchange_text);
            ImageView exchangeIcon = holder.getView(R.id.content_by_exchange_icon);
            String text = UtMapGetter.getMapObject2String(bottomButton, "text");
            String icon = UtMapGetter.getMapObject2String(bottomButton, "icon");
            // Only a positive cardId makes the footer click send a request.
            final int cardId = UtMapGetter.getMapObject2Int(bottomButton, "cardId");
            // Captured once at bind time and sent as "maxDisplay". For example, a card bound with
            // 6 cells always asks for 6, even after a refresh.
            final int ceilSize = ceilList.size();

            exchangeText.setText(text);
            UtImageLoader.displayImage(context.getApplicationContext(), icon, exchangeIcon, R.drawable.ui_refresh);

            LinearLayout exchangeLayout = holder.getView(R.id.content_by_exchange_layout);
            exchangeLayout.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(context, R.color.main_text), 1));
            exchangeLayout.setOnClickListener(v -> {
                if (cardId > 0) {
                    if (mIsStartAlterCeil) {
                        return;
                    }
                    //数据页面信息传递
                    Map<String, Object> pagerParams = new HashMap<>();
                    pagerParams.put("pageCardName", dataTitle);
                    pagerParams.put("pageCardIcon", titleIcon);
                    pagerParams.put("maxDisplay", ceilSize);
                    executeAlterCeil(cardId, pagerParams);
                    // The spin starts alongside the request and does not wait for its result.
                    startAlterAnimation(exchangeIcon);
                }
            });
            // The tracking payload is a new map holding the bottomButton entries plus the card's
            // title and type, so bottomButton itself is not modified.
            Map<String, Object> trackData = new HashMap<>(bottomButton);
            trackData.put("title", dataTitle);
            trackData.put("type", UtMapGetter.getMapObject2String(mData, "type"));
            TrackBindDataHelper.bindTrackDialogButtonContent(exchangeLayout, trackData);
        } else {
            contentFooterLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Rotates the view once from 0 to 360 degrees over 1000 ms, using a new animator each time.
     */
    private void startAlterAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(1000);
        animator.start();
    }

    private void executeAlterCeil(int cardId, Map<String, Object> pager) {
        // The busy flag is set before the request, and both callbacks clear it so the footer works
        // again.
        mIsStartAlterCeil = true;
        BaseObserver<Map<String, Object>> listener = new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> stringObjectMap) {
                mIsStartAlterCeil = false;
                List<Map<String, Object>> resultCeilList = (List<Map<String, Object>>) stringObjectMap.get("ceil");

                // The result is stored in mData even when null or empty, while the adapter keeps
                // its old rows in that case.
                mData.put("ceil", resultCeilList);
                if (resultCeilList == null || resultCeilList.size() == 0) {
                    return;
                }
                // Guards a callback arriving when no adapter has been created.
                if (mAdapter == null) return;
                mAdapter.setNewData(resultCeilList);

            }

            @Override
            public void onFailure(ResponseError t) {
                mIsStartAlterCeil = false;
            }
        };

        BenewApi.getInstance().getAlterCeil(cardId, pager, listener);
    }

    /**
     * 设置layout的属性
     */
    private void setupLayoutParams(BaseViewHolder helper, RecyclerView rv, RecycleAdapterContentType17 adapter, List<Map<String, Object>> ceilList) {
        // "2MultiLines" gives a 2-column grid and "3MultiLines" a 3-column grid, both with 8 dp
        // side padding. Any other value, including null, gives a single horizontal row with no
        // padding. The value is also passed to the adapter so its cells can match the layout.
        if (ceilList == null) return;
        LinearLayoutManager layoutManager;
        int space8 = SizeUtils.dp2px(8);
        String sourceDisplay = UtMapGetter.getMapObject2String(mData, "sourceDisplay");
        if ("2MultiLines".equals(sourceDisplay)) {
            if (ceilList.size() > 6) {
                ceilList.subList(0, 5);
            }
            layoutManager = new GridLayoutManager(rv.getContext(), 2);
            rv.setPadding(space8, 0, space8, 0);

        } else if ("3MultiLines".equals(sourceDisplay)) {
            if (ceilList.size() > 9) {
                ceilList.subList(0, 8);
            }
            layoutManager = new GridLayoutManager(rv.getContext(), 3);

            rv.setPadding(space8, 0, space8, 0);
        } else {
            layoutManager = new LinearLayoutManager(rv.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv.setPadding(0, 0, 0, 0);
        }
        adapter.setSourceDisplay(sourceDisplay);
        rv.setLayoutManager(layoutManager);

    }
}
