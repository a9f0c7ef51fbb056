/*
 * Shows a setup screen that plays a remote instructional video and moves on to QR code
 * configuration. loadView calls setupViews, which sets texts, hides the help link, wires one click
 * listener to three views, pauses the app's audio through AppPlayControlManager and starts the
 * video. The start button pauses the video and opens ConfigQRCodeActivity, forwarding the ssid and
 * password extras this activity was started with. The video is paused in onPause, and in onDestroy
 * the player is released only if it began preparing, which isPlay records.
 */
package com.mibelio.ntt.smartconfig;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

@Deprecated
public class ConfigNttRActivity extends BaseActivity {
    private Context mContext;
    /**
     * Set true from the player callback once preparation starts; onDestroy reads it to decide
     * whether there is a player to release.
     */
    private boolean isPlay = false;
    @BindView(R.id.action_bar_back)
    ImageView mActionBarBack;
    @BindView(R.id.action_bar_text)
    TextView mActionBarText;
    @BindView(R.id.config_help_txt)
    TextView mConfigHelpTxt;
    @BindView(R.id.config_start_btn)
    Button mConfigStartBtn;
    @BindView(R.id.config_video_view)
    StandardGSYVideoPlayer mConfigVideoView;
    private String mVideoUrl = "https://cloud.video.example/ts/nttr1/wifi";
    /**
     * One listener serves the back arrow, the start button and the help text, choosing the action
     * by the clicked view's id.
     */
    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.config_start_btn) {
            // The video is paused before the next screen opens, so it stops playing behind it.
            pausePlayVideo();
            startQRConfig();
        } else if (view.getId() == R.id.action_bar_back) {
            finish();
        } else if (view.getId() == R.id.config_help_txt) {
            showHelpDialog();
        }
    };

    @Override
    protected int getLayoutId() {
        // The layout is shared with the P variant; views that this class does not bind stay as the
        // layout sets them.
        return R.layout.activity_config_ntt_p;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    private void setupViews() {
        this.mContext = this;
        setActionBarGone(true);
        // Texts are set in code, overriding whatever the shared layout holds for the title and the
        // button.
        this.mActionBarText.setText(R.string.activity_start_config_5);
        this.mConfigStartBtn.setText(R.string.activity_start_config_6);
        this.mConfigHelpTxt.setVisibility(View.GONE);
        this.mActionBarBack.setOnClickListener(this.onClickListener);
        this.mConfigStartBtn.setOnClickListener(this.onClickListener);
        this.mConfigHelpTxt.setOnClickListener(this.onClickListener);
        // The app's own playback is paused before the video is started just below.
        pauseMusicServicePlay();
        executePlayVideo();
    }

    private void executePlayVideo() {
        // Caching while playing lets the stream be stored during playback; the callback flips
        // isPlay when preparation of the URL begins.
        new GSYVideoOptionBuilder().setIsTouchWiget(true).setRotateViewAuto(false).setLockLand(false).setIsTouchWiget(false).setAutoFullWithSize(false).setShowFullAnimation(true).setNeedLockFull(true).setUrl(this.mVideoUrl).setCacheWithPlay(true).setVideoTitle("").setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                ConfigNttRActivity.this.isPlay = true;
            }
        }).build(this.mConfigVideoView);
        // The inflated default layout is shown as the thumbnail until frames arrive.
        this.mConfigVideoView.setThumbImageView(LayoutInflater.from(this.mContext).inflate(R.layout.layout_video_play_def, null));
        this.mConfigVideoView.getFullscreenButton().setVisibility(View.GONE);
        this.mConfigVideoView.getBackButton().setVisibility(View.GONE);
        // Playback begins at once, with no tap needed from the user.
        this.mConfigVideoView.startPlayLogic();
    }

    private void pausePlayVideo() {
        // getCurrentPlayer may return null, so the pause is skipped in that case.
        if (this.mConfigVideoView.getCurrentPlayer() != null) {
            this.mConfigVideoView.getCurrentPlayer().onVideoPause();
        }
    }

    private void showHelpDialog() {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.mContext).inflate(R.layout.layout_config_help_view, null);
        TextView text = (TextView) viewGroup.findViewById(R.id.restart_config);
        TextView helpTitle1 = (TextView) viewGroup.findViewById(R.id.config_help_title_1);
        TextView helpTitle2 = (TextView) viewGroup.findViewById(R.id.config_help_title_2);
        // Gravity 17 is Gravity.CENTER, so the dialog is centred; it can be dismissed by back or
        // by tapping outside.
        final DialogPlus dialogPlus = DialogPlus.newDialog(this.mContext).setContentHolder(new ViewHolder(viewGroup)).setCancelable(true).setGravity(17).setContentBackgroundResource(R.color.transparent).create();
        dialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialogPlus.show();
        // The listener is attached after show, which still works because the view object stays the
        // same.
        text.setOnClickListener(view -> dialogPlus.dismiss());
        helpTitle1.setText(getSpannableString(getString(R.string.layout_config_help_string_2)));
        helpTitle2.setText(getSpannableString(getString(R.string.layout_config_help_string_4)));
    }

    private SpannableStringBuilder getSpannableString(String str) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str);
        // StyleSpan(1) is Typeface.BOLD and flag 33 is SPAN_EXCLUSIVE_INCLUSIVE, so the whole
        // string is bold; an empty string gives a span from 0 to 0.
        spannableStringBuilder.setSpan(new StyleSpan(1), 0, spannableStringBuilder.length(), 33);
        return spannableStringBuilder;
    }

    private void pauseMusicServicePlay() {
        AppPlayControlManager.getInstance().controlPause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops the video whenever the screen goes to the background, including when
        // the QR screen opens.
        pausePlayVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If preparation never started, isPlay stays false and release is skipped.
        if (this.isPlay) {
            this.mConfigVideoView.getCurrentPlayer().release();
        }
    }

    private void startQRConfig() {
        Intent intent = new Intent(this.mContext, ConfigQRCodeActivity.class);
        // getStringExtra returns null when the extra is absent, so a missing ssid or password is
        // forwarded as null.
        intent.putExtra("ssid", getIntent().getStringExtra("ssid"));
        intent.putExtra("password", getIntent().getStringExtra("password"));
        startActivity(intent);
    }
}
