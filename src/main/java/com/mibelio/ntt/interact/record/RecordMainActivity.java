/*
 * Runs a free-recording screen: the microphone is read at 8 kHz mono 16-bit on a worker thread and
 * passed to a Speex encoder that writes a temporary record_01.spx file. Each read also yields a
 * loudness value, and a 100 ms handler loop plots the newest one as a scrolling chart. Timers on
 * their own threads count recording and playback seconds and post text to a main-thread Handler,
 * which dispatches on message codes to update views. Stopping clears isRecording, which ends the
 * worker loop and makes it post the message that releases the AudioRecord. Two background-music
 * slots each own a MediaPlayer, a countdown timer and play and loop flags, and starting one from
 * its button pauses the other. Calls, headset plugging, pausing the activity and permission
 * outcomes stop or resume work through the same start and stop methods, and saving hands the path
 * and duration to an edit screen whose result can close this one.
 */
package com.mibelio.ntt.interact.record;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmCustomActionBar;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.RecordTrackPost;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.util.PermissionPageManagement;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.gauss.recorder.SpeexPlayer;
import com.gauss.speex.encode.SpeexEncoder;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RecordMainActivity extends BaseAutoTrackerActivity implements CmCustomActionBar.OnActionBarClickListener {

    /**
     * 默认时间间隔
     */
    private static int TIME_DURATION = 1000;
    /**
     * Set by startRecord to false only when both duration counters are zero, so it is false for a
     * fresh take (first start or after a confirmed re-record) and true when recording resumes
     * after a stop; being static, it is shared by every instance.
     */
    public static boolean isWriteAppend;
    @BindView(R.id.record_actionbar)
    CmCustomActionBar mRecordActionbar;
    @BindView(R.id.record_ctrl_btn)
    ImageButton       mRecordCtrlBtn;
    @BindView(R.id.record_restart_btn)
    Button            mRecordRestartBtn;
    @BindView(R.id.record_done_btn)
    Button            mRecordDoneBtn;
    @BindView(R.id.record_wave_layout)
    RelativeLayout mRecordWaveLayout;
    @BindView(R.id.record_duration_txt)
    TextView       mRecordDurationTxt;
    @BindView(R.id.record_play_btn)
    ImageView mRecordPlayBtn;
    @BindView(R.id.record_play_time_txt)
    TextView mRecordPlayTimeTxt;
    /**
     * Slot 1 of background music: the layout and title open the picker, the mode icon toggles
     * looping, the button plays or pauses, and the name, countdown text and progress bar are
     * filled from mVoiceInfo1.
     */
    @BindView(R.id.record_bg_music_layout_1)
    LinearLayout mRecordBgMusicLayout1;
    @BindView(R.id.record_add_bg_music_title_1)
    TextView     mRecordAddBgMusicTitle1;
    @BindView(R.id.record_play_bg_music_mode_1)
    ImageView    mRecordPlayBgMusicMode1;
    @BindView(R.id.record_play_bg_music_btn_1)
    ImageView    mRecordPlayBgMusicBtn1;
    @BindView(R.id.record_add_bg_music_name_1)
    TextView     mRecordAddBgMusicName1;
    @BindView(R.id.record_play_total_time_1)
    TextView     mRecordPlayTotalTime1;
    @BindView(R.id.record_bg_music_progress_layout_1)
    LinearLayout mRecordBgMusicProgressLayout1;
    @BindView(R.id.record_bg_music_play_progress_bar_1)
    ProgressBar mRecordBgMusicPlayProgressBar1;

    /**
     * Slot 2 mirrors slot 1 with its own views, request code REQUEST_CODE_ADD_BG_MUSIC_2 and
     * countdown message code -5.
     */
    @BindView(R.id.record_bg_music_layout_2)
    LinearLayout mRecordBgMusicLayout2;
    @BindView(R.id.record_add_bg_music_title_2)
    TextView     mRecordAddBgMusicTitle2;
    @BindView(R.id.record_play_bg_music_mode_2)
    ImageView    mRecordPlayBgMusicMode2;
    @BindView(R.id.record_play_bg_music_btn_2)
    ImageView    mRecordPlayBgMusicBtn2;
    @BindView(R.id.record_add_bg_music_name_2)
    TextView     mRecordAddBgMusicName2;
    @BindView(R.id.record_play_total_time_2)
    TextView     mRecordPlayTotalTime2;
    @BindView(R.id.record_bg_music_progress_layout_2)
    LinearLayout mRecordBgMusicProgressLayout2;
    @BindView(R.id.record_bg_music_play_progress_bar_2)
    ProgressBar mRecordBgMusicPlayProgressBar2;

    /**
     * Shows the music stream volume as a percentage of its maximum, written by setUpViews and
     * setBgMusicVolume.
     */
    @BindView(R.id.record_add_bg_music_volume_text)
    TextView  mRecordAddBgMusicVolumeText;
    @BindView(R.id.record_bg_music_volume)
    ImageView mRecordBgMusicVolume;
    /**
     * 音频相关
     */
    private Context  mContext;
    /**
     * Created lazily by startRecord and stopped, released and nulled by handleRecordStop once the
     * writer thread has left its loop, so each start after a stop builds a new instance.
     */
    private AudioRecord mAudioRecord;
    private int mAudioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
    /**
     * Capture settings: 8000 samples per second, one channel, 16-bit PCM; at this rate each
     * 160-sample read in writeRecordData covers 20 ms.
     */
    private int       mSimpleRateInHZ     = 8000;
    private int       mChannelConfig      = AudioFormat.CHANNEL_IN_MONO;
    private int       mAudioFormat        = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Filled from AudioRecord.getMinBufferSize just before the recorder is constructed; stays 0
     * until the first start.
     */
    private int       mBufferSizeInBytes  = 0;
    /**
     * Ticks once a second while recording to advance durationMin and durationSecond; cancelled and
     * nulled by stopRecord and handlePermissionProhibit.
     */
    private Timer        mRecordDurationTimer;
    /**
     * Ticks once a second while the take plays; cancelled when playback pauses or when the play
     * counters reach the recorded duration.
     */
    private Timer        mRecordPlayTimer;
    /**
     * Lock the writer thread waits on while isRecording is false.
     */
    private final Object mutex = new Object();
    /**
     * Loudness values of 0 and up, one per 160-sample read, so about 50 per second; appended by
     * the writer thread, read only at its last element by handleRecordAnimation, and cleared on
     * re-record or when recording is blocked.
     */
    private List<Double> fenBeiList = new ArrayList<>();
    /**
     * 时间相关
     */
    private int durationSecond = 0;
    /**
     * Recording length as minutes and seconds, advanced by doDuration on the timer thread; they
     * survive a stop so the next start appends, and only a confirmed re-record zeroes them.
     */
    private int durationMin    = 0;
    /**
     * Playback position of the take, advanced by doPlayTime and compared with the duration
     * counters to detect the end of playback.
     */
    private int playTimeMin    = 0;
    private int playTimeSecond = 0;
    /**
     * 录制状态
     */
    private boolean isRecording = false;
    /**
     * 背景音乐播放
     */
    private MediaPlayer mMediaPlayer1 = null;
    /**
     * Players for the two background-music slots; created in setUpViews through initMediaPlayer1/2
     * and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer2 = null;

    /**
     * Track chosen for each slot, returned by RecordAddBgMusicActivity; slot play, mode toggle and
     * view setup do nothing while it is null.
     */
    private VoiceInfo mVoiceInfo1 = null;
    private VoiceInfo mVoiceInfo2 = null;

    /**
     * True from preparation or resume until pause or stop; the countdown handlers ignore ticks
     * while it is false.
     */
    private boolean mIsBgMusicPlaying1 = false;
    private boolean mIsBgMusicPlaying2 = false;

    /**
     * Loop flag for each slot: true replays the track on completion, false stops the slot and
     * resets its views; toggled by the mode icon.
     */
    private boolean    mIsBgMusicModeSignal1 = true;
    private boolean    mIsBgMusicModeSignal2 = true;
    /**
     * One-second countdown timers for each slot; a non-null timer means one is already scheduled,
     * so startBgMusicTimer1/2 add no second one.
     */
    private Timer      mBgMusicPlayTimer1    = null;
    private Timer      mBgMusicPlayTimer2    = null;
    /**
     * Remaining seconds of each slot's countdown; equal to the total when the track is fresh,
     * which startPlayBgMusic1/2 use to choose between a fresh prepare and a resume.
     */
    private int        mCurrentBgMusicDuration1 = 0;
    private int        mCurrentBgMusicDuration2 = 0;
    /**
     * Track lengths in seconds taken from the VoiceInfo; the countdown start value and the divisor
     * for progress.
     */
    private int        mTotalBgMusicDuration1 = 0;
    private int        mTotalBgMusicDuration2 = 0;
    /**
     * Used to read and step the STREAM_MUSIC volume.
     */
    private AudioManager       mAudioManager;
    /**
     * Bounds and current level of STREAM_MUSIC; mCurrentVolume is read once in setUpViews and then
     * tracked locally, so setBgMusicVolume steps from this copy.
     */
    private int                mMaxVolume;
    private int                mCurrentVolume;
    /**
     * Headset receiver, registered in setUpViews and unregistered in onDestroy; null means not
     * registered.
     */
    private RecordPlugBroadcastReceiver mRecordPlugBroadcast = null;

    /**
     * Request codes told apart in onActivityResult: 0 and 1 fill slots 1 and 2, 2 is the edit
     * screen, 3 fills slot 1 during the guide.
     */
    private static final int REQUEST_CODE_ADD_BG_MUSIC_1 = 0;
    private static final int REQUEST_CODE_ADD_BG_MUSIC_2 = 1;
    private static final int REQUEST_CODE_EDIT_TRACK     = 2;
    private static final int REQUEST_CODE_GUIDE_ADD_BG_MUSIC = 3;

    /**
     * 保存录音临时状态
     */
    private RecordState mRecordState;

    /**
     * Handler created while the activity is constructed on the main thread, so messages posted
     * from timers and the writer thread are handled where views may be touched.
     */
    private RecordMainHandler mRecordMainHandler = new RecordMainHandler(this);

    /**
     * Dispatches by msg.what: 0 recording time, -1 recorder stop, -2 chart point, -3 blocked
     * recording, -4 and -5 slot countdowns, anything else (1 from doPlayTime) playback time. It
     * holds the activity weakly, so a message arriving after the activity is collected is dropped.
     */
    private static class RecordMainHandler extends Handler {
        private WeakReference<RecordMainActivity> mReference;

        RecordMainHandler(RecordMainActivity recordMainActivity) {
            mReference = new WeakReference<>(recordMainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            RecordMainActivity recordMainActivity = mReference.get();
            if (recordMainActivity != null) {
                if (msg.what == 0) {
                    // obj is the mm:ss string built by doDuration.
                    recordMainActivity.handleRecordTime(msg.obj.toString());
                } else if (msg.what == -1) {
                    recordMainActivity.handleRecordStop();
                } else if (msg.what == -2) {
                    recordMainActivity.handleRecordAnimation();
                } else if (msg.what == -3) {
                    recordMainActivity.handlePermissionProhibit();
                } else if (msg.what == -4) {
                    // obj is the boxed remaining-seconds Integer from the slot timer, unboxed by
                    // the cast.
                    recordMainActivity.handleFirstBgMusic((int) msg.obj);
                } else if (msg.what == -5) {
                    recordMainActivity.handleSecondBgMusic((int) msg.obj);
                } else {
                    // Reached for what == 1, posted by doPlayTime with an mm:ss string.
                    recordMainActivity.handleShowPlayDuration(msg.obj.toString());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_record);
        ButterKnife.bind(this);
        mContext = this;
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // On API 23 and up READ_PHONE_STATE is requested at run time through the dispatcher; below
        // that it is granted at install, so the listener is attached directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            RecordMainActivityPermissionsDispatcher.listenTelephoneWithPermissionCheck(this);
        else
            listenTelephone();
        // Runs right after ButterKnife.bind, so every bound view exists, and does not wait for the
        // permission outcome.
        setUpViews();
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void listenTelephone() {
        // Registers for call-state changes; Android also reports the current state on
        // registration, so an idle phone triggers handlePhoneCallStatus once at start, which does
        // nothing while nothing records or plays.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        PhoneStateListener phoneStateListener = new MobilePhoneStateListener(this);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Call-state listener holding the activity weakly; only CALL_STATE_IDLE is acted on, which is
     * also the state reported when a call ends, so recording and playback stop after a call rather
     * than while it rings.
     */
    private static class MobilePhoneStateListener extends PhoneStateListener {

        private WeakReference<RecordMainActivity> mReference;

        MobilePhoneStateListener(RecordMainActivity recordMainActivity) {
            this.mReference = new WeakReference<>(recordMainActivity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            RecordMainActivity recordMainActivity = mReference.get();
            if (recordMainActivity != null) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        recordMainActivity.handlePhoneCallStatus();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher so the pending @NeedsPermission method runs when
        // granted, or the never-ask-again dialog appears.
        RecordMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(value =
            {
                    Manifest.permission.READ_PHONE_STATE
            }
    )
    void showRationaleTips(final PermissionRequest request) {
        // Shown before READ_PHONE_STATE is asked for again: the positive button cancels the
        // request and the negative one proceeds with it.
        CmAlertDialog cmAlertDialog = new CmAlertDialog(this);
        CmAlertDialog.Builder builder = cmAlertDialog.getInstance();
        builder
                .setTitle("权限申请")
                .setMessage("需要获取电话权限才能正常使用哦")
                .setPositiveButton("拒绝", (dialog, which) -> {
                    dialog.dismiss();
                    request.cancel();
                })
                .setNegativeButton("同意", (dialog, which) -> {
                    dialog.dismiss();
                    request.proceed();
                })
                .create()
                .show();
    }

    @OnNeverAskAgain(value = {
            Manifest.permission.READ_PHONE_STATE
    })
    void neverAskAgainTips() {
        // Shown when READ_PHONE_STATE was denied permanently; the negative button opens the app's
        // settings page through PermissionPageManagement, the positive one only closes.
        CmAlertDialog cmAlertDialog = new CmAlertDialog(this);
        CmAlertDialog.Builder builder = cmAlertDialog.getInstance();
        builder
                .setTitle("权限申请")
                .setMessage("在设置-应用-牛听听-权限中开启电话权限,以正常使用牛听听")
                .setPositiveButton("拒绝", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton("去设置", (dialog, which) -> {
                    PermissionPageManagement.goToSetting(this);
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    private void setUpViews() {
        // All clickable views share onClickListener, which switches on the view id; the play
        // button starts disabled until a take with nonzero length exists.
        mRecordActionbar.setViewResource(R.drawable.cm_back, "自由录音", 0);
        mRecordCtrlBtn.setOnClickListener(onClickListener);
        mRecordRestartBtn.setOnClickListener(onClickListener);
        mRecordDoneBtn.setOnClickListener(onClickListener);
        mRecordPlayBtn.setOnClickListener(onClickListener);
        mRecordAddBgMusicTitle1.setOnClickListener(onClickListener);
        mRecordPlayBgMusicBtn1.setOnClickListener(onClickListener);
        mRecordBgMusicLayout1.setOnClickListener(onClickListener);
        mRecordPlayBgMusicMode1.setOnClickListener(onClickListener);
        mRecordAddBgMusicTitle2.setOnClickListener(onClickListener);
        mRecordPlayBgMusicBtn2.setOnClickListener(onClickListener);
        mRecordBgMusicLayout2.setOnClickListener(onClickListener);
        mRecordPlayBgMusicMode2.setOnClickListener(onClickListener);
        mRecordPlayBtn.setEnabled(false);

        // Progress rows stay hidden until onActivityResult receives a track for the slot.
        mRecordBgMusicProgressLayout1.setVisibility(View.GONE);
        mRecordBgMusicProgressLayout2.setVisibility(View.GONE);

        // Builds the loudness chart: one series in one dataset, the renderer from
        // setXYMultipleSeriesRenderer and a cubic line view with smoothness 1 filling the wave
        // layout; mRenderer must be built before getCubeLineChartView.
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        xySeries = new XYSeries("");
        dataset.addSeries(xySeries);
        setXYMultipleSeriesRenderer(100, 42, null, "时间(秒)", "分贝(%)",
                R.color.red, R.color.red, R.color.red, R.color.black);
        mGraphicalView = ChartFactory.getCubeLineChartView(mContext, dataset, mRenderer, 1f);
        mRecordWaveLayout.addView(mGraphicalView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Each slot gets its player once here; later track changes reuse it through reset and
        // setDataSource.
        initMediaPlayer1();
        initMediaPlayer2();
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Example: max 15 and current 7 give (7*100)/15 = 46.66, shown as 46%.
        int volumePercent = (int) ((mCurrentVolume * 100f) / mMaxVolume);
        mRecordAddBgMusicVolumeText.setText(volumePercent + "%");
        registerBroadcast();
        executeNewbieGuide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys step the music stream through setBgMusicVolume; the key is then still passed
        // to super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setBgMusicVolume(false);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                setBgMusicVolume(true);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setBgMusicVolume(boolean isUp) {
        // Moves mCurrentVolume one step within 0..mMaxVolume, ignoring a press that would leave
        // that range, then applies it to STREAM_MUSIC with a sound and refreshes the percentage
        // text.
        if (isUp) {
            // At the maximum, or at a negative level, an up press changes nothing.
            if (mCurrentVolume < 0 || mCurrentVolume >= mMaxVolume) {
                return;
            } else {
                mCurrentVolume = mCurrentVolume + 1;
            }
        } else {
            // At 0, or above the maximum, a down press changes nothing.
            if (mCurrentVolume <= 0 || mCurrentVolume > mMaxVolume) {
                return;
            } else {
                mCurrentVolume = mCurrentVolume - 1;
            }
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, AudioManager.FLAG_PLAY_SOUND);
        int volumePercent = (int) ((mCurrentVolume * 100f) / mMaxVolume);
        mRecordAddBgMusicVolumeText.setText(volumePercent + "%");
    }


    /**
     * Single click handler for every control, chosen by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The control button toggles: it stops an active take, otherwise starts one,
                // through the RECORD_AUDIO check on API 23 and up.
                case R.id.record_ctrl_btn:
                    if (isRecording) {
                        stopRecord();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            RecordMainActivityPermissionsDispatcher.startRecordWithPermissionCheck(RecordMainActivity.this);
                        } else {
                            startRecord();
                        }
                    }
                    break;
                case R.id.record_play_btn:
                    // Both music slots are stopped and reset before the take is played, paused or
                    // resumed.
                    stopBgMusic1();
                    stopBgMusic2();
                    playRecord();
                    break;
                case R.id.record_play_bg_music_btn_1:
                    // A slot can't start while the take is actively playing (player exists, not
                    // paused, not stopped).
                    if (speexPlayer != null && !speexPlayer.getPause() && !speexPlayer.getIsStop()) {
                        UtToast.showToast("正在播放录音");
                    } else {
                        startPlayBgMusic1();
                    }
                    break;
                case R.id.record_play_bg_music_btn_2:
                    if (speexPlayer != null && !speexPlayer.getPause() && !speexPlayer.getIsStop()) {
                        UtToast.showToast("正在播放录音");
                    } else {
                        startPlayBgMusic2();
                    }
                    break;
                case R.id.record_play_bg_music_mode_1:
                    // Mode changes only once a track is chosen; the icon shows order when looping
                    // is off and signal when it is on.
                    if (mVoiceInfo1 != null) {
                        if (mIsBgMusicModeSignal1) {
                            mRecordPlayBgMusicMode1.setImageResource(R.drawable.record_play_bg_music_order);
                            mIsBgMusicModeSignal1 = false;
                        } else {
                            mRecordPlayBgMusicMode1.setImageResource(R.drawable.record_play_bg_music_signal);
                            mIsBgMusicModeSignal1 = true;
                        }
                    }
                    break;
                case R.id.record_play_bg_music_mode_2:
                    if (mVoiceInfo2 != null) {
                        if (mIsBgMusicModeSignal2) {
                            mRecordPlayBgMusicMode2.setImageResource(R.drawable.record_play_bg_music_order);
                            mIsBgMusicModeSignal2 = false;
                        } else {
                            mRecordPlayBgMusicMode2.setImageResource(R.drawable.record_play_bg_music_signal);
                            mIsBgMusicModeSignal2 = true;
                        }
                    }
                    break;
                case R.id.record_restart_btn:
                    reStartRecord();
                    break;
                case R.id.record_add_bg_music_title_1:
                case R.id.record_bg_music_layout_1:
                    // Both the title and the whole slot row open the track picker, whose result
                    // fills slot 1 in onActivityResult.
                    Intent intent = new Intent(RecordMainActivity.this, RecordAddBgMusicActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_ADD_BG_MUSIC_1);
                    break;
                case R.id.record_add_bg_music_title_2:
                case R.id.record_bg_music_layout_2:
                    Intent intent2 = new Intent(RecordMainActivity.this, RecordAddBgMusicActivity.class);
                    startActivityForResult(intent2, REQUEST_CODE_ADD_BG_MUSIC_2);
                    break;
                case R.id.record_done_btn:
                    saveRecord();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 开始录制
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void startRecord() {
        // Pauses the app's main player first. A recorder is built only when none exists; if
        // startRecording throws IllegalStateException, the recorder is dropped, the permission
        // help dialog shown and nothing else changes.
        pauseMusicServicePlay();
        if (mAudioRecord == null) {
            // The minimum buffer size for 8000 Hz mono 16-bit becomes the recorder's internal
            // buffer size.
            mBufferSizeInBytes = AudioRecord.getMinBufferSize(mSimpleRateInHZ,
                    mChannelConfig, mAudioFormat);
            mAudioRecord = new AudioRecord(mAudioSource, mSimpleRateInHZ,
                    mChannelConfig, mAudioFormat, mBufferSizeInBytes);
            try {
                mAudioRecord.startRecording();
            } catch (IllegalStateException e) {
                mAudioRecord = null;
                showCompetenceTips();
                e.printStackTrace();
                return;
            }
        }
        // If the take is playing, playRecord takes its pause branch, which also cancels the play
        // timer.
        if (speexPlayer != null && !speexPlayer.getPause() && !speexPlayer.getIsStop()) {
            playRecord();
        }
        // The old player is dropped, so the next play opens the extended file from the start.
        if (speexPlayer != null) {
            speexPlayer.setPause(true);
            speexPlayer = null;
        }
        // Playback stays locked while recording and its shown counter returns to 00:00.
        mRecordPlayBtn.setEnabled(false);
        mRecordPlayBtn.setAlpha(0.4f);
        mRecordPlayTimeTxt.setVisibility(View.GONE);
        mRecordPlayTimeTxt.setText("00:00");
        playTimeMin = 0;
        playTimeSecond = 0;

        // Example: after a 00:07 take was stopped the counters are nonzero, so this is true; after
        // a re-record they read 0:00 and it is false.
        isWriteAppend = !(durationSecond == 0 && durationMin == 0);
        mRecordCtrlBtn.setImageResource(R.drawable.fav_family_record_end_img);
        mRecordRestartBtn.setVisibility(View.GONE);
        mRecordDoneBtn.setVisibility(View.GONE);
        // Must be true before the writer thread starts, since that thread waits while it is false
        // and leaves its read loop as soon as it turns false.
        isRecording = true;
        mRecordDurationTimer = new Timer();
        TimerTask recordTimeTask = new TimerTask() {
            @Override
            public void run() {
                doDuration();
            }
        };
        // First tick after one second, then every second, each adding one second to the duration.
        mRecordDurationTimer.schedule(recordTimeTask, TIME_DURATION, TIME_DURATION);
        // The chart loop starts 100 ms later and keeps rescheduling itself only while isRecording
        // is true.
        mRecordMainHandler.postDelayed(waveRunnable, 100);
        // Reading and encoding run off the main thread in writeRecordData; the thread ends by
        // itself once isRecording is cleared.
        new Thread(() -> writeRecordData()).start();

    }

    /**
     * 结束录制
     */
    private void stopRecord() {
        // Clearing the flag ends the writer loop, which then posts -1 so handleRecordStop releases
        // the recorder; the chart loop stops rescheduling too. Both slots are paused, not reset,
        // so they can resume where they were.
        isRecording = false;
        pauseBgMusic1();
        pauseBgMusic2();
        mRecordCtrlBtn.setImageResource(R.drawable.fav_family_record_start_img);
        mRecordRestartBtn.setVisibility(View.VISIBLE);
        mRecordDoneBtn.setVisibility(View.VISIBLE);
        // Cancelling the duration timer freezes the counters, which a later start appends to.
        if (mRecordDurationTimer != null) {
            mRecordDurationTimer.cancel();
            mRecordDurationTimer = null;
        }
    }

    /**
     * 重录功能
     */
    private void reStartRecord() {
        // Pauses active playback and resets both slots before asking for confirmation; both happen
        // even if the dialog is cancelled.
        if (speexPlayer != null && !speexPlayer.getPause() && !speexPlayer.getIsStop()) {
            playRecord();
        }
        stopBgMusic1();
        stopBgMusic2();
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.fav_edit_delete_dialog, null);
        TextView title = dialogView.findViewById(R.id.fav_edit_title);
        TextView ok = dialogView.findViewById(R.id.fav_edit_ok);
        TextView cancel = dialogView.findViewById(R.id.fav_edit_cancel);
        title.setText("确定要重录吗?");
        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(dialogView))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();
        dialog.show();
        // On confirm all take state is reset: counters and labels, play counters, chart points and
        // the x window back to 0..15, the loudness list and the player; then both temp files are
        // deleted, so the next start writes a new file with isWriteAppend false.
        ok.setOnClickListener(v -> {
            durationMin = 0;
            durationSecond = 0;
            mRecordDurationTxt.setText("00:00");
            mRecordRestartBtn.setVisibility(View.GONE);
            mRecordDoneBtn.setVisibility(View.GONE);
            mRecordPlayBtn.setEnabled(false);
            // Re-enables the control button, which handleRecordTime disables at the 30:00 limit.
            mRecordCtrlBtn.setEnabled(true);
            mRecordPlayBtn.setAlpha(0.4f);
            mRecordPlayTimeTxt.setText("00:00");
            mRecordPlayTimeTxt.setVisibility(View.GONE);
            playTimeMin = 0;
            xySeries.clear();
            xPos = 0;
            fenBeiList.clear();
            mRenderer.setXAxisMin(0);
            mRenderer.setXAxisMax(15);
            mGraphicalView.invalidate();
            playTimeSecond = 0;
            if (speexPlayer != null) {
                speexPlayer.setPause(true);
                speexPlayer = null;
                mRecordPlayBtn.setImageResource(R.drawable.find_main_big_play);
            }
            File recordFile1 = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH) + "/record_01.spx");
            File recordFile2 = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH) + "/record_01.amr");
            if (recordFile1.exists()) {
                recordFile1.delete();
            }
            if (recordFile2.exists()) {
                recordFile2.delete();
            }

            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Player for the temp .spx take; null before any play and after a start or re-record drops it.
     * Its pause and stop flags drive the is-playing checks used throughout.
     */
    SpeexPlayer speexPlayer = null;

    /**
     * 播放录音
     */
    private void playRecord() {
        // Three-way toggle: a new player is created and started when there is none or the last one
        // stopped; a playing one is paused with its timer cancelled; a paused one is resumed and
        // its timer restarted. Callers that only want to pause first check that it is playing.
        if (speexPlayer == null || speexPlayer.getIsStop()) {
            try {
                // Reads the same temp file the encoder writes; any exception while constructing or
                // starting is reported with a toast and leaves the button icon unchanged.
                speexPlayer = new SpeexPlayer(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH) + "/record_01.spx");
                speexPlayer.startPlay();
                mRecordPlayBtn.setImageResource(R.drawable.find_main_big_pause);
                startPlayTime();
            } catch (Exception e) {
                e.printStackTrace();
                UtToast.showToast("播放器初始化失败");
            }
        } else if (!speexPlayer.getPause()) {
            mRecordPlayBtn.setImageResource(R.drawable.find_main_big_play);
            speexPlayer.setPause(true);
            if (mRecordPlayTimer != null) {
                mRecordPlayTimer.cancel();
                mRecordPlayTimer = null;
            }
        } else {
            mRecordPlayBtn.setImageResource(R.drawable.find_main_big_pause);
            speexPlayer.setPause(false);
            startPlayTime();
        }
    }

    /**
     * 保存录音
     */
    private void saveRecord() {
        // Pauses active playback and resets both slots before opening the edit screen.
        if (speexPlayer != null && !speexPlayer.getPause() && !speexPlayer.getIsStop()) {
            playRecord();
        }
        stopBgMusic1();
        stopBgMusic2();

        Intent intent = new Intent(mContext, RecordTrackEditActivity.class);
        intent.putExtra("isNewRecord", true);
        intent.putExtra("path", UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH) + "/record_01.spx");
        // The track name is the current local time formatted with the pattern
        // yyyy-MM-dd'T'HH:mm:ss.
        String formatDataTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
        RecordTrackPost trackPost = new RecordTrackPost();
        // Duration in seconds: 2 minutes 5 seconds gives 2*60+5 = 125.
        trackPost.setDuration(durationMin * 60 + durationSecond);
        trackPost.setName(formatDataTime);
        Bundle bundle = new Bundle();
        bundle.putParcelable("recordTrackPost", trackPost);
        intent.putExtra("bundle", bundle);
        // A successful save comes back through REQUEST_CODE_EDIT_TRACK and closes this screen.
        startActivityForResult(intent, REQUEST_CODE_EDIT_TRACK);
    }

    /**
     * 写数据 spx
     */
    private void writeRecordData() {
        // Runs on its own thread for one take: starts a SpeexEncoder on a further thread for the
        // temp .spx path, waits until isRecording is true, then reads 160-sample frames, stores a
        // loudness value for each and passes the samples to the encoder until isRecording turns
        // false.
        SpeexEncoder encoder = new SpeexEncoder(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH) + "/record_01.spx");
        Thread encodeThread = new Thread(encoder);
        encoder.setRecording(true);
        encodeThread.start();
        // startRecord sets isRecording before starting this thread, so this wait normally passes
        // at once.
        synchronized (mutex) {
            while (!isRecording) {
                try {
                    mutex.wait();
                } catch (InterruptedException e) {
                    throw new IllegalStateException("Wait() interrupted!", e);
                }
            }
        }
        // Raises this thread to urgent-audio priority so reads keep pace with the 20 ms frames.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        short[] buffer = new short[160];
        int r;
        while (isRecording) {
            // Blocking read of up to 160 shorts; r is the count read or a negative error code.
            r = mAudioRecord.read(buffer, 0, 160);
            long v = 0;
            // Sum of squared samples over the whole 160-entry buffer, kept in a long.
            for (int i = 0; i < 160; i++) {
                v += ((long) buffer[i] * (long) buffer[i]);
            }
            // Mean energy per sample read. Example: mean 50,000,000 gives 50,000,000/10,000 =
            // 5000, shifted right once to 2500, log10 3.398, times 10 is 33.98, rounded up to 34.
            int mean = (int) ((float) v / r);
            // The integer division and shift give 0 whenever mean is under 20,000, and log10(0) is
            // negative infinity, so those frames fall to the else branch and store 0.
            double volume = 10 * (Math.log10(Math.abs(mean / 10000) >> 1));
            double endV = Math.ceil(volume);
            if (endV >= 0) {
                fenBeiList.add(endV);
            } else {
                fenBeiList.add(0d);
            }
            // An ERROR_INVALID_OPERATION read ends the loop, stops the encoder and posts -3 so the
            // main thread reports that recording is blocked; the -1 message after the loop still
            // follows.
            if (AudioRecord.ERROR_INVALID_OPERATION != r) {
                encoder.putData(buffer, r);
            } else {
                isRecording = false;
                encoder.setRecording(false);
                Message message = Message.obtain();
                message.what = -3;
                mRecordMainHandler.sendMessage(message);
            }
        }
        try {
            // Tells the encoder to finish and posts -1 so the main thread stops and releases the
            // AudioRecord; this is the only sender of that message.
            encoder.setRecording(false);
            Message message = Message.obtain();
            message.what = -1;
            mRecordMainHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActionBarBackViewClick() {
        // The action bar back icon goes through the same unsaved-take confirmation as the system
        // back key.
        onBackPressed();
    }

    @Override
    public void onActionBarMenuViewClick() {
    }

    /**
     * 处理录音时间
     *
     * @param duration
     */
    private void handleRecordTime(String duration) {
        // Shows the mm:ss text from doDuration; at exactly 30:00 the take is stopped and the
        // control button disabled, so a take can't pass 30 minutes until re-record enables it
        // again.
        mRecordDurationTxt.setText(duration);
        if (duration.equals("30:00")) {
            stopRecord();
            mRecordCtrlBtn.setEnabled(false);
        }
    }

    /**
     * 处理录音停止
     */
    private void handleRecordStop() {
        // Runs once the writer thread has left its loop: stops, releases and nulls the recorder so
        // the next start builds a new one. Playback is enabled only if at least one second was
        // counted; a take stopped before the first tick leaves it disabled.
        try {
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
            if (!(durationMin == 0 && durationSecond == 0)) {
                mRecordPlayBtn.setAlpha(1.0f);
                mRecordPlayBtn.setEnabled(true);
                mRecordPlayTimeTxt.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private XYMultipleSeriesRenderer mRenderer;
    private GraphicalView            mGraphicalView;
    private XYSeries                 xySeries;
    /**
     * x of the next chart point, advanced 0.1 per point; at one point per 100 ms it grows by 1 per
     * second, matching the seconds axis.
     */
    private double                   xPos         = 0;//X轴坐标
    /**
     * Posts -2 every 100 ms for a chart point and reschedules itself only while recording;
     * onDestroy removes any pending run.
     */
    private Runnable                 waveRunnable = new Runnable() {
        // 波形定时器
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = -2;
            mRecordMainHandler.sendMessage(message);
            if (isRecording) {
                mRecordMainHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * 处理录音波形动画
     */
    private void handleRecordAnimation() {
        // Plots only the newest loudness value, so values stored between two 100 ms ticks are
        // skipped.
        if (fenBeiList == null || fenBeiList.size() == 0) {
            return;
        }
        try {
            int fenbeiIndex = fenBeiList.size() - 1;
            // Scales into the chart's 0.5..1 y range: loudness 34 gives 0.34 + 0.5 = 0.84; 0 or
            // less gives 0.5.
            double db = fenBeiList.get(fenbeiIndex) <= 0 ? 0 : fenBeiList.get(fenbeiIndex) / 100;
            double finalY = db + 0.5;
            List<Double> xValues = new ArrayList<>();
            List<Double> yValues = new ArrayList<>();
            xValues.add(xPos);
            yValues.add(finalY);
            updateChart(xValues, yValues);
            // Advanced after updateChart, which therefore tests the x of the point just added.
            xPos = xPos + 0.1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限禁止后的提示
     */
    private void handlePermissionProhibit() {
        // Handles -3 from the writer after a failed read: shows a notice, stops the duration timer
        // and clears the chart points, loudness list and x window back to 0..15.
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext);
        CmAlertDialog.Builder builder = cmAlertDialog.getInstance();
        builder.setTitle("提示")
                .setMessage("录音可能被第三方软件禁止，请检查！")
                .setPositiveButtonText("确定");
        builder.create().show();
        if (mRecordDurationTimer != null) {
            mRecordDurationTimer.cancel();
            mRecordDurationTimer = null;
        }
        xySeries.clear();
        xPos = 0;
        fenBeiList.clear();
        mRenderer.setXAxisMin(0);
        mRenderer.setXAxisMax(15);
        mGraphicalView.invalidate();
    }

    /**
     * Countdown tick for slot 1: shows the remaining time and the elapsed share as progress.
     * Example: total 200 and remaining 150 give (50*100)/200 = 25. A total of 0 makes the float
     * division NaN, which the int cast turns into 0. Ticks before the player is prepared are
     * ignored by the flag.
     */
    private void handleFirstBgMusic(int currentDuration) {
        if (mIsBgMusicPlaying1) {
            mRecordPlayTotalTime1.setText("-" + UtStringHelper.formatDuration(currentDuration));
            mRecordBgMusicPlayProgressBar1.setProgress((int) (((mTotalBgMusicDuration1 - currentDuration) * 100f) / mTotalBgMusicDuration1));
        }
    }

    /**
     * Same as handleFirstBgMusic, for slot 2.
     */
    private void handleSecondBgMusic(int currentDuration) {
        if (mIsBgMusicPlaying2) {
            mRecordPlayTotalTime2.setText("-" + UtStringHelper.formatDuration(currentDuration));
            mRecordBgMusicPlayProgressBar2.setProgress((int) (((mTotalBgMusicDuration2 - currentDuration) * 100f) / mTotalBgMusicDuration2));
        }
    }

    /**
     * 处理录音播放时间
     *
     * @param playDuration
     */
    private void handleShowPlayDuration(String playDuration) {
        // When the play counters reach the recorded duration the play timer is cancelled and the
        // play icon restored, so the count stops at the take's length; the player itself is not
        // touched here.
        mRecordPlayTimeTxt.setText(playDuration);
        if (playTimeMin == durationMin && durationSecond == playTimeSecond) {
            if (mRecordPlayTimer != null) {
                mRecordPlayTimer.cancel();
                mRecordPlayTimer = null;
                mRecordPlayBtn.setImageResource(R.drawable.find_main_big_play);
            }
        }
    }

    /**
     * 计时处理
     */
    private void doDuration() {
        // Runs on the timer thread: adds one second with a carry into minutes and posts the
        // zero-padded mm:ss text as message 0. Example: 00:59 becomes 01:00.
        Message message = Message.obtain();
        if (durationSecond < 59) {
            durationSecond = durationSecond + 1;
        } else {
            durationSecond = 0;
            durationMin = durationMin + 1;
        }
        message.obj = (durationMin < 10 ? "0" + durationMin : "" + durationMin) +
                ":" +
                (durationSecond < 10 ? "0" + durationSecond : durationSecond + "");
        message.what = 0;
        mRecordMainHandler.sendMessage(message);
    }

    /**
     * 播放时间处理
     */
    private void doPlayTime() {
        // Same carry and padding as doDuration for the playback counters, posted as message 1.
        Message message = Message.obtain();
        if (playTimeSecond < 59) {
            playTimeSecond = playTimeSecond + 1;
        } else {
            playTimeSecond = 0;
            playTimeMin = playTimeMin + 1;
        }
        message.obj = (playTimeMin < 10 ? "0" + playTimeMin : "" + playTimeMin) +
                ":" +
                (playTimeSecond < 10 ? "0" + playTimeSecond : playTimeSecond + "");
        message.what = 1;
        mRecordMainHandler.sendMessage(message);
    }

    /**
     * 开始文件播放计时
     */
    private void startPlayTime() {
        // If playback last ended at the take's length, the count starts again from zero; otherwise
        // it continues from a pause. Example: a 00:12 take played to 00:12 restarts its count at
        // 00:00.
        if (playTimeMin == durationMin && playTimeSecond == durationSecond) {
            playTimeMin = 0;
            playTimeSecond = 0;
        }
        mRecordPlayTimer = new Timer();
        TimerTask playTimeTask = new TimerTask() {
            @Override
            public void run() {
                doPlayTime();
            }
        };
        mRecordPlayTimer.schedule(playTimeTask, TIME_DURATION, TIME_DURATION);

    }

    /**
     * 初始化波形图渲染器，显示范围为 [xMin , xMax , yMin , yMax] = [0, 15, 0.5, 1]
     */
    public void setXYMultipleSeriesRenderer(double xMax, double yMax, String chartTitle,
                                            String xTitle, String yTitle, int axeColor, int labelColor, int curveColor,
                                            int gridColor) {
        // Builds mRenderer with a fixed window, 15 labels per axis, text size 20, no pan or zoom
        // and white background and axes, plus one yellow series renderer 10 px wide filled below
        // the line; setUpViews needs it before the chart view is created.
        mRenderer = new XYMultipleSeriesRenderer();
        if (chartTitle != null)
            mRenderer.setChartTitle(chartTitle);
        mRenderer.setRange(new double[]{0, 15, 0.5, 1});
        mRenderer.setLabelsColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        mRenderer.setXLabels(15);
        mRenderer.setYLabels(15);
        mRenderer.setXLabelsAlign(Paint.Align.RIGHT);
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        mRenderer.setAxisTitleTextSize(20);
        mRenderer.setChartTitleTextSize(20);
        mRenderer.setLabelsTextSize(20);
        mRenderer.setLegendTextSize(20);
        mRenderer.setPointSize(4);
        mRenderer.setFitLegend(true);
        mRenderer.setMargins(new int[]{0, 0, 0, 0});
        mRenderer.setShowGrid(true);
        mRenderer.setPanEnabled(false, false);
        // disable zoom
        mRenderer.setZoomEnabled(false, false);
        // axis color
        mRenderer.setAxesColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        mRenderer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        mRenderer.setApplyBackgroundColor(true);
        mRenderer.setMarginsColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1));
        r.setLineWidth(10);

        XYSeriesRenderer.FillOutsideLine fillOutsideLine = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BELOW);
        fillOutsideLine.setColor(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1));
        r.addFillOutsideLine(fillOutsideLine);
        mRenderer.addSeriesRenderer(r);
    }

    /**
     * @param xValues x轴坐标
     * @param yValues y轴坐标
     */
    public void updateChart(List<Double> xValues, List<Double> yValues) {

        //设置好下一个需要增加的节点
        for (int i = 0; i < xValues.size(); i++) {
            // Appends each x/y pair to the single series; both lists must have the same length.
            xySeries.add(xValues.get(i), yValues.get(i));
        }

        // Once x reaches 14 each new point slides both axis ends by 0.1, keeping a 15-second
        // window; e.g. 0..15 becomes 0.1..15.1 for the point at 14.0.
        if (xPos >= 14) {
            mRenderer.setXAxisMax(mRenderer.getXAxisMax() + 0.1);
            mRenderer.setXAxisMin(mRenderer.getXAxisMin() + 0.1);
        }
        //重绘
        mGraphicalView.invalidate();

    }

    @Override
    protected void onDestroy() {
        // Releases both players and stops their timers, unregisters the headset receiver and drops
        // all queued messages and the chart runnable so nothing reaches a destroyed activity.
        super.onDestroy();
        releaseMediaPlayer1();
        stopBgMusicTimer1();
        releaseMediaPlayer2();
        stopBgMusicTimer2();
        unRegisterBroadcast();
        if (mRecordMainHandler!=null)
            mRecordMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // With any recorded time, active playback is paused and recording stopped before a
        // confirmation is shown; confirming deletes both temp files and finishes, cancelling keeps
        // the take. With no recorded time it finishes at once.
        if (durationSecond > 0 || durationMin > 0) {
            if (speexPlayer != null && !speexPlayer.getPause() && !speexPlayer.getIsStop()) {
                playRecord();
            }
            if (isRecording) {
                stopRecord();
            }
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.fav_edit_delete_dialog, null);
            TextView title = dialogView.findViewById(R.id.fav_edit_title);
            title.setText("录音未保存，确定退出吗?");
            TextView ok = dialogView.findViewById(R.id.fav_edit_ok);
            DialogPlus dialog = DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(dialogView))
                    .setGravity(Gravity.BOTTOM)
                    .setCancelable(true)
                    .create();
            dialog.show();
            ok.setOnClickListener(v -> {
                File recordFile1 = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH) + "/record_01.spx");
                File recordFile2 = new File(UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_TEMP_PATH) + "/record_01.amr");
                if (recordFile1.exists()) {
                    recordFile1.delete();
                }
                if (recordFile2.exists()) {
                    recordFile2.delete();
                }
                finish();
                dialog.dismiss();
            });
            TextView cancel = dialogView.findViewById(R.id.fav_edit_cancel);
            cancel.setOnClickListener(v -> dialog.dismiss());
        } else {
            finish();
        }
    }


    /**
     * 处理通话状态变化
     */
    private void handlePhoneCallStatus() {
        // Called when the call state becomes idle: stops recording and pauses playback with its
        // timer, keeping the play position for a later resume.
        if (isRecording) {
            stopRecord();
        }
        if (speexPlayer != null && !speexPlayer.getPause() && !speexPlayer.getIsStop()) {
            mRecordPlayBtn.setImageResource(R.drawable.find_main_big_play);
            speexPlayer.setPause(true);
            if (mRecordPlayTimer != null) {
                mRecordPlayTimer.cancel();
                mRecordPlayTimer = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, e.g. from backing out of the picker, is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_ADD_BG_MUSIC_1) {
            // A picked track replaces slot 1's info, swaps the add title for the progress row and
            // resets the slot, which loads name, length and countdown through setUpBgMusicViews1.
            if (data.getExtras() != null && data.getExtras().getParcelable("bgMusic") != null) {
                mVoiceInfo1 = data.getExtras().getParcelable("bgMusic");
                mRecordAddBgMusicTitle1.setVisibility(View.GONE);
                mRecordBgMusicProgressLayout1.setVisibility(View.VISIBLE);
                stopBgMusic1();
            }
        } else if (requestCode == REQUEST_CODE_ADD_BG_MUSIC_2) {
            if (data.getExtras() != null && data.getExtras().getParcelable("bgMusic") != null) {
                mVoiceInfo2 = data.getExtras().getParcelable("bgMusic");
                mRecordAddBgMusicTitle2.setVisibility(View.GONE);
                mRecordBgMusicProgressLayout2.setVisibility(View.VISIBLE);
                stopBgMusic2();
            }
        } else if (requestCode == REQUEST_CODE_EDIT_TRACK) {
            // Only a successful save forwards RESULT_OK with isSaveSuccess to this screen's caller
            // and finishes; otherwise the take stays open.
            boolean isSaveSuccess = data.getBooleanExtra("isSaveSuccess", false);
            if (isSaveSuccess) {
                Intent intent = new Intent();
                intent.putExtra("isSaveSuccess", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_GUIDE_ADD_BG_MUSIC) {
            // The guide's pick fills slot 1 like REQUEST_CODE_ADD_BG_MUSIC_1 and then advances the
            // guide to step 6.
            if (data.getExtras() != null && data.getExtras().getParcelable("bgMusic") != null) {
                mVoiceInfo1 = data.getExtras().getParcelable("bgMusic");
                mRecordAddBgMusicTitle1.setVisibility(View.GONE);
                mRecordBgMusicProgressLayout1.setVisibility(View.VISIBLE);
                stopBgMusic1();
                showGuide103Step6();
            }
        }
    }

    /**
     * Replaces any existing slot-1 player with a new one on STREAM_MUSIC. Preparation starts
     * playback and sets the playing flag; completion replays in loop mode or stops and resets the
     * slot.
     */
    private void initMediaPlayer1() {
        if (mMediaPlayer1 != null) {
            if (mMediaPlayer1.isPlaying()) {
                mMediaPlayer1.stop();
            }
            mMediaPlayer1.release();
            mMediaPlayer1 = null;
        }
        mMediaPlayer1 = new MediaPlayer();
        mMediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer1.setOnPreparedListener(mp -> {
            mp.start();
            mIsBgMusicPlaying1 = true;
        });

        mMediaPlayer1.setOnCompletionListener(mp -> {
            if (mIsBgMusicModeSignal1) {
                mMediaPlayer1.start();
            } else {
                stopBgMusic1();
            }
        });

        // Returning false from the error listener makes MediaPlayer call the completion listener,
        // so an error is treated like the end of the track.
        mMediaPlayer1.setOnErrorListener((mp, what, extra) -> false);
    }

    /**
     * Same setup as initMediaPlayer1, for slot 2.
     */
    private void initMediaPlayer2() {
        if (mMediaPlayer2 != null) {
            if (mMediaPlayer2.isPlaying()) {
                mMediaPlayer2.stop();
            }
            mMediaPlayer2.release();
            mMediaPlayer2 = null;
        }
        mMediaPlayer2 = new MediaPlayer();
        mMediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer2.setOnPreparedListener(mp -> {
            mMediaPlayer2.start();
            mIsBgMusicPlaying2 = true;
        });

        mMediaPlayer2.setOnCompletionListener(mp -> {
            if (mIsBgMusicModeSignal2) {
                mMediaPlayer2.start();
            } else {
                stopBgMusic2();
            }
        });

        mMediaPlayer2.setOnErrorListener((mp, what, extra) -> false);
    }

    /**
     * Play button handler for slot 1: nothing happens without a non-empty link; a playing slot is
     * paused, otherwise slot 2 is paused first and slot 1 starts or resumes.
     */
    private void startPlayBgMusic1() {
        if (mVoiceInfo1 == null || mVoiceInfo1.getLink() == null || mVoiceInfo1.getLink().length() <= 0) {
            return;
        }
        if (mIsBgMusicPlaying1) {
            pauseBgMusic1();
        } else {
            pauseBgMusic2();
            startPlayBgMusic1(mVoiceInfo1.getLink());
        }
    }

    /**
     * A countdown below the full length means the track was paused partway, so the player is
     * resumed; at full length it is reset, given the link and prepared asynchronously on a new
     * thread, with playback starting in the prepared listener.
     */
    private void startPlayBgMusic1(final String url) {
        if (mIsBgMusicPlaying1) {
            return;
        }
        if (mCurrentBgMusicDuration1 != mTotalBgMusicDuration1) {
            restartPlayBgMusic1();
        } else {
            mRecordPlayBgMusicBtn1.setImageResource(R.drawable.play_voicebox_play);
            new Thread(() -> {
                try {
                    if (mMediaPlayer1 != null) {
                        mMediaPlayer1.reset();
                        mMediaPlayer1.setDataSource(url);
                        mMediaPlayer1.prepareAsync();
                        // The countdown starts at once, before preparation ends; its ticks update
                        // views only after the prepared listener sets the playing flag.
                        startBgMusicTimer1();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Mirror of startPlayBgMusic1() for slot 2, pausing slot 1 first.
     */
    private void startPlayBgMusic2() {
        if (mVoiceInfo2 == null || mVoiceInfo2.getLink() == null || mVoiceInfo2.getLink().length() <= 0) {
            return;
        }
        if (mIsBgMusicPlaying2) {
            pauseBgMusic2();
        } else {
            pauseBgMusic1();
            startPlayBgMusic2(mVoiceInfo2.getLink());
        }
    }

    /**
     * Mirror of startPlayBgMusic1(String) for slot 2.
     */
    private void startPlayBgMusic2(final String url) {
        if (mIsBgMusicPlaying2) {
            return;
        }
        if (mCurrentBgMusicDuration2 != mTotalBgMusicDuration2) {
            restartPlayBgMusic2();
        } else {
            mRecordPlayBgMusicBtn2.setImageResource(R.drawable.play_voicebox_play);
            new Thread(() -> {
                try {
                    if (mMediaPlayer2 != null) {
                        mMediaPlayer2.reset();
                        mMediaPlayer2.setDataSource(url);
                        mMediaPlayer2.prepareAsync();
                        startBgMusicTimer2();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Pauses the app's main player, then schedules a one-second countdown unless one already runs.
     * The first tick fires at once; at 0 the next tick resets to the total, e.g. total 3 counts 2,
     * 1, 0, 3, 2. Each value is posted as message -5.
     */
    private void startBgMusicTimer2() {
        pauseMusicServicePlay();
        if (mBgMusicPlayTimer2 == null) {
            mBgMusicPlayTimer2 = new Timer();
            mBgMusicPlayTimer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mCurrentBgMusicDuration2 > 0) {
                        mCurrentBgMusicDuration2--;
                    }else{
                        mCurrentBgMusicDuration2 = mTotalBgMusicDuration2;
                    }
                    Message message = Message.obtain();
                    message.what = -5;
                    message.obj = mCurrentBgMusicDuration2;
                    mRecordMainHandler.sendMessage(message);
                }
            }, 0, 1000);
        }
    }

    /**
     * Resumes a paused slot-1 player from its position, marks it playing and restarts its
     * countdown from the remaining seconds.
     */
    private void restartPlayBgMusic1() {
        if (mMediaPlayer1 != null) {
            mMediaPlayer1.start();
        }
        mIsBgMusicPlaying1 = true;
        startBgMusicTimer1();
        mRecordPlayBgMusicBtn1.setImageResource(R.drawable.play_voicebox_play);
    }

    /**
     * Slot 2 version of restartPlayBgMusic1.
     */
    private void restartPlayBgMusic2() {
        if (mMediaPlayer2 != null) {
            mMediaPlayer2.start();
        }
        mIsBgMusicPlaying2 = true;
        startBgMusicTimer2();
        mRecordPlayBgMusicBtn2.setImageResource(R.drawable.play_voicebox_play);
    }



    /**
     * Pauses slot 2 without resetting its countdown, so the next play resumes through
     * restartPlayBgMusic2.
     */
    private void pauseBgMusic2() {
        if (mMediaPlayer2 != null) {
            if (mMediaPlayer2.isPlaying()) {
                mMediaPlayer2.pause();
            }
        }
        mRecordPlayBgMusicBtn2.setImageResource(R.drawable.play_voice_box_pause_hl_1);
        mIsBgMusicPlaying2 = false;
        stopBgMusicTimer2();
    }

    /**
     * Pauses slot 1 without resetting its countdown, so the next play resumes through
     * restartPlayBgMusic1.
     */
    private void pauseBgMusic1() {
        if (mMediaPlayer1 != null) {
            if (mMediaPlayer1.isPlaying())
                mMediaPlayer1.pause();
        }
        mRecordPlayBgMusicBtn1.setImageResource(R.drawable.play_voice_box_pause_hl_1);
        mIsBgMusicPlaying1 = false;
        stopBgMusicTimer1();
    }

    /**
     * Stops slot 1 and reloads its views and countdown from mVoiceInfo1, so the next play prepares
     * the track from its start.
     */
    private void stopBgMusic1() {
        if (mMediaPlayer1 != null) {
            if (mMediaPlayer1.isPlaying()) {
                mMediaPlayer1.stop();
            }
        }
        mIsBgMusicPlaying1 = false;
        setUpBgMusicViews1();
    }

    /**
     * Slot 2 version of stopBgMusic1.
     */
    private void stopBgMusic2() {
        if (mMediaPlayer2 != null) {
            if (mMediaPlayer2.isPlaying()) {
                mMediaPlayer2.stop();
            }
        }
        mIsBgMusicPlaying2 = false;
        setUpBgMusicMusicView2();
    }

    /**
     * Stops, releases and nulls the slot-1 player; called from onDestroy.
     */
    private void releaseMediaPlayer1() {
        if (mMediaPlayer1 != null) {
            if (mMediaPlayer1.isPlaying()) {
                mMediaPlayer1.stop();
            }
            mMediaPlayer1.release();
            mMediaPlayer1 = null;
        }
    }

    private void releaseMediaPlayer2() {
        if (mMediaPlayer2 != null) {
            if (mMediaPlayer2.isPlaying()) {
                mMediaPlayer2.stop();
            }
            mMediaPlayer2.release();
            mMediaPlayer2 = null;
        }
    }

    /**
     * Pauses the app's main playback through AppPlayControlManager so it does not overlap
     * recording or background music.
     */
    private void pauseMusicServicePlay() {
        AppPlayControlManager.getInstance().controlPause();
    }

    /**
     * Slot 1 version of startBgMusicTimer2, posting message -4.
     */
    private void startBgMusicTimer1() {
        pauseMusicServicePlay();
        if (mBgMusicPlayTimer1 == null) {
            mBgMusicPlayTimer1 = new Timer();
            mBgMusicPlayTimer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mCurrentBgMusicDuration1 > 0) {
                        mCurrentBgMusicDuration1--;
                    }else{
                        mCurrentBgMusicDuration1 = mTotalBgMusicDuration1;
                    }
                    Message message = Message.obtain();
                    message.what = -4;
                    message.obj = mCurrentBgMusicDuration1;
                    mRecordMainHandler.sendMessage(message);
                }
            }, 0, 1000);
        }
    }

    /**
     * Cancelling and nulling lets startBgMusicTimer1 schedule a fresh timer next time.
     */
    private void stopBgMusicTimer1() {
        if (mBgMusicPlayTimer1 != null) {
            mBgMusicPlayTimer1.cancel();
            mBgMusicPlayTimer1 = null;
        }
    }

    private void stopBgMusicTimer2() {
        if (mBgMusicPlayTimer2 != null) {
            mBgMusicPlayTimer2.cancel();
            mBgMusicPlayTimer2 = null;
        }
    }

    /**
     * Resets slot 1 to the start of its track: shows the full length as -mm:ss, the name, zero
     * progress and the paused icon, sets both countdown values to the length and stops the timer.
     * Does nothing before a track is chosen.
     */
    private void setUpBgMusicViews1() {
        if (mVoiceInfo1 != null) {
            mRecordPlayTotalTime1.setText("-" + UtStringHelper.formatDuration((int) mVoiceInfo1.getDuration()));
            mRecordAddBgMusicName1.setText(mVoiceInfo1.getName());
            mRecordBgMusicPlayProgressBar1.setProgress(0);
            mRecordPlayBgMusicBtn1.setImageResource(R.drawable.play_voice_box_pause_hl_1);
            mTotalBgMusicDuration1 = (int) mVoiceInfo1.getDuration();
            mCurrentBgMusicDuration1 = mTotalBgMusicDuration1;
            stopBgMusicTimer1();
        }
    }

    /**
     * Slot 2 version of setUpBgMusicViews1.
     */
    private void setUpBgMusicMusicView2() {
        if (mVoiceInfo2 != null) {
            mRecordPlayTotalTime2.setText("-" + UtStringHelper.formatDuration((int) mVoiceInfo2.getDuration()));
            mRecordAddBgMusicName2.setText(mVoiceInfo2.getName());
            mRecordBgMusicPlayProgressBar2.setProgress(0);
            mRecordPlayBgMusicBtn2.setImageResource(R.drawable.play_voice_box_pause_hl_1);
            mTotalBgMusicDuration2 = (int) mVoiceInfo2.getDuration();
            mCurrentBgMusicDuration2 = mTotalBgMusicDuration2;
            stopBgMusicTimer2();
        }
    }

    void showCompetenceTips() {
        // Shown when startRecording throws; the dialog can't be closed by back or outside taps,
        // and its negative button opens RecordCompetenceActivity.
        final ViewGroup container = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.upgrade_dialog_layout, null, false);
        TextView title = container.findViewById(R.id.title);
        title.setText(getString(R.string.tips_title));
        TextView message = container.findViewById(R.id.message);
        message.setText(getString(R.string.competence_record_tips));
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(container))
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();
        Button positiveButton = container.findViewById(R.id.positiveButton);
        positiveButton.setText(getString(R.string.competence_pos_btn));
        positiveButton.setOnClickListener(v -> dialog.dismiss());
        Button negativeButton = container.findViewById(R.id.negativeButton);
        negativeButton.setText(getString(R.string.competence_neg_btn));
        negativeButton.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, RecordCompetenceActivity.class);
            startActivity(intent);
        });

    }

    /**
     * 录音时插耳机的广播接收器
     */
    private class RecordPlugBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Headset plug broadcasts carry state 1 when plugged in, which shows the notice that
            // background music is not offered with a headset. The broadcast is sticky, so a
            // headset already plugged in when the receiver registers also triggers it.
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 1) {
                        showNobgMusicTips();
                    }
                }
            }
        }
    }

    /**
     * Registers once; a second call while registered does nothing.
     */
    private void registerBroadcast() {
        if (mRecordPlugBroadcast == null) {
            mRecordPlugBroadcast = new RecordPlugBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            registerReceiver(mRecordPlugBroadcast, filter);
        }
    }

    /**
     * Unregisters only while registered, since unregistering twice throws
     * IllegalArgumentException.
     */
    private void unRegisterBroadcast() {
        if (mRecordPlugBroadcast != null) {
            unregisterReceiver(mRecordPlugBroadcast);
            mRecordPlugBroadcast = null;
        }
    }

    private void showNobgMusicTips() {
        CmAlertDialog.Builder dialog = new CmAlertDialog(RecordMainActivity.this)
                .getInstance()
                .setTitle("温馨提示")
                .setMessage("目前录音功能插耳机录制时,还不支持增加配乐的功能")
                .setNegativeButton("确定", (dialog1, which) -> dialog1.dismiss());
        dialog.create().show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops an active take when the screen leaves the foreground; pauseRecord saves what to
        // resume.
        pauseRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores a take interrupted by onPause.
        checkRecordState();
    }

    /**
     * 恢复录音状态
     */
    private void checkRecordState() {
        // Restarts recording without the permission dispatcher (isWriteAppend is then true unless
        // no second had been counted), then resumes slot 1 if it was playing, else slot 2, so at
        // most one slot resumes. The saved state is cleared so a later resume does nothing.
        if (mRecordState == null) {
            return;
        }
        if (mRecordState.isRecording) {
            startRecord();
        }
        if (mRecordState.isBgMusicPlaying1) {
            startPlayBgMusic1();
        } else if (mRecordState.isBgMusicPlaying2) {
            startPlayBgMusic2();
        }
        mRecordState = null;
    }

    /**
     * 录音暂停
     */
    private void pauseRecord() {
        // Saves the recording and slot flags before stopRecord pauses the slots, so they reflect
        // what was sounding; when the activity is finishing the take is stopped without saving.
        if (isRecording && !isFinishing()) {
            if (mRecordState == null) {
                mRecordState = new RecordState(isRecording, mIsBgMusicPlaying1, mIsBgMusicPlaying2);
            } else {
                mRecordState.isRecording = isRecording;
                mRecordState.isBgMusicPlaying1 = mIsBgMusicPlaying1;
                mRecordState.isBgMusicPlaying2 = mIsBgMusicPlaying2;
            }
            stopRecord();
        } else if (isRecording) {
            stopRecord();
        }
    }

    /**
     * Snapshot of what was active when the activity paused, used once by checkRecordState.
     */
    private static class RecordState {
        private boolean isRecording;
        private boolean isBgMusicPlaying1;
        private boolean isBgMusicPlaying2;

        private RecordState(boolean isRecording, boolean isBgMusicPlaying1, boolean isBgMusicPlaying2) {
            this.isRecording = isRecording;
            this.isBgMusicPlaying1 = isBgMusicPlaying1;
            this.isBgMusicPlaying2 = isBgMusicPlaying2;
        }
    }

    private void executeNewbieGuide() {
        // Runs the guide keyed RecordAlbumHome; only uid 103 continues here, to step 4.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("RecordAlbumHome", uidMap -> {
            int uid = UtMapGetter.getMapObject2Int(uidMap, "uid");
            if (uid == 103) {
                showGuide103Step4();
            }
        });
    }

    private void showGuide103Step4() {
        // Step 4's action opens the track picker with REQUEST_CODE_GUIDE_ADD_BG_MUSIC, whose
        // result fills slot 1 and shows step 6.
        NewbieGuideUIHelper.getInstance().showGuide103Step4(this, () -> {
            Intent intent = new Intent(mContext, RecordAddBgMusicActivity.class);
            startActivityForResult(intent, REQUEST_CODE_GUIDE_ADD_BG_MUSIC);
        });
    }

    private void showGuide103Step6() {
        // Step 6 is shown with an empty action.
        NewbieGuideUIHelper.getInstance().showGuide103Step6(this, () -> {

        });
    }


}
