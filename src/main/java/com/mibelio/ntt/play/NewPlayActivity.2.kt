package com.mibelio.ntt.play

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.mibelio.ntt.R
import com.mibelio.ntt.customui.CmMarqueeTextView
import com.mibelio.ntt.customui.RotateAnimatorView
import com.mibelio.ntt.play.listener.NttAppUiPlayInfoListener
import com.mibelio.ntt.play.listener.NttAppUiPlayModeListener
import com.mibelio.ntt.play.listener.NttAppUiPlayProgressListener
import com.mibelio.ntt.play.listener.NttAppUiPlayStateListener
import com.mibelio.ntt.play.listener.NttAppUiTrackVendorListener
import com.mibelio.ntt.play.listener.NttDeviceActionUiListener
import com.mibelio.ntt.play.listener.NttDevicePlayBaseUiListener
import com.mibelio.ntt.play.listener.NttDevicePlayUiListener
import com.mibelio.ntt.play.listener.NttDeviceStateUiListener
import com.mibelio.ntt.play.listener.NttPlayLoadingListener
import com.mibelio.ntt.util.viewById
import com.bralanor.tracker.base.BaseAutoTrackerActivity

/**
 * The activity is itself the click listener and the receiver for every play callback it
 * implements, covering both playback in the app and playback on the bound device, so one instance
 * drives two parallel sets of controls.
 */
class NewPlayActivity : BaseAutoTrackerActivity(),
    View.OnClickListener,
    NttAppUiPlayProgressListener,
    NttAppUiPlayModeListener,
    NttAppUiPlayStateListener,
    NttAppUiPlayInfoListener,
    NttAppUiTrackVendorListener,
    NttDevicePlayUiListener,
    NttDeviceStateUiListener,
    NttDeviceActionUiListener,
    NttDevicePlayBaseUiListener,
    NttPlayLoadingListener {

    /**
     * Each view below is bound by id through a delegate, so reading any of them is only valid once
     * the layout has been set in onCreate.
     */
    private val mClBg: ConstraintLayout by viewById(R.id.cl_bg)
    private val mLlPushToDevice: LinearLayout by viewById(R.id.ll_push_to_device)
    private val mPlayTrackName: CmMarqueeTextView by viewById(R.id.play_track_name)
    private val mDevicePlayTrackName: CmMarqueeTextView by viewById(R.id.tv_device_play_track_name)
    private val mRlVolume: RelativeLayout by viewById(R.id.ll_volume)
    private val mIvChildLock: ImageView by viewById(R.id.iv_child_lock)
    private val mIvChildLocation: ImageView by viewById(R.id.iv_child_location)
    private val mLlDeviceBindStatus: LinearLayout by viewById(R.id.ll_device_bind_status)
    private val mIvDeviceIcon: ImageView by viewById(R.id.iv_device_icon)
    private val mPlayProgressBar: SeekBar by viewById(R.id.play_progress_bar)
    /**
     * The app and the device each have their own progress bar, time labels and play buttons, so an
     * update for one side must go to that side's views only.
     */
    private val mDevicePlayProgressBar: SeekBar by viewById(R.id.device_play_progress_bar)
    private val mPlayCurrentTime: TextView by viewById(R.id.play_current_time)
    private val mPlayTotalTime: TextView by viewById(R.id.play_total_time)
    private val mPlayModeButton: ImageView by viewById(R.id.play_mode_button)
    private val mPlayListButton: ImageView by viewById(R.id.play_list_button)
    private val mPlayButton: RotateAnimatorView by viewById(R.id.play_button)
    private val mPlayBeforeButton: ImageView by viewById(R.id.play_before_button)
    private val mPlayNextButton: ImageView by viewById(R.id.play_next_button)
    private val mPlayIcon: ImageView by viewById(R.id.play_icon)
    private val mIvDevicePlayMode: ImageView by viewById(R.id.iv_device_play_mode)
    private val mPlayContentSupportImg: ImageView by viewById(R.id.play_content_support_img)
    private val mPlaySettingButton: ImageView by viewById(R.id.play_setting_button)
    private val mTvBabyName: TextView by viewById(R.id.tv_baby_name)
    private val mTvBabyDeviceName: TextView by viewById(R.id.tv_baby_device_name)
    private val mTvDeviceCodeName: TextView by viewById(R.id.tv_device_code_name)
    private val mPlayPhoneLyricsButton: ImageView by viewById(R.id.play_phone_lyrics_button)
    private val mIvDeviceBindStatus: ImageView by viewById(R.id.iv_device_bind_status)
    private val mIvDevicePlayPrevious: ImageView by viewById(R.id.iv_device_play_previous)
    private val mIvDevicePlayNext: ImageView by viewById(R.id.iv_device_play_next)
    private val mIvDevicePlayButton: ImageView by viewById(R.id.iv_device_play_button)
    private val mTvBatteryCount: TextView by viewById(R.id.tv_battery_count)
    private val mBatteryCharge: ImageView by viewById(R.id.battery_charge)
    private val mIvDevicePlayList: ImageView by viewById(R.id.iv_device_play_list)
    private val mIvDeviceStandby: ImageView by viewById(R.id.iv_device_standby)
    private val mIvVolumePlus: ImageView by viewById(R.id.iv_volume_plus)
    private val mIvVolumeReduce: ImageView by viewById(R.id.iv_volume_reduce)
    private val mTvAwakenDevice: TextView by viewById(R.id.tv_awaken_device)
    private val mGroupNotOnline: Group by viewById(R.id.group_not_online)
    private val mGroupDevice: Group by viewById(R.id.group_device)
    private val mPlaySpeedTipsText: TextView by viewById(R.id.play_speed_tips_text)
    private val mPlayLineinButton: ImageView by viewById(R.id.play_linein_button)
    private val mPlayRemoteBluetooth: ImageView by viewById(R.id.play_remote_bluetooth)
    private val mTvNotOnlineHelp: TextView by viewById(R.id.tv_not_online_help)
    private val mIvPushIcon: ImageView by viewById(R.id.iv_push_icon)
    private val mTvPushText: TextView by viewById(R.id.tv_push_text)
    private val mIvDeviceSignal: ImageView by viewById(R.id.iv_device_signal)
    private val mTvVolumeGrade: TextView by viewById(R.id.tv_volume_grade)
    private val mTvDeviceCurrentTime: TextView by viewById(R.id.device_current_time)
    private val mTvDeviceTotalTime: TextView by viewById(R.id.device_total_time)
    private val mTvRereadCount: TextView by viewById(R.id.tv_reread_count)
    private val mTvDefaultPlayDevice: TextView by viewById(R.id.tv_default_play_device)
    private val mTvDeviceStandby: TextView by viewById(R.id.tv_device_standby)
    private val mRgTabs: RadioGroup by viewById(R.id.rgTab)
    private val mRlLyric: RelativeLayout by viewById(R.id.rl_lyric)
    private val mClDevice: ConstraintLayout by viewById(R.id.cl_device)
    /**
     * Looked up once on first access and then cached. A ViewStub leaves the hierarchy when it is
     * inflated, so the first read must happen before inflation, or the lookup would no longer find
     * the stub.
     */
    private val mLayoutDeviceUnbound by lazy { findViewById<ViewStub>(R.id.layout_device_unbound) }
    /**
     * Created while the activity is being constructed, before onCreate, and given the activity
     * itself, so it exists before any view does.
     */
    private val mPlayHandler = PlayHandler(this)
    private val mAlbumLimit = 0
    private var mPlaySpeed: Float = 0.0f
    private var mPlayCount: Int = 0
    private var mRepeatStatus = "" //重读状态
    /**
     * Both adapters are built on first use rather than together with the activity.
     */
    private val mDeviceFunctionAdapter: DeviceFunctionAdapter by lazy {
        DeviceFunctionAdapter()
    }
    private val mDeviceFunctionIndicatorAdapter: DeviceFunctionIndicatorAdapter by lazy {
        DeviceFunctionIndicatorAdapter()
    }
    private val mAppLyricFragment: AppLyricFragment by lazyFind()
    private val mDeviceLyricFragment: DeviceLyricFragment by lazyFind()
    private val mAppLyricViewModel: AppLyricViewModel by lazyViewModel()
    private val mDeviceLyricViewModel: DeviceLyricViewModel by lazyViewModel()
    /**
     * Reading either listener before it is assigned throws UninitializedPropertyAccessException,
     * so each must be set before it is attached to its seek bar or detached from it.
     */
    private lateinit var onAppSeekBarChangeListener: SeekBar.OnSeekBarChangeListener
    private lateinit var onDeviceSeekBarChangeListener: SeekBar.OnSeekBarChangeListener

}
