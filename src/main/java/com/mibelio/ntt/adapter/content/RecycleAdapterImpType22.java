/*
 * Binds a card showing a header, a horizontal list of "ceil" items and an optional footer button
 * that asks the server for a replacement list. setContentView stores the card map and the list
 * adapter in fields. The footer click calls executeAlterCeil, whose callback later writes the new
 * "ceil" back into that stored map and pushes it into the stored adapter. mIsStartAlterCeil blocks
 * further footer requests until the current one succeeds or fails, and each accepted click also
 * spins the footer icon once.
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
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleAdapterImpType22 implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * Adapter from the latest bind that had rows; the request callback reads this field when the
     * response arrives and updates whichever adapter it then holds.
     */
    private RecycleAdapterContentType22 mRecycleAdapterContentType22;
    /**
     * Card map from the latest bind, kept so the request callback can overwrite its "ceil" entry;
     * it is set even when the bind later returns early.
     */
    private Map<String, Object> mData;
    /**
     * True from sending a replacement request until its success or failure callback runs, so
     * footer taps in between are dropped.
     */
    private boolean mIsStartAlterCeil;

    @Override
    public void setContentView(Context context, BaseViewHolder helper, MultiItemContent item) {
        if (helper == null || item == null)
            return;

        mData = item.getData();

        if (mData == null)
            return;

        TextView tvHead = (TextView) helper.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(tvHead);
        RelativeLayout rlHead = (RelativeLayout) helper.getView(R.id.content_head_layout); // head layout

        Map<String, Object> allButton = (Map<String, Object>) mData.get("allButton");
        String title = UtMapGetter.getMapObject2String(mData, "title");
        ImageView iconHead = (ImageView) helper.getView(R.id.content_head_icon);
        String titleIcon = UtMapGetter.getMapObject2String(mData, "titleIcon");
        // The header is hidden only when there is no "all" button and the title is blank.
        if (null == allButton && UtStringHelper.isBlank(title))
            rlHead.setVisibility(View.GONE);
        else
            rlHead.setVisibility(View.VISIBLE);

        //图标
        if (!UtStringHelper.isBlank(titleIcon)) {
            iconHead.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(), titleIcon, iconHead);
        } else
            iconHead.setVisibility(View.GONE);

        // 标题
        if (!UtStringHelper.isBlank(title))
            tvHead.setText(title);

        final TextView tvHeadBtn = (TextView) helper.getView(R.id.content_head_more_txt);
        // 全部按钮
        if (null != allButton) {
            tvHeadBtn.setVisibility(View.VISIBLE);
            String txt = UtMapGetter.getMapObject2String(allButton, "text");
            tvHeadBtn.setText(txt);

            // Captured by the listener: a null jump leaves the button visible, but tapping it does
            // nothing.
            final Map<String, Object> jump = (Map<String, Object>) allButton.get("jump");
            tvHeadBtn.setOnClickListener((view) -> {
                if (null != jump) {
                    String code = UtMapGetter.getMapObject2String(jump, "code");
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(code);

                    Map<String, Object> map1 = (Map<String, Object>) jump.get("params");
                    jumpModel.setParams(map1);

                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            });
            // Tracking receives the whole card map here, while the footer below gets its own
            // assembled map.
            TrackBindDataHelper.bindTrackDialogButtonContent(tvHeadBtn, mData);
        } else
            tvHeadBtn.setVisibility(View.INVISIBLE);

        // list
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) mData.get("ceil");
        // With no rows the method returns before the list and footer are touched, so the footer
        // keeps whatever visibility this holder had before.
        if (null == dataList || dataList.size() == 0)
            return;

        RecyclerView rv = (RecyclerView) helper.getView(R.id.content_recycler_view);
        rv.setPadding(0, 0, 0, 0);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecycleAdapterContentType22 = new RecycleAdapterContentType22(R.layout.adapter_content_item_type_22, dataList);
        rv.setLayoutManager(llm);
        rv.setAdapter(mRecycleAdapterContentType22);

        // 子项点击事件
        mRecycleAdapterContentType22.setOnItemClickListener((ad, view, position) -> {
            List<Map<String, Object>> list = ad.getData();
            Map<String, Object> map1 = list.get(position);
            if (null == map1) {
                return;
            }

            Map<String, Object> jump = (Map<String, Object>) map1.get("jump");
            if (null != jump) {
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
                Map<String, Object> pageParams = (Map<String, Object>) jump.get("params");
                jumpModel.setParams(pageParams);

                DJumpManager.getInstance().jumpTo(jumpModel);
            }
        });

        // 操作按钮
        Map<String, Object> bottomButton = (Map<String, Object>) mData.get("bottomButton");
        LinearLayout footContainer = (LinearLayout) helper.getView(R.id.content_footer_layout);

        if (null != bottomButton) {
            footContainer.setVisibility(View.VISIBLE);
            TextView tvFootText = (TextView) helper.getView(R.id.content_by_exchange_text);
            ImageView ivFootIcon = (ImageView) helper.getView(R.id.content_by_exchange_icon);

            String text = UtMapGetter.getMapObject2String(bottomButton, "text");
            String icon = UtMapGetter.getMapObject2String(bottomButton, "icon");
            // A cardId of 0 or less makes the footer tap a no-op.
            final int cardId = UtMapGetter.getMapObject2Int(bottomButton, "cardId");
            // The list size at bind time, sent with every request. For example, a card bound with
            // 4 rows always asks with maxDisplay 4, even after a reply changes the row count.
            final int maxDisplay = dataList.size();
            tvFootText.setText(text);
            UtImageLoader.displayImage(context.getApplicationContext(), icon, ivFootIcon, R.drawable.ui_refresh);

            LinearLayout ll = (LinearLayout) helper.getView(R.id.content_by_exchange_layout);
            ll.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(context, R.color.main_text), 1));
            // The listener captures title, titleIcon, cardId and maxDisplay from this bind.
            ll.setOnClickListener((v) -> {
                if (cardId > 0) { // 获取ceil
                    // A second tap while a request is pending returns before sending anything or
                    // animating.
                    if (mIsStartAlterCeil)
                        return;

                    Map<String, Object> pageParams = new HashMap<>();
                    pageParams.put("pageCardName", title);
                    pageParams.put("pageCardIcon", titleIcon);
                    pageParams.put("maxDisplay", maxDisplay);
                    executeAlterCeil(cardId, pageParams);

                    // The spin starts right after the request is sent and doesn't wait for the
                    // response; it lasts one second whatever the reply time.
                    startAlterAnimation(ivFootIcon); // 旋转
                }
            });

            // Copied so that adding "title" and "type" for tracking leaves the bottomButton map
            // inside the card data unchanged.
            Map<String, Object> copyMap = new HashMap<>(bottomButton); // 组装参数
            copyMap.put("title", title);
            copyMap.put("type", UtMapGetter.getMapObject2String(mData, "type"));

            TrackBindDataHelper.bindTrackDialogButtonContent(ll, copyMap);
        } else {
            footContainer.setVisibility(View.GONE);
        }
    }

    private void startAlterAnimation(View view) {
        // One full turn from 0 to 360 degrees, using a new animator for each tap.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(1000);  //设置动画时间
        animator.start();
    }

    private void executeAlterCeil(final int pageCardId, final Map<String, Object> pagerParams) {
        // Set before the request is issued, so the click guard covers the request's whole
        // lifetime.
        mIsStartAlterCeil = true;
        BenewApi.getInstance().getAlterCeil(pageCardId, pagerParams, new BaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                mIsStartAlterCeil = false;
                List<Map<String, Object>> dataList = (List<Map<String, Object>>) map.get("ceil");
                // The reply's list is stored in the card map even when it is null or empty, but
                // the adapter is refreshed only for a non-empty list, so the stored map and the
                // visible rows can differ until the next bind.
                mData.put("ceil", dataList);

                if (dataList != null && dataList.size() != 0) {
                    if (mRecycleAdapterContentType22 != null) {
                        // setNewData replaces the adapter's list, and notifyDataSetChanged then
                        // redraws every row.
                        mRecycleAdapterContentType22.setNewData(dataList);
                        mRecycleAdapterContentType22.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(ResponseError e) {
                // On failure only the guard is cleared, so the user can tap again while the
                // current rows stay.
                mIsStartAlterCeil = false;
            }
        });
    }

}
