/*
 * Binds the daily study plan card. After the header and "more" link it shows one of three states.
 * If "pauseAt" is set, a paused image appears and tapping it calls patchCalendarStatus. If "ceil"
 * is missing or empty, an empty image chosen by "isEmpty" links to "EdifyAddList". Otherwise the
 * cells appear in a vertical list whose clicks follow each cell's "jump" map. patchCalendarStatus
 * shows a loading dialog, sends the status "executing" through BenewApi and, on success, posts the
 * returned CalendarList on the default EventBus.
 */
package com.mibelio.ntt.adapter.content;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarStatusPatch;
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

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 每日学习计划
 */

public class RecycleAdapterImpType18 implements RecycleAdapterContentMultipleItem.IShowContentView {


    /**
     * Adapter created by the latest bind that had cells. It is only used inside setContentView.
     */
    private RecycleAdapterContentType18 mAdapter;

    /**
     * Returns with the row untouched when the holder, the item or its data map is null.
     */
    @Override
    public void setContentView(Context context, BaseViewHolder holder, MultiItemContent multiItemContent) {
        if (holder == null || multiItemContent == null) return;

        Map<String, Object> data = multiItemContent.getData();
        if (data == null) {
            return;
        }
        TextView contentTvTitle = holder.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(contentTvTitle);
        RelativeLayout contentTOPLayout = holder.getView(R.id.content_head_layout);
        ImageView contentIvIcon = holder.getView(R.id.content_head_icon);
        String titleIcon = UtMapGetter.getMapObject2String(data, "titleIcon");
        Map<String, Object> allButton = (Map<String, Object>) data.get("allButton");
        String dataTitle = UtMapGetter.getMapObject2String(data, "title");
        // The header is hidden only when both the "allButton" map and the title are missing or
        // blank.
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
            TrackBindDataHelper.bindTrackDialogButtonContent(contentMoreTitle, data);
        } else {
            // INVISIBLE keeps the link's space in the header while hiding it.
            contentMoreTitle.setVisibility(View.INVISIBLE);
        }

        //判断中有没有出passAt，如果有，就没必要去处理额外的数据
        String pauseAt = UtMapGetter.getMapObject2String(data, "pauseAt");
        // Any non-empty "pauseAt" value takes priority over the cell list. For example, a card
        // with both "pauseAt" and five cells shows only the paused image.
        if(!TextUtils.isEmpty(pauseAt)){
            holder.setGone(R.id.content_recycler_view, false)
                    .setGone(R.id.ll_content_empty_view, true)
                    .setImageResource(R.id.iv_content_empty_icon, R.drawable.icon_state_paused_study_plan_calendar);
            View emptyIcon = holder.getView(R.id.iv_content_empty_icon);
            // This replaces any listener left by the empty state below, since both states share
            // the same icon view.
            emptyIcon.setOnClickListener(v -> {
                //修改日程的中的状态信息
                patchCalendarStatus(context);
            });
            return;
        }


        //set content data
        List<Map<String, Object>> ceilList = (List<Map<String, Object>>) data.get("ceil");
        if (ceilList == null || ceilList.size() == 0) {
            //是否为空
            boolean isEmpty = UtMapGetter.getMapObjectBoolen(data, "isEmpty");

            // "isEmpty" true selects the plan-empty image, and false selects the today-empty
            // image. Either way, tapping jumps to "EdifyAddList".
            holder.setGone(R.id.content_recycler_view, false)
                    .setGone(R.id.ll_content_empty_view, true)
                    .setImageResource(R.id.iv_content_empty_icon, isEmpty ?
                            R.drawable.icon_state_empty_study_plan_calendar
                            : R.drawable.icon_state_today_empty_study_plan_calendar);
            View emptyIcon = holder.getView(R.id.iv_content_empty_icon);
            emptyIcon.setOnClickListener(v -> {
                JumpModel model = new JumpModel();
                model.setCode("EdifyAddList");
                DJumpManager.getInstance().jumpTo(model);
            });
            return;
        }

        // Restores list visibility in case the holder last showed the paused or empty state.
        holder.setGone(R.id.content_recycler_view, true)
                .setGone(R.id.ll_content_empty_view, false);

        //设置列表钩子
        RecyclerView contentRv = holder.getView(R.id.content_recycler_view);
        contentRv.setPadding(0, 0, 0, 0);
        mAdapter = new RecycleAdapterContentType18(R.layout.adapter_content_item_type_18, ceilList);

        // A vertical list shows one cell per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        contentRv.setLayoutManager(layoutManager);
        contentRv.setHasFixedSize(true);
        contentRv.setAdapter(mAdapter);

        // The position indexes the adapter's data list. A cell without a "jump" map ignores the
        // click.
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

    }


    private void patchCalendarStatus(Context context) {
        CmLoadDialog mLoading = new CmLoadDialog(context, "正在提交数据");
        // The dialog is not cancelable and is dismissed in both callbacks, so it stays up until
        // the request finishes.
        mLoading.setCancelable(false);
        mLoading.show();

        CalendarStatusPatch calendarStatusPatch = new CalendarStatusPatch();
        // The patch carries only the status "executing".
        calendarStatusPatch.setStatus("executing");
        BaseObserver<CalendarList> listener = new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // Posting the returned list lets EventBus subscribers react; this card does not
                // rebind itself here.
                EventBus.getDefault().post(calendarList);
                mLoading.dismiss();
            }

            @Override
            public void onFailure(ResponseError t) {
                mLoading.dismiss();
            }
        };
        BenewApi.getInstance().patchCalendarStatus(calendarStatusPatch, listener);
    }
}
