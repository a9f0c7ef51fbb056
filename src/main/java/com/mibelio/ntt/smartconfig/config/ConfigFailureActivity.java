/*
 * Shows the screen reached when network setup has failed. setupViews picks a guide video from the
 * device model saved in shared preferences, fills the help text with each failure cause and its
 * fixes, and starts the video. If the stored failure count has reached 3, it also resets the count
 * and opens a dialog that offers customer service. The video is paused in onPause and when the
 * customer-service button is tapped. It is released in onDestroy only if onStartPrepared has set
 * isPlay. onActionBarMenuViewClick reopens device selection and closes this screen.
 */
package com.mibelio.ntt.smartconfig.config;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.qiyu.QiYuManager;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtSharePreferences;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 配网失败界面
 */
public class ConfigFailureActivity extends BaseActivity {

    /**
     * Guide video player, filled by ConfigFailureActivity_ViewBinding from
     * config_failure_video_view.
     */
    @BindView(R.id.config_failure_video_view)
    StandardGSYVideoPlayer mConfigFailureVideoView;
    @BindView(R.id.config_failure_des)
    TextView              mConfigFailureDes;
    @BindView(R.id.customer_service)
    TextView              mCustomerService;

    /**
     * Set to this in setupViews, then used for the dialog and for the customer-service calls.
     */
    private Context mContext;
    /**
     * setupViews overwrites this in both branches before executePlayVideo reads it, so this
     * initial value is never played.
     */
    private String  mVideoUrl = "http://video.vendor.example/guide/configureNetwork.mp4";
    /**
     * Read from key "deviceModel". Only the exact value "ntt001w" selects the model-specific
     * video. Any other value, including null, gets the general video, because the check calls
     * equals on the literal.
     */
    private String  mDeviceModel;
    /**
     * Stays false until the player reports onStartPrepared. onDestroy uses it to decide whether
     * there is a player to release.
     */
    private boolean isPlay;

    /**
     * @description:设置布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_failure;
    }

    @Override
    protected void loadView() {
        // All view setup happens in setupViews.
        setupViews();
    }

    private void setupViews() {
        mContext = this;
        setBaseActionBarView("配置失败", "重试");
        // The newline splits the label into two short lines.
        mCustomerService.setText("联系\n客服");
        mCustomerService.setOnClickListener(onClickListener);
        // Uses the same preferences file as the failure counter in dialogConfigFailure.
        mDeviceModel = UtSharePreferences.getInstance("ntt_sp_file_config").getString("deviceModel");
        // Example: a stored model of "ntt001w" picks the model-specific video, while "ntt002" or a
        // missing value picks the general guide.
        if ("ntt001w".equals(mDeviceModel)) {
            mVideoUrl = "http://video.vendor.example/configureNetworkNtt001w.mp4";
        } else {
            mVideoUrl = "http://video.vendor.example/guide/configureNetwork.mp4";
        }
        //格式化文本
        viewFailureTips();
        //播放视频
        executePlayVideo();
        //弹框提示
        dialogConfigFailure();
    }

    /**
     * 播放视频
     */
    private void executePlayVideo() {
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Options are collected here and applied by build below. setCacheWithPlay caches the
        // stream while it plays.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setIsTouchWiget(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setUrl(mVideoUrl)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Runs when the player begins preparing the URL. From this point onDestroy
                    // must release the player.
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        //已开始播放，销毁时需释放播放器
                        isPlay = true;

                    }
                });
        // build applies every option above to the bound player view. It must run before the
        // buttons are adjusted and playback starts.
        gsyVideoOption.build(mConfigFailureVideoView);

        // Hiding the fullscreen and back buttons keeps the video inline on this screen.
        mConfigFailureVideoView.getFullscreenButton().setVisibility(View.GONE);
        mConfigFailureVideoView.getBackButton().setVisibility(View.GONE);
        mConfigFailureVideoView.startPlayLogic();
    }

    /**
     * 配置失败达到三次时重置计数并弹框提示联系客服
     */
    private void dialogConfigFailure() {
        // The failure count is only read and reset here; this class never increases it.
        UtSharePreferences sp = UtSharePreferences.getInstance("ntt_sp_file_config");
        // Example: a count of 2 returns with no dialog. A count of 3 or 7 goes on, resets to 0 and
        // shows the dialog once.
        if (sp.getInt("preferences_config_failure_count") < 3) {
            return;
        }
        // The reset happens before the dialog opens, so reopening this screen does not show the
        // dialog again until the count climbs back to 3.
        sp.put("preferences_config_failure_count", 0);
        // The positive button carries the cancel text and no listener. The negative button carries
        // the ok text and opens customer service.
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext).getInstance()
                .setTitle(R.string.dialog_config_failure_title)
                .setMessage(R.string.dialog_config_failure_message)
                .setPositiveButton(R.string.dialog_config_failure_cancel, null)
                .setNegativeButton(R.string.dialog_config_failure_ok, (dialogInterface, i) -> {
                    QiYuManager.getInstance().executeCustomerQiYu(mContext);
                }).create();
        // Not cancelable, so the back key or a touch outside cannot dismiss it; the user has to
        // press one of the two buttons.
        cmAlertDialog.setCancelable(false);
        cmAlertDialog.show();
    }

    /**
     * 暂停视频播放
     */
    private void pausePlayVideo() {
        // getCurrentPlayer can return null, so the pause is skipped in that case.
        if (mConfigFailureVideoView.getCurrentPlayer() != null) {
            mConfigFailureVideoView.getCurrentPlayer().onVideoPause();
        }
    }

    /**
     * A single listener shared by the clickable views; only the customer-service id does anything.
     */
    private View.OnClickListener onClickListener = v -> {
        int viewId = v.getId();
        switch (viewId) {
            // Pausing first keeps the video from playing on while the customer-service screen is
            // open.
            case R.id.customer_service:
                //暂停视频播放
                pausePlayVideo();
                //启动七鱼客服
                QiYuManager.getInstance().executeCustomerQiYu(mContext);
                break;
            default:
                break;
        }
    };

    /**
     * @Description 格式化状态码提示说明
     */
    private void viewFailureTips() {
        // Builds one styled text from six blocks. Each block is a bold 14-size heading, a reason
        // line in read_type_1 at size 12, and one to three fix lines in black_type_3 at size 12.
        // Blocks are separated by a blank line.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(UtFontSizeHelper.formatFontStyleBold(getString(R.string.config_failure_help_tips_title), 14));
        spannableString.append("\n\n");

        spannableString.append(UtFontSizeHelper.formatFontStyleBold(getString(R.string.config_failure_error_1), 14));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_reason_error_1), R.color.read_type_1, 12));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_error_1_resolve_1), R.color.black_type_3, 12));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_error_1_resolve_2), R.color.black_type_3, 12));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_error_1_resolve_3), R.color.black_type_3, 12));
        spannableString.append("\n\n");

        spannableString.append(UtFontSizeHelper.formatFontStyleBold(getString(R.string.config_failure_error_2), 14));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_reason_error_2), R.color.read_type_1, 12));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_error_2_resolve_1), R.color.black_type_3, 12));
        spannableString.append("\n\n");

        spannableString.append(UtFontSizeHelper.formatFontStyleBold(getString(R.string.config_failure_error_3), 14));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_reason_error_3), R.color.read_type_1, 12));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_error_3_resolve_1), R.color.black_type_3, 12));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_error_3_resolve_2), R.color.black_type_3, 12));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_error_3_resolve_3), R.color.black_type_3, 12));
        spannableString.append("\n\n");

        spannableString.append(UtFontSizeHelper.formatFontStyleBold(getString(R.string.config_failure_error_4), 14));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_reason_error_4), R.color.read_type_1, 12));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_error_4_resolve_1), R.color.black_type_3, 12));
        spannableString.append("\n\n");

        // The same heading, reason and fix pattern as the blocks above, here for the error_6
        // strings.
        spannableString.append(UtFontSizeHelper.formatFontStyleBold(getString(R.string.config_failure_error_6), 14));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_reason_error_6), R.color.read_type_1, 12));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_error_6_resolve_1), R.color.black_type_3, 12));
        spannableString.append("\n\n");

        spannableString.append(UtFontSizeHelper.formatFontStyleBold(getString(R.string.config_failure_error_7), 14));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_reason_error_7), R.color.read_type_1, 12));
        spannableString.append("\n");
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_error_7_resolve_1), R.color.black_type_3, 12));
        spannableString.append("\n");
        // The last fix line has no trailing newline, so the text ends with no blank space.
        spannableString.append(UtFontSizeHelper.formatFontStyleColor(getApplicationContext(), getString(R.string.config_failure_error_7_resolve_2), R.color.black_type_3, 12));

        // The finished text is set in one call.
        mConfigFailureDes.setText(spannableString);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing when the screen loses the foreground stops audio and playback from continuing in
        // the background.
        pausePlayVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If preparation never began, there is no player to release, so the release step is
        // skipped.
        if (isPlay) {
            mConfigFailureVideoView.getCurrentPlayer().release();
        }
    }

    /**
     * 重试：返回设备选择界面
     */
    @Override
    public void onActionBarMenuViewClick() {
        // Retry opens device selection again. finish removes this failure screen, so pressing back
        // from selection does not return here.
        startActivity(new Intent(this, ConfigDeviceSelectActivity.class));
        finish();
    }
}
