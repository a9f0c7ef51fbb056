/*
 * Shows one video at full screen width on a transparent screen. The URL and the loop and autoplay
 * flags come from the launching intent. A still frame is loaded first, and its size sets the
 * player's height. loadView calls loadCoverImage; its Glide callback calls setVideoWideHigh, which
 * sizes and reveals the player and then calls playVideo to configure it and optionally start it.
 * Until that callback fires, the player stays invisible and a loading indicator shows. The back
 * icon or the container closes the screen, and lifecycle callbacks pause, resume and release the
 * player.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtStringHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.ntt.benew.guide.util.ScreenUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放
 */
public class FindHomeVideoActivity extends BaseActivity {

    @BindView(R.id.guide_video_view)
    StandardGSYVideoPlayer mGuideVideoView;
    @BindView(R.id.layout_top_action_bar_background)
    View mLayoutTopActionBarBackground;
    @BindView(R.id.layout_top_action_bar_back)
    ImageView mLayoutTopActionBarBack;
    @BindView(R.id.layout_top_action_bar_right)
    ImageView mLayoutTopActionBarRight;
    @BindView(R.id.r_video_container)
    RelativeLayout mVideoContainer;
    @BindView(R.id.sc_progress)
    AVLoadingIndicatorView mScProgress;
    private String mVideoUrl;
    /**
     * Defaults for when the intent has no extras; loadView reads both from the intent with the
     * same true fallback.
     */
    private boolean loop = true;
    private boolean autoplay = true;

    /**
     * Set to the activity itself at the start of loadView, and every later context use reads this
     * field.
     */
    private Context mContext;

    @Override
    protected void loadView() {
        mContext=this;
        setActionBarGone(true);
        if (getIntent()!=null){
            // Can be null if the extra is missing, in which case playVideo returns without
            // configuring the player.
            mVideoUrl = getIntent().getStringExtra("linkUrl");
            loop = getIntent().getBooleanExtra("loop",true);
            autoplay = getIntent().getBooleanExtra("autoplay",true);
        }

        mLayoutTopActionBarBackground.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));
        mLayoutTopActionBarRight.setVisibility(View.INVISIBLE);
        mLayoutTopActionBarBack.setOnClickListener(
                v -> finish()
        );
        mVideoContainer.setOnClickListener(
                v -> finish()
        );
        mGuideVideoView.getFullscreenButton().setVisibility(View.GONE);
        mGuideVideoView.getBackButton().setVisibility(View.GONE);
        // Hidden but still laid out while the frame loads, with the spinner shown instead;
        // setVideoWideHigh swaps the two once the frame's size is known.
        mGuideVideoView.setVisibility(View.INVISIBLE);
        mScProgress.setVisibility(View.VISIBLE);
        loadCoverImage(mVideoUrl,R.drawable.empty_drawable);
    }

    @Override
    protected void setBaseStatusBar() {
        // From API 23 the layout extends under a transparent status bar with dark status icons;
        // older versions get a white status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    /**
     * Scales the frame to the screen width and keeps its aspect ratio. A 1920×1080 frame on a
     * 1080-pixel-wide screen gives 1080 / 1920 × 1080 = 607.5, truncated to 607. The player is
     * centred in its parent at that size and shown, the spinner is hidden, and playback is
     * configured. A null drawable leaves the player hidden and the spinner running.
     */
    private void setVideoWideHigh(Drawable drawable) {
        int width = ScreenUtils.getScreenWidth(mContext);
        if (drawable == null) return;
        int height = (int) (drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth() * width);
        RelativeLayout.LayoutParams maskLp = new RelativeLayout.LayoutParams(width, height);
        maskLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mGuideVideoView.setLayoutParams(maskLp);
        mGuideVideoView.setVisibility(View.VISIBLE);
        mScProgress.setVisibility(View.GONE);
        playVideo();
    }

    /**
     * 开启精确 seek 后按配置播放视频
     */
    private void playVideo() {
        if (UtStringHelper.isBlank(mVideoUrl)) return;
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setRotateViewAuto(false)
                .setLockLand(false)
                .setLooping(loop)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setUrl(mVideoUrl)
                .setCacheWithPlay(true)
                .setVideoTitle("");
        // Applies every setting above, including the URL and the looping flag from the intent, to
        // the bound player view. Nothing plays until startPlayLogic is called.
        gsyVideoOption.build(mGuideVideoView);
        GSYVideoManager.instance().setNeedMute(false);
        // With autoplay false, the player is prepared but waits for the user to start it.
        if (autoplay)
            mGuideVideoView.startPlayLogic();
    }

    /**
     * Loads a still of the video rather than playing it: frame asks Glide for the frame at
     * 1,000,000 microseconds, one second in. The ready image becomes the player's thumbnail and
     * drives the sizing in setVideoWideHigh. errorImageRes is used as both the placeholder and the
     * error image.
     */
    public void loadCoverImage(String url,int errorImageRes) {
        final ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext)
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(1000000)
                        .centerCrop()
                        .error(errorImageRes)
                        .placeholder(errorImageRes))
                .load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        mGuideVideoView.setThumbImageView(imageView);
                        setVideoWideHigh(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_video;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Works on whichever player getCurrentPlayer reports and skips the call when there is
        // none.
        GSYBaseVideoPlayer currentPlayer = mGuideVideoView.getCurrentPlayer();
        if (currentPlayer!=null)
            currentPlayer.onVideoResume(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYBaseVideoPlayer currentPlayer = mGuideVideoView.getCurrentPlayer();
        if (currentPlayer!=null)
            currentPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGuideVideoView.getCurrentPlayer().release();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations removes the transition when the screen closes.
        overridePendingTransition(0,0);
    }

}
