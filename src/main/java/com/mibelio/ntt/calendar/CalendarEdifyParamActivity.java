/*
 * Lets the user change two learning parameters of one schedule cell: how many new items are
 * learned per session and on which weekdays. The starting values, limits and allowed days all come
 * from a CellDetail passed in the launching intent; without it the screen stays inert. Two bottom
 * dialogs edit the working copies, a week list of CmData1 items and mLearnNewCnt, and the labels
 * are refreshed from them when a dialog closes. Saving sends both values in one PATCH, then
 * broadcasts an update, returns RESULT_OK and finishes. Leaving with unsaved edits first asks
 * whether to save.
 */
package com.mibelio.ntt.calendar;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterWeekDay;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.CellDetail;
import com.mibelio.ntt.model.CmData1;
import com.mibelio.ntt.model.DeviceEdifyParam;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CalendarEdifyParamActivity extends BaseActivity {
    @BindView(R.id.set_edify_content_about)
    ImageView mSetEdifyContentAbout;
    @BindView(R.id.set_edify_content_count_txt)
    TextView mSetEdifyContentCountTxt;
    @BindView(R.id.set_edify_content_time_about)
    ImageView mSetEdifyContentTimeAbout;
    @BindView(R.id.set_edify_content_mark)
    ImageView mSetEdifyContentMark;
    @BindView(R.id.set_edify_content_time_txt)
    TextView mSetEdifyContentTimeTxt;
    @BindView(R.id.set_edify_content_time_layout)
    LinearLayout mSetEdifyContentTimeLayout;
    @BindView(R.id.set_edify_content_time_mark)
    ImageView mSetEdifyContentTimeMark;
    @BindView(R.id.set_edify_content_count_layout)
    LinearLayout mSetEdifyContentCountLayout;
    @BindView(R.id.set_param_tips_2)
    TextView mSetParamTips2;
    @BindView(R.id.set_param_tips_3)
    TextView mSetParamTips3;
    @BindView(R.id.set_edify_param_button)
    TextView mSetEdifyParamButton;
    /**
     * Seven day entries built by initWeekList; their enable flags are the working day selection
     * that is both shown and saved.
     */
    private List<CmData1> mWeekDayList;
    private DialogPlus mCountDialogPlus;
    private CellDetail mCellDetail;
    /**
     * Working new-item count; the wheel overwrites it as it scrolls, and it is compared with the
     * CellDetail value to detect edits.
     */
    private int mLearnNewCnt;
    private int mMaxLearnCnt;
    private int mMinLearnNewCnt;
    /**
     * Days that have lessons scheduled; when non-empty, only these days may be toggled in the week
     * dialog.
     */
    private List<Integer> mLearnDays = new ArrayList<>();
    /**
     * Set on any accepted day toggle, even one later toggled back, so leaving after such a tap
     * always asks about saving.
     */
    private boolean mIsModifyDayEnable = false;
    
    private DialogPlus mWeekDialogPlus;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_edify_param;
    }

    @Override
    protected void loadView() {
        mContext = this;
        setBaseActionBarView("新学速度调整");
        setupViews();
    }

    private void setupViews() {
        // Every later step depends on the CellDetail; without it no listeners are attached and the
        // guide does not start.
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().getParcelable("cellDetail") != null) {
            mCellDetail = getIntent().getExtras().getParcelable("cellDetail");
            if (mCellDetail != null) {
                mWeekDayList = initWeekList(mCellDetail.getLearnNewDays());
                viewContentWeeks();
                mLearnNewCnt = mCellDetail.getLearnNewCnt();
                viewContentCount();
                mMaxLearnCnt = mCellDetail.getMaxLearnNewCnt();
                mLearnDays = mCellDetail.getLearnDays();
                mMinLearnNewCnt = mCellDetail.getMinLearnNewCnt();
                // With equal limits there is only one possible count, so the count row is disabled
                // and its mark hidden.
                if (mMaxLearnCnt == mMinLearnNewCnt) {
                    mSetEdifyContentCountLayout.setEnabled(false);
                    mSetEdifyContentMark.setVisibility(View.INVISIBLE);
                }
            }
            setOnClickListener();
            executeNewbieGuide();
        }
    }

    /**
     * Builds the list Monday to Saturday with uids 1 to 6 and puts Sunday last with uid 0, so list
     * index and uid differ: index 5 is Saturday and index 6 is Sunday, which viewContentWeeks
     * relies on. Each entry is enabled when its uid appears in weekPosList; for example [0, 3]
     * enables Wednesday and Sunday.
     */
    private List<CmData1> initWeekList(List<Integer> weekPosList) {
        List<CmData1> list = new ArrayList<>();
        CmData1 weekDay2 = new CmData1();
        weekDay2.setName("周一");
        weekDay2.setUid(1);
        if (weekPosList.contains(1)) {
            weekDay2.setEnable(true);
        } else {
            weekDay2.setEnable(false);
        }
        list.add(weekDay2);
        CmData1 weekDay3 = new CmData1();
        weekDay3.setName("周二");
        weekDay3.setUid(2);
        if (weekPosList.contains(2)) {
            weekDay3.setEnable(true);
        } else {
            weekDay3.setEnable(false);
        }
        list.add(weekDay3);
        CmData1 weekDay4 = new CmData1();
        weekDay4.setName("周三");
        weekDay4.setUid(3);
        if (weekPosList.contains(3)) {
            weekDay4.setEnable(true);
        } else {
            weekDay4.setEnable(false);
        }
        list.add(weekDay4);
        CmData1 weekDay5 = new CmData1();
        weekDay5.setName("周四");
        weekDay5.setUid(4);
        if (weekPosList.contains(4)) {
            weekDay5.setEnable(true);
        } else {
            weekDay5.setEnable(false);
        }
        list.add(weekDay5);
        CmData1 weekDay6 = new CmData1();
        weekDay6.setName("周五");
        weekDay6.setUid(5);
        if (weekPosList.contains(5)) {
            weekDay6.setEnable(true);
        } else {
            weekDay6.setEnable(false);
        }
        list.add(weekDay6);
        CmData1 weekDay7 = new CmData1();
        weekDay7.setName("周六");
        weekDay7.setUid(6);
        if (weekPosList.contains(6)) {
            weekDay7.setEnable(true);
        } else {
            weekDay7.setEnable(false);
        }
        list.add(weekDay7);
        CmData1 weekDay1 = new CmData1();
        weekDay1.setName("周日");
        weekDay1.setUid(0);
        if (weekPosList.contains(0)) {
            weekDay1.setEnable(true);
        } else {
            weekDay1.setEnable(false);
        }
        list.add(weekDay1);
        return list;
    }

    /**
     * One shared listener serves all five clickable views and dispatches on the view id.
     */
    private void setOnClickListener() {
        mSetEdifyContentTimeLayout.setOnClickListener(onClickListener);
        mSetEdifyContentCountLayout.setOnClickListener(onClickListener);
        mSetEdifyParamButton.setOnClickListener(onClickListener);
        mSetEdifyContentTimeAbout.setOnClickListener(onClickListener);
        mSetEdifyContentAbout.setOnClickListener(onClickListener);
    }

    /**
     * Shows a centered, cancelable info dialog with the given title and body; its close icon
     * dismisses it.
     */
    private void dialogParamDes(String content1, String content2) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.my_fav_dialog_layout, null, false);
        TextView contentTitle = view.findViewById(R.id.my_fav_dialog_title);
        TextView contentText = view.findViewById(R.id.my_fav_dialog_info);
        ImageView close = view.findViewById(R.id.my_fav_dialog_close);
        contentTitle.setText(content1);
        contentText.setText(content2);
        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .create();
        dialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialogPlus.show();
        close.setOnClickListener(v -> dialogPlus.dismiss());
    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.set_edify_content_time_layout:
                dialogWeekSelect();
                break;
            case R.id.set_edify_content_count_layout:
                // Guards the count dialog so it never opens with an empty wheel when the limits
                // are equal.
                if (mMaxLearnCnt > mMinLearnNewCnt) {
                    dialogContentCount();
                }
                break;
            case R.id.set_edify_param_button:
                patchDeviceEdifyParams();
                break;
            case R.id.set_edify_content_about:
                dialogParamDes(getString(R.string.activity_calendar_edify_param_string_2), getString(R.string.activity_calendar_edify_param_string_8));
                break;
            case R.id.set_edify_content_time_about:
                dialogParamDes(getString(R.string.activity_calendar_edify_param_string_1), getString(R.string.activity_calendar_edify_param_string_7));
                break;
            default:
                break;
        }
    };

    // 调整设备新学速度参数
    private void patchDeviceEdifyParams() {
        // Saving needs a positive device id; otherwise nothing is sent and the screen stays open,
        // including when reached from the save prompt.
        if (mCellDetail != null && mCellDetail.getDeviceEdifyId() > 0) {
            // The button is disabled for the length of the request so repeated taps cannot send
            // duplicate PATCHes; both callbacks re-enable it.
            mSetEdifyParamButton.setEnabled(false);
            DeviceEdifyParam edifyParam = new DeviceEdifyParam();
            edifyParam.setLearnNewCnt(mLearnNewCnt);
            edifyParam.setLearnNewDays(getWeekList());
            BenewApi.getInstance().patchDeviceEdifyParams(mCellDetail.getDeviceEdifyId(), edifyParam, new BaseObserver<Done>() {
                @Override
                public void onSuccess(Done done) {
                    mSetEdifyParamButton.setEnabled(true);
                    // Only a successful save closes the screen; on failure the user stays here
                    // with the edits intact.
                    setResultData();
                }

                @Override
                public void onFailure(ResponseError e) {
                    mSetEdifyParamButton.setEnabled(true);
                }
            });
        }
    }

    /**
     * Converts the enabled entries back to their uids in list order, so Monday and Sunday give [1,
     * 0]; an empty result only occurs if mWeekDayList is null.
     */
    private List<Integer> getWeekList() {
        List<Integer> weekList = new ArrayList<>();
        if (mWeekDayList != null) {
            for (CmData1 cmData1 : mWeekDayList) {
                if (cmData1.isEnable()) weekList.add(cmData1.getUid());
            }
        }
        return weekList;
    }

    /**
     * Notifies other screens through the event bus and also hands the caller an update flag with
     * RESULT_OK before finishing.
     */
    private void setResultData() {
        EventController.postEventDataUpdateMessage("更新课表", 1);
        Intent intent = new Intent();
        intent.putExtra(AppData.ACTION_CALENDAR_UPDATE, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void dialogWeekSelect() {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_week_view, null);
        TextView tips = view.findViewById(R.id.alarm_repeat_title);
        tips.setText("日期");
        RecyclerView recycleView = view.findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleAdapterWeekDay adapter = new RecycleAdapterWeekDay(R.layout.layout_week_adapter_view, mWeekDayList);
        recycleView.setAdapter(adapter);
        // Each tap toggles one day, subject to two rules checked in order: the day must be among
        // mLearnDays when that list is non-empty, and the last enabled day cannot be disabled. For
        // example, with only Friday enabled, tapping Friday shows a toast and changes nothing.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            CmData1 cmData = (CmData1) adapter1.getData().get(position);
            if (cmData != null) {
                if (mLearnDays != null && mLearnDays.size() > 0
                        && !mLearnDays.contains(cmData.getUid())) {
                    UtToast.showToast("该天没有安排课程，不能选择学习新内容");
                    return;
                }
                mIsModifyDayEnable = true;
                if (cmData.isEnable()) {
                    if (getWeekList().size() == 1) {
                        UtToast.showToast("至少选择一天学习新内容");
                        return;
                    }
                    cmData.setEnable(false);
                    adapter.notifyItemChanged(position);
                } else {
                    cmData.setEnable(true);
                    adapter.notifyItemChanged(position);
                }
            }
        });
        // Unlike the count dialog there is no restore on cancel: toggles are already applied, and
        // both cancel and OK just refresh the day label.
        mWeekDialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM).setOnCancelListener(dialog -> viewContentWeeks())
                .setCancelable(true).create();
        mWeekDialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        mWeekDialogPlus.show();
        Button okButton = view.findViewById(R.id.negativeButton);
        okButton.setText(getString(R.string.button_ok));
        okButton.setOnClickListener(v -> {
            mWeekDialogPlus.dismiss();
            viewContentWeeks();
        });
    }

    private void dismissWeekDialog() {
        if (mWeekDialogPlus != null && mWeekDialogPlus.isShowing()) {
            mWeekDialogPlus.dismiss();
            mWeekDialogPlus = null;
        }
    }

    private void dialogContentCount() {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.edify_custom_sequence_repeate_layout, null, false);
        WheelPicker hourWheel = view.findViewById(R.id.edify_custom_repeat_wheel);
        TextView title = view.findViewById(R.id.title);
        title.setText("新学音频（首）");
        TextView okBtn = view.findViewById(R.id.edify_custom_ok);
        okBtn.setText("确定");
        TextView cancel = view.findViewById(R.id.edify_custom_cancel);
        cancel.setText("取消");
        // The count before editing is kept so that cancelling can undo the live updates made by
        // the wheel listener.
        int oldNum = mLearnNewCnt;
        mCountDialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(false).setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .setOnCancelListener(dialog -> mLearnNewCnt = oldNum).create();
        mCountDialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        mCountDialogPlus.show();
        hourWheel.setData(getContentCountData());
        // A count at or below the minimum selects the first entry rather than a negative index.
        hourWheel.setSelectedItemPosition(mLearnNewCnt > mMinLearnNewCnt ? mLearnNewCnt - mMinLearnNewCnt : 0);
        // Writes straight into mLearnNewCnt, which is why cancel must restore oldNum while OK only
        // refreshes the label.
        hourWheel.setOnItemSelectedListener((picker, data, partPosition) -> mLearnNewCnt = (Integer) data);
        cancel.setOnClickListener(v -> {
            mCountDialogPlus.dismiss();
            mLearnNewCnt = oldNum;
        });
        okBtn.setOnClickListener(v -> {
            mCountDialogPlus.dismiss();
            viewContentCount();
        });
    }

    private void dismissCountDialog() {
        if (mCountDialogPlus != null && mCountDialogPlus.isShowing()) {
            mCountDialogPlus.dismiss();
            mCountDialogPlus = null;
        }
    }

    /**
     * Returns every integer from the minimum to the maximum inclusive, or an empty list when the
     * maximum is not above the minimum.
     */
    private List<Integer> getContentCountData() {
        List<Integer> countList = new ArrayList<>();
        if (mMaxLearnCnt - mMinLearnNewCnt > 0) {
            for (int i = mMinLearnNewCnt; i <= mMaxLearnCnt; i++) {
                countList.add(i);
            }
        }
        return countList;
    }

    /**
     * Picks a summary for the day label: a fixed text when no day or all seven days are enabled,
     * another when exactly five are enabled and neither Saturday nor Sunday (indexes 5 and 6) is
     * among them, and otherwise the enabled day names each preceded by a space, such as " 周一 周三"
     * for Monday and Wednesday.
     */
    private void viewContentWeeks() {
        if (mWeekDayList != null) {
            StringBuilder builder = new StringBuilder();
            int selectCount = 0;
            boolean isSelectWeekend = false;
            for (int k = 0; k < mWeekDayList.size(); k++) {
                CmData1 cmData = mWeekDayList.get(k);
                if (cmData.isEnable()) {
                    builder.append(" ");
                    builder.append(cmData.getName());
                    selectCount++;
                    if (k == 5 || k == 6) {
                        isSelectWeekend = true;
                    }
                }
            }
            if (selectCount == 0) {
                mSetEdifyContentTimeTxt.setText("一律不");
            } else if (selectCount == 7) {
                mSetEdifyContentTimeTxt.setText("每天");
            } else if (selectCount == 5 && !isSelectWeekend) {
                mSetEdifyContentTimeTxt.setText("工作日");
            } else {
                mSetEdifyContentTimeTxt.setText(builder.toString());
            }
        }
    }

    private void viewContentCount() {
        mSetEdifyContentCountTxt.setText(String.valueOf(mLearnNewCnt));
    }

    /**
     * The action-bar back arrow and the system back key share the same rule: prompt when something
     * changed, otherwise finish.
     */
    @Override
    public void onActionBarBackViewClick() {
        if (judgeContentModifyEnable()) {
            dialogSaveTips();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (judgeContentModifyEnable()) {
            dialogSaveTips();
        } else {
            finish();
        }
    }

    /**
     * A change means either the count differs from the value in CellDetail or a day was toggled;
     * without a CellDetail nothing counts as changed.
     */
    private boolean judgeContentModifyEnable() {
        if (mCellDetail == null) return false;
        return (mCellDetail.getLearnNewCnt() != mLearnNewCnt || mIsModifyDayEnable);
    }

    private void dialogSaveTips() {
        new CmAlertDialog(mContext)
                .getInstance()
                .setTitle("温馨提示")
                .setMessage("是否保存修改的内容？")
                .setPositiveButton("暂不", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton("保存", (dialog, which) -> {
                    dialog.dismiss();
                    patchDeviceEdifyParams();
                })
                .create()
                .show();
    }

    private void executeNewbieGuide() {
        // Starts the guide registered under this key; of its items, only one whose uid is 131
        // triggers an action on this screen.
        NewbieGuideUIHelper.getInstance().startExecuteGuide(
                "CourseCellSetParamsHome", guideItem -> {
                    if (UtMapGetter.getMapObject2Int(guideItem, "uid") == 131) showGuide131Step4();
                });
    }

    private void showGuide131Step4() {

    }

    private void showGuide131Step5() {

    }

    private void showGuide131Step6() {

    }

    private void showGuide131Step7() {

    }
}
