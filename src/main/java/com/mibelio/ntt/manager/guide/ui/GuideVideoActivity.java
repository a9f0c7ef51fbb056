/*
 * Plays a guide video and, unless it is a comment video, counts down before a reward button can be
 * used. loadView reads the link, comment flag and status from the intent, then starts a background
 * thread that reads an early frame. A main-thread handler uses that frame to size the player to
 * the screen width and set its cover before playback starts. A one-second Timer held in mTimer,
 * shared by startTimer, stopTimer and setGuideButtonView, counts mVideoDuration down. At zero, or
 * on a play error, the button is enabled, and clicking it while online reports the guide id as
 * complete.
 */
package com.mibelio.ntt.manager.guide.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.ntt.benew.guide.util.ScreenUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新手引导视频界面
 */
public class GuideVideoActivity extends BaseActivity {
  /**
   * Starts GONE in loadView and is shown in setVideoWideHigh once the first-frame read has ended,
   * sized to the frame when one was read.
   */
  @BindView(R.id.guide_video_view) StandardGSYVideoPlayer mGuideVideoView;
  @BindView(R.id.guide_view_button) TextView mGuideViewButton;
  @BindView(R.id.guide_tips) TextView mGuideTips; //提示文字
  @BindView(R.id.countdown) TextView mCountdown;
  /**
   * Set to this in loadView; used for the screen width and for building the cover ImageView.
   */
  private Context mContext;
  private String mVideoUrl; //视频链接
  /**
   * Only a non-null status other than "finished" lets the tips and button show when the count-down
   * ends; null is treated like "finished" there.
   */
  private String status; //视频状态
  private boolean isCommentVideo;//是否是评论视频
  private Bitmap mBitmap;
  /**
   * Remaining seconds. The first tick fires at once, so with the default 30 the first value shown
   * is "29s" and zero arrives about 29 seconds later; onPrepared replaces whatever is left with
   * the video length plus 2.
   */
  private long mVideoDuration = 30;//默认倒计时秒数
  /**
   * Non-null only while a count-down is scheduled: startTimer creates one only when it is null,
   * and stopTimer cancels and clears it, so repeated starts never stack timers.
   */
  private Timer mTimer;
  /**
   * Limits onPrepared's startTimer call to the player's first preparation.
   */
  private boolean mFirstPlay = true;

  /**
   * Receives the first-frame bitmap from the background thread in getFirstFrameBitmap. msg.obj is
   * null if no frame was found or retrieval threw.
   */
  private Handler handlers = new Handler() {
    // The handler is built with no looper argument on the activity's thread, so this runs on the
    // main thread, where views may be touched.
    @Override
    public void handleMessage(Message msg) {
      // The read may end after the user has left: a destroyed screen starts no playback or timer.
      if (isDestroyed()) {
        return;
      }
      mBitmap = (Bitmap) msg.obj;//显示封面图
      showVideoCover();
      setVideoWideHigh();
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.activity_guide_video;
  }

  @Override
  protected void loadView() {
    // The dialog is dismissed only in setVideoWideHigh, after the first-frame read has ended.
    showLoadingDialog("正在加载", true);
    mGuideViewButton.setOnClickListener(onClickListener);
    mContext = this;
    if (getIntent() != null) {
      mVideoUrl = getIntent().getStringExtra("linkUrl");
      isCommentVideo = getIntent().getBooleanExtra("isCommentVideo", false);
      status = getIntent().getStringExtra("status");
      // equalsIgnoreCase makes "FINISHED" match too, as in the later checks on this field.
      if (status != null && status.equalsIgnoreCase("finished")) {
        mGuideTips.setVisibility(View.GONE);
      }
    }
    if (isCommentVideo) {
      setBaseActionBarView("视频详情");
    } else {
      setBaseActionBarView("视频说明");
    }
    // The button starts disabled with the dark style and keeps it until the count-down ends or
    // playback fails.
    setGuideButtonView(false);
    // Sizing, playback and the timer all wait for this thread's message.
    getFirstFrameBitmap();
    mGuideVideoView.setVisibility(View.GONE);
    // INVISIBLE keeps the button's space in the layout, unlike the GONE used by setHideView.
    mGuideViewButton.setVisibility(View.INVISIBLE);
  }

  //  根据视频分辨率设置 播放控件的宽高
  private void setVideoWideHigh() {
    //屏幕宽度
    int screenWidth = ScreenUtils.getScreenWidth(mContext);
    // Without a frame there is nothing to size against. The player keeps its layout size and the
    // screen goes on as with a frame.
    if (mBitmap == null) {
      mGuideVideoView.setVisibility(View.VISIBLE);
      dismissLoadingDialog();
      playVideo();
      return;
    }
    //比例
    float bitmapRatio = mBitmap.getHeight() / (float) mBitmap.getWidth();
    float videoHeight = screenWidth * bitmapRatio;
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(screenWidth, (int) videoHeight);
    mGuideVideoView.setLayoutParams(layoutParams);
    mGuideVideoView.setVisibility(View.VISIBLE);
    dismissLoadingDialog();
    playVideo();
  }

  private void playVideo() {
    // With no link there is no player setup; only the count-down runs, or the views are hidden for
    // a comment video.
    if (UtStringHelper.isBlank(mVideoUrl)) {
      startTimer();
      return;
    }
    showVideoCover();
    GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
    gsyVideoOption.setRotateViewAuto(false)
        .setLockLand(false)
        .setIsTouchWiget(false)
        .setAutoFullWithSize(false)
        .setShowFullAnimation(true)
        .setNeedLockFull(true)
        .setUrl(mVideoUrl)
        .setCacheWithPlay(true)
        .setVideoTitle("")
        .setVideoAllCallBack(new GSYSampleCallBack() {
          @Override
          public void onPrepared(String url, Object... objects) {
            if (mGuideVideoView.getCurrentPlayer() != null) {
              // Milliseconds to whole seconds, truncated: 15400 ms gives 15, so the remaining
              // count becomes 17.
              long duration = mGuideVideoView.getCurrentPlayer().getDuration() / 1000;
              if (duration > 0) {
                mVideoDuration = duration + 2;
              }
            }
            // While the timer started in playVideo is still running, this creates nothing. For a
            // comment video it hides the tips and button again.
            if (mFirstPlay) {
              startTimer();
            }
            mFirstPlay = false;
          }

          @Override
          public void onStartPrepared(String url, Object... objects) {
          }

          @Override
          public void onAutoComplete(String url, Object... objects) {
          }

          @Override
          public void onPlayError(String url, Object... objects) {
            stopTimer();
            setGuideButtonView(true);
            // As at the count-down's end, the button appears for a known status other than
            // "finished".
            if (status != null && !status.equalsIgnoreCase("finished")) {
              mGuideViewButton.setVisibility(View.VISIBLE);
            }
          }
        });
    gsyVideoOption.build(mGuideVideoView);
    mGuideVideoView.getFullscreenButton().setVisibility(View.GONE);
    mGuideVideoView.getBackButton().setVisibility(View.GONE);
    mGuideVideoView.startPlayLogic();
    // The count-down begins before preparation, from the default. onPrepared later swaps in the
    // real length.
    startTimer();
  }

  /**
   * 视频封面显示
   */
  private void showVideoCover() {
    ImageView imageView = new ImageView(mContext);
    //FIT_XY 拉伸图片填满控件
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setImageBitmap(mBitmap);
    mGuideVideoView.setThumbImageView(imageView);
  }

  /**
   * 获取视频的第一帧画面
   */
  private void getFirstFrameBitmap() {
    new Thread(() -> {
      MediaMetadataRetriever mmr = new MediaMetadataRetriever();
      // The frame time is in microseconds, and OPTION_CLOSEST_SYNC takes the sync frame nearest to
      // it, so this is a frame from the start of the video. The empty header map adds no request
      // headers.
      try {
        // 根据视频链接获取缩略图
        mmr.setDataSource(mVideoUrl, new HashMap());
        // 获得某一帧
        Bitmap bitmap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        Message msg = Message.obtain();
        msg.obj = bitmap;
        handlers.sendMessage(msg);
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
        // An empty message carries a null obj, so the handler takes the no-frame path.
        handlers.sendEmptyMessage(0);
      } catch (Exception e) {
        e.printStackTrace();
        handlers.sendEmptyMessage(0);
      } finally {
        // Frees the retriever whether the read succeeded or threw.
        try { mmr.release(); } catch (java.io.IOException ignored) { }
      }
    }).start();
  }

  @Override
  protected void onResume() {
    super.onResume();
    GSYBaseVideoPlayer currentPlayer = mGuideVideoView.getCurrentPlayer();
    if (currentPlayer != null) {
      currentPlayer.onVideoResume(false);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    GSYBaseVideoPlayer currentPlayer = mGuideVideoView.getCurrentPlayer();
    if (currentPlayer != null) {
      currentPlayer.onVideoPause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stopping the timer keeps further ticks from touching views after destroy.
    stopTimer();
    mGuideVideoView.getCurrentPlayer().release();
  }

  @Override
  public void onActionBarBackViewClick() {
    // Leaving by the back button resets a guide that is open before closing.
    if (NoviceGuideMasterManager.getInstance().isGuideOpened()) {
      NoviceGuideMasterManager.getInstance().resetGuide();
    }
    finish();
  }

  //设置领取牛币按钮状态
  private void setGuideButtonView(boolean enabled) {
    mGuideViewButton.setEnabled(enabled);
    if (enabled) {
      // The enabled branch hides the button and the count-down; each caller then chooses the
      // button's visibility.
      mGuideViewButton.setVisibility(View.INVISIBLE);
      mCountdown.setVisibility(View.INVISIBLE);
      stopTimer();
      mGuideViewButton.setBackgroundResource(R.drawable.cm_button_solid_yellow_selector);
      mGuideViewButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_1));
      // The disabled branch does not reset this text, so after executeGuideSuccess the button
      // keeps "领取牛币".
      mGuideViewButton.setText("领取牛币");
    } else {
      mGuideViewButton.setBackgroundResource(R.drawable.cm_button_solid_dark);
      mGuideViewButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
    }
  }

  private void startTimer() {
    // Comment videos get no count-down: the tips and button are hidden and no timer is made.
    if (isCommentVideo) {
      setHideView();
      return;
    }
    if (mTimer == null) {
      mTimer = new Timer();
      TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
          // TimerTask runs on the Timer's own thread, so the counter and views are changed on the
          // main thread.
          runOnUiThread(() -> {
            mVideoDuration--;
            if (mVideoDuration <= 0) {
              // This stops the timer from inside its own task, so no tick follows zero.
              setGuideButtonView(true);
              if (status != null && !status.equalsIgnoreCase("finished")) {
                mGuideTips.setVisibility(View.VISIBLE);
                mGuideViewButton.setVisibility(View.VISIBLE);
              } else {
                mGuideTips.setVisibility(View.INVISIBLE);
                mGuideViewButton.setVisibility(View.INVISIBLE);
              }
            } else {
              String duration = mVideoDuration + "s";
              mGuideViewButton.setText(duration);
              mCountdown.setText(duration);
            }
          });
        }
      };
      // No initial delay, then one tick every 1000 ms.
      mTimer.schedule(mTimerTask, 0, 1000);
    }
  }

  private void stopTimer() {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }

  private void executeNewbieGuide() {
    NewbieGuideUIHelper.getInstance()
        .startExecuteGuide("GuideVideoHome", map -> {
          // This local status comes from the callback map and hides the field, which stays
          // unchanged.
          String status = UtMapGetter.getMapObject2String(map, "status");
          if ("finished".equals(status)) {
            mGuideTips.setVisibility(View.INVISIBLE);
            mGuideViewButton.setVisibility(View.INVISIBLE);
            mCountdown.setBackgroundResource(R.drawable.cm_button_ring_dark_2_def);
            NoviceGuideMasterManager.getInstance().resetGuide();
          } else {
            mGuideTips.setVisibility(View.VISIBLE);
            mGuideViewButton.setVisibility(View.VISIBLE);
          }
        });
  }

  /**
   * 执行新手引导完成
   */
  private void executeGuideSuccess() {
    int guideId = NoviceGuideMasterManager.getInstance().getGuideId();
    NewbieGuideUIHelper.getInstance().guidanceComplete(this, guideId);
    // The button goes back to disabled, so a second click is not delivered.
    setGuideButtonView(false);
  }

  private View.OnClickListener onClickListener = view -> {
    if (view.getId() == R.id.guide_view_button) {
      //如果网络没有连接就不允许执行下一步操作
      if (!UtNetworkHelper.isNetworkConnected()) {
        UtToast.showToast("网络未连接，请检查网络");
        return;
      }
      executeGuideSuccess();
    }
  };

  //设置所有按钮隐藏
  private void setHideView() {
    // GONE removes the views from the layout instead of just hiding them.
    mGuideTips.setVisibility(View.GONE);
    mGuideViewButton.setVisibility(View.GONE);
  }
}
