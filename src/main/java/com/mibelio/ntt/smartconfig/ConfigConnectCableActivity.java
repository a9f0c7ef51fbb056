/*
 * Runs the audio-cable step of device setup, shown as step "3/4". It checks through AudioManager
 * whether a wired plug is present before moving on to ConfigNttActivity. The ssid and password
 * extras this screen received are always passed on to ConfigNttActivity. With no plug detected, a
 * dialog lets the user either continue anyway, adding an isNoCable flag, or stay and check the
 * cable. Skip jumps to MainActivity and closes this screen, and back simply closes it.
 */
package com.mibelio.ntt.smartconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;

public class ConfigConnectCableActivity extends BaseActivity {
    @BindView(R.id.config_add_voice_box_img)
    ImageView mConfigAddVoiceBoxImg;
    @BindView(R.id.config_add_voice_box_btn)
    TextView mConfigAddVoiceBoxBtn;
    @BindView(R.id.config_connect_power_des)
    TextView mConfigConnectPowerDes;
    @BindView(R.id.action_bar_back)
    ImageView mActionBarBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.skip)
    TextView mSkip;

    private Context mContext;
    private Intent mIntent;
    private AudioManager mAudioManager = null;


    @Override
    protected void loadView() {
        // Kept so the click handler can forward the ssid and password extras later; getStringExtra
        // yields null for an absent extra, and that null is forwarded as is.
        mIntent = getIntent();
        setupViews();
        setActionBarGone(true);
    }

    private void setupViews() {
        mTitle.setText("连接音频线");
        mSkip.setText("跳过");
        // Set before the listeners are attached, so the dialog and the intents built on click
        // always have a context.
        mContext = this;
        UtImageLoader.displayLocalImage(getApplicationContext(), mConfigAddVoiceBoxImg, R.drawable.config_add_voicebox);
        mConfigAddVoiceBoxBtn.setText("下一步");
        new GradientDrawableWidget().setupActiveStatus(mConfigAddVoiceBoxBtn);
        mConfigConnectPowerDes.setText("3/4" + getString(R.string.config_add_voicebox_tips));
        mConfigAddVoiceBoxBtn.setOnClickListener(onClickListener);
        mSkip.setOnClickListener(onClickListener);
        mActionBarBack.setOnClickListener(onClickListener);
        // Runs in the same setup call that attaches the listeners, so mAudioManager is assigned
        // before any click can be delivered to the handler that dereferences it.
        initAudioManager();
    }

    private void initAudioManager() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared by the next, skip and back views; the next button is handled by the if, the other two
     * by the switch, and each id matches at most one branch.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.config_add_voice_box_btn) {
                // isWiredHeadsetOn reports whether a wired audio plug is connected, and here it
                // stands in for "cable inserted".
                if (!mAudioManager.isWiredHeadsetOn()) {
                    CmAlertDialog.Builder builder = new CmAlertDialog(mContext).getInstance();
                    // Positive choice continues without the cable, forwarding the same two extras
                    // plus isNoCable=true; the negative choice only dismisses, leaving the user on
                    // this step to retry.
                    builder.setTitle("温馨提示").setMessage("未插入音频线,请先检查音频线是否插入!").setPositiveButton("无音频线配对", (di, i) -> {
                        di.dismiss();
                        Intent intent = new Intent(mContext, ConfigNttActivity.class);
                        intent.putExtra("ssid", mIntent.getStringExtra("ssid"));
                        intent.putExtra("password", mIntent.getStringExtra("password"));
                        intent.putExtra("isNoCable", true);
                        startActivity(intent);
                    }).setNegativeButton("检查音频线", (di, i) -> di.dismiss());
                    builder.create().show();
                } else {
                    // Cable detected: the same two extras are sent without isNoCable, and this
                    // activity stays on the back stack.
                    Intent intent = new Intent(mContext, ConfigNttActivity.class);
                    intent.putExtra("ssid", mIntent.getStringExtra("ssid"));
                    intent.putExtra("password", mIntent.getStringExtra("password"));
                    startActivity(intent);
                }
            }
            switch (view.getId()) {
                case R.id.action_bar_back:
                    finish();
                    break;
                case R.id.skip:
                    // Skip leaves setup entirely by opening MainActivity and finishing this step.
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_connect_cable;
    }
}
