/*
 * Shows and edits one warning tone's ringtone and alarm volume, taken from a VoicePromptInfo
 * parcel under the "voicePromptInfo" extra. setupViews fills the ringtone, volume and reset views
 * and wires the click listener only when that parcel is present; otherwise the screen stays empty
 * and inert. Volume is chosen in a bottom wheel dialog and the ringtone in
 * WarningToneBellListActivity, and both set mIsModified. Saving or resetting builds a
 * WarningTonePost and sends it through putPromptVoice, which on success returns RESULT_OK and
 * finishes. Leaving with unsaved changes first asks whether to discard or save.
 */
package com.mibelio.ntt.my.warningTone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.VoicePromptInfo;
import com.mibelio.ntt.model.WarningTonePost;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.Arrays;

/**
 * 警告音详情页面
 */
public class WarningToneDetailActivity extends BaseActivity {

    /**
     * Shows the current ringtone name or the default-ringtone text picked by showBellView.
     */
    @BindView(R.id.warning_tone_detail_bell_des)
    TextView mWarningToneDetailBellDes;
    @BindView(R.id.warning_tone_detail_bell_layout)
    LinearLayout mWarningToneDetailBellLayout;
    @BindView(R.id.warning_tone_detail_volume_value)
    TextView mWarningToneDetailVolumeValue;
    @BindView(R.id.warning_tone_detail_volume_layout)
    LinearLayout mWarningToneDetailVolumeLayout;
    @BindView(R.id.warning_tone_recover_btn)
    Button mWarningToneRecoverBtn;
    /**
     * Row holding the reset button; showRecoverLayoutView only ever makes it visible.
     */
    @BindView(R.id.warning_tone_recover_layout)
    LinearLayout mWarningToneRecoverLayout;


    /**
     * Request code that ties the ringtone list opened by executeSelectToneBell to its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_BELL = 0x102;

    private Context mContext;

    private VoicePromptInfo mVoicePromptInfo;

    /**
     * Selected volume level: -1 means the system preset and 1 to 5 are explicit levels. The volume
     * dialog writes it while the wheel scrolls, so cancel paths restore it.
     */
    private int mAlarmVolume = -1;
    /**
     * Set when the user changes the volume or picks a ringtone; checkIsModified uses it to choose
     * between finishing at once and asking to save.
     */
    private boolean mIsModified = false;

    /**
     * Wheel items by position: index 0 is the system preset and indexes 1 to 5 match volume levels
     * 1 to 5, so a position equals the level it stands for.
     */
    private String[] mVolumeArray = {"系统预设", "1级", "2级", "3级", "4级", "5级"};

    @Override
    protected void loadView() {
        mContext = this;
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning_tone_detail;
    }

    private void setupViews() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getParcelable("voicePromptInfo") != null) {
            mVoicePromptInfo = (VoicePromptInfo) getIntent().getExtras().getParcelable("voicePromptInfo");
            if (mVoicePromptInfo != null) {
                // Must be read before showAlarmVolumeView and showRecoverLayoutView, because both
                // depend on mAlarmVolume.
                mAlarmVolume = mVoicePromptInfo.getVolume();
                showTitleView();
                showBellView();
                showAlarmVolumeView();
                showRecoverLayoutView();
                setOnClickListener();
                executeNewbieGuide();
            }
        }
    }

    private void showTitleView() {
        // The prompt name becomes the title and "存储" becomes the action bar menu text, whose click
        // reaches onActionBarMenuViewClick and saves.
        setBaseActionBarView(mVoicePromptInfo.getName(), "存储");
    }

    private void setOnClickListener() {
        mWarningToneDetailVolumeLayout.setOnClickListener(onClickListener);
        mWarningToneDetailBellLayout.setOnClickListener(onClickListener);
        mWarningToneRecoverBtn.setOnClickListener(onClickListener);
    }


    /**
     * A picked track wins; otherwise the default-ringtone label is shown, with the prompt's info
     * text in full-width brackets when that text is not null.
     */
    private void showBellView() {
        if (mVoicePromptInfo.getTrack() != null) {
            VoiceInfo voiceInfo = mVoicePromptInfo.getTrack();
            mWarningToneDetailBellDes.setText(voiceInfo.getName());
        } else if (mVoicePromptInfo.getInfo() != null) {
            mWarningToneDetailBellDes.setText("默认铃声（" + mVoicePromptInfo.getInfo() + "）");
        } else {
            mWarningToneDetailBellDes.setText("默认铃声");
        }
    }

    private void showRecoverLayoutView() {
        // A custom track, or any volume other than -1, means there is something to reset, so the
        // row is shown.
        if (mVoicePromptInfo.getTrack() != null || mAlarmVolume != -1) {
            mWarningToneRecoverLayout.setVisibility(View.VISIBLE);
        }
    }


    private void executeSelectToneBell() {
        Intent toneBellIntent = new Intent(mContext, WarningToneBellListActivity.class);
        startActivityForResult(toneBellIntent, REQUEST_CODE_BELL);
    }

    private void showAlarmVolumeView() {
        // Volume 3 shows "3级"; -1, or any value not above 0, shows the system preset label.
        if (mAlarmVolume > 0) {
            mWarningToneDetailVolumeValue.setText(mAlarmVolume + "级");
        } else {
            mWarningToneDetailVolumeValue.setText("系统预设");
        }
    }

    private void showVolumeSelectDialog() {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_volume_adjust_view, null);
        final TextView cancelView = viewGroup.findViewById(R.id.volume_adjust_cancel);
        final TextView okView = viewGroup.findViewById(R.id.volume_adjust_ok);
        final WheelPicker volumeWheelPicker = viewGroup.findViewById(R.id.volume_wheel_picker);
        cancelView.setText("取消");
        okView.setText("确定");
        // Snapshot taken before the dialog opens. The wheel listener writes mAlarmVolume while
        // scrolling, so cancel, back press and the cancel button restore it from here, and OK
        // compares against it to detect a change.
        final int volume = mAlarmVolume;
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(viewGroup))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnCancelListener(dialogPlus -> mAlarmVolume = volume)
                .setContentBackgroundResource(R.color.transparent)
                .setOnBackPressListener(dialogPlus -> mAlarmVolume = volume)
                .create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();
        volumeWheelPicker.setData(Arrays.asList(mVolumeArray));
        // Preselects the wheel from the current volume; for example, volume 4 selects position 4.
        volumeWheelPicker.setSelectedItemPosition(getVolumePosition());
        // Maps the position back to a volume: position 0 becomes -1 and position 2 becomes level
        // 2.
        volumeWheelPicker.setOnItemSelectedListener((picker, data, position) -> {
            if (position == 0) {
                mAlarmVolume = -1;
            } else {
                mAlarmVolume = position;
            }
        });
        cancelView.setOnClickListener(v -> {
            dialog.dismiss();
            mAlarmVolume = volume;
        });

        // OK keeps the value the wheel listener wrote. mIsModified is raised only when that value
        // differs from the snapshot, and then the label is refreshed.
        okView.setOnClickListener(v -> {
            dialog.dismiss();
            if (volume != mAlarmVolume) {
                mIsModified = true;
            }
            showAlarmVolumeView();
        });
    }

    private int getVolumePosition() {
        // Guards the wheel range: a volume from 1 to 5 (below the array length of 6) is returned
        // as its own position. Any other value, such as -1 or 9, lands on position 0, the system
        // preset.
        if (mAlarmVolume > 0 && mAlarmVolume < mVolumeArray.length) {
            return mAlarmVolume;
        } else {
            return 0;
        }
    }

    /**
     * Reset sends track -1 and volume -1 with the prompt's own type and enable flag, without a
     * confirmation and regardless of pending edits.
     */
    private void saveRecoverVoice() {
        if (mVoicePromptInfo != null) {
            WarningTonePost promptPost = new WarningTonePost();
            promptPost.setTrack(-1L);
            promptPost.setType(mVoicePromptInfo.getType());
            promptPost.setEnable(mVoicePromptInfo.isEnable());
            promptPost.setVolume(-1);

            putPromptVoice(promptPost);
        }
    }

    private void savePromptVoice() {
        if (mVoicePromptInfo != null) {
            WarningTonePost promptPost = new WarningTonePost();
            // Without a chosen track the post carries -1 as its track, the same value the reset
            // uses.
            if (mVoicePromptInfo.getTrack() != null) {
                promptPost.setTrack(mVoicePromptInfo.getTrack().getUid());
            } else {
                promptPost.setTrack(-1L);
            }
            promptPost.setType(mVoicePromptInfo.getType());
            promptPost.setEnable(mVoicePromptInfo.isEnable());
            promptPost.setVolume(mAlarmVolume);
            putPromptVoice(promptPost);
        }
    }

    /**
     * Only success closes the screen, and it stores the result for the launching screen before
     * finishing.
     */
    private void putPromptVoice(WarningTonePost promptPost) {
        BenewApi.getInstance().putPromptVoice(promptPost, new BaseObserver<WarningTonePost>() {
            @Override
            public void onSuccess(WarningTonePost warningPrompt) {
                setResultData();
                finish();
            }

            @Override
            public void onFailure(ResponseError responseError) {

            }
        });
    }

    private void setResultData() {
        Intent intent = new Intent();
        // The result carries "isModifyVoicePrompt" set to true with RESULT_OK for the screen that
        // launched this one.
        intent.putExtra("isModifyVoicePrompt", true);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Non-cancelable choice: the positive "放弃" button discards and finishes, and the negative "保存"
     * button saves. After a save the screen closes only once the request succeeds.
     */
    private void showStoreTipsDialog() {
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage(getString(R.string.setting_alarm_store_tips))
                .setPositiveButton("放弃", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                })
                .setNegativeButton("保存", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    savePromptVoice();
                }).create();

        cmAlertDialog.setCancelable(false);
        cmAlertDialog.show();
    }

    /**
     * Shared by the hardware back key and the action bar back, so both paths guard unsaved edits
     * the same way.
     */
    private void checkIsModified() {
        if (mIsModified) {
            showStoreTipsDialog();
        } else {
            finish();
        }
    }


    /**
     * One listener serves all three clickable views and dispatches by view id.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.warning_tone_detail_volume_layout:
                showVolumeSelectDialog();
                break;
            case R.id.warning_tone_detail_bell_layout:
                executeSelectToneBell();
                break;
            case R.id.warning_tone_recover_btn:
                saveRecoverVoice();
                break;
            default:
                break;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the ringtone request that returns a "voiceInfo" parcel is handled. The parcel
        // replaces the track, marks the screen modified and refreshes the reset row and the label.
        if (requestCode == REQUEST_CODE_BELL && data != null && data.getExtras() != null && data.getExtras().getParcelable("voiceInfo") != null) {
            VoiceInfo voiceInfo = (VoiceInfo) data.getExtras().getParcelable("voiceInfo");
            if (mVoicePromptInfo != null) {
                mVoicePromptInfo.setTrack(voiceInfo);
                mIsModified = true;
                showRecoverLayoutView();
                showBellView();
            }
        }
    }


    @Override
    public void onBackPressed() {
        checkIsModified();
    }

    @Override
    public void onActionBarBackViewClick() {
        checkIsModified();
    }

    @Override
    public void onActionBarMenuViewClick() {
        // The menu saves directly, without the confirmation dialog.
        savePromptVoice();
    }


    private void executeNewbieGuide() {
        // Starts the "EditTipTrackHome" guide and shows the further guide overlay only when the
        // guide's extra map reports uid 141.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("EditTipTrackHome", extra -> {
            int uid = UtMapGetter.getMapObject2Int(extra, "uid");
            if (uid == 141) {
                showGuide141Step5();
            }
        });
    }

    private void showGuide141Step5() {
        // Passes an empty callback, so nothing follows this guide step on this screen.
        NewbieGuideUIHelper.getInstance().showGuide141Step5(this, () -> {
        });
    }
}
