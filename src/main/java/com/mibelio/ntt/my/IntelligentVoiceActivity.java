/*
 * Loads the device's voice wake-up settings from BenewApi.getVoice, shows the enabled mode's name
 * and tips, and lists the Voice's weeks in mTimeList. Tapping a row or the add button opens
 * AddTimePeriodActivity with the whole Voice in a bundle. Tapping the mode label opens a bottom
 * sheet for picking another mode, which setWakeUpMode sends to the server. The screen registers on
 * EventBus in loadView, fetches again whenever an EventEdifyUpdate with isUpdate true arrives, and
 * unregisters in onDestroy. mVoice holds the last fetched data and stays null until the first
 * fetch succeeds.
 */
package com.mibelio.ntt.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterVoice;
import com.mibelio.ntt.adapter.RecyclerAdapterTimeList;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.Voice;
import com.mibelio.ntt.model.VoiceModels;
import com.mibelio.ntt.model.Weeks;
import com.mibelio.ntt.model.event.EventEdifyUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能语音页面
 */
public class IntelligentVoiceActivity extends BaseActivity {

    @BindView(R.id.time_list)
    RecyclerView mTimeList;
    @BindView(R.id.add_time_period)
    TextView mAddTimePeriod;
    @BindView(R.id.tv_shutdown_label)
    TextView mTvShutdownLabel;
    @BindView(R.id.cl_intelligence_list)
    ConstraintLayout mIntelligenceList;
    @BindView(R.id.tv_shutdown_tips)
    TextView mTvShutdownTips;
    /**
     * Shown only when the "Modifiable" extra equals "智能模式"; when visible, clicking it shows a
     * toast.
     */
    @BindView(R.id.v_whether_modifiable)
    View whetherModifiable;

    /**
     * Replaced on each successful fetch and never updated from setWakeUpMode's reply. Its
     * voiceModels feed the mode sheet, and it is passed whole to AddTimePeriodActivity.
     */
    private Voice mVoice;
    private String mModifiable;
    private Context mContext;
    /**
     * Value of the "shutdownStatus" extra. modeChange compares it with "断电关机" to decide whether to
     * ask before switching to a mode that keeps the period list.
     */
    private String mShutdownStatus;

    @Override
    protected void loadView() {
        mContext = this;
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // loadView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setBaseActionBarView("智能语音时间段");
        initOnClickListener();
        setupViews();
        // Only modeChange reads this, and only after a click, so reading it after setupViews has
        // started the request is early enough.
        mShutdownStatus = getIntent().getStringExtra("shutdownStatus");
        setNotModifiable();
    }

    /**
     * 设置不可修改
     */
    private void setNotModifiable() {
        mModifiable = this.getIntent().getStringExtra("Modifiable");
        // The null check comes first because the extra may be absent. Only the exact text "智能模式"
        // locks the screen.
        if (mModifiable != null && mModifiable.equals("智能模式")) {
            whetherModifiable.setVisibility(View.VISIBLE);
            whetherModifiable.setOnClickListener(view1 -> UtToast.showToast("当前模式不支持修改，如需修改请切换至自定义模式"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intelligent_voice;
    }

    private void setupViews() {
        getDataP2();
    }

    private void getDataP2() {
        showLoadingDialog("", false);
        //获取语音数据
        BenewApi.getInstance().getVoice(new BenewBaseObserver<Voice>() {
            @Override
            public void onSuccess(Voice voice) {
                // The response can arrive after the user has left. Returning early keeps the
                // callback away from a finishing activity's views.
                if (isFinishing()) {
                    return;
                }
                mVoice = voice;
                dismissLoadingDialog();
                initWakeUpMode();
                // Each fetch builds a new adapter, so a refresh replaces the whole list rather
                // than updating rows.
                loadIntelligentVoiceView(voice.getWeeks());
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                // mVoice keeps its previous value here, which is null on a failed first load, so
                // the add and row handlers do nothing.
                setBaseViewState(VIEW_STATE_EMPTY_DATA);
            }
        });
    }

    /**
     * 初始化唤醒模式
     */
    private void initWakeUpMode() {
        // Every enabled model overwrites the label, so if several are enabled the last one in list
        // order is shown. Only "智能唤醒" makes the period list visible here. Other modes leave its
        // visibility as it was.
        for (VoiceModels voiceModels : mVoice.getVoiceModels()) {
            if (voiceModels.isEnable()) {
                mTvShutdownLabel.setText(voiceModels.getName());
                mTvShutdownTips.setText(voiceModels.getTips());
                if (voiceModels.getName().equals("智能唤醒")) {
                    setHide(false);
                }
            }
        }
    }

    /**
     * @param eventEdifyUpdate 刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPage(EventEdifyUpdate eventEdifyUpdate) {
        // Events whose isUpdate is false are ignored.
        if (eventEdifyUpdate.isUpdate()) {
            getDataP2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in loadView, so the bus no longer holds this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void loadIntelligentVoiceView(List<Weeks> weeksList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        RecyclerAdapterTimeList timeListAdapter = new RecyclerAdapterTimeList(R.layout.adapter_awaken_time_list, weeksList);
        mTimeList.setLayoutManager(layoutManager);
        mTimeList.setAdapter(timeListAdapter);
        // The tapped position travels as "index" with isEdit true. The add button sends the same
        // "bundleWeek" bundle with isEdit false and no index.
        timeListAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (mVoice != null) {
                Intent intent = new Intent(mContext, AddTimePeriodActivity.class);
                Bundle bundleWeek = new Bundle();
                bundleWeek.putParcelable("mVoice", mVoice);
                intent.putExtra("bundleWeek", bundleWeek);
                intent.putExtra("index", position);
                intent.putExtra("isEdit", true);
                startActivity(intent);
            }
        });

    }

    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.add_time_period:
                // Until the first fetch has set mVoice, tapping add does nothing.
                if (mVoice != null) {
                    Intent intent = new Intent(mContext, AddTimePeriodActivity.class);
                    Bundle bundleWeek = new Bundle();
                    bundleWeek.putParcelable("mVoice", mVoice);
                    intent.putExtra("bundleWeek", bundleWeek);
                    intent.putExtra("isEdit", false);
                    startActivity(intent);
                }
                break;
            case R.id.tv_shutdown_label:  //模式切换
                modeChange();
                break;
            default:
        }
    };

    private void initOnClickListener() {
        mAddTimePeriod.setOnClickListener(onClickListener);
        mTvShutdownLabel.setOnClickListener(onClickListener);
    }

    /**
     * @Description 模式切换
     */
    private void modeChange() {
        // Precondition: mVoice must already be set, since its models are read without a check. The
        // sheet preselects the model whose name matches the label's current text.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mode_change_dialog, null);
        RecyclerView recycleModeChange = view.findViewById(R.id.r_pattern);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        RecycleAdapterVoice recycleAdapterVoice = new RecycleAdapterVoice(R.layout.adapter_light_info_item_view, mVoice.getVoiceModels());
        recycleModeChange.setLayoutManager(layoutManager);
        recycleModeChange.setAdapter(recycleAdapterVoice);
        recycleAdapterVoice.setSelectItem(mTvShutdownLabel.getText().toString());
        TextView mCancel = view.findViewById(R.id.cancel);
        final DialogPlus builder = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .create();
        builder.show();
        // The loop finds the tapped model by reference against get(position). "彻底关闭" and "待机关闭"
        // hide the period list and are sent at once. With "断电关机" as the shutdown status, any other
        // mode closes the sheet and goes to dialogTips without sending anything. Otherwise the
        // label and tips are updated, the list is shown and the value is sent.
        recycleAdapterVoice.setOnItemClickListener((adapter, view1, position) -> {
            Map<String, Object> dataList = new HashMap<>();
            for (VoiceModels voiceModels : mVoice.getVoiceModels()) {
                if (voiceModels == mVoice.getVoiceModels().get(position)) {
                    // For "智能唤醒" the label is left as it is here. It changes only on the path
                    // without "断电关机", or after confirmation in dialogTips.
                    if (!voiceModels.getName().equals("智能唤醒")) {
                        mTvShutdownLabel.setText(voiceModels.getName());
                        mTvShutdownTips.setText(voiceModels.getTips());
                    }
                    dataList.put("voiceStatus", voiceModels.getValue());
                    if (voiceModels.getName().equals("彻底关闭") || voiceModels.getName().equals("待机关闭")) {
                        setHide(true);
                    } else {
                        //判断其关机后状态是否为断电关机
                        if (mShutdownStatus.equals("断电关机")) {
                            builder.dismiss();
                            dialogTips(voiceModels.getValue(), voiceModels);
                            // This return leaves the lambda before setWakeUpMode, so nothing is
                            // sent unless the user confirms in dialogTips.
                            return;
                        } else {
                            mTvShutdownLabel.setText(voiceModels.getName());
                            mTvShutdownTips.setText(voiceModels.getTips());
                            setHide(false);
                        }
                    }
                }
            }
            // dataList holds the single key "voiceStatus", set to the tapped model's value.
            setWakeUpMode(dataList);
            builder.dismiss();

        });

        mCancel.setOnClickListener(view1 -> builder.dismiss());
    }

    /**
     * 隐藏各个时间段按钮、唤醒过程描述
     */
    private void setHide(boolean isHide) {
        // Showing also resets the add button's background to a stroke-only drawable in
        // R.color.text_3 with width argument 1. Hiding only sets the list to GONE.
        if (!isHide) {
            mIntelligenceList.setVisibility(View.VISIBLE);
            mAddTimePeriod.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(R.color.text_3, 1));
        } else {
            mIntelligenceList.setVisibility(View.GONE);
        }
    }

    /**
     * 设置唤醒模式
     */
    private void setWakeUpMode(Map<String, Object> dataList) {
        // The view state stays at loading while the request runs. It then becomes normal on
        // success, or empty-data on failure.
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().postIntelligentVoiceTime(dataList, new BenewBaseObserver<Voice>() {
            @Override
            public void onSuccess(Voice voice) {
                if (isFinishing()) {
                    return;
                }
                setBaseViewState(VIEW_STATE_NORMAL);
                UtToast.showToast("切换成功");
                // The returned Voice is posted on the default EventBus. This activity does not
                // copy it into mVoice.
                EventBus.getDefault().post(voice);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) {
                    return;
                }
                setBaseViewState(VIEW_STATE_EMPTY_DATA);
                UtToast.showToast("呀！出错啦~");
            }
        });
    }

    /*
     * @Description 语音唤醒提示框
     **/
    private void dialogTips(String voiceStatus, VoiceModels voiceModels) {
        // Asks before switching while the shutdown status is "断電关机". The positive button ("放弃")
        // has an empty handler, so the mode stays as it was. The negative button ("确定") sends
        // voiceStatus and updates the label, tips and list as a direct switch would.
        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setCancel(false);
        dialogViewInfo.setTitle("温馨提示");
        dialogViewInfo.setPositiveName("放弃");
        dialogViewInfo.setNegativeName("确定");
        dialogViewInfo.setMessage("当前关机后状态为断电关机，切换智能语音后将会改变成为待机，关机状态是否要切换成待机");
        DialogUtil.getInstance().createDefaultDialog(mContext, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick(View view) {
                // voiceStatus is the model value, sent just like a direct switch.
                Map<String, Object> dataList = new HashMap<>();
                dataList.put("voiceStatus", voiceStatus);
                setWakeUpMode(dataList);
                // The label changes right after the request is started, before its result is
                // known.
                mTvShutdownLabel.setText(voiceModels.getName());
                mTvShutdownTips.setText(voiceModels.getTips());
                setHide(false);
            }

            @Override
            public void onDismissListener() {
            }
        });
    }
}
