package com.mibelio.ntt.play

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mibelio.ntt.R
import com.mibelio.ntt.adapter.RecycleAdapterAlbum
import com.mibelio.ntt.adapter.RecycleAdapterCmData
import com.mibelio.ntt.adapter.RecycleAdapterTrack
import com.mibelio.ntt.customui.CmAlertDialog
import com.mibelio.ntt.customui.CmLoadDialog
import com.mibelio.ntt.customui.CmMarqueeTextView
import com.mibelio.ntt.customui.RotateAnimatorView
import com.mibelio.ntt.model.Album
import com.mibelio.ntt.model.PowerSaving
import com.mibelio.ntt.model.account.AccountBaby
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
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.orhanobut.dialogplus.DialogPlus
import java.util.Date

/**
 * Implements both the app-side and device-side play listener interfaces, so this one instance
 * receives both sets of callbacks alongside click events.
 */
class NewPlayActivity : BaseAutoTrackerActivity(), View.OnClickListener, NttAppUiPlayProgressListener, NttAppUiPlayModeListener, NttAppUiPlayStateListener, NttAppUiPlayInfoListener, NttAppUiTrackVendorListener, NttDevicePlayUiListener, NttDeviceStateUiListener, NttDeviceActionUiListener, NttDevicePlayBaseUiListener, NttPlayLoadingListener {
    /**
     * Progress of the device's playback, kept apart from the phone's progress bar values. Both
     * start at 0 until the first update arrives.
     */
    private var mVoiceBoxCurrentPosition = 0
    private var mVoiceBoxDuration = 0

    private var mCurrentDevice: AccountBaby? = null
    private var mLineInEnable = false

    private val mLlPushToDevice by viewById<LinearLayout>(R.id.ll_push_to_device)
    private val mPlayTrackName by viewById<CmMarqueeTextView>(R.id.play_track_name)
    private val mDevicePlayTrackName by viewById<CmMarqueeTextView>(R.id.tv_device_play_track_name)
    private val mRlVolume by viewById<RelativeLayout>(R.id.ll_volume)
    private val mViewVolumeLevel by viewById<View>(R.id.view_volume_level)
    private val mIvChildLock by viewById<ImageView>(R.id.iv_child_lock)
    private val mIvChildLocation by viewById<ImageView>(R.id.iv_child_location)
    private val mLlDeviceBindStatus by viewById<LinearLayout>(R.id.ll_device_bind_status)
    private val mIvDeviceIcon by viewById<ImageView>(R.id.iv_device_icon)
    private val mPlayProgressBar by viewById<SeekBar>(R.id.play_progress_bar)
    private val mDevicePlayProgressBar by viewById<SeekBar>(R.id.device_play_progress_bar)
    private val mPlayCurrentTime by viewById<TextView>(R.id.play_current_time)
    private val mPlayTotalTime by viewById<TextView>(R.id.play_total_time)
    private val mPlayModeButton by viewById<ImageView>(R.id.play_mode_button)
    private val mPlayListButton by viewById<ImageView>(R.id.play_list_button)
    private val mPlayButton by viewById<RotateAnimatorView>(R.id.play_button)
    private val mPlayBeforeButton by viewById<ImageView>(R.id.play_before_button)
    private val mPlayNextButton by viewById<ImageView>(R.id.play_next_button)
    private val mPlayIcon by viewById<ImageView>(R.id.play_icon)
    private val mIvDevicePlayMode by viewById<ImageView>(R.id.iv_device_play_mode)
    private val mPlayContentSupportImg by viewById<ImageView>(R.id.play_content_support_img)
    private val mPlaySettingButton by viewById<ImageView>(R.id.play_setting_button)
    private val mTvBabyName by viewById<TextView>(R.id.tv_baby_name)
    private val mTvDeviceName by viewById<TextView>(R.id.tv_device_name)
    private val mTvBabyDeviceName by viewById<TextView>(R.id.tv_baby_device_name)
    private val mTvDeviceCodeName by viewById<TextView>(R.id.tv_device_code_name)
    private val mPlayPhoneLyricsButton by viewById<ImageView>(R.id.play_phone_lyrics_button)
    private val mIvDeviceBindStatus by viewById<ImageView>(R.id.iv_device_bind_status)
    private val mIvDevicePlayPrevious by viewById<ImageView>(R.id.iv_device_play_previous)
    private val mIvDevicePlayNext by viewById<ImageView>(R.id.iv_device_play_next)
    private val mIvDevicePlayButton by viewById<ImageView>(R.id.iv_device_play_button)

    private val mTvBatteryCount by viewById<TextView>(R.id.tv_battery_count)
    private val mBatteryCharge by viewById<ImageView>(R.id.battery_charge)
    private val mIvDevicePlayList by viewById<ImageView>(R.id.iv_device_play_list)
    private val mIvDeviceStandby by viewById<ImageView>(R.id.iv_device_standby)
    /**
     * Nullable because it is assigned later, unlike the views bound through viewById.
     */
    private var mCrystalRangeSeekBar: CrystalRangeSeekbar? = null
    var mHasSetSleepAlarm = false

    private var mRecycleAdapterTrack: RecycleAdapterTrack? = null
    private var mRecycleAdapterMore: RecycleAdapterCmData? = null
    private var mPlayListDialogPlus: DialogPlus? = null

    var mAlarmId: String? = null
    /**
     * The repeat range is kept as floats. Both ends start at 0f, so the range is empty until it is
     * set.
     */
    private var mRepeatStartPoint = 0f
    private var mRepeatEndPoint = 0f
    private var mAlarmDialog: CmAlertDialog? = null
    private var mRepeatDialogPlus: DialogPlus? = null
    private var mRepeatText: TextView? = null
    private var mStartRepeatButton: TextView? = null
    private var mShutDownDialogPlus: DialogPlus? = null

    private var mAlbumList: List<Album>? = null
    private var mRecycleAdapterAlbum: RecycleAdapterAlbum? = null
    var mAlbumOffset: Int = 0
    var mHasMoreAlbum = false
    private var isGetingPlayPageMore = false

    private var mCmLoadDialog: CmLoadDialog? = null

    var mDailyShutDownEnable = false//判断是否开启每天定时关机
    /**
     * The hour and minute of the daily shutdown. Both start at 0, so enabling shutdown without
     * setting a time gives 00:00.
     */
    private var mShutDownHour = 0
    private var mShutDownMin = 0

    private var isChildLock = false

    /**
     * Tracks an active drag on the progress bar: the drag flag, the position and the time when the
     * touch began.
     */
    private var mSeekBarStartTouch = false
    private var mStartTouchPosition = 0
    private var mPowerSaving: PowerSaving? = null
    private var mStartTouchSeekBarDate: Date? = null

    private var unlockPwd: String? = null

    private var isResume = false

    private val mClBg by viewById<ConstraintLayout>(R.id.cl_bg)

    /**
     * Request codes 1 to 3 must stay distinct so a returned result can be matched to the screen
     * that was opened. The two lyric codes are public so other classes can pass the same values.
     */
    companion object {
        const val REQUEST_CODE_EDIT_LYRIC_APP = 1
        const val REQUEST_CODE_EDIT_LYRIC_DEVICE = 2
        private const val REQUEST_CODE_EDIT_DEVICE_FUNCTION = 3
        // Tab index for the lyric screen: 0 is the device tab and 1 is the app tab.
        private const val LYRIC_TAB_DEVICE = 0
        private const val LYRIC_TAB_APP = 1

        // These ids must stay distinct from one another, because each one is the only thing that
        // tells one pending dialog or loading action apart from another.
        private const val SHOW_SHARE_DIALOG = 0x1001
        private const val SHOW_DOWN_TIME_DIALOG = 0x1002
        private const val SHOW_DOWN_LOADING = 0x1003
        private const val SHOW_SPEED_DIALOG = 0x1005
        private const val SHOW_REPEAT_DIALOG = 0x1006

        private const val SHOW_CREATE_SHEET = 0x1007
        private const val SHOW_SHUT_DOWN_VIEW = 0x1008
        private const val SHOW_PUSH_DEVICE_TIPS = 0x1009

        // Repeat-playback states are plain strings, so they must be compared by value and never by
        // reference.
        private const val REPEAT_INIT = "repeat_init"
        private const val REPEAT_START = "repeat_start"
        private const val REPEAT_PAUSE = "repeat_pause"
        private const val REPEAT_EXIT = "repeat_exit"
    }
}
