package com.mibelio.ntt.adapter.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 动态卡片类型11
 * top卡推荐1: a header and one "ceil" entry at a time (cover, title, desc). With more than one
 * entry a timer shows the next one every few seconds, from the last back to the first. A tap
 * follows the "jump" map of the entry shown.
 */
public class RecycleAdapterImpType11 implements RecycleAdapterContentMultipleItem.IShowContentView {

    /**
     * How long each entry stays before the next one is shown.
     */
    private static final long SWITCH_TIME = 5 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Timer mMissionTimer;
    private List<Map<String, Object>> mCeilList;
    /**
     * The index in mCeilList of the entry shown.
     */
    private int mShowIndex;

    @Override
    public void setContentView(Context context, BaseViewHolder helper, MultiItemContent item) {
        if (helper == null || item == null) {
            return;
        }
        Map<String, Object> data = item.getData();
        if (data == null) {
            return;
        }

        TextView headTitle = helper.getView(R.id.content_head_title);
        UtUIHelper.setTextBold(headTitle);
        RelativeLayout headLayout = helper.getView(R.id.content_head_layout);
        ImageView headIcon = helper.getView(R.id.content_head_icon);
        String titleIcon = UtMapGetter.getMapObject2String(data, "titleIcon");
        Map<String, Object> allButton = (Map<String, Object>) data.get("allButton");
        String title = UtMapGetter.getMapObject2String(data, "title");
        // The header is hidden only when there is no "allButton" and the title is blank.
        if (allButton == null && UtStringHelper.isBlank(title)) {
            headLayout.setVisibility(View.GONE);
        } else {
            headLayout.setVisibility(View.VISIBLE);
        }
        if (!UtStringHelper.isBlank(titleIcon)) {
            headIcon.setVisibility(View.VISIBLE);
            UtImageLoader.displayImage(context.getApplicationContext(), titleIcon, headIcon);
        } else {
            headIcon.setVisibility(View.GONE);
        }
        if (!UtStringHelper.isBlank(title)) {
            headTitle.setText(title);
        }

        TextView moreTxt = helper.getView(R.id.content_head_more_txt);
        if (allButton != null) {
            moreTxt.setVisibility(View.VISIBLE);
            moreTxt.setText(UtMapGetter.getMapObject2String(allButton, "text"));
            final Map<String, Object> jump = (Map<String, Object>) allButton.get("jump");
            moreTxt.setOnClickListener(v -> jumpTo(jump));
            TrackBindDataHelper.bindTrackDialogButtonContent(moreTxt, data);
        } else {
            // INVISIBLE keeps the link's space in the header.
            moreTxt.setVisibility(View.INVISIBLE);
        }

        View cardLayout = helper.getView(R.id.card_style_11_layout);
        mCeilList = (List<Map<String, Object>>) data.get("ceil");
        destroyMissionTimer();
        if (mCeilList == null || mCeilList.size() == 0) {
            cardLayout.setVisibility(View.GONE);
            return;
        }
        cardLayout.setVisibility(View.VISIBLE);
        mShowIndex = 0;
        showCeil(context, helper, mShowIndex);
        cardLayout.setOnClickListener(v -> {
            Map<String, Object> ceil = mCeilList.get(mShowIndex);
            if (ceil != null) {
                jumpTo((Map<String, Object>) ceil.get("jump"));
            }
        });

        if (mCeilList.size() > 1) {
            final int size = mCeilList.size();
            mMissionTimer = new Timer();
            mMissionTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The views are changed on the main thread only.
                    mHandler.post(() -> {
                        if (mMissionTimer == null) {
                            return;
                        }
                        mShowIndex = (mShowIndex + 1) % size;
                        showCeil(context, helper, mShowIndex);
                    });
                }
            }, SWITCH_TIME, SWITCH_TIME);
        }
    }

    private void showCeil(Context context, BaseViewHolder helper, int index) {
        Map<String, Object> ceil = mCeilList.get(index);
        if (ceil == null) {
            return;
        }
        ImageView cover = helper.getView(R.id.content_image_view);
        UtImageLoader.displayImage(context.getApplicationContext(), UtMapGetter.getMapObject2String(ceil, "image"), cover, R.drawable.icon_cover_def_2);
        TextView titleView = helper.getView(R.id.content_title);
        titleView.setText(UtMapGetter.getMapObject2String(ceil, "title"));
        UtUIHelper.setTextBold(titleView);
        TextView desView = helper.getView(R.id.content_des);
        desView.setText(UtMapGetter.getMapObject2String(ceil, "desc"));
    }

    private void jumpTo(Map<String, Object> jump) {
        // An entry or button without a "jump" map does nothing on a tap.
        if (jump != null) {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
            jumpModel.setParams((Map<String, Object>) jump.get("params"));
            DJumpManager.getInstance().jumpTo(jumpModel);
        }
    }

    /**
     * Stops switching entries; the entry shown stays.
     */
    public void destroyMissionTimer() {
        if (mMissionTimer != null) {
            mMissionTimer.cancel();
            mMissionTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }
}
