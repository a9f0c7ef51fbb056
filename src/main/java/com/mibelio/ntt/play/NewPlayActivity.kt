/*
 * Runs the player screen for two playback targets at once: audio playing inside the app, and audio
 * playing on the bound device, which is driven by commands sent through NetHelper and the control
 * managers. onCreate registers the activity as every UI listener of AppPlayControlManager and
 * DevicePlayControlManager. Those managers then push play state, progress, track, battery, volume
 * and online status into the override callbacks, which repaint views and cache a few values in
 * fields. User actions flow the other way through one onClick dispatcher, which lets app controls
 * through freely but checks account privilege and deviceStatus 0 before any device command.
 * Bottom-sheet dialogs for playlists, "more" actions, speed, repeat, standby, albums and sharing
 * are built on demand, several of them opened by PlayHandler messages posted 500 ms after the
 * sheet that asked for them was dismissed.
 */
package com.mibelio.ntt.play

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import android.widget.RadioGroup
import androidx.constraintlayout.widget.Group
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.model.VoiceInfo
import com.mibelio.ntt.net.NetHelper
import com.mibelio.ntt.play.fragment.AppPlayerLyricFragment
import com.mibelio.ntt.play.fragment.DevicePlayerLyricFragment
import com.mibelio.ntt.play.fragment.PlayerLyricFragment
import com.mibelio.ntt.play.manager.AppPlayControlManager
import com.mibelio.ntt.play.manager.DevicePlayControlManager
import com.mibelio.ntt.play.manager.PlayData
import com.mibelio.ntt.play.manager.PlayManager
import com.mibelio.ntt.play.vm.AppPlayerLyricViewModel
import com.mibelio.ntt.play.vm.DevicePlayerLyricViewModel
import com.mibelio.ntt.play.vm.PlayerLyricViewModel
import com.mibelio.ntt.util.MMKVUtils
import com.mibelio.ntt.util.UtStringHelper
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.UtUIHelper
import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.SlidingTabLayout
import org.greenrobot.eventbus.EventBus
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.manager.jumper.DJumpManager
import com.mibelio.ntt.model.JumpModel
import com.mibelio.ntt.play.adapter.DeviceFunctionAdapter
import com.mibelio.ntt.play.adapter.DeviceFunctionIndicatorAdapter
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.blankj.utilcode.util.LogUtils
import com.hyphenate.easeim.HxMainActivity
import android.os.Build
import android.os.Handler
import android.view.ViewGroup
import com.mibelio.ntt.manager.track.TrackBindDataHelper
import com.bralanor.tracker.DTracker
import com.jaeger.library.StatusBarUtil
import com.mibelio.ntt.Foreground
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper
import com.mibelio.ntt.model.AlarmInfo
import com.mibelio.ntt.model.AlbumVoiceList
import com.mibelio.ntt.model.mqtt.DevStatus
import com.mibelio.ntt.model.mqtt.PlayInfoRec
import com.mibelio.ntt.model.mqtt.WifiSignalRet
import com.mibelio.ntt.model.udp.AbRepeat
import com.mibelio.ntt.util.UtSharePreferences
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.mibelio.ntt.manager.track.TrackDataManager
import com.orhanobut.dialogplus.ViewHolder
import android.os.Message
import com.mibelio.ntt.AppData
import com.mibelio.ntt.find.FindAnnouncerDetailActivity
import com.mibelio.ntt.find.FindMainVoiceActivity
import com.mibelio.ntt.model.CmData
import com.mibelio.ntt.model.CollectAlbumList
import com.mibelio.ntt.model.NfcBindData
import com.mibelio.ntt.model.PlayPageMore
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.TrackIds
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BenewBaseObserver
import com.mibelio.ntt.util.UtQRContentHandle
import android.content.Context
import com.aigestudio.wheelpicker.WheelPicker
import com.mibelio.ntt.controller.EventController
import com.mibelio.ntt.customui.CmTimePicker
import com.mibelio.ntt.model.AddAlarm
import com.mibelio.ntt.model.AddAlarmPost
import com.mibelio.ntt.model.Done
import com.mibelio.ntt.model.ShareRet
import com.mibelio.ntt.net.retrofit.BaseObserver
import com.mibelio.ntt.util.UtShareHelper
import com.mibelio.ntt.wxapi.WXShareManager
import java.util.Calendar
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.mibelio.dialogmodule.utils.DensityUtils
import com.mibelio.ntt.model.AlbumRet
import com.mibelio.ntt.model.BabyDeviceFunctionEntity
import com.mibelio.ntt.model.DeviceFunctionModuleEntity
import com.mibelio.ntt.play.listener.NttDeviceFuncManageListener
import com.mibelio.ntt.util.UtSoftKeyboard
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.mibelio.ntt.adapter.RecycleAdapterCmData1
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.mibelio.ntt.my.ScreenModeActivity
import com.mibelio.ntt.util.UtDeviceVersionManager
import com.kyleduo.switchbutton.SwitchButton
import com.mibelio.ntt.amap.baiduMap.BaiduMapHomeActivity
import com.mibelio.ntt.model.setting.SettingValue
import com.mibelio.ntt.util.UtDateHelper
import com.mibelio.ntt.util.UtMapGetter
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.view.WindowManager
import android.widget.PopupWindow
import com.mibelio.ntt.adapter.RecycleAdapterSwitchDeviceDialog
import com.mibelio.ntt.model.AdList
import com.mibelio.ntt.model.account.AccountBabies
import com.mibelio.ntt.model.account.Family
import com.mibelio.ntt.model.event.EventMyAlbum
import com.mibelio.ntt.model.mqtt.DeviceConnectEvent
import com.mibelio.ntt.play.reread.RereadSentence
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hyphenate.easeim.section.dialog.ListDialog
import java.lang.ref.WeakReference
import java.util.ArrayList

class NewPlayActivity : BaseAutoTrackerActivity(), View.OnClickListener, NttAppUiPlayProgressListener, NttAppUiPlayModeListener, NttAppUiPlayStateListener, NttAppUiPlayInfoListener, NttAppUiTrackVendorListener, NttDevicePlayUiListener, NttDeviceStateUiListener, NttDeviceActionUiListener, NttDevicePlayBaseUiListener, NttPlayLoadingListener {
    /**
     * Last device position and duration from setDevicePlayProgressUi, in seconds, since the lyric
     * view model is fed position * 1000 as milliseconds. initResetDevicePlayView resets both to 0,
     * and the duration also sets the upper end of the repeat range bar.
     */
    private var mVoiceBoxCurrentPosition = 0
    private var mVoiceBoxDuration = 0

    /**
     * Last line-in state reported by setDevicePlayLineInStateUi. dialogDeviceAuxModeTips reads it
     * to decide whether confirming turns line-in off (true) or on (false).
     */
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
    /**
     * Two separate bars. This one follows app playback through onAppSeekBarChangeListener and
     * setAppProgressView; the next follows the device through onDeviceSeekBarChangeListener and
     * setDevicePlayProgressUi. initClickListener turns splitTrack off on both.
     */
    private val mPlayProgressBar by viewById<SeekBar>(R.id.play_progress_bar)
    private val mDevicePlayProgressBar by viewById<SeekBar>(R.id.device_play_progress_bar)
    private val mPlayCurrentTime by viewById<TextView>(R.id.play_current_time)
    private val mPlayTotalTime by viewById<TextView>(R.id.play_total_time)
    private val mPlayModeButton by viewById<ImageView>(R.id.play_mode_button)
    private val mPlayListButton by viewById<ImageView>(R.id.play_list_button)
    /**
     * Shows the app cover, which setAppPlayInfoAndUi loads into it, and plays, pauses or stops its
     * rotation through the animation helpers. It also carries the R.id.play_voice_equity tag,
     * which onClick checks before toggling app playback.
     */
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
     * Created anew each time dialogDevicePlayRepeatFunc inflates the repeat sheet. The start
     * button reads its selected min and max values, and dialogDeviceUpdateRepeat moves its thumbs
     * while mRepeatDialogPlus is showing.
     */
    private var mCrystalRangeSeekBar: CrystalRangeSeekbar? = null
    /**
     * True once a sleep alarm is known, either from setDeviceShutdownAndUi or after postAddAlarm
     * succeeds. While it is true, the daily picker starts at mShutDownHour:mShutDownMin and
     * confirming edits mAlarmId instead of creating a new alarm.
     */
    var mHasSetSleepAlarm = false

    /**
     * Adapter of the playlist sheet most recently built by dialogControlPlayListKey.
     * notifyDataSetChange redraws it, so the playing-track highlight follows new device track
     * info.
     */
    private var mRecycleAdapterTrack: RecycleAdapterTrack? = null
    /**
     * Adapter of the "more" grid, replaced on each dialogMoreDetailFunc. setMoreDialogData and the
     * getPlayPageMore response both swap its data in place.
     */
    private var mRecycleAdapterMore: RecycleAdapterCmData? = null
    /**
     * Holds whichever of the playlist sheet or the repeat sheet was built last, because
     * dialogDevicePlayRepeatFunc stores its sheet here too. isPlayListShowing and
     * dialogDismissPlayList both read this one field.
     */
    private var mPlayListDialogPlus: DialogPlus? = null

    /**
     * Server id of the daily sleep alarm. putEditAlarm targets it, deviceStopDailyStandbyFunc does
     * nothing while it is blank, and each successful alarm response overwrites it with the
     * returned _id.
     */
    var mAlarmId: String? = null
    /**
     * Repeat range in seconds. It is passed to formatDuration for the range text and used as the
     * starting thumb positions of mCrystalRangeSeekBar. The final-value listener compares a new
     * range against these two values to decide whether to send stop.
     */
    private var mRepeatStartPoint = 0f
    private var mRepeatEndPoint = 0f
    /**
     * One dialog object shared by devicePlayHandleLineIn and devicePlayHandleAlarm. Whichever of
     * them runs first builds it, after which it is only shown again, so its message and buttons
     * are those chosen at creation.
     */
    private var mAlarmDialog: CmAlertDialog? = null
    /**
     * Only read here: the repeat refresh helpers and dialogDismissRepeat act on it only while it
     * is non-null and showing.
     */
    private var mRepeatDialogPlus: DialogPlus? = null
    private var mRepeatText: TextView? = null
    private var mStartRepeatButton: TextView? = null
    /**
     * Standby sheet built by dialogControlShowDownView; each row click dismisses it through this
     * field before handling the chosen mode.
     */
    private var mShutDownDialogPlus: DialogPlus? = null

    /**
     * Copied from AlarmInfo.enable or from the enable flag of each AddAlarmPost response. The
     * daily dialog gives its close button an action only while this is true, and
     * RecycleAdapterCmData1 receives it together with the hour and minute.
     */
    var mDailyShutDownEnable = false//判断是否开启每天定时关机
    /**
     * Hour (0–23, since the picker is set to 24-hour view) and minute of the daily sleep time.
     * They are filled from the alarm's time string, updated live by the picker's change listener,
     * and turned back into a time by UtStringHelper.formatDate when the alarm is saved.
     */
    private var mShutDownHour = 0
    private var mShutDownMin = 0

    /**
     * Child-lock state as last set by updateChildLock. onClickDeviceLock sends its negation and
     * picks the toast wording from it.
     */
    private var isChildLock = false

    /**
     * Tracks an active drag on the progress bar: the drag flag, the position where the touch began
     * and the time when the touch ended.
     */
    private var mSeekBarStartTouch = false
    private var mStartTouchPosition = 0
    private var mStopTouchSeekBarDate: Date? = null

    /**
     * Root layout of the screen. initStyle paints its top-to-bottom gradient, and addAdInfo
     * appends ad containers to it, whose close icons remove them again.
     */
    private val mClBg by viewById<ConstraintLayout>(R.id.cl_bg)

    companion object {
        // Request codes read back in onActivityResult: the first two reload app or device lyrics,
        // and the third refetches the device functions.
        const val REQUEST_CODE_EDIT_LYRIC_APP = 1
        const val REQUEST_CODE_EDIT_LYRIC_DEVICE = 2
        private const val REQUEST_CODE_EDIT_DEVICE_FUNCTION = 3
        // Pager indexes used by updateLyricTab. They must match getItem in initLyricTabs (position
        // 0 is the device fragment, 1 the app fragment) and the order of the tab titles.
        private const val LYRIC_TAB_DEVICE = 0
        private const val LYRIC_TAB_APP = 1

        // What-codes for PlayHandler. onDestroy removes every code from SHOW_SHARE_DIALOG through
        // SHOW_PUSH_DEVICE_TIPS as one integer range, 0x1001..0x1009, so a new code must stay
        // inside that range to be cancelled with the rest.
        private const val SHOW_SHARE_DIALOG = 0x1001
        private const val SHOW_DOWN_TIME_DIALOG = 0x1002
        private const val SHOW_DOWN_LOADING = 0x1003
        private const val SHOW_SPEED_DIALOG = 0x1005
        private const val SHOW_REPEAT_DIALOG = 0x1006

        private const val SHOW_CREATE_SHEET = 0x1007
        private const val SHOW_SHUT_DOWN_VIEW = 0x1008
        private const val SHOW_PUSH_DEVICE_TIPS = 0x1009

        // Names for the repeat states. mRepeatStatus and the checks against it use the same
        // literal strings, so a change here must be made there as well.
        private const val REPEAT_INIT = "repeat_init"
        private const val REPEAT_START = "repeat_start"
        private const val REPEAT_PAUSE = "repeat_pause"
        private const val REPEAT_EXIT = "repeat_exit"
    }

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
     * Created while the activity is constructed, on the main thread, so its messages run on the
     * main looper. It keeps only a weak reference to the activity.
     */
    private val mPlayHandler = PlayHandler(this)

    /**
     * Looked up on first use; initDeviceInfo and onCheckTab both set its visibility from
     * isBoundDevice.
     */
    private val mLayoutDeviceUnbound by lazy { findViewById<LinearLayout>(R.id.layoutDeviceUnbound) }

    /**
     * Compared against "repeat_start" and "repeat_pause" to label the repeat start button. This
     * initial value is the only assignment in the class.
     */
    private var mRepeatStatus = "repeat_init"
    /**
     * Lazy: the first read wires the function RecyclerView (layout manager, snap helper, scroll
     * listener) and binds the adapter. That first read happens in the layout block posted by
     * setDeviceFunction.
     */
    private val mDeviceFunctionAdapter by lazy { initDeviceFunctionAdapter() }
    /**
     * Same lazy pattern for the indicator dots. setDeviceFunction sets its size to the page count,
     * and DeviceFunctionScrollListener sets the selected page.
     */
    private val mDeviceFunctionIndicatorAdapter by lazy { initDeviceFunctionIndicatorAdapter() }

    /**
     * Fragment instances created once; the pager adapter returns the same two objects every time
     * getItem asks for position 1 or 0.
     */
    private val mAppLyricFragment by lazy { AppPlayerLyricFragment.newInstance() }
    private val mDeviceLyricFragment by lazy { DevicePlayerLyricFragment.newInstance() }
    /**
     * Obtained from this activity's ViewModelProvider, so they live as long as the activity's
     * ViewModelStore. The activity feeds them lyric uids through loadLyric and playback time in
     * milliseconds through setCurrentTimeMillis.
     */
    private val mAppLyricViewModel by lazy { ViewModelProvider(this).get(AppPlayerLyricViewModel::class.java) }
    private val mDeviceLyricViewModel by lazy { ViewModelProvider(this).get(DevicePlayerLyricViewModel::class.java) }

    /**
     * Listener of the app progress bar. Its value is treated as a percentage of the current
     * track's duration (value / 100 * duration).
     */
    private val onAppSeekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs on every change, including values set from code. It pins the bar to 0 while
                // there is no phone playlist (type 0) or no music service.
                if (PlayManager.getInstance().phonePlayListType == 0) {
                    mPlayProgressBar.progress = 0
                }
                if (PlayManager.getInstance().musicService == null) {
                    mPlayProgressBar.progress = 0
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (PlayManager.getInstance().phonePlayListType == 0) return
                if (PlayManager.getInstance().musicService == null) return
                // Converts the bar value to a position in the duration's unit: progress 25 on a
                // duration of 240 gives 0.25 * 240 = 60. The start position is kept so
                // onStopTrackingTouch can pass both ends of the drag to controlSeekTo.
                val duration = PlayManager.getInstance().phoneCurrentVoiceInfo.duration.toInt()
                mStartTouchPosition = (seekBar.progress.toFloat() / 100 * duration).toInt()
                mSeekBarStartTouch = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (PlayManager.getInstance().phonePlayListType == 0) return
                if (PlayManager.getInstance().musicService == null) return
                // Seeks only when the phone list is playable, and sets the current-time label at
                // once from the target instead of waiting for the next progress callback. The drag
                // flag is cleared and the stop time stamped in every case that gets past the two
                // early returns.
                if (PlayManager.getInstance().isPhoneAvailableListPlay) {
                    val duration = PlayManager.getInstance().phoneCurrentVoiceInfo.duration.toInt()
                    val final = (seekBar.progress.toFloat() / 100 * duration).toInt()
                    AppPlayControlManager.getInstance().controlSeekTo(mStartTouchPosition, final)
                    mPlayCurrentTime.text = UtStringHelper.formatDuration(final)
                }
                mSeekBarStartTouch = false
                mStopTouchSeekBarDate = Date()
            }
        }

    /**
     * Listener of the device progress bar. List types 0, 4 and 13, set by setDevicePlayTypeUi for
     * "none", "plan" and "nfctask", cannot be sought.
     */
    private val onDeviceSeekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Type 0 keeps the bar at 0. Types 4 and 13 overwrite any value, including a
                // user's drag, with the last reported position. With integer math, position 30 of
                // duration 120 gives 30 * 100 / 120 = 25; a duration of 0 leaves the bar as it is.
                if (PlayManager.getInstance().voiceBoxPlayListType ==  0) {
                    mDevicePlayProgressBar.progress = 0
                } else if (PlayManager.getInstance().voiceBoxPlayListType ==  4 || PlayManager.getInstance().voiceBoxPlayListType ==  13) {
                    //电器指令实时模拟进度条
                    if (mVoiceBoxDuration > 0) {
                        val position = (mVoiceBoxCurrentPosition * 100) / mVoiceBoxDuration
                        mDevicePlayProgressBar.progress = position
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // The drag flag is raised only for types that can be sought, so
                // setDevicePlayProgressUi stops moving the bar under the finger.
                if (PlayManager.getInstance().voiceBoxPlayListType !=  0 && PlayManager.getInstance().voiceBoxPlayListType !=  4 && PlayManager.getInstance().voiceBoxPlayListType !=  13) {
                    mSeekBarStartTouch = true
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (PlayManager.getInstance().voiceBoxPlayListType !=  0 && PlayManager.getInstance().voiceBoxPlayListType !=  4 && PlayManager.getInstance().voiceBoxPlayListType !=  13) {
                    // Sends the raw bar value, a percentage rather than a time, to the device, and
                    // records when the drag ended.
                    NetHelper.getInstance().sendPlayCtrlProgress(seekBar.progress)
                    mSeekBarStartTouch = false
                    mStopTouchSeekBarDate = Date()
                }
            }
        }

    //------------------------------基础函数------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView has to come first, because everything below looks up views in that
        // layout; the override also applies the status-bar style.
        setContentView(R.layout.activity_new_play)

        // mCurrentDevice must be set before the init calls, since isBoundDevice, initDeviceInfo,
        // deviceViewFuncDifference and the device checks all read it.
        mCurrentDevice = AccountManager.getInstance().getCurrentBaby()

        // EventBus throws when the same subscriber registers twice, hence the check; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Manager listeners are registered first; the init steps below then seed the views
        // directly from PlayManager, DeviceInfoManager and AccountManager.
        initListener()
        initStyle()
        initPlayView()
        initDeviceInfo()
        initPhonePlayModuleView()
        initLyricTabs()
        initTabs()
        // The work inside setSelectDeviceView is deferred by 500 ms; getDeviceFunctionData calls
        // it again once the function list arrives.
        setSelectDeviceView() //设置设备的选中状态

        // Two independent ad requests; each result adds its own view to mClBg unless the activity
        // is finishing by then.
        getAdInfo()

        // The tips popup appears once per install, because showPushDeviceTipsWindow writes this
        // MMKV flag as true. The popup is positioned from mTvDefaultPlayDevice's screen location
        // and width, which the 1 s delay lets layout settle first.
        if (!MMKVUtils.getInstance()
                .decodeBool("isShowPushDeviceTips", false)
        ) {
            mPlayHandler.sendEmptyMessageDelayed(SHOW_PUSH_DEVICE_TIPS, 1000)
        }
    }

    /**
     * The existing instance is reused, so only the device selection view and listener registration
     * are redone. Re-registering through initListener also resets the device play data again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setSelectDeviceView() //设置设备的选中状态
        initListener()
    }

    /**
     * Every setContentView call reapplies the status-bar style right after the content is set.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setBaseStatusBar()
    }

    /**
     * Paints the static backgrounds, then starts the device function request.
     * getDeviceFunctionData shows the loading dialog, so a spinner appears while onCreate is still
     * running.
     */
    private fun initStyle() {
        val radiusBig = SizeUtils.dp2px(40f).toFloat()
        mLlPushToDevice.background = UtUIHelper.getGradientDrawable(
            12,
            ContextCompat.getColor(this, R.color.white)
        )
        mClBg.background = UtUIHelper.getDrawableBackground(
            intArrayOf(
                ContextCompat.getColor(this, R.color.ntt_player_bg_top),
                ContextCompat.getColor(this, R.color.ntt_player_bg_bottom)
            ),
            0f,
            GradientDrawable.Orientation.TOP_BOTTOM
        )
        val seekBar = UtUIHelper.getGradientDrawable(
            16,
            ContextCompat.getColor(this, R.color.ntt_F0F0F0)
        )
        mViewVolumeLevel.background = UtUIHelper.getDrawableBackground(
            intArrayOf(
                ContextCompat.getColor(this, R.color.ntt_FFD850),
                ContextCompat.getColor(this, R.color.ntt_FFBD50)
            ),
            SizeUtils.dp2px(16f).toFloat(),
            GradientDrawable.Orientation.LEFT_RIGHT
        )
        // Hidden until setDevicePlayVolumeUi receives a volume above 0.
        mViewVolumeLevel.alpha = 0f
        // The same drawable object becomes the background of both round buttons.
        mIvChildLock.background = seekBar
        mIvChildLocation.background = seekBar
        mLlDeviceBindStatus.background = UtUIHelper.getGradientDrawable(
            ContextCompat.getColor(this, R.color.white),
            0f, 0f, 0f, 0f, 0f, 0f, radiusBig, radiusBig
        )
        findViewById<View>(R.id.view_bar).background = UtUIHelper.getGradientDrawable(
            12, ContextCompat.getColor(
                this,
                R.color.main_text
            )
        )
        mTvAwakenDevice.background = GradientDrawableWidget().setupActiveStatus()
        // Default-push styling. switchDefaultPushDevice rebuilds the same two colour pairs after
        // each toggle, so both places have to change together.
        mTvDefaultPlayDevice.background = UtUIHelper.getGradientDrawable(
            12, ContextCompat.getColor(
                this,
                if (PlayManager.getInstance().isDefaultPushDevice)
                    R.color.ntt_player_def_device_play_enable
                else R.color.white
            )
        )
        mTvDefaultPlayDevice.setTextColor(
            ContextCompat.getColor(
                this,
                if (PlayManager.getInstance().isDefaultPushDevice) R.color.white else R.color.em_color_common_text_gray
            )
        )
        setDeviceFunctionStyle(false)
        getDeviceFunctionData()
    }

    private fun checkVoiceEquity(voiceInfo: VoiceInfo) {
        // The equity state is stored as a tag on the play button before anything else; onClick
        // reads that tag to refuse app playback.
        mPlayButton.setTag(R.id.play_voice_equity, voiceInfo.state)

        // "ONLY_DEVICE" audio pauses app playback, dims the bottom bar to 0.7 and stops the
        // rotation. The button is not disabled in this branch; the tag alone blocks the tap. Any
        // other state enables the button and restores full opacity.
        if (voiceInfo.state == "ONLY_DEVICE") {
            //不能在手机端播放，需要推送到设备端播放
            AppPlayControlManager.getInstance().controlPause()

            findViewById<RelativeLayout>(R.id.main_bottom_layout).alpha = 0.7f
            animationPause()

            UtToast.showLongToast("因版权方要求，该音频APP无法播放，可推送到设备播放或在设备端搜索播放")
        } else {
            mPlayButton.isEnabled = true
            findViewById<RelativeLayout>(R.id.main_bottom_layout).alpha = 1f
        }
    }

    /**
     * App listeners, then device listeners, then click listeners; onNewIntent reuses this same
     * sequence.
     */
    private fun initListener() {
        initAppPlayListener()
        initDevicePlayListener()
        initClickListener()
    }

    //------------------------------界面tabs------------------------------
    private fun initTabs() {
        // RadioGroup.check fires this listener when the selection changes, so the controller tab
        // is applied through onCheckTab.
        mRgTabs.setOnCheckedChangeListener { group, checkedId -> onCheckTab(checkedId) }
        mRgTabs.check(R.id.rbController)
    }

    private fun initLyricTabs() {
        val radius = SizeUtils.dp2px(30f).toFloat()
        findViewById<FrameLayout>(R.id.layoutTabs).background = UtUIHelper.getGradientDrawable("#FFF", 0f, 0f, 0f, 0f, radius, radius, radius, radius)
        val vpLyric = findViewById<ViewPager>(R.id.vpLyric)
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible lyric page resumed. The
        // pages are the lazily created fragment fields, so getItem always hands back the same two
        // instances.
        vpLyric.adapter = object : FragmentStatePagerAdapter(
            supportFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): PlayerLyricFragment<out PlayerLyricViewModel> {
                return when (position) {
                    0 -> mDeviceLyricFragment//设备
                    1 -> mAppLyricFragment//app
                    else -> throw Throwable("error lyric fragment position")
                }
            }

            // Two pages only, so getItem is never asked for the position that throws.
            override fun getCount(): Int {
                return 2
            }
        }
        // The titles must follow getItem's order: index 0 device lyrics, index 1 app lyrics.
        findViewById<SlidingTabLayout>(R.id.layoutLyricTabs).setViewPager(
            findViewById(R.id.vpLyric),
            arrayOf("设备端歌词", "APP歌词")
        )
    }

    /**
     * Choosing the controller tab shows the device panel and re-runs the device status check; any
     * other tab, the lyric one included, calls updateLyricTab. The unbound placeholder appears
     * only when no device is bound and the lyric tab is not selected: unbound with the controller
     * tab shows it, unbound with the lyric tab hides it.
     */
    private fun onCheckTab(checkedId: Int) {
        //设备控制
        val showDeviceView = checkedId == R.id.rbController
        mClDevice.visibility = if (showDeviceView) View.VISIBLE else View.GONE
        if (showDeviceView) executeClickShowDevicePlayView() else updateLyricTab()

        //歌词
        val showLyricView = checkedId == R.id.rbLyric
        mRlLyric.visibility = if (showLyricView) View.VISIBLE else View.GONE
        //未绑定默认
        mLayoutDeviceUnbound.visibility = if (!isBoundDevice() && !showLyricView) View.VISIBLE else View.GONE
        //显示分割线
        findViewById<View>(R.id.vLyricTop).visibility = if (showLyricView) View.VISIBLE else View.GONE
    }

    /**
     * App playing selects the app tab, and the device playing selects the device tab. When neither
     * plays, a phone track uid above 0 selects the app tab, otherwise a device track uid above 0
     * selects the device tab, and with both uids 0 or missing the current tab is left as it is.
     */
    private fun updateLyricTab() {
        // 手机端播放或有手机端音频时选中APP歌词，否则选中设备端歌词
        var tab = LYRIC_TAB_DEVICE
        if (AppPlayControlManager.getInstance().isPlaying()) {
            tab = LYRIC_TAB_APP
        } else if (!DevicePlayControlManager.getInstance().isPlaying()) {
            if ((PlayManager.getInstance().phoneCurrentVoiceInfo?.uid ?: 0L) > 0L) {
                tab = LYRIC_TAB_APP
            } else if ((DevicePlayControlManager.getInstance().getPlayInfoRec()?.track?.uid ?: 0L) <= 0L) {
                return
            }
        }
        val tabs = findViewById<SlidingTabLayout>(R.id.layoutLyricTabs)
        tabs.currentTab = tab
    }

    /**
     * Each adapter item is one page, a sublist of functions built in setDeviceFunction. The
     * horizontal layout plus PagerSnapHelper makes every swipe settle on a whole page, and the
     * scroll listener then tells the indicator which page is shown.
     */
    private fun initDeviceFunctionAdapter(): DeviceFunctionAdapter {
        val manager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val rvDeviceFunction = findViewById<RecyclerView>(R.id.rvDeviceFunction)
        rvDeviceFunction.layoutManager = manager
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(rvDeviceFunction)
        rvDeviceFunction.addOnScrollListener(DeviceFunctionScrollListener(manager, this))
        val adapter = DeviceFunctionAdapter()
        adapter.bindToRecyclerView(rvDeviceFunction)
        // A click forwards the entry's code and jump model to onDeviceFunctionClick.
        adapter.onFunctionClickListener = { t ->
            onDeviceFunctionClick(t.code, t.jump)
        }
        return adapter
    }

    /**
     * The indicator list is fed only a size and a selected index; its layout manager refuses
     * scrolling.
     */
    private fun initDeviceFunctionIndicatorAdapter(): DeviceFunctionIndicatorAdapter {
        val adapter = DeviceFunctionIndicatorAdapter()
        val rvIndicator = findViewById<RecyclerView>(R.id.rvIndicator)
        adapter.bindToRecyclerView(rvIndicator)
        rvIndicator.layoutManager = DeviceFunctionIndicatorLayoutManager(this)
        return adapter
    }

    /**
     * A null jump or blank jump code is ignored, then distributeMQTT consumes the codes that map
     * to device commands, and only the remaining codes reach this when. "toPhone", "BaiduDisk",
     * "FlowManage" and "message" return early. "MemoryPassword" adds the stored unlockPwd to the
     * params and then, like every unlisted code, falls through to DJumpManager.jumpTo.
     */
    private fun onDeviceFunctionClick(code: String?, jump: JumpModel?) {
        if (jump == null || jump.code.isNullOrBlank()) return
        if (distributeMQTT(jump)) return
        when (jump.code) {
            "toPhone" -> {
                // Devices for which isCanCallPhone is true get the phone/voice chooser sheet; the
                // others open the chat screen with type "phone".
                if (DeviceTypeUtils.isCanCallPhone()) {
                    showBottomDialog()
                } else {
                    startActivity(Intent(this, HxMainActivity::class.java).putExtra("type", "phone"))
                }
                return
            }
            "BaiduDisk" -> {
                doJumpBaiduDisk()
                return
            }
            "MemoryPassword" -> {
                jump.params.put("password", unlockPwd)
            }
            "FlowManage" -> {
                jump.code = "FlowManage"
                DeviceFunctionOnClickManage.getFlowMealStatus(jump)
                return
            }
            "message" -> return
        }
        DJumpManager.getInstance().jumpTo(jump)
    }

    private fun initAppPlayListener() {
        AppPlayControlManager.getInstance().setNttAppUiPlayProgressListener(this)
        AppPlayControlManager.getInstance().setNttAppUiPlayStateListener(this)
        AppPlayControlManager.getInstance().setNttAppUiPlayModeListener(this)
        AppPlayControlManager.getInstance().setNttAppUiPlayInfoListener(this)
        AppPlayControlManager.getInstance().setNttAppUiTrackVendorListener(this)
    }

    /**
     * resetNttDevicePlayData runs before the listeners are attached. The manager therefore starts
     * from cleared device data whenever this activity registers, including from onNewIntent.
     */
    private fun initDevicePlayListener() {
        DevicePlayControlManager.getInstance().resetNttDevicePlayData()
        DevicePlayControlManager.getInstance().setNttDevicePlayUiListener(this)
        DevicePlayControlManager.getInstance().setNttDeviceStateUiListener(this)
        DevicePlayControlManager.getInstance().setNttDeviceActionUiListener(this)
        DevicePlayControlManager.getInstance().setNttDevicePlayBaseUiListener(this)
        DevicePlayControlManager.getInstance().setNttPlayLoadingListener(this)
    }

    private fun initPlayView() {
        initPhonePlayView()
        initDevicePlayView()
        // Child-lock status is requested only for the M1 series, R2 and N1PRO.
        if (DeviceTypeUtils.isM1Series() || DeviceTypeUtils.isR2() || DeviceTypeUtils.isN1PRO()) {
            getChildLockStatus()
        }
    }

    /**
     * Bound means the current baby has a non-empty codeName; a null mCurrentDevice also counts as
     * unbound.
     */
    private fun isBoundDevice(): Boolean {
        return !mCurrentDevice?.codeName.isNullOrEmpty()
    }

    /**
     * Shows the unbound placeholder, whose bind button opens device selection, or hides it, then
     * fills the name labels. A non-null codeName puts deviceName and the baby name into the
     * labels; a null codeName shows a red bind prompt and a "no bound device" baby label. The icon
     * search returns on the first match, so later baby groups are never examined.
     */
    private fun initDeviceInfo() {
        mLayoutDeviceUnbound.visibility = if (isBoundDevice()) View.GONE else View.VISIBLE
        if (!isBoundDevice()) {
            mLayoutDeviceUnbound.background = UtUIHelper.getGradientDrawable("#FFF", 0f, 0f, 0f, 0f,
                    0f, 0f,
                    SizeUtils.dp2px(30f).toFloat(),
                    SizeUtils.dp2px(30f).toFloat())
            val tvBindDevice = findViewById<TextView>(R.id.tvBindDevice)
            tvBindDevice.background = GradientDrawableWidget().setupActiveStatus()
            tvBindDevice.setOnClickListener { startActivity(Intent(this@NewPlayActivity, ConfigDeviceSelectActivity::class.java)) }
        }
        if (mCurrentDevice != null) {
            var deviceName = ""
            var babyName = ""
            if (mCurrentDevice!!.codeName != null) {
                deviceName = mCurrentDevice!!.deviceName
                mTvDeviceCodeName.setTextColor(ContextCompat.getColor(this, R.color.black))
                mTvDeviceCodeName.text = deviceName
                babyName = mCurrentDevice!!.name
            } else {
                mTvDeviceCodeName.text = "立即绑定"
                mTvDeviceCodeName.setTextColor(ContextCompat.getColor(this, R.color.ntt_FF0000))
                babyName = "暂无绑定设备"
            }
            mTvBabyName.text = babyName
            mTvDeviceName.text = deviceName
            val drawable = ContextCompat.getDrawable(this, R.drawable.ui_play_switch_device)
            // The arrow is sized 10 dp by 8 dp because setCompoundDrawables uses the drawable's
            // bounds as given.
            drawable!!.setBounds(0, 0, SizeUtils.dp2px(10f), SizeUtils.dp2px(8f))
            mTvDeviceName.setCompoundDrawables(null, null, drawable, null)
            mTvBabyDeviceName.text = babyName
            val family = AccountManager.getInstance().family
            if (family != null) {
                val uniformBabies = family.uniformBabies
                if (uniformBabies != null) {
                    // Show the icon of the first baby entry bound to the current device
                    for (t in uniformBabies) {
                        val matched = t.babies?.firstOrNull {
                            it.deviceId == mCurrentDevice?.deviceId
                        } ?: continue
                        UtImageLoader.displayImage(this@NewPlayActivity, matched.icon, mIvDeviceBindStatus)
                        return
                    }
                }
            }
        }
    }

    /**
     * Running this again, as onNewIntent does, replaces the earlier listeners instead of adding
     * more, since each setter keeps a single listener.
     */
    private fun initClickListener() {
        findViewById<ImageView>(R.id.play_back).setOnClickListener(this@NewPlayActivity)
        mPlayModeButton.setOnClickListener(this@NewPlayActivity)
        mPlayListButton.setOnClickListener(this@NewPlayActivity)
        mPlayButton.setOnClickListener(this@NewPlayActivity)
        mPlayBeforeButton.setOnClickListener(this@NewPlayActivity)
        mPlayNextButton.setOnClickListener(this@NewPlayActivity)
        mPlayProgressBar.setOnSeekBarChangeListener(onAppSeekBarChangeListener)
        // splitTrack false draws the track continuously under the thumb instead of leaving a gap
        // around it.
        mPlayProgressBar.splitTrack = false
        mDevicePlayProgressBar.setOnSeekBarChangeListener(onDeviceSeekBarChangeListener)
        mDevicePlayProgressBar.splitTrack = false
        mPlaySettingButton.setOnClickListener(this@NewPlayActivity)
        mPlayPhoneLyricsButton.setOnClickListener(this@NewPlayActivity)
        mIvDevicePlayPrevious.setOnClickListener(this@NewPlayActivity)
        mIvDevicePlayNext.setOnClickListener(this@NewPlayActivity)
        mIvDevicePlayButton.setOnClickListener(this@NewPlayActivity)
        mIvDevicePlayList.setOnClickListener(this@NewPlayActivity)
        mIvDevicePlayMode.setOnClickListener(this@NewPlayActivity)
        mIvDeviceStandby.setOnClickListener(this@NewPlayActivity)
        mLlPushToDevice.setOnClickListener(this@NewPlayActivity)
        mIvVolumePlus.setOnClickListener(this@NewPlayActivity)
        mIvVolumeReduce.setOnClickListener(this@NewPlayActivity)
        mIvChildLock.setOnClickListener(this@NewPlayActivity)
        mIvChildLocation.setOnClickListener(this@NewPlayActivity)
        mTvAwakenDevice.setOnClickListener(this@NewPlayActivity)
        mPlaySpeedTipsText.setOnClickListener(this@NewPlayActivity)
        mPlayLineinButton.setOnClickListener(this@NewPlayActivity)
        mPlayRemoteBluetooth.setOnClickListener(this@NewPlayActivity)
        mTvNotOnlineHelp.setOnClickListener(this@NewPlayActivity)
        mTvDeviceCodeName.setOnClickListener(this@NewPlayActivity)
        mTvDeviceName.setOnClickListener(this@NewPlayActivity)
        mTvDefaultPlayDevice.setOnClickListener(this@NewPlayActivity)
        mTvRereadCount.setOnClickListener(this@NewPlayActivity)
        mTvBabyDeviceName.setOnClickListener(this@NewPlayActivity)
        mTvDeviceStandby.setOnClickListener(this@NewPlayActivity)
    }

    /**
     * Routing has two tiers. The ids listed first act without checks. Every other id must pass
     * funcPrivilegeEnable, which may show its own dialog, and deviceStatus 0 (otherwise an offline
     * toast) before the inner when picks the device command.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.play_back -> finish()
            R.id.play_mode_button -> executeClickPhonePlayModeKey()
            R.id.play_list_button -> executeClickListKey()
            R.id.play_button -> {
                // The tag set by checkVoiceEquity decides here, whatever the button's enabled
                // state.
                if ("ONLY_DEVICE" == v.getTag(R.id.play_voice_equity)) {
                    //不允许APP播放
                    UtToast.showLongToast("因版权方要求，该音频APP无法播放，可推送到设备播放或在设备端搜索播放")
                    return
                } else {
                    executeClickPhonePlayKey()
                }
            }
            R.id.play_before_button -> executeClickPhonePreviousKey()
            R.id.play_next_button -> executeClickPhoneNextKey()
            R.id.play_setting_button -> {
                executeClickSettingKey()
            }
            R.id.play_speed_tips_text -> executeSetDeviceSpeed()
            R.id.tv_awaken_device -> remoteWakeupDevice()
            R.id.tv_default_play_device -> switchDefaultPushDevice()
            R.id.ll_push_to_device -> executeClickPhonePushKey()
            R.id.tv_device_code_name -> {
                // Opens device selection only for an existing baby with a blank codeName; a null
                // mCurrentDevice does nothing.
                if (mCurrentDevice != null && mCurrentDevice?.codeName.isNullOrBlank()) startActivity(Intent(this@NewPlayActivity, ConfigDeviceSelectActivity::class.java))
            }
            R.id.iv_child_location -> lookLocation()
            R.id.tv_not_online_help -> {
                val model = JumpModel()
                model.setCode("CommonDeviceOffline")
                DJumpManager.getInstance().jumpTo(model)
            }
            R.id.play_phone_lyrics_button -> {}
            else -> {
                if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) return
                if (DeviceInfoManager.getInstance().deviceStatus != 0) {
                    UtToast.showToast("当前设备不在线哦！")
                    return
                }
                when (v.id) {
                    R.id.iv_device_play_button -> executeClickDevicePlayKey()
                    R.id.iv_device_play_previous -> executeClickDevicePrevious()
                    R.id.iv_device_play_next -> executeClickDeviceNext()
                    R.id.iv_device_play_mode -> executeClickDevicePlayMode()
                    R.id.iv_device_play_list -> DevicePlayControlManager.getInstance().controlDeviceClickList()
                    R.id.iv_device_standby, R.id.tv_device_standby -> executeClickShutdown()
                    R.id.iv_volume_plus -> executeClickDeviceVolInc()
                    R.id.iv_volume_reduce -> executeClickDeviceVolDec()
                    R.id.play_remote_bluetooth -> executeClickBluetoothKey()
                    R.id.iv_child_lock -> executeClickDeviceLockKey()
                    R.id.play_linein_button -> devicePlayControlLineInKey()
                    // The reread count chip opens the speed wheel in play-count mode.
                    R.id.tv_reread_count -> dialogDevicePlaySpeed(true)
                }
            }
        }
    }

    /**
     * Each resume with a device id refreshes the signal icon, re-checks standby, turns polling on
     * unless deviceStatus is 1 (status 100 included), and re-reads the ear-protect settings.
     */
    override fun onResume() {
        super.onResume()
        if (mCurrentDevice?.deviceId != null) {
            //刷新设备状态
            LogUtils.d("MQTT 开始发送获取网络状态命令")
            NetHelper.getInstance().sendGetWifiSignalCmd()
            deviceViewStandbyStatus()
            val deviceStatus = DeviceInfoManager.getInstance().deviceStatus
            if (deviceStatus != 1) {
                NetHelper.getInstance().setVboxPoll(true)
            }
            DevicePlayControlManager.getInstance().getAllEarProtectSettings()
        }
        // isResume is a one-shot flag. It is cleared before the child-lock request, so the request
        // runs once per time the flag is set.
        if (isResume) {
            isResume = false
            // executeClickDeviceLockKey sets the flag just before jumping to the parent-password
            // page, so returning from that page reloads the password and lock state.
            getChildLockStatus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delayed dialogs and popups go; a posted speed command still goes out.
        (SHOW_SHARE_DIALOG..SHOW_PUSH_DEVICE_TIPS).forEach { mPlayHandler.removeMessages(it) }
        // Unregistering happens after super.onDestroy. dialogDismissLoadStatus then closes any
        // loading dialog and, only when one existed, sends an empty command to the device.
        EventBus.getDefault().unregister(this)
        dialogDismissLoadStatus()
    }

    /**
     * Toggles whether tapping audio in the app pushes it straight to the device. The toast
     * explains the new mode, and the button is recoloured with the same two colour pairs as
     * initStyle.
     */
    private fun switchDefaultPushDevice() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) return

        if (PlayManager.getInstance().isDefaultPushDevice) {
            PlayManager.getInstance().setDefaultPushDevice(false)
            UtToast.showToast("直推设备已关闭，APP 点击音频会先在 APP 试听，需手动推送设备。")
        } else {
            PlayManager.getInstance().setDefaultPushDevice(true)
            UtToast.showToast("直推设备已开启，APP 点击音频会直接推送设备播放。")
        }
        mTvDefaultPlayDevice.setBackground(UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(this, if (PlayManager.getInstance().isDefaultPushDevice) R.color.ntt_player_def_device_play_enable else R.color.white)))
        mTvDefaultPlayDevice.setTextColor(ContextCompat.getColor(this, if (!PlayManager.getInstance().isDefaultPushDevice) R.color.em_color_common_text_gray else R.color.white))
    }

    /**
     * For statuses 1 and 100, schedules the standby layout unless the loading dialog is on screen;
     * through PlayHandler this becomes setDeviceStateUi("shutdown") 500 ms later. Devices whose
     * codeName is not "device" also get the cached battery value drawn again.
     */
    private fun deviceViewStandbyStatus() {
        if (mCurrentDevice == null) {
            return
        }
        val codeName = mCurrentDevice!!.codeName
        if (codeName == null) {
            return
        }
        if (1 == DeviceInfoManager.getInstance().deviceStatus || 100 == DeviceInfoManager.getInstance().deviceStatus) {
            if (mCmLoadDialog != null) {
                if (!mCmLoadDialog!!.isShowing) {
                    mPlayHandler.sendEmptyMessageDelayed(SHOW_SHUT_DOWN_VIEW, 500)
                }
            } else {
                mPlayHandler.sendEmptyMessageDelayed(SHOW_SHUT_DOWN_VIEW, 500)
            }
        }
        if ("device" != mCurrentDevice!!.codeName) {
            setDevicePlayBatteryValueUi(DeviceInfoManager.getInstance().batteryValue)
        }
    }

    /**
     * Each call posts its own runnable on a new Handler for the calling thread's looper, 500 ms
     * later, so repeated calls repeat the work. A blank codeName forces PlayManager.appPlay to
     * true before the tracker tag, feature buttons and device state view are refreshed.
     */
    private fun setSelectDeviceView() {
        Handler().postDelayed({
            val deviceCode = mCurrentDevice?.codeName
            if (deviceCode.isNullOrBlank()) {
                LogUtils.d("输入修改了设备状态")
                PlayManager.getInstance().appPlay = true
            }
            setupCollect(PlayManager.getInstance().appPlay)
            deviceViewFuncDifference()
            initDeviceStateView()
        }, 500)
    }

    //不同设备功能显示不同
    private fun deviceViewFuncDifference() {
        // Feature buttons depend on the model codeName. For example, "nttp2" shows only Bluetooth
        // and lock, "nttm2max" and "nttm2ultra" hide all four, and any codeName not listed, null
        // included, keeps only the lock.
        val codeName = mCurrentDevice?.codeName
        var isShowLineIn = false
        var isShowLocation = false
        var isShowBluetooth = false
        var isShowLock = true
        when (codeName) {
            "nttm1os",
            "nttm1c",
            "nttm1o",
            "nttm1s",
            "nttm1w",
            "nttm1",
            "nttm2",
            "nttm1wssfe",
            "nttm2pro",
            "nttn1pro" -> {
                isShowLineIn = false
                isShowLocation = true
                isShowBluetooth = false
                isShowLock = true
            }
            "device" -> {
                isShowLineIn = true
                isShowLocation = false
                isShowBluetooth = false
                isShowLock = true
            }
            "nttp1s", "redBoy" -> {
                isShowLineIn = true
                isShowLocation = false
                isShowBluetooth = true
                isShowLock = true
            }
            "nttp2" -> {
                isShowLineIn = false
                isShowLocation = false
                isShowBluetooth = true
                isShowLock = true
            }
            "nttm2max", "nttm2ultra" -> {
                isShowLineIn = false
                isShowLocation = false
                isShowBluetooth = false
                isShowLock = false
            }
            else -> {
                isShowLineIn = false
                isShowLocation = false
                isShowBluetooth = false
                isShowLock = true
            }
        }
        mPlayLineinButton.visibility = if (isShowLineIn) View.VISIBLE else View.GONE
        mIvChildLocation.visibility = if (isShowLocation) View.VISIBLE else View.GONE
        mPlayRemoteBluetooth.visibility = if (isShowBluetooth) View.VISIBLE else View.GONE
        mIvChildLock.visibility = if (isShowLock) View.VISIBLE else View.GONE
    }

    /**
     * Tags this screen for the tracker under the class's simple name as either "phone" or
     * "device", taken from PlayManager.appPlay when setSelectDeviceView runs.
     */
    private fun setupCollect(isPhone: Boolean) {
        val key = javaClass.simpleName
        if (isPhone) {
            DTracker.addSpecialHandleItem(key, "phone")
        } else {
            DTracker.addSpecialHandleItem(key, "device")
        }
    }

    /**
     * 播放器背景
     */
    private fun setDeviceFunctionStyle(isClsSpk: Boolean) {
        // Three gradient stops from top to bottom. With isClsSpk true the last four of the eight
        // radii stay 0; with false the final two also get radiusTop. initStyle passes false.
        val colors = intArrayOf(
            ContextCompat.getColor(this@NewPlayActivity, R.color.ntt_80FFF9C0),
            ContextCompat.getColor(this@NewPlayActivity, R.color.ntt_FFF8B5),
            ContextCompat.getColor(this@NewPlayActivity, R.color.ntt_FFF8B5))

        val radiusTop = SizeUtils.dp2px(40f).toFloat()
        val radii: FloatArray
        radii = if (isClsSpk) {
            floatArrayOf(radiusTop, radiusTop, radiusTop, radiusTop, 0f, 0f, 0f, 0f)
        } else {
            floatArrayOf(radiusTop, radiusTop, radiusTop, radiusTop, 0f, 0f, radiusTop, radiusTop)
        }
        findViewById<View>(R.id.vDeviceFunctionBg).background = UtUIHelper.getDrawableBackground(
            colors,
            radii,
            GradientDrawable.Orientation.TOP_BOTTOM)
    }

    /**
     * From API 23 the status bar is made translucent, content is laid out under it, and
     * LIGHT_STATUS_BAR draws dark icons on it. Older versions get a white status bar instead.
     */
    private fun setBaseStatusBar() {
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this@NewPlayActivity, 0, null)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            StatusBarUtil.setColor(this@NewPlayActivity, ContextCompat.getColor(applicationContext, R.color.white), 100)
        }
    }

    /****************************APP端播放信息Ui回调******************************/

    /**
     * 主要更新播放时间和进度条
     * int progress
     * int secProgress
     * int currentPosition
     * int duration
     */
    override fun setAppUiPlayProgressUi(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {
        // secProgress is dropped. runOnUiThread runs the update immediately when called on the
        // main thread and posts it otherwise.
        runOnUiThread { setAppProgressView(progress, currentPosition, duration) }
    }

    /**
     * Positions arrive in milliseconds and are shown as whole seconds: 125400 ms becomes 125. The
     * lyric view model gets the unrounded milliseconds.
     */
    private fun setAppProgressView(progress: Int, currentPosition: Int, duration: Int) {
        val currentDuration = currentPosition / 1000
        val totalDuration = duration / 1000
        mPlayProgressBar.progress = progress
        mPlayCurrentTime.text = UtStringHelper.formatDuration(currentDuration)
        mPlayTotalTime.text = UtStringHelper.formatDuration(totalDuration)
        mAppLyricViewModel.setCurrentTimeMillis(currentPosition.toLong())
    }

    /**
     * 设置播放模式回调
     */
    override fun setAppPlayModeAndUi(mode: String) {
        // Only "single" shows the single icon; every other mode string shows the order icon. The
        // mode is also bound to the button for the tracker.
        if ("single" == mode) {
            mPlayModeButton.setImageResource(R.drawable.ui_play_signal)
        } else {
            mPlayModeButton.setImageResource(R.drawable.ui_play_order)
        }
        //播放模式埋点设置
        TrackBindDataHelper.bindTrackButtonViewContent(
            this@NewPlayActivity,
            mPlayModeButton,
            mode)
    }

    /**
     * 播放和暂停属于手机播放播放状态变化监听
     */
    override fun setAppPlayStateAndUi(state: Int) {
        LogUtils.d("收到播放状态改变监听！！！ 状态值 = $state")
        // Normal, pause and error all render the same way; only PLAYING resumes the rotation, and
        // unknown states change nothing.
        when (state) {
            PlayData.APP_PLAY_STATE_NORMAL -> {
                mPlayIcon.setImageResource(R.drawable.ui_play_pause_icon)
                animationPause()
            }
            PlayData.APP_PLAY_STATE_PLAYING -> {
                mPlayIcon.setImageResource(R.drawable.ui_play_playing)
                animationResume()
            }
            PlayData.APP_PLAY_STATE_PAUSE -> {
                mPlayIcon.setImageResource(R.drawable.ui_play_pause_icon)
                animationPause()
            }
            PlayData.APP_PLAY_STATE_ERROR -> {
                mPlayIcon.setImageResource(R.drawable.ui_play_pause_icon)
                animationPause()
            }
            else -> {
            }
        }
    }

    /**
     * 播放器手机App端 播放详细信息
     * @param voiceInfo 音频对象
     */
    override fun setAppPlayInfoAndUi(voiceInfo: VoiceInfo?) {
        // A null track shows the no-playlist text and leaves cover, icon and lyrics untouched. For
        // a real track the equity check runs first. A blank cover or name keeps what the view
        // showed before, while a blank vendor icon hides that view.
        LogUtils.d("手机播放器收到播放信息：$voiceInfo")
        if (voiceInfo == null) {
            mPlayTrackName.text = "没有播放列表"
            return
        }
        checkVoiceEquity(voiceInfo)
        val coverUrl = voiceInfo.coverUrl
        if (!UtStringHelper.isBlank(coverUrl)) {
            UtImageLoader.displayImage(
                this,
                coverUrl,
                mPlayButton,
                R.drawable.main_nav_play_bg)
        }
        val voiceName = voiceInfo.name
        if (!UtStringHelper.isBlank(voiceName)) {
            mPlayTrackName.text = UtStringHelper.formatTitle(voiceName, voiceName.length)
        }
        val vendorIcon = voiceInfo.vendorIcon
        if (!UtStringHelper.isBlank(vendorIcon)) {
            mPlayContentSupportImg.visibility = View.VISIBLE
            UtImageLoader.displayImage(applicationContext, vendorIcon, mPlayContentSupportImg)
        } else {
            mPlayContentSupportImg.visibility = View.GONE
        }
        //显示歌词
        setAppPlayLyricUi(voiceInfo)
    }

    /****************************设备端MQTT数据Ui回调******************************/
    override fun setDevicePlayTypeUi(type: String?) {
        // Maps the device's play type string to the voiceBoxPlayListType number the rest of the
        // class switches on: none 0, temp 1, host 2, voice 3, plan 4, guoxue 5, story 6, music 7,
        // english 8, alarm 9, linein 10, bt 11, nfc 12, nfctask 13. Unknown strings leave the type
        // unchanged. Any non-blank type, known or not, closes the playlist sheet afterwards.
        LogUtils.d("播放器收到播放类型MQTT消息！！！$type")
        if (UtStringHelper.isBlank(type)) {
            return
        }
        LogUtils.d("设备播放类型 -> $type")
        // A null codeName compares false here. "nttl1" devices take the _l1 variants of the
        // favourites toast strings.
        val isNttL1 = mCurrentDevice?.codeName.equals("nttl1")
        when (type) {
            "alarm" -> {
                PlayManager.getInstance().setVoiceBoxPlayListType(9)
                devicePlayHandleAlarm()
            }
            "nfc" -> {
                PlayManager.getInstance().setVoiceBoxPlayListType(12)
                UtToast.showToast("牛听听播放NFC绑定音频")
            }
            "nfctask" -> {
                PlayManager.getInstance().setVoiceBoxPlayListType(13)
                UtToast.showToast("牛听听播放打卡音频列表")
            }
            "temp" -> PlayManager.getInstance().setVoiceBoxPlayListType(1)
            "plan" -> PlayManager.getInstance().setVoiceBoxPlayListType(4)
            "voice" -> PlayManager.getInstance().setVoiceBoxPlayListType(3)
            "music" -> {
                PlayManager.getInstance().setVoiceBoxPlayListType(7)
                val str = if (isNttL1) getString(R.string.play_fav_music_tips_l1) else getString(R.string.play_fav_music_tips)
                UtToast.showToast("牛听听播放$str")
            }
            "story" -> {
                PlayManager.getInstance().setVoiceBoxPlayListType(6)
                val str = if (isNttL1) getString(R.string.play_fav_store_tips_l1) else getString(R.string.play_fav_store_tips)
                UtToast.showToast("牛听听播放$str")
            }
            "english" -> {
                PlayManager.getInstance().setVoiceBoxPlayListType(8)
                val str = if (isNttL1) getString(R.string.play_fav_english_tips_l1) else getString(R.string.play_fav_english_tips)
                UtToast.showToast("牛听听播放$str")
            }
            "guoxue" -> {
                PlayManager.getInstance().setVoiceBoxPlayListType(5)
                val str = if (isNttL1) getString(R.string.play_fav_guoxue_tips_l1) else getString(R.string.play_fav_guoxue_tips)
                UtToast.showToast("牛听听播放$str")
            }
            "none" -> {
                PlayManager.getInstance().setVoiceBoxPlayListType(0)
                mDevicePlayTrackName.text = "没有播放列表"
            }
            "host" -> PlayManager.getInstance().setVoiceBoxPlayListType(2)
            "linein" -> {
                PlayManager.getInstance().setVoiceBoxPlayListType(10)
                devicePlayHandleLineIn()
            }
            "bt" -> PlayManager.getInstance().setVoiceBoxPlayListType(11)
        }
        dialogDismissPlayList()
    }

    /**
     * Desktop devices never show a battery. The value is stored in DeviceInfoManager even when
     * negative, while the label shows "0" for any negative value. The charge icon is hidden so the
     * number shows, until setDevicePlayChargeStateUi flips it again.
     */
    override fun setDevicePlayBatteryValueUi(data: Int) {
        if (DeviceTypeUtils.isDesktopDevice(mCurrentDevice?.codeName)) {
            return
        }
        LogUtils.d("MQTT收到电池电量信息：$data")
        findViewById<RelativeLayout>(R.id.rl_battery).visibility = View.VISIBLE
        if (mTvBatteryCount.visibility == View.GONE) {
            mTvBatteryCount.visibility = View.VISIBLE
        }
        DeviceInfoManager.getInstance().setBatteryValue(data)
        if (data >= 0) {
            mTvBatteryCount.text = data.toString()
        } else {
            mTvBatteryCount.text = "0"
        }
        mBatteryCharge.visibility = View.GONE
    }

    /**
     * A positive value swaps the count for the charge icon, 0 swaps back, and a negative value
     * changes nothing. Each swap happens only when the views are in the opposite state.
     */
    override fun setDevicePlayChargeStateUi(charge: Int) {
        if (DeviceTypeUtils.isDesktopDevice(mCurrentDevice?.codeName)) {
            return
        }
        LogUtils.d("MQTT收到设备充电信息！$charge")
        findViewById<RelativeLayout>(R.id.rl_battery).visibility = View.VISIBLE
        if (charge > 0) {
            if (mBatteryCharge.visibility == View.GONE) {
                mBatteryCharge.visibility = View.VISIBLE
                mTvBatteryCount.visibility = View.GONE
            }
        } else if (charge == 0) {
            if (mBatteryCharge.visibility == View.VISIBLE) {
                mBatteryCharge.visibility = View.GONE
                mTvBatteryCount.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 音频线连接状态
     */
    override fun setDevicePlayLineInStateUi(enable: Boolean) {
        LogUtils.d("播放器收到音频线MQTT消息！！！$enable")
        //是否有音频线的设备
        if (!DeviceTypeUtils.isHavePlayLine()) {
            return
        }
        // When isHavePlayLine is false the message is ignored, and mLineInEnable keeps its last
        // value.
        if (enable) {
            mLineInEnable = true
            mPlayLineinButton.setImageResource(R.drawable.ui_play_out_connect_hl)
        } else {
            mLineInEnable = false
            mPlayLineinButton.setImageResource(R.drawable.ui_play_out_connect_def)
        }
    }

    override fun setDevicePlayVolumeUi(volume: Int) {
        LogUtils.d("播放器收到音量MQTT消息！！！$volume")
        // 15 volume steps for M1, N1PRO and Max devices, 12 for the rest. Integer division runs
        // before the multiply: a 300 px container with 12 steps and volume 6 gives 300 / 12 * 6 =
        // 150 px, and a container not yet laid out has height 0, giving 0. A volume of 0 or less
        // only hides the bar and leaves the grade text as it was.
        val num = if (DeviceTypeUtils.isM1Series() || DeviceTypeUtils.isN1PRO() || DeviceTypeUtils.isMax())
                15 else 12
        if (volume > 0) {
            mViewVolumeLevel.alpha = 1.0f
            val height = mRlVolume.height
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height / num * volume)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            mViewVolumeLevel.layoutParams = lp
            mTvVolumeGrade.text = "$volume"+"级"
        } else {
            mViewVolumeLevel.alpha = 0.0f
        }
    }

    /**
     * 是否打开蓝牙功能
     */
    override fun setDeviceBluetoothStateUi(state: String?) {
        // Needs a device with an id. A blank state resets the icon. "open" changes only the track
        // label, "connect" and "disconnect" change both label and icon, and any other string
        // resets just the icon.
        LogUtils.d("播放器收到蓝牙MQTT消息！！！$state")
        if (mCurrentDevice == null) {
            return
        }
        if (mCurrentDevice!!.deviceId == null) {
            return
        }
        if (UtStringHelper.isBlank(state)) {
            mPlayRemoteBluetooth.setImageResource(R.drawable.ui_bluetooth_def)
            return
        }
        if ("open" == state) {
            mDevicePlayTrackName.text = "蓝牙已打开"
        } else if ("connect" == state) {
            mDevicePlayTrackName.text = "蓝牙已连接"
            mPlayRemoteBluetooth.setImageResource(R.drawable.ui_bluetooth_hl)
        } else if ("disconnect" == state) {
            mDevicePlayTrackName.text = "等待蓝牙连接..."
            mPlayRemoteBluetooth.setImageResource(R.drawable.ui_bluetooth_def)
        } else {
            mPlayRemoteBluetooth.setImageResource(R.drawable.ui_bluetooth_def)
        }
    }

    override fun setDevicePlayLockStateUi(isLocked: Boolean) {
        LogUtils.d("播放器收到童锁MQTT消息！！！${isLocked}")
        //M1 系列、R2、N1PRO 没有童锁状态功能（L1 除外）
        if (DeviceTypeUtils.isL1() || !(DeviceTypeUtils.isM1Series() || DeviceTypeUtils.isR2() || DeviceTypeUtils.isN1PRO())) {
            // The devices excluded here take their lock icon from updateChildLock instead, fed by
            // getChildLockStatus and onClickDeviceLock.
            if (isLocked) {
                //开启童锁
                mIvChildLock.setImageResource(R.drawable.ui_play_child_lock_light)
            } else {
                // 关闭童锁
                mIvChildLock.setImageResource(R.drawable.ui_play_child_lock_def)
            }
        }
    }

    /**
     * The mode is stored under "playMode" in the ntt_sp_file_play preferences;
     * deviceViewSaveInitStatus reads it back to draw the icon before the device reports again.
     */
    override fun setDevicePlayModeUi(mode: String?) {
        LogUtils.d("播放器收到播放模式MQTT消息！！！$mode")
        deviceViewPlayMode(mode)
        UtSharePreferences.getInstance("ntt_sp_file_play").put("playMode", mode)
    }

    override fun setDevicePlayRepeatUi(abRepeat: AbRepeat?, state: String?) {
        LogUtils.d("播放器收到AB复读MQTT消息！！！$state")

    }

    /**
     * Values of 0 or less are ignored. A toast appears only when the speed differs from
     * mPlaySpeed, so repeated reports of the same speed stay silent. N1PRO shows the number as
     * received with "X"; other models format it to one decimal with "x".
     */
    override fun setDevicePlaySpeedUi(speed: Float) {
        LogUtils.d("播放器收到倍速MQTT消息！！！$speed")
        if (speed > 0) {
            val isSame = speed == mPlaySpeed
            if (!isSame) {
                UtToast.showToast("${speed}倍率播放")
            }
            mPlaySpeed = speed
            mPlaySpeedTipsText.visibility = View.VISIBLE

            val speedTips = if (DeviceTypeUtils.isN1PRO()) {
                "${speed}X"
            } else {
                "${UtStringHelper.formatOneDecimal(mPlaySpeed)}x"
            }
            mPlaySpeedTipsText.text = speedTips
        }
    }

    /**
     * Ignored once the activity is finishing. "shutdown" shows the offline layout with the wake-up
     * button, "recording" leaves the layout unchanged, and any other value, null included,
     * switches to the online layout.
     */
    override fun setDeviceStateUi(state: String?) {
        LogUtils.d("播放器收到MQTT消息，设备Ui状态监听！ $state")
        if(isFinishing){
            return
        }
        if (state == "shutdown") {
            LogUtils.d("设备待机")
            deviceStateUpdate(true, true)

        } else if (state != "recording") {
            deviceStateUpdate(false)
        }
    }

    /**
     * Writes a transient status text, such as the "pushing to device" or "switching" messages,
     * into the device track label; the next track name from the device replaces it.
     */
    override fun setPushToDevice(text: String) {
        mDevicePlayTrackName.text = text
    }

    /**
     * The count is kept to preselect the play-count wheel. 0 hides the chip; any other value shows
     * it as "N次".
     */
    override fun setDeviceSinglePlayCount(singlePlayCount: Int) {
        mPlayCount = singlePlayCount
        if (singlePlayCount == 0) {
            mTvRereadCount.visibility = View.GONE
        } else {
            mTvRereadCount.visibility = View.VISIBLE
            mTvRereadCount.text = "${singlePlayCount}次"

        }
    }

    /**
     * Turns the device's standby settings into label text and the mode number kept by
     * DevicePlayControlManager. A non-zero timingTask wins: song counts 1, 2, 3, 5 and 10 map to
     * modes 10–14, and 300 to 3600 in steps of 300 map to modes 21–32, the same modes as
     * initCmDataList's rows. Otherwise timing uses the smaller set; timing 20, for example, gives
     * "20分钟后" and mode 24.
     */
    override fun setDeviceStandbyType(timing: Int, timingTask: Int) {
        var standbyTipsText = "关闭"
        var object_type = 0
        //timingTask 不为 0 时以它为准，否则按 timing 设置
        if (timingTask != 0) {
            when (timingTask) {
                1 -> {
                    standbyTipsText = "1首后"
                    object_type = 10
                }

                2 -> {
                    standbyTipsText = "2首后"
                    object_type = 11
                }

                3 -> {
                    standbyTipsText = "3首后"
                    object_type = 12
                }

                5 -> {
                    standbyTipsText = "5首后"
                    object_type = 13
                }

                10 -> {
                    standbyTipsText = "10首后"
                    object_type = 14
                }

                300 -> {
                    standbyTipsText = "5分钟后"
                    object_type = 21
                }

                600 -> {
                    standbyTipsText = "10分钟后"
                    object_type = 22
                }

                900 -> {
                    standbyTipsText = "15分钟后"
                    object_type = 23
                }

                1200 -> {
                    standbyTipsText = "20分钟后"
                    object_type = 24
                }

                1500 -> {
                    standbyTipsText = "25分钟后"
                    object_type = 25
                }

                1800 -> {
                    standbyTipsText = "30分钟后"
                    object_type = 26
                }

                2100 -> {
                    standbyTipsText = "35分钟后"
                    object_type = 27
                }

                2400 -> {
                    standbyTipsText = "40分钟后"
                    object_type = 28
                }

                2700 -> {
                    standbyTipsText = "45分钟后"
                    object_type = 29
                }

                3000 -> {
                    standbyTipsText = "50分钟后"
                    object_type = 30
                }

                3300 -> {
                    standbyTipsText = "55分钟后"
                    object_type = 31
                }

                3600 -> {
                    standbyTipsText = "60分钟后"
                    object_type = 32
                }
            }
        } else {
            object_type = when (timing) {
                1 -> {
                    standbyTipsText = "1首后"
                    10
                }
                2 -> {
                    standbyTipsText = "2首后"
                    11
                }
                3 -> {
                    standbyTipsText = "3首后"
                    12
                }
                10 -> {
                    standbyTipsText = "10分钟后"
                    22
                }
                20 -> {
                    standbyTipsText = "20分钟后"
                    24
                }
                30 -> {
                    standbyTipsText = "30分钟后"
                    26
                }
                60 -> {
                    standbyTipsText = "60分钟后"
                    32
                }

                else -> {
                    0
                }
            }
        }
        DevicePlayControlManager.getInstance().setStandbyType(object_type)
        // Only both values being 0 swaps the label for the plain standby icon. For example, timing
        // 7 with no timingTask falls to mode 0 but still shows the label, which reads "关闭"; the
        // same happens for a non-zero timingTask outside the listed values.
        if (timingTask == 0 && timing == 0) {
            mTvDeviceStandby.visibility = View.GONE
            mIvDeviceStandby.visibility = View.VISIBLE
        } else {
            mTvDeviceStandby.text = standbyTipsText
            mTvDeviceStandby.visibility = View.VISIBLE
            mIvDeviceStandby.visibility = View.GONE

        }
    }

    /**
     * Adjusts the device controls to the playing source. Channel "third" hides the speed and
     * reread chips and disables the list, mode and standby buttons; the packageName compared here
     * disables only the list button. setAlphaByEnabled draws disabled buttons at half opacity.
     */
    override fun setDevicePlayExtraController(playInfoRec: PlayInfoRec) {
        val isThirdType = "third" == playInfoRec.channel
        val isBdNetDisk = "com.ntt.phone.bdnetdisk" == playInfoRec.packageName
        mPlaySpeedTipsText.visibility = if (isThirdType) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mTvRereadCount.visibility = if (isThirdType) {
            View.GONE
        } else {
            View.VISIBLE
        }

        mIvDevicePlayList.isEnabled = !isThirdType && !isBdNetDisk
        setAlphaByEnabled(mIvDevicePlayList)

        mIvDevicePlayMode.isEnabled = !isThirdType
        setAlphaByEnabled(mIvDevicePlayMode)

        mIvDeviceStandby.isEnabled = !isThirdType
        setAlphaByEnabled(mIvDeviceStandby)

    }

    private fun setAlphaByEnabled(view: View) {
        view.alpha = if (view.isEnabled) {
            1f
        } else {
            0.5f
        }
    }

    /**
     * Switches between the offline and online layouts and returns early when mGroupNotOnline
     * already matches. In the offline branch the help and wake-up buttons are set before that
     * check, so moving between plain offline and standby still swaps which of the two is shown.
     */
    private fun deviceStateUpdate(isOffline: Boolean, isShowAwakenDevice: Boolean = false) {
        LogUtils.d("更新设备状态！！！${isOffline}", isShowAwakenDevice)
        if (isOffline) {
            if (isShowAwakenDevice) {
                mTvNotOnlineHelp.visibility = View.GONE
                mTvAwakenDevice.visibility = View.VISIBLE
            } else {
                mTvNotOnlineHelp.visibility = View.VISIBLE
                mTvAwakenDevice.visibility = View.GONE
            }
            //这个ui只需要设置一次就行
            if (mGroupNotOnline.visibility == View.VISIBLE) {
                return
            }

            mTvPushText.setTextColor(ContextCompat.getColor(this, R.color.ntt_999999))
            mTvPushText.text = "设备不在线，请联网后重试"
            mIvPushIcon.setImageResource(R.drawable.ui_device_notline_type_icon)

            mGroupNotOnline.visibility = View.VISIBLE
            mGroupDevice.visibility = View.GONE
            mPlaySpeedTipsText.visibility = View.GONE
            mTvRereadCount.visibility = View.GONE
        } else {
            //这个ui只需要设置一次就行
            if (mGroupNotOnline.visibility == View.GONE) {
                return
            }
            mTvPushText.setTextColor(ContextCompat.getColor(this, R.color.ntt_E26E03))
            mTvPushText.text = "推送音频至设备"
            mIvPushIcon.setImageResource(R.drawable.ui_push_icon)

            mTvNotOnlineHelp.visibility = View.GONE
            mTvAwakenDevice.visibility = View.GONE
            mGroupNotOnline.visibility = View.GONE
            mGroupDevice.visibility = View.VISIBLE
        }
    }

    /**
     * Needs a device with an id and a non-null status. When s is 1 the standby layout is drawn,
     * devStatus.b and devStatus.c go to the battery and charge callbacks, and polling stops.
     * Values 2, 3 and 4 redraw the state view, toast, and close the loading dialog. Any other
     * value turns polling on while the app is in the foreground and redraws the cached battery
     * value. Afterwards the newbie guide may show dialogGuidePrecondition with 10.
     */
    override fun setDeviceStateAndUi(devStatus: DevStatus?) {
        LogUtils.d("MQTT设备状态监听！！！${devStatus}")
        if (mCurrentDevice == null || mCurrentDevice?.deviceId == null) {
            return
        }
        if (devStatus == null) {
            return
        }
        LogUtils.d("设备状态 -> ${devStatus.s}")
        if (devStatus.s == 1) {
            setDeviceStateUi("shutdown")
            setDevicePlayBatteryValueUi(devStatus.b)
            setDevicePlayChargeStateUi(devStatus.c)
            initDeviceStateView()
            NetHelper.getInstance().setVboxPoll(false)
        } else if (devStatus.s == 2) {
            initDeviceStateView()
            UtToast.showToast("牛听听已断开连接")
            dialogDismissLoadStatus()
        } else if (devStatus.s == 3) {
            initDeviceStateView()
            UtToast.showToast("牛听听已断电")
            dialogDismissLoadStatus()
        } else if (devStatus.s == 4) {
            initDeviceStateView()
            UtToast.showToast("牛听听已休眠")
            dialogDismissLoadStatus()
        } else {
            if (Foreground.get().isForeground) {
                NetHelper.getInstance().setVboxPoll(true)
            }
            setDevicePlayBatteryValueUi(DeviceInfoManager.getInstance().getBatteryValue())
        }

        if (NoviceGuideMasterManager.getInstance().isGuideOpened) {
            // 新手引导
            NewbieGuideUIHelper.getInstance()
                .dialogGuidePrecondition(this, 10)
        }

    }

    /**
     * Delivered on the main thread; a null event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWifiSignalRet(wifiSignalRet: WifiSignalRet?) {
        wifiSignalRet?.let {
            upDeviceWifiStatus(it)
        }
    }

    /**
     * Desktop devices never show the icon. Slot 0 picks the SIM icon and any other slot the eSIM
     * icon; the icon becomes visible in every non-desktop case.
     */
    private fun upDeviceWifiStatus(signal: WifiSignalRet) {
        if (DeviceTypeUtils.isDesktopDevice(mCurrentDevice?.codeName)) {
            return
        }
        var isUpUi = false
        //通过ssid 这一项判定wifi状态，ssid 为空时按卡槽显示 sim / esim
        val ssid = signal.ssid
        if (ssid.isNullOrBlank()) {
            val slot = signal.slot
            isUpUi = true
            mIvDeviceSignal.setImageResource(if (slot == 0) R.drawable.ui_device_signal_sim_1 else R.drawable.ui_device_signal_esim_1)
        }
        if (!isUpUi) {
            mIvDeviceSignal.setImageResource(R.drawable.ui_device_signal_wifi_1)
        }

        mIvDeviceSignal.visibility = View.VISIBLE

    }

    /**
     * Clears the Bluetooth icon, line-in state and lock icon through their own callbacks before
     * choosing the layout from the cached deviceStatus.
     */
    private fun initDeviceStateView() {
        setDeviceBluetoothStateUi("")
        setDevicePlayLineInStateUi(false)
        setDevicePlayLockStateUi(false)
        when (DeviceInfoManager.getInstance().deviceStatus) {
            0 -> deviceStateUpdate(false) //在线
            1, 100 -> {
                LogUtils.d("设备待机！！状态：${DeviceInfoManager.getInstance().deviceStatus}")
                deviceStateUpdate(true, true) //待机
            }
            else -> deviceStateUpdate(true) //离线
        }
    }

    /**
     * Opens the device playlist sheet only for a non-empty list.
     */
    override fun setDevicePlayListAndUi(albumVoiceList: AlbumVoiceList?) {
        if (albumVoiceList == null || albumVoiceList.voiceInfo == null || albumVoiceList.voiceInfo.size == 0) {
            return
        }
        dialogControlPlayListKey(albumVoiceList.voiceInfo, true)
    }

    /**
     * A null alarm keeps the previous values. The alarm time is split by formatDateHM and used
     * only when it yields exactly two parts, hour then minute. The standby sheet opens in every
     * case.
     */
    override fun setDeviceShutdownAndUi(alarmInfo: AlarmInfo?) {
        if (alarmInfo != null) {
            mAlarmId = alarmInfo._id
            val timeDate = UtStringHelper.formatDateHM(alarmInfo.time)
            if (timeDate != null && timeDate.size == 2) {
                mShutDownHour = timeDate[0].toInt()
                mShutDownMin = timeDate[1].toInt()
            }
            mDailyShutDownEnable = alarmInfo.enable
            mHasSetSleepAlarm = true
        }
        dialogControlShowDownView()
    }

    /**
     * With no track, the device lyrics are cleared by loading uid 0, plan (type 4) and alarm (type
     * 9) play show fixed labels, and other types keep the old label. A real track updates name and
     * lyrics and refreshes the open playlist's highlight.
     */
    override fun setDevicePlayTrackInfoUi(voiceInfo: VoiceInfo?) {
        LogUtils.d("收到MQTT回复，播放信息！${voiceInfo} ")
        if (voiceInfo == null) {
            mDeviceLyricViewModel.loadLyric(0L)
            if (PlayManager.getInstance().voiceBoxPlayListType == 4) {
                mDevicePlayTrackName.text = "播放熏陶课程"
            } else if (PlayManager.getInstance().voiceBoxPlayListType == 9) {
                mDevicePlayTrackName.text = "闹钟铃声"

            }
            return
        }

        mDevicePlayTrackName.text = voiceInfo.name
        mDeviceLyricViewModel.loadLyric(voiceInfo.uid)
        notifyDataSetChange()
    }

    /**
     * Skips the write when the label already shows this name.
     */
    override fun setDevicePlayTrackName(trackName: String?) {
        if (mDevicePlayTrackName.text.toString() != trackName) {
            mDevicePlayTrackName.text = trackName
        }
    }

    override fun setDevicePlayProgressUi(position: Int, duration: Int) {
        mVoiceBoxDuration = duration
        mVoiceBoxCurrentPosition = position
        mTvDeviceCurrentTime.text = UtStringHelper.formatDuration(position)
        // The total shows only formatted values of exactly five characters, such as "03:20";
        // anything else, null included, shows "00:00".
        mTvDeviceTotalTime.text = UtStringHelper.formatDuration(duration)?.takeIf { it.length == 5 }?:"00:00"
        // The bar is moved only while the user is not dragging it and once mStopTouchSeekBarDate
        // has expired by 1, so device updates don't fight a drag. Example: position 45 of duration
        // 180 gives 25. A duration of 0 or less gives 0 instead of dividing by zero.
        if (!mSeekBarStartTouch && UtStringHelper.isDateExpire(mStopTouchSeekBarDate, 1)) {
            val progress = if (duration > 0) ((position.toFloat() * 100 / duration).toInt()) else 0
            mDevicePlayProgressBar.progress = progress
        }
        // Positions are seconds, so the lyric view model gets milliseconds through * 1000L.
        mDeviceLyricViewModel.setCurrentTimeMillis(mVoiceBoxCurrentPosition * 1000L)
    }

    /**
     * "pause" and "stop" also clear the standby mode to 0 in DevicePlayControlManager; other state
     * strings are ignored.
     */
    override fun setDevicePlayStateUi(state: String?) {
        if (UtStringHelper.isBlank(state)) {
            return
        }
        LogUtils.d("修改播放状态 -> $state")
        when (state) {
            "pause", "stop" -> {
                DevicePlayControlManager.getInstance().setStandbyType(0)
                mIvDevicePlayButton.setImageResource(R.drawable.ui_device_pause_def)
            }
            "play" -> {
                mIvDevicePlayButton.setImageResource(R.drawable.ui_device_play_def)
            }
        }
    }

    private fun executeClickPhonePlayModeKey() {
        AppPlayControlManager.getInstance().controlPlayMode()
    }

    /**
     * 执行点击手机端播放列表按钮
     */
    private fun executeClickListKey() {
        // Opens the sheet only when PlayManager has a phone playlist; dialogControlPlayListKey
        // drops an empty track list.
        val phonePlayList = PlayManager.getInstance().phonePlayList
        if (phonePlayList != null) {
            dialogControlPlayListKey(phonePlayList.voiceInfo, false)
        }
    }

     //region ---Not Record

    private fun dialogControlPlayListKey(voiceInfoList: List<VoiceInfo>?, isDevice: Boolean) {
        // Builds the bottom playlist sheet for app playback (isDevice false) or device playback,
        // and does nothing for a null or empty list. The adapter and sheet are kept in fields so
        // track updates can refresh the highlight and other code can close the sheet. After
        // showing, the list scrolls to the playing track, found by uid.
        if (voiceInfoList.isNullOrEmpty()) {
            return
        }
        val context = this
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.layout_play_list_view, null, false) as ViewGroup
        //头title
        val playListTitle = contentView.findViewById<TextView>(R.id.playlist_header_title)
        val recycleView = contentView.findViewById<RecyclerView>(R.id.cm_recycle_view)
        val playListSpeed = contentView.findViewById<TextView>(R.id.play_list_speed)
        GradientDrawableWidget().setupActiveStatus(playListSpeed)
        recycleView.layoutManager = LinearLayoutManager(context)
        val playLayout = contentView.findViewById<LinearLayout>(R.id.play_layout)
        // Both the inner layout's minimum height and the sheet height are 80 % of the screen
        // height; 1920 px gives 1536.
        playLayout.minimumHeight = (UtUIHelper.getScreenHeight(context) * 0.8).toInt()
        // With isDevice true the title is the plain count from phoneViewPlayListTitle; otherwise
        // deviceViewPlayListTitle adds a label chosen by voiceBoxPlayListType.
        if (isDevice) {
            phoneViewPlayListTitle(playListTitle, voiceInfoList.size)
        } else {
            deviceViewPlayListTitle(playListTitle, voiceInfoList.size)
        }
        val adapter = RecycleAdapterTrack(
            R.layout.layout_track_item_adapter,
            voiceInfoList,
            context,
            12
        )
        mRecycleAdapterTrack = adapter
        adapter.setDevice(isDevice)
        recycleView.adapter = adapter
        val dialogPlus = DialogPlus.newDialog(context)
            .setContentHolder(ViewHolder(contentView))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(R.color.transparent)
            .setContentHeight((UtUIHelper.getScreenHeight(context) * 0.8).toInt())
            .setCancelable(true)
            .create()
        mPlayListDialogPlus = dialogPlus
        dialogPlus.holderView
            .setBackgroundResource(R.drawable.cm_dialog_bg)
        dialogPlus.show()
        contentView.findViewById<View>(R.id.cancel).setOnClickListener { dialogDismissPlayList() }
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            val voiceInfo = baseAdapter.data[position] as VoiceInfo
            // App rows do nothing when the tapped track is already playing or when there is no
            // current phone track; otherwise the app plays that index.
            if (!isDevice) {
                val voice = PlayManager.getInstance().getPhoneCurrentVoiceInfo() ?: return@setOnItemClickListener
                val uid = voice.getUid()
                val selectUid = voiceInfo.getUid()
                if (uid == selectUid) {
                    return@setOnItemClickListener
                }
                AppPlayControlManager.getInstance().controlPlayByIndex(position)
            } else {
                // Device rows stop here for restricted play types (with a toast) and for the track
                // already playing; otherwise the command depends on the list type.
                if (!canControlDeviceByPlayType()) {
                    return@setOnItemClickListener
                }
                // Keeps the hundreds of the current device index and replaces the rest with the
                // row: current index 305 and row 7 give 305 / 100 * 100 + 7 = 307. Types 3 and 5–8
                // send and store this value; types 1, 2, 12 and 13 use the plain row.
                val voicePlayIndex =
                    PlayManager.getInstance().getVoiceBoxPlayIndex() / 100 * 100 + position
                val uid = DevicePlayControlManager.getInstance().getPlayTrackId()
                val selectUid = voiceInfo.getUid()
                if (uid == selectUid) {
                    return@setOnItemClickListener
                }
                when (PlayManager.getInstance().getVoiceBoxPlayListType()) {
                    1 -> {
                        NetHelper.getInstance().sendTempPlayCtrlList(
                            0L,
                            voiceInfoList,
                            position,
                            getTraceId()
                        )
                        PlayManager.getInstance().setVoiceBoxPlayIndex(position)
                    }

                    2 -> {
                        NetHelper.getInstance().sendChannelPlayList(
                            voiceInfoList,
                            "host",
                            position,
                            position
                        )
                        PlayManager.getInstance().setVoiceBoxPlayIndex(position)
                    }

                    3 -> {
                        NetHelper.getInstance().sendVoicesPlayCtrlList(voiceInfoList, voicePlayIndex)
                        PlayManager.getInstance().setVoiceBoxPlayIndex(voicePlayIndex)
                    }

                    5 -> {
                        NetHelper.getInstance().sendChannelPlayList(
                            voiceInfoList,
                            "guoxue",
                            position,
                            voicePlayIndex
                        )
                        PlayManager.getInstance().setVoiceBoxPlayIndex(voicePlayIndex)
                    }

                    6 -> {
                        NetHelper.getInstance().sendChannelPlayList(
                            voiceInfoList,
                            "story",
                            position,
                            voicePlayIndex
                        )
                        PlayManager.getInstance().setVoiceBoxPlayIndex(voicePlayIndex)
                    }

                    7 -> {
                        NetHelper.getInstance().sendChannelPlayList(
                            voiceInfoList,
                            "music",
                            position,
                            voicePlayIndex
                        )
                        PlayManager.getInstance().setVoiceBoxPlayIndex(voicePlayIndex)
                    }

                    8 -> {
                        NetHelper.getInstance().sendChannelPlayList(
                            voiceInfoList,
                            "english",
                            position,
                            voicePlayIndex
                        )
                        PlayManager.getInstance().setVoiceBoxPlayIndex(voicePlayIndex)
                    }

                    12 -> {
                        NetHelper.getInstance().sendChannelPlayList(
                            voiceInfoList,
                            "nfc",
                            position,
                            position
                        )
                        PlayManager.getInstance().setVoiceBoxPlayIndex(position)
                    }

                    13 -> {
                        NetHelper.getInstance().sendChannelPlayList(
                            voiceInfoList,
                            "nfctask",
                            position,
                            position
                        )
                        PlayManager.getInstance().setVoiceBoxPlayIndex(position)
                    }

                    else -> {}
                }
                setPushToDevice("正在推送到设备……")
            }
            // Redraws the rows so the highlight follows the tap; the field points at this sheet's
            // adapter until another sheet replaces it.
            mRecycleAdapterTrack?.notifyDataSetChanged()
        }
        val playTrackId: Long
        if (!isDevice) {
            playListSpeed.visibility = View.GONE
            val voice = PlayManager.getInstance().getPhoneCurrentVoiceInfo()
            playTrackId = if (voice != null) voice.getUid() else 0L
        } else {
            playListSpeed.visibility = View.VISIBLE
            playTrackId = DevicePlayControlManager.getInstance().getPlayTrackId()
            // The device sheet's speed button closes the sheet, checks for a device id and
            // deviceStatus 0, and replaces any pending SHOW_SPEED_DIALOG with one due in 500 ms,
            // so rapid taps open a single speed wheel.
            playListSpeed.setOnClickListener { view: View? ->
                dialogDismissPlayList()
                val deviceId = mCurrentDevice?.getDeviceId() ?: ""
                if (deviceId.isBlank()) {
                    return@setOnClickListener
                }
                if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) {
                    UtToast.showToast("牛听听不在线")
                    return@setOnClickListener
                }
                if (mPlayHandler.hasMessages(SHOW_SPEED_DIALOG)) {
                    mPlayHandler.removeMessages(SHOW_SPEED_DIALOG)
                }
                mPlayHandler.sendEmptyMessageDelayed(
                    SHOW_SPEED_DIALOG,
                    500L
                )
            }
        }
        // Linear search by uid; with no match the list stays at row 0.
        var position = 0
        for (i in voiceInfoList.indices) {
            val voiceInfo = voiceInfoList[i]
            if (voiceInfo.getUid() == playTrackId) {
                position = i
                break
            }
        }
        recycleView.scrollToPosition(position)
    }

    /**
     * 播放列表 主界面，列表集合title
     * @param playListTitle
     * @param size
     */
    @SuppressLint("SetTextI18n")
    private fun phoneViewPlayListTitle(playListTitle: TextView, size: Int) {
        playListTitle.text = "音频列表" + " ( " + size + "首 )"
    }

    /**
     * 手机播放列表 集合title
     * @param playListTitle
     * @param size
     */
    @SuppressLint("SetTextI18n")
    private fun deviceViewPlayListTitle(playListTitle: TextView, size: Int) {
        val voiceBoxPlayListType = PlayManager.getInstance().getVoiceBoxPlayListType()
        var listTitle = ""
        // Titles differ by voiceBoxPlayListType. Type 7 with 12 tracks gives "音频列表 (收藏夹音乐) (12首
        // )"; types without an entry get the plain count.
        listTitle = when (voiceBoxPlayListType) {
            2 -> "音频列表 (订阅专辑)" + " ( " + size + "首 )"
            3 -> "音频列表 (录音)" + " ( " + size + "首 )"
            5 -> "音频列表 (收藏夹国学)" + " ( " + size + "首 )"
            6 -> "音频列表 (收藏夹故事)" + " (" + size + "首 )"
            7 -> "音频列表 (收藏夹音乐)" + " (" + size + "首 )"
            8 -> "音频列表 (收藏夹英语)" + " ( " + size + "首 )"
            12 -> "音频列表 (NFC)" + " ( " + size + "首 )"
            13 -> "音频列表 (打卡)" + " ( " + size + "首 )"
            else -> "音频列表" + " ( " + size + "首 )"
        }
        playListTitle.text = listTitle
    }

    /**
     * 关闭
     */
    private fun dialogDismissPlayList() {
        // The field is cleared only when the sheet was still showing. A sheet closed some other
        // way stays referenced, and isPlayListShowing then reports false from isShowing.
        mPlayListDialogPlus?.let {
            if (it.isShowing) {
                it.dismiss()
                mPlayListDialogPlus = null
            }
        }
    }

    /**
     * Toggles first, then posts the play record when the service reports not playing right after
     * the toggle.
     */
    private fun executeClickPhonePlayKey() {
        AppPlayControlManager.getInstance().controlPlayOrPause()
        val musicService = PlayManager.getInstance().getMusicService()
        if (musicService != null && !musicService.isPlaying()) {
            PlayManager.getInstance().postPlayRecord()
        }
        TrackDataManager.getInstance().setPreButtonCode(mPlayButton)
    }

    /**
     * The play record is posted before switching tracks, and the switch itself runs 100 ms later
     * on the button's message queue.
     */
    private fun executeClickPhonePreviousKey() {
        PlayManager.getInstance().postPlayRecord()
        mPlayBeforeButton.postDelayed({ AppPlayControlManager.getInstance().controlPrevious() }, 100)
    }

    private fun executeClickPhoneNextKey() {
        PlayManager.getInstance().postPlayRecord()
        mPlayNextButton.postDelayed({ AppPlayControlManager.getInstance().controlNext() }, 100)
    }

    private fun animationPause() {
        mPlayButton.pause()
    }

    private fun animationCancel() {
        mPlayButton.stop()
    }

    private fun animationResume() {
        mPlayButton.play()
    }

    private fun setAppPlayLyricUi(voiceInfo: VoiceInfo) {
        mAppLyricViewModel.loadLyric(voiceInfo.getUid())
    }

    //手机端 更具设备状态初始化 手机端 播放UI
    private fun initPhonePlayView() {
        // Seeds the app player from PlayManager's cached track, state and mode, with progress and
        // times reset through a zero progress callback.
        val voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo()
        setAppPlayInfoAndUi(voiceInfo)
        setAppPlayStateAndUi(PlayManager.getInstance().getAppPlayState())
        setAppPlayModeAndUi(PlayManager.getInstance().getPhonePlayMode())
        setAppUiPlayProgressUi(0, 0, 0, 0)
    }

    //手机端 更具设备状态初始化 设备端播放UI
    private fun initDevicePlayView() {
        deviceViewSaveInitStatus()
    }

    //设备端，UI控制
    private fun deviceViewSaveInitStatus() {
        // Restores the mode icon saved by setDevicePlayModeUi, for bound devices whose codeName is
        // not "device". An unset preference gives "" and therefore the sequence icon.
        if (mCurrentDevice == null || mCurrentDevice!!.getCodeName() == null || "device" == mCurrentDevice!!.getCodeName()) {
            return
        }
        val playMode =
            UtSharePreferences.getInstance("ntt_sp_file_play").getString("playMode", "")
        deviceViewPlayMode(playMode)
    }

    /**
     * Null leaves the icon alone; an unknown string, "" included, shows the sequence icon.
     */
    private fun deviceViewPlayMode(playMode: String?) {
        if (playMode == null) return
        var iconRes = R.drawable.play_squence
        when (playMode) {
            "sequence" -> {
                //顺序播放
                iconRes = R.drawable.play_squence
            }

            "single" -> {
                iconRes = R.drawable.ui_play_signal //单曲播放
            }

            "loop" -> {
                iconRes = R.drawable.ui_play_order //列表循环 MODE_LOOP
            }

            "reverse" -> {
                //倒序循环
                iconRes = R.drawable.icon_play_reverse_order
            }

            "random" -> {
                //随机循环 MODE_RANDOM
                iconRes = R.drawable.play_random
            }
        }
        mIvDevicePlayMode.setImageResource(iconRes)
    }
    //endregion---

    //region  --设备播放，按键控制
    private fun executeClickSettingKey() {
        dialogMoreDetailFunc()
    }

    /**
     * 更多
     */
    private fun dialogMoreDetailFunc() {
        // Builds the "more" sheet for the app or device track. A side counts only with a uid above
        // 0, and when both have one the app side is shown first; the two switch buttons flip
        // between them. After layout each switch button becomes 211/375 of the container width,
        // e.g. 750 px gives 422 px.
        val voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo()
        val appVoiceUid = voiceInfo?.getUid() ?: 0L
        val isAppPlay = appVoiceUid > 0
        val deviceVoiceInfo = DevicePlayControlManager.getInstance().getDevicePlayVoiceInfo()
        val deviceVoiceUid = deviceVoiceInfo?.getUid() ?: 0L
        val isDevicePlay = deviceVoiceUid > 0
        if (!isAppPlay && !isDevicePlay) {
            UtToast.showToast("当前没有播放噢~")
            return
        }
        val context = this
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.layout_play_more_operate, null, false) as ViewGroup
        val dialogPlus = DialogPlus.newDialog(context)
            .setContentHolder(ViewHolder(contentView))
            .setCancelable(true)
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(R.color.transparent)
            .create()
        dialogPlus.show()
        val recycleView = contentView.findViewById<RecyclerView>(R.id.play_more_recycle_view)
        recycleView.layoutManager = GridLayoutManager(context, 3)
        mRecycleAdapterMore = RecycleAdapterCmData(R.layout.layout_cm_item_data_view)
        recycleView.adapter = mRecycleAdapterMore
        contentView.findViewById<View>(R.id.cancel).setOnClickListener { dialogPlus.dismiss() }
        val layoutSwitchTerminal =
            contentView.findViewById<View>(R.id.layoutSwitchTerminal)
        val tvApp = contentView.findViewById<View>(R.id.tvAppMore)
        val tvDevice = contentView.findViewById<View>(R.id.tvDeviceMore)
        layoutSwitchTerminal.post {
            val width =
                (layoutSwitchTerminal.width / 375.0f * 211.0f).toInt()
            tvApp.layoutParams.width = width
            tvDevice.layoutParams.width = width
        }
        tvApp.setOnClickListener {
            onAppMoreClick(dialogPlus, tvApp, tvDevice, it)
        }
        tvDevice.setOnClickListener {
            onDeviceMoreClick(dialogPlus, tvApp, tvDevice, it)
        }
        val tVoiceInfo =
            if (isAppPlay) PlayManager.getInstance().getPhoneCurrentVoiceInfo() else DevicePlayControlManager.getInstance()
                .getDevicePlayVoiceInfo()
        setMoreDialogData(dialogPlus, tVoiceInfo)
        setMoreDialogSelected(tvApp, tvDevice, isAppPlay)
    }

    /**
     * Album paging for the collect dialog: 20 per page. The collect action resets the offset to 0
     * and DialogCollectToAlbumScrollListener advances it; mHasMoreAlbum turns false once a page
     * comes back short.
     */
    internal val mAlbumLimit = 20

    internal var mHasMoreAlbum = false
    internal var mAlbumOffset = 0
    private var mAlbumList: MutableList<Album>? = null

    /**
     * True while getPlayPageMore waits for the server; the side-switch buttons ignore taps during
     * that time.
     */
    private var isGetingPlayPageMore = false

    /**
     * Adapter of the collect dialog; later pages append into mAlbumList and are redrawn through
     * it.
     */
    private var mRecycleAdapterAlbum: RecycleAdapterAlbum? = null

    // Switches the "more" dialog to what the app is playing
    private fun onAppMoreClick(dialog: DialogPlus, tvAppMore: View, tvDeviceMore: View, view: View) {
        // Acts only when this side is not already selected, no page request is pending, and the
        // track uid is above 0.
        if (!view.isSelected && !isGetingPlayPageMore) {
            val phoneCurrentVoiceInfo = PlayManager.getInstance().phoneCurrentVoiceInfo
            if ((phoneCurrentVoiceInfo?.uid ?: 0L) > 0L) {
                setMoreDialogData(dialog, phoneCurrentVoiceInfo)
                setMoreDialogSelected(tvAppMore, tvDeviceMore, true)
            } else {
                UtToast.showToast("当前APP没有播放噢~")
            }
        }
    }

    // Switches the "more" dialog to what the device is playing
    private fun onDeviceMoreClick(dialog: DialogPlus, tvAppMore: View, tvDeviceMore: View, view: View) {
        if (!view.isSelected && !isGetingPlayPageMore) {
            val devicePlayVoiceInfo = DevicePlayControlManager.getInstance().devicePlayVoiceInfo
            if ((devicePlayVoiceInfo?.uid ?: 0L) > 0L) {
                setMoreDialogData(dialog, devicePlayVoiceInfo)
                setMoreDialogSelected(tvAppMore, tvDeviceMore, false)
            } else {
                UtToast.showToast("当前设备没有播放噢~")
            }
        }
    }

    /**
     * Exactly one side ends up selected, and bringToFront draws the selected button over its
     * sibling.
     */
    private fun setMoreDialogSelected(tvApp: View, tvDevice: View, isAppSelected: Boolean) {
        tvApp.isSelected = isAppSelected
        tvDevice.isSelected = !isAppSelected

        if (tvApp.isSelected) {
            tvApp.bringToFront()
        }
        if (tvDevice.isSelected) {
            tvDevice.bringToFront()
        }
    }

    /**
     * Shows a provisional menu first, with album, announcer and share flagged unshown because
     * there is no server answer yet, then asks getPlayPageMore for the real flags. The item
     * listener is replaced on every call so it captures this voiceInfo. Unshown album, announcer
     * and share rows toast and keep the sheet open; every other row ends by dismissing it.
     */
    private fun setMoreDialogData(dialog: DialogPlus, voiceInfo: VoiceInfo?) {
        mRecycleAdapterMore?.setNewData((getCmDataList(null, voiceInfo)))
        mRecycleAdapterMore!!.setOnItemClickListener { adapter, _, i ->
            val data = adapter.data[i] as CmData
            if (voiceInfo == null) {
                dialog.dismiss()
                return@setOnItemClickListener
            }

            when (data.type) {
                "album" -> {
                    if (data.isUnShown){
                        UtToast.showToast("该音频暂无专辑")
                        return@setOnItemClickListener
                    }
                    val intent = Intent(this, FindMainVoiceActivity::class.java)
                    // Album id is sourceId when it is non-zero, otherwise albumId.
                    intent.putExtra("albumId", if(voiceInfo.sourceId==0L) voiceInfo.albumId else voiceInfo.sourceId)
                    startActivity(intent)
                }
                "announcer" -> {
                    if (data.isUnShown){
                        UtToast.showToast("该音频暂无主播")
                        return@setOnItemClickListener
                    }
                    val intent =
                        Intent(this, FindAnnouncerDetailActivity::class.java)
                    intent.putExtra("announcerId", voiceInfo.announcerId)
                    startActivity(intent)
                }
                "share" -> {
                    if (data.isUnShown){
                        UtToast.showToast("该音频暂不支持分享")
                        return@setOnItemClickListener
                    }
                    // PlayHandler fetches the share link 500 ms later with the track in msg.obj,
                    // after this sheet has been dismissed below.
                    val message = Message.obtain()
                    message.obj = voiceInfo
                    message.what = SHOW_SHARE_DIALOG
                    mPlayHandler.sendMessageDelayed(message, 500)
                }
                "collect" -> {
                    // Offset 0 makes getCreateAlbums replace the list and open the collect dialog
                    // instead of appending.
                    mAlbumOffset = 0
                    mPlayHandler.postDelayed(Runnable { getCreateAlbums(voiceInfo) }, 500)
                }
                "dislike" -> {
                    // A track already marked is refused locally; PostDislikeTracksObserver sets
                    // the mark only after the server accepts.
                    if (!voiceInfo.isDislike){
                        val ids = TrackIds()
                        val list = arrayListOf<Long>()
                        list.add(voiceInfo.uid)
                        ids.trackIds = list
                        postDislikeTracks(ids, voiceInfo)
                    }else{
                        UtToast.showToast("该音频已经被标记过不喜欢了")
                    }
                }
            "repeat" -> {
                    // Needs a device id; the repeat sheet opens 500 ms later through
                    // SHOW_REPEAT_DIALOG.
                    if (mCurrentDevice != null && mCurrentDevice!!.deviceId != null) {
                        mPlayHandler.sendEmptyMessageDelayed(SHOW_REPEAT_DIALOG, 500)
                    }
                }

                "nfc" -> bindNfcTrack(voiceInfo)
            }
            dialog.dismiss()
        }

        getPlayPageMore(voiceInfo, dialog)

    }

    /**
     * Marks the request pending and replaces the grid with the server's flags on success. The
     * pending flag is cleared in onComplete, and a failure keeps the provisional menu.
     */
    private fun getPlayPageMore(voiceInfo: VoiceInfo?, dialog: DialogPlus) {
        if (voiceInfo == null) {
            return
        }

        isGetingPlayPageMore = true
        BenewApi.getInstance().getPlayPageMore(voiceInfo.uid, voiceInfo.bizId,
            object : BenewBaseObserver<PlayPageMore>() {
                override fun onSuccess(basePlayPageMore: PlayPageMore) {
                    mRecycleAdapterMore?.setNewData(getCmDataList(basePlayPageMore, voiceInfo))
                }

                override fun onComplete() {
                    super.onComplete()
                    isGetingPlayPageMore = false
                }

                override fun onFailure(t: ResponseError) {}
            })
    }

    /**
     * Builds the menu rows in a fixed order. Without a device id only album, announcer and share
     * exist. With one, collect, dislike and NFC follow, plus repeat before dislike when the device
     * is the player (appPlay false) and the model is neither M1 series nor R2: 7 rows in that
     * case, 6 otherwise. Every row carries the track uid when a track is given.
     */
    private fun getCmDataList(playPageMore: PlayPageMore?, voiceInfo: VoiceInfo?): List<CmData> {

        val list = arrayListOf<CmData>()

        val data = CmData()
        data.name = "查看专辑"
        data.icon = R.drawable.ui_play_more_album_click_def
        data.type = "album"
        // A null playPageMore and a false flag both mark the row unshown.
        data.isUnShown = !(playPageMore?.isAlbum?:false)
        list.add(data)

        val data1 = CmData()
        data1.name = "查看主播"
        data1.icon = R.drawable.ui_play_more_host_click_def
        data1.type = "announcer"
        data1.isUnShown = !(playPageMore?.isAnnouncer ?: false)
        list.add(data1)

        val data2 = CmData()
        data2.name = "分享"
        data2.icon = R.drawable.ui_play_more_share_click_def
        data2.type = "share"
        data2.isUnShown = !(playPageMore?.isShare ?: false)
        list.add(data2)

        if (mCurrentDevice != null && mCurrentDevice!!.deviceId != null) {
            val data3 = CmData()
            data3.name = "加入专辑"
            data3.icon = R.drawable.ui_play_more_collect_click_def
            data3.type = "collect"
            list.add(data3)

            //app播放暂不支持复读
            if (!PlayManager.getInstance().appPlay && !DeviceTypeUtils.isM1Series() && !DeviceTypeUtils.isR2()) {
                val data4 = CmData()
                data4.name = "复读"
                data4.icon = R.drawable.ui_play_more_repeat
                data4.type = "repeat"
                list.add(data4)
            }
            val data4 = CmData()
            data4.name = "标记不喜欢"
            data4.icon = R.drawable.ui_dislike
            data4.type = "dislike"
            list.add(data4)

            val data5 = CmData()
            data5.name = "绑定NFC"
            data5.icon = R.drawable.ui_icon_play_nfc
            data5.type = "nfc"
            list.add(data5)
        }

        voiceInfo?.let {
            list.forEach {
                it.trackId = voiceInfo.uid
            }
        }

        return list
    }

    /**
     * A null track does nothing. Offset 0 starts a fresh list, assumes more pages and opens the
     * collect dialog; later offsets append to the list and redraw it. A null page, or one shorter
     * than 20, ends paging: 20 albums keep paging on, 13 turn it off. Results arriving while the
     * activity is finishing are dropped.
     */
    internal fun getCreateAlbums(voiceInfo: VoiceInfo?) {
        if (voiceInfo == null) {
            return
        }

        BenewApi.getInstance().getAlbumLists(
            mAlbumOffset, mAlbumLimit, AppData.PERSON_LISTEN,
            object : BenewBaseObserver<CollectAlbumList>() {
                override fun onSuccess(albumList: CollectAlbumList?) {
                    if (isFinishing) {
                        return
                    }

                    if (albumList != null) {
                        if (mAlbumOffset == 0) {
                            mHasMoreAlbum = true
                            mAlbumList = albumList.albums
                            dialogCollectToAlbum(voiceInfo)

                        } else if (mAlbumList != null) {
                            mAlbumList!!.addAll(albumList.albums)
                            mRecycleAdapterAlbum?.notifyDataSetChanged()
                        }

                        if (albumList.albums == null || albumList.albums.size < mAlbumLimit) {
                            mHasMoreAlbum = false
                        }
                    }
                }

                override fun onFailure(t: ResponseError) {}
            })
    }

    /**
     * Sends voiceInfo.uid; the observer keeps the track so it can flag it after success.
     */
    private fun postDislikeTracks(trackIds: TrackIds, voiceInfo: VoiceInfo) {
        BenewApi.getInstance()
            .postDislikeTracks(voiceInfo.uid,PostDislikeTracksObserver(voiceInfo,this))
    }

    /**
     * Hands the track to UtQRContentHandle as an NfcBindData of type "track" with its uid and
     * name; initQRActivity takes over from there.
     */
    fun bindNfcTrack(voiceInfo: VoiceInfo) {
        val data = NfcBindData()
        data.type = "track"
        data.uid = voiceInfo.uid
        data.name = voiceInfo.name
        UtQRContentHandle(data, this).initQRActivity()
    }

    //收藏到专辑
    private fun dialogCollectToAlbum(voiceInfo: VoiceInfo) {
        // Lists the user's albums for adding the track; with no albums no dialog appears. The
        // create button checks the quota: createdCnt from the current baby's limit, where 0 or
        // less means 24, so 10 albums under a quota of 0 may create and 24 may not. Missing limit
        // data makes the button do nothing.
        if (mAlbumList == null || mAlbumList!!.isEmpty()){
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.layout_collect_to_album_view, null) as ViewGroup
        val plus = DialogPlus
            .newDialog(this)
            .setContentHolder(ViewHolder(view))
            .setGravity(Gravity.BOTTOM)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setCancelable(true)
            .setContentBackgroundResource(R.drawable.cm_dialog_bg)
            .create()
        plus.show()

        val cancel = view.findViewById<TextView>(R.id.cancel)
        val create = view.findViewById<TextView>(R.id.create_txt)
        val recycleView = view.findViewById<View>(R.id.cm_recycle_view) as RecyclerView
        cancel.setOnClickListener { plus.dismiss() }
        create.setOnClickListener {
            val currentBaby = AccountManager.getInstance().currentBaby
            if (currentBaby != null && currentBaby.limit != null && currentBaby.limit.album != null) {
                val count = currentBaby.limit.album.createdCnt
                val createdCnt = if (count <= 0) 24 else count
                if (mAlbumList != null && mAlbumList!!.size < createdCnt) {
                    plus.dismiss()
                    if (mPlayHandler.hasMessages(SHOW_CREATE_SHEET)) {
                        mPlayHandler.removeMessages(SHOW_CREATE_SHEET)
                    }

                    val message = Message.obtain()
                    message.what = SHOW_CREATE_SHEET
                    message.obj = voiceInfo
                    mPlayHandler.sendMessageDelayed(message, 500)

                } else {
                    UtToast.showToast("最多创建" + createdCnt + "个专辑")
                }
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        recycleView.layoutManager = linearLayoutManager
        mRecycleAdapterAlbum = RecycleAdapterAlbum(R.layout.layout_album_item_adapter, mAlbumList, 5)
        recycleView.adapter = mRecycleAdapterAlbum
        // An album whose listenType is "album" is refused and the dialog stays open. Albums with
        // 500 or more tracks get a full toast; otherwise the track is posted. In both of those
        // cases the dialog then closes.
        mRecycleAdapterAlbum!!.setOnItemClickListener { _, _, i ->
            if (mAlbumList!!.size > i) {
                val album = mAlbumList!![i]
                val listenType = album.listenType
                if (listenType != null && listenType.equals("album", ignoreCase = true)) {
                    UtToast.showToast("音频不能加入收藏夹哦~")
                    return@setOnItemClickListener
                } else {
                    if (album.trackCnt >= 500) {
                        UtToast.showToast(getString(R.string.collect_voice_full_tips))

                    } else {
                        postAlbumTracks(album.uid, voiceInfo)
                    }
                }
                plus.dismiss()
            }
        }
        // The paging listener holds the activity weakly, together with this track.
        recycleView.addOnScrollListener(DialogCollectToAlbumScrollListener(linearLayoutManager,this,voiceInfo))
    }

    /**
     * Last known device speed and per-track play count. They preselect the wheel and decide
     * whether the normal-speed button shows; setDevicePlaySpeedUi updates mPlaySpeed and
     * setDeviceSinglePlayCount updates mPlayCount.
     */
    private var mPlaySpeed = 1.0f
    private var mPlayCount: Int = 1

    /**
     * Adds one track to an album with the body {"trackIds": [uid]}; success toasts and posts an
     * EventController data-update message with code 4. A null track does nothing.
     */
    private fun postAlbumTracks(albumId: Long, voiceInfo: VoiceInfo?) {
        if (voiceInfo != null) {
            val trackIdArray = ArrayList<Long>()
            trackIdArray.add(voiceInfo.uid)

            val params = HashMap<String, Any>()
            params["trackIds"] = trackIdArray
            BenewApi.getInstance().postAlbumTracks(albumId, params, object : BenewBaseObserver<Done>() {
                override fun onSuccess(done: Done) {
                    UtToast.showToast(getString(R.string.collect_success_tips))
                    EventController.postEventDataUpdateMessage("更新专辑列表", 4)
                }

                override fun onFailure(t: ResponseError) {
                    UtToast.showErrorToast(applicationContext, "音频加入专辑失败")
                }
            })
        }
    }

    /**
     * Fetches a share link; the share sheet opens only if the activity is not finishing, and
     * failures are silent.
     */
    private fun getShareTrackLink(voiceInfo: VoiceInfo) {
        UtShareHelper.getInstance().getShareTrackLink(voiceInfo, (object : UtShareHelper.CallbackShareRet {
            override fun onSuccess(shareRet: ShareRet) {
                if (isFinishing) {
                    return
                }
                dialogShare(shareRet, voiceInfo)
            }

            override fun onFailure() {
            }
        }))
    }

    /**
     * The three share targets call shareTrackLink with the distinct codes 2000, 1000 and 3000. The
     * first two first check WXShareManager.isWXAppInstalled and toast when it is false. All three
     * buttons carry uid, name and link for the tracker.
     */
    private fun dialogShare(shareRet: ShareRet, voiceInfo: VoiceInfo) {
        val viewDialog = LayoutInflater.from(this).inflate(R.layout.layout_share, null) as ViewGroup
        val friendsTxt = viewDialog.findViewById<TextView>(R.id.share_friends_textview)
        val communityTxt = viewDialog.findViewById<TextView>(R.id.share_community_textview)
        val cancelTxt = viewDialog.findViewById<TextView>(R.id.share_cancel)
        val copyLinkTv = viewDialog.findViewById<TextView>(R.id.share_copy_link_txt)
        val dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(ViewHolder(viewDialog))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create()

        dialogPlus.holderView.setBackgroundResource(R.drawable.cm_dialog_bg)
        dialogPlus.show()

        friendsTxt.setOnClickListener {
            dialogPlus.dismiss()
            if (!WXShareManager.isWXAppInstalled()) {
                UtToast.showErrorToast(applicationContext, "没有安装微信")
                return@setOnClickListener
            }
            UtShareHelper.getInstance().shareTrackLink(shareRet, 2000, voiceInfo)
        }

        communityTxt.setOnClickListener {
            dialogPlus.dismiss()
            if (!WXShareManager.isWXAppInstalled()) {
                UtToast.showErrorToast(applicationContext, "没有安装微信")
                return@setOnClickListener
            }
            UtShareHelper.getInstance().shareTrackLink(shareRet, 1000, voiceInfo)
        }
        copyLinkTv.setOnClickListener {
            dialogPlus.dismiss()
            UtShareHelper.getInstance().shareTrackLink(shareRet, 3000, voiceInfo)
        }
        //cancel
        cancelTxt.setOnClickListener {
            dialogPlus.dismiss()
        }

        val dataParams = HashMap<String, Any>()
        dataParams["uid"] = voiceInfo.uid
        dataParams["name"] = voiceInfo.name
        dataParams["link"] = shareRet.link
        TrackBindDataHelper.bindTrackButtonViewContent(this, friendsTxt, dataParams)
        TrackBindDataHelper.bindTrackButtonViewContent(this, communityTxt, dataParams)
        TrackBindDataHelper.bindTrackButtonViewContent(this, copyLinkTv, dataParams)
    }

    /** 定时关机 */
    private fun dialogControlDailyStandby() {
        // Daily sleep-time dialog. The picker starts at the saved time when a sleep alarm exists,
        // otherwise at the current time, using setHour/setMinute from API 23 and the older setters
        // below that. The change listener writes straight into mShutDownHour and mShutDownMin, so
        // cancelling still leaves the scrolled time in those fields.
        val viewDialog = LayoutInflater.from(this).inflate(R.layout.play_shutdown_time_dialog, null) as ViewGroup

        val pickTime = viewDialog.findViewById<CmTimePicker>(R.id.play_shutdown_timpicker)
        pickTime.setIs24HourView(true)
        val calendar = Calendar.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pickTime.setHour(if (mHasSetSleepAlarm) mShutDownHour else calendar.get(Calendar.HOUR_OF_DAY))
            pickTime.setMinute(if (mHasSetSleepAlarm) mShutDownMin else calendar.get(Calendar.MINUTE))
        } else {
            pickTime.setCurrentHour(if (mHasSetSleepAlarm) mShutDownHour else calendar.get(Calendar.HOUR_OF_DAY))
            pickTime.setCurrentMinute(if (mHasSetSleepAlarm) mShutDownMin else calendar.get(Calendar.MINUTE))
        }

        pickTime.setupTheme(ContextCompat.getColor(applicationContext, R.color.yellow_type_1),
                ContextCompat.getDrawable(applicationContext, R.drawable.time_picker_color))
        pickTime.setOnTimeChangedListener { view, hourOfDay, minute ->
            mShutDownHour = hourOfDay
            mShutDownMin = minute
        }
        val dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(ViewHolder(viewDialog))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create()
        dialogPlus.show()
        dialogPlus.holderView.setBackgroundResource(R.drawable.cm_dialog_bg)

        //cancel
        viewDialog.findViewById<View>(R.id.play_shutdown_cancel).setOnClickListener {
            dialogPlus.dismiss()
        }
        //stop
        val closeTxt = viewDialog.findViewById<TextView>(R.id.play_shutdown_close)
        // The close button gets an action only while the alarm is enabled; otherwise it just reads
        // "未开启".
        if (this.mDailyShutDownEnable) {
            closeTxt.setText("停用")
            closeTxt.setTextColor(ContextCompat.getColor(applicationContext, R.color.yellow_type_1))
            closeTxt.setOnClickListener {
                dialogPlus.dismiss()
                deviceStopDailyStandbyFunc()
            }
        } else {
            closeTxt.setText("未开启")
            closeTxt.setTextColor(ContextCompat.getColor(applicationContext, R.color.black_type_2))
        }
        //confirm
        viewDialog.findViewById<View>(R.id.play_shutdown_ok).setOnClickListener {
            // Confirm edits the known alarm when it has an id and otherwise creates a "sleep"
            // alarm for every weekday 0..6. A known alarm without an id, or a null formatted time,
            // sends nothing, and the dialog closes either way. Server responses update the id and
            // enable state; failures are silent.
            val time = UtStringHelper.formatDate(mShutDownHour, mShutDownMin)
            val weekly = arrayListOf(0, 1, 2, 3, 4, 5, 6)
            if (time != null) {
                if (mHasSetSleepAlarm) {
                    if (mAlarmId != null) {
                        val params = AddAlarm()
                        params.time = UtStringHelper.formatDateStr(time)
                        params.type = "sleep"
                        params.enable = true
                        params.weekly = weekly
                        BenewApi.getInstance().putEditAlarm(mAlarmId, params, object : BaseObserver<AddAlarmPost>() {
                            override fun onSuccess(addAlarmPost: AddAlarmPost?) {
                                if (null != addAlarmPost) {
                                    mAlarmId = addAlarmPost._id
                                    mDailyShutDownEnable = addAlarmPost.enable
                                }
                            }

                            override fun onFailure(t: ResponseError) {

                            }
                        })
                    }
                } else {
                    val params = AddAlarm()
                    params.time = UtStringHelper.formatDateStr(time)
                    params.type = "sleep"
                    params.enable = true
                    params.name = "睡眠闹钟"
                    params.track = 0
                    params.weekly = weekly
                    BenewApi.getInstance().postAddAlarm(params, object : BaseObserver<AddAlarmPost>() {
                        override fun onSuccess(addAlarmPost: AddAlarmPost?) {
                            if (null != addAlarmPost) {
                                mHasSetSleepAlarm = true
                                mAlarmId = addAlarmPost._id
                                mDailyShutDownEnable = addAlarmPost.enable
                            }
                        }

                        override fun onFailure(t: ResponseError) {

                        }
                    })
                }
            }
            dialogPlus.dismiss()
        }
    }

    /** 停止 每日闹钟 */
    private fun deviceStopDailyStandbyFunc() {
        // Disables the alarm by re-sending it with enable false, the same weekly days and the
        // current time fields; nothing is sent while mAlarmId is blank.
        if (UtStringHelper.isBlank(mAlarmId)) {
            return
        }
        val params = AddAlarm()
        val weekly = arrayListOf(0, 1, 2, 3, 4, 5, 6)
        val time = UtStringHelper.formatDate(mShutDownHour, mShutDownMin)

        params.enable = false
        params.weekly = weekly
        params.type = "sleep"
        params.time = UtStringHelper.formatDateStr(time)
        BenewApi.getInstance().putEditAlarm(mAlarmId, params, object : BaseObserver<AddAlarmPost>() {
            override fun onSuccess(addAlarmPost: AddAlarmPost?) {
                if (null != addAlarmPost) {
                    mAlarmId = addAlarmPost._id
                    mDailyShutDownEnable = addAlarmPost.enable
                }
            }

            override fun onFailure(t: ResponseError) {

            }
        })
    }

    /** 设备端播放 速度 */
    private fun dialogDevicePlaySpeed(isPlayCount: Boolean) {
        /*** 权限控制  ***/
        if (isPlayCount && !canControlDeviceByPlayType()) {
            return
        }

        // One wheel dialog for two settings. With isPlayCount true it sets the play count (reached
        // from the reread chip, blocked for restricted play types); otherwise it sets device
        // speed. 300 ms after showing, the first entry that starts with the current value is
        // selected: count 1 matches "1次" before "10次", and speed 1.25 matches "1.25X". A value
        // with no entry gives index -1.
        val viewDialog = LayoutInflater.from(this).inflate(R.layout.play_more_speed_layout, null) as ViewGroup
        val cancelTxt = viewDialog.findViewById<TextView>(R.id.play_speed_cancel)
        val okTxt = viewDialog.findViewById<TextView>(R.id.play_speed_ok)
        val normalTxt = viewDialog.findViewById<TextView>(R.id.play_speed_normal)
        val wheelView = viewDialog.findViewById<WheelPicker>(R.id.play_speed_wheel)
        val wheelData = funcFormatWheelData(isPlayCount)
        val dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(ViewHolder(viewDialog))
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .create()
        dialogPlus.holderView.setBackgroundResource(R.drawable.cm_dialog_bg)
        dialogPlus.show()
        wheelView.data = wheelData
        wheelView.setOnItemSelectedListener { picker, data, position ->

        }
        wheelView.postDelayed({
            val playSpeed = if (isPlayCount) "${mPlayCount}" else "$mPlaySpeed"
            val selectPos = wheelData.indexOfFirst { it.startsWith(playSpeed) }
            wheelView.setSelectedItemPosition(selectPos)
        }, 300L)
        //取消
        cancelTxt.setOnClickListener {
            dialogPlus.dismiss()
        }
        //确定
        okTxt.setOnClickListener {
            dialogPlus.dismiss()
            // Confirm reads the entry under the wheel and drops its last character, the "X" or
            // "次": "1.5X" becomes 1.5 and "3次" becomes 3.0. sendPlayCount then truncates counts to
            // Int.
            val currentSpeedStr = wheelData[wheelView.currentItemPosition]
            if (currentSpeedStr != null) {
                val speed = currentSpeedStr.dropLast(1).toFloat()
                if (isPlayCount) {
                    sendPlayCount(speed)
                } else {
                    sendMultiPlays(speed)
                }
            }
        }
        // In count mode the title changes and the normal-speed button is hidden. In speed mode
        // that button appears only when the current speed is not 1, and it sends 1.
        if (isPlayCount) {
            normalTxt.visibility = View.GONE
            viewDialog.findViewById<TextView>(R.id.tv_title).setText("播放次数")
        } else {
            if (mPlaySpeed == 1f) {
                normalTxt.visibility = View.GONE
            } else {
                normalTxt.visibility = View.VISIBLE
                normalTxt.setOnClickListener {
                    dialogPlus.dismiss()
                    sendMultiPlays(1f)
                }
            }
        }
    }

    /**
     * Wheel entries. Counts run from 1次 to 10次, and N1PRO has a fixed speed list. For M1 and R2, i
     * runs from 2 to 19: up to 15 the entry is i * 0.1, giving 0.2X to 1.5X. Above 15, plus grows
     * to 1.5, then 3.0, then 4.5 + 2.5 = 7.0 and 8.5 + 2.5 = 11.0, so i = 16..19 become 17.5, 20,
     * 25 and 30, shown as 1.75X to 3.0X. Other models get 0.5X to 2.0X in steps of 0.1.
     */
    private fun funcFormatWheelData(isPlayCount: Boolean): List<String> {
        val wheelData = ArrayList<String>()
        if (isPlayCount) {
            for (i in 1..10) {
                wheelData.add("${i}次")
            }
        } else {
            if (DeviceTypeUtils.isN1PRO()) {
                return listOf("0.5X", "0.6X", "0.7X", "0.8X", "0.9X", "1.0X", "1.25X", "1.5X", "1.75X", "2.0X")
            }
            if (DeviceTypeUtils.isM1Series() || DeviceTypeUtils.isR2()) {
                var plus: Float = 0f
                for (i in 2..19) {
                    var speed = i.toFloat()
                    // 1.5X 以上依次为 1.75X、2.0X、2.5X、3.0X
                    if (speed > 15) {
                        plus += 1.5f
                        if (plus > 3f) {
                            plus += 2.5f
                        }
                        speed += plus

                    }
                    // Converting the Double to Float before toString drops the binary rounding
                    // tail, so 3 * 0.1 prints as "0.3" rather than "0.30000000000000004".
                    wheelData.add(((speed * 0.1).toFloat().toString()) + "X")
                }
            } else {
                for (i in 5..20) {
                    wheelData.add(((i * 0.1).toFloat().toString()) + "X")
                }
            }

        }
        return wheelData
    }

    /**
     * Offline devices get a toast and nothing is sent; otherwise the speed command and its toast
     * go out 500 ms later on the handler.
     */
    private fun sendMultiPlays(speed: Float) {
        if (DeviceInfoManager.getInstance().deviceStatus != 0) {
            UtToast.showToast("牛听听不在线")
            return
        }
        mPlayHandler.postDelayed({
            NetHelper.getInstance().sendSpeedPlayCmd(speed)
            UtToast.showToast("当前倍速：${speed}x")
        }, 500L)
    }

    /**
     * 打开播放重复模式dialog
     */
    private fun dialogDevicePlayRepeatFunc() {
        // Builds the repeat sheet and stores it in mPlayListDialogPlus. The range bar spans 0 to
        // the device duration when that is known and starts at the stored repeat points. Releasing
        // a thumb updates the text and sends "stop" whenever the new range differs from the stored
        // points. The start button sends quit while repeating, otherwise "start" followed by the
        // selected range.
        val rootView = LayoutInflater.from(this)
            .inflate(R.layout.play_more_repeat_layout, null) as ViewGroup

        mPlayListDialogPlus = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(rootView))
            .setCancelable(true)
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(R.color.transparent)
            .create()
        mPlayListDialogPlus!!.holderView.setBackgroundResource(R.drawable.cm_dialog_bg)
        mPlayListDialogPlus!!.show()
        //复读时间段
        mRepeatText = rootView.findViewById(R.id.play_more_repeat_time)
        mRepeatText!!.text =
            (UtStringHelper.formatDuration(mRepeatStartPoint.toInt()) + "~" + UtStringHelper.formatDuration(mRepeatEndPoint.toInt()))
        //播放拖动条
        mCrystalRangeSeekBar = rootView.findViewById(R.id.play_more_repeat_range_bar)
        if (mVoiceBoxDuration > 0) {
            mCrystalRangeSeekBar!!.setMinValue(0f).setMaxValue(mVoiceBoxDuration.toFloat())
        }
        mCrystalRangeSeekBar!!.setMinStartValue(mRepeatStartPoint).setMaxStartValue(mRepeatEndPoint).apply()

        //修改两个滑块的间隙
        mCrystalRangeSeekBar!!.setGap(10f)
        mCrystalRangeSeekBar!!.setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
            val start: Int = (minValue as Float).toInt()
            val end: Int = (maxValue as Float).toInt()
            val startEnd: String =
                UtStringHelper.formatDuration(start) + "~" + UtStringHelper.formatDuration(end)
            mRepeatText!!.text = startEnd
            if (mRepeatStartPoint.toInt() != start || mRepeatEndPoint.toInt() != end) {
                NetHelper.getInstance().sendPlayCtrlPlay("stop")
            }
        }
        rootView.findViewById<TextView>(R.id.play_more_repeat_cancel).setOnClickListener {
            mPlayListDialogPlus?.dismiss()
        }
        //开始复读
        mStartRepeatButton = rootView.findViewById(R.id.play_more_start_repeat)
        if (mRepeatStatus == "repeat_start") {
            mStartRepeatButton!!.text = "停止复读"
        } else if (mRepeatStatus == "repeat_pause") {
            mStartRepeatButton!!.text = "开始复读"
        } else {
            mStartRepeatButton!!.text = "开始复读"
        }
        mStartRepeatButton!!.setOnClickListener {
            if (mRepeatStatus == "repeat_start") {
                sendRepeatQuit()
            } else {
                NetHelper.getInstance().sendPlayCtrlPlay("start")
                sendRepeatTime(
                    mCrystalRangeSeekBar!!.selectedMinValue as Float,
                    mCrystalRangeSeekBar!!.selectedMaxValue as Float
                )
            }
        }
    }

    /**
     * The wheel value is truncated to Int for both the command and the toast.
     */
    private fun sendPlayCount(f: Float) {
        NetHelper.getInstance().sendPlayCountCmd(f.toInt())
        UtToast.showToast("每首播放 ${f.toInt()} 次")
    }

    //停止复读
    private fun sendRepeatQuit() {
        // Both repeat senders require deviceStatus 0 and toast otherwise; sendRepeatTime passes
        // the range bar's selected values as floats.
        if (DeviceInfoManager.getInstance().deviceStatus != 0) {
            UtToast.showToast("牛听听不在线")
            return
        }
        NetHelper.getInstance().sendRepeatQuitCmd()
        UtToast.showToast("停止复读模式")
    }

    //设置复读模式
    private fun sendRepeatTime(start: Float, end: Float) {
        if (DeviceInfoManager.getInstance().deviceStatus != 0) {
            UtToast.showToast("牛听听不在线")
            return
        }
        NetHelper.getInstance().sendRepeatStartCmd(start, end)
        UtToast.showToast("设置复读模式")
    }

    /**
     * 创建专辑名字
     */
    private fun dialogCreateAlbumFunc(voiceInfo: VoiceInfo) {
        // A centred 320 dp dialog with the keyboard raised for the title. An empty title keeps the
        // dialog open with a toast; a non-empty one closes it and creates the album with the
        // track.
        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.layout_create_album_view, null) as ViewGroup
        //取消
        val mCancelText = contentView.findViewById<TextView>(R.id.cancel)
        val mOkText = contentView.findViewById<TextView>(R.id.ok)
        mOkText.background = GradientDrawableWidget().setupActiveStatus()
        val editText = contentView.findViewById<EditText>(R.id.edit_text)
        val dialog: DialogPlus = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(contentView))
            .setCancelable(true)
            .setGravity(Gravity.CENTER)
            .setContentWidth(UtUIHelper.dipToPx(this, 320))
            .setContentBackgroundResource(R.color.transparent)
            .create()
        dialog.holderView.setBackgroundResource(R.drawable.cm_dialog_bg)
        dialog.show()
        mCancelText.setOnClickListener {
            dialog.dismiss()
            UtSoftKeyboard.hideSoftKeyboard()
        }
        mOkText.setOnClickListener {
            val albumTitle = editText.text.toString()
            if (albumTitle.isNotEmpty()) {
                dialog.dismiss()
                UtSoftKeyboard.hideSoftKeyboard()
                postCreateAlbum(albumTitle, voiceInfo)
            } else {
                UtToast.showToast("请输入专辑标题")
            }
        }
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        var inputManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(editText, 0)
    }

    /**
     *创建专辑
     */
    private fun postCreateAlbum(title: String, voiceInfo: VoiceInfo) {
        // Creates a personal-listen album with an empty info field and, when the server returns
        // the new album, adds the track to it; failures are silent.
        val parms = HashMap<String, Any>()
        parms["name"] = title
        parms["info"] = ""
        parms["type"] = AppData.PERSON_LISTEN
        BenewApi.getInstance().postCreateAlbum(
            parms,
            object : BenewBaseObserver<AlbumRet>() {
                override fun onSuccess(data: AlbumRet?) {
                    data?.let {
                        postAlbumTracks(data.uid, voiceInfo)
                    }
                }

                override fun onFailure(t: ResponseError) {

                }
            })
    }

    /**
     * Chooses the data: a non-empty argument as is, else the JSON cached by saveDeviceFunc, else
     * the argument unchanged. The layout work runs in a post so that mClDevice and the panel
     * already have sizes.
     */
    private fun setDeviceFunction(datas: List<DeviceFunctionModuleEntity>?) {
        val list: List<DeviceFunctionModuleEntity>? = if (datas.isNullOrEmpty()) {
            val moduleEntityJson: String = MMKVUtils.getInstance("playing_device_function")
                .decodeString("playing_device_function_data_key", "")
            if (moduleEntityJson.isNullOrBlank().not()) {
                GsonUtils.fromJson<List<DeviceFunctionModuleEntity>>(
                    moduleEntityJson.toString(),
                    object : TypeToken<List<DeviceFunctionModuleEntity>>() {}.type
                )
            } else {
                datas
            }
        } else {
            datas
        }
        //将相关view高度计算完成后再进行获取设备功能等回调
        mClDevice.post {
            // The default image height is 195/375 of the panel width, so 1080 px gives 561.6 px.
            // The available room is mClDevice.bottom minus cl_device_panel.bottom plus 20 dp.
            // Enough room selects the 375:195 ratio and pages of 8, otherwise 375:120 and pages of
            // 4; the ratio is set even when no list exists.
            val defaultImgHeight = mClDevice.width * 195.0f / 375f
            val currentLayoutHeight =
                this.mClDevice.bottom -
                        findViewById<ConstraintLayout>(
                            R.id.cl_device_panel
                        ).bottom + DensityUtils.dp2px(this, 20.0f)

            val canSetDefaultSize: Boolean = currentLayoutHeight >= defaultImgHeight
            val vFunctionBgConstraint =
                findViewById<View>(R.id.vDeviceFunctionBg).layoutParams as ConstraintLayout.LayoutParams
            val fourWidthK = "375:120"
            vFunctionBgConstraint.dimensionRatio = if (canSetDefaultSize) "375:195" else fourWidthK
            //资源不能为空
            list ?: return@post
            val sizeLimit = if (canSetDefaultSize) (2 * 4) else 4 //动态计算出单页大小如屏幕比较小的机型，一页为4*1横向排列，反之则为4*2横向排列
            //分页显示数据
            val remainder = list.size % sizeLimit
            // Ceiling division into pages of subList views: 19 entries with pages of 8 give 2 full
            // pages plus a remainder of 3, so 3 pages covering [0,8), [8,16) and [16,19).
            var totalPageCount = list.size / sizeLimit
            if (remainder > 0) {
                totalPageCount++
            }
            val newList = ArrayList<List<DeviceFunctionModuleEntity>>(totalPageCount)
            for (i in 0 until totalPageCount) {
                val startIndex = i * sizeLimit
                var endIndex: Int = startIndex + sizeLimit
                if (endIndex > list.size) {
                    endIndex = list.size
                }
                val subList = list.subList(startIndex, endIndex)
                newList.add(subList)
            }
            mDeviceFunctionAdapter.setNewData(newList)
            mDeviceFunctionIndicatorAdapter.size = newList.size
        }
    }

    /**
     * 数据结构是根据MQTT数据进行的再次封装，统一MQTT code做key
     */
    private fun distributeMQTT(jumpModel: JumpModel): Boolean {
        // Returns true when the code is one of the seven device-command codes handled here;
        // onDeviceFunctionClick then skips its own handling.
        var dealEvent = false
        when (jumpModel.code) {
            "SubscribeMqtt" -> {
                dealEvent = true
                DeviceFunctionOnClickManage.executeClickDeviceHostKey()
            }

            "MusicMqtt" -> {
                dealEvent = true
                DeviceFunctionOnClickManage.executeClickDeviceMusicKey()
            }

            "BaiDuPanMqtt" -> {
                dealEvent = true
                DeviceFunctionOnClickManage.executeClickBaiduPanKey()
            }

            "StoryMqtt" -> {
                dealEvent = true
                DeviceFunctionOnClickManage.executeClickDeviceStoreKey()
            }

            "EnglishMqtt" -> {
                DeviceFunctionOnClickManage.executeClickDeviceEnglishKey()
                dealEvent = true
            }

            "SharedPlanMqtt" -> {
                DeviceFunctionOnClickManage.executeClickDeviceEdifyKey()
                dealEvent = true
            }

            "ChineseMqtt" -> {
                DeviceFunctionOnClickManage.executeClickDeviceGuoXueKey()
                dealEvent = true
            }
        }

        return dealEvent
    }

    /**
     * Points DeviceFunctionOnClickManage's shared mListener at this activity's loading dialog
     * before starting the flow, so that flow's loading state shows on this screen.
     */
    private fun doJumpBaiduDisk() {
        DeviceFunctionOnClickManage.mListener = object : NttDeviceFuncManageListener {
            override fun showLoadingDialog(text: String, cancelEnable: Boolean) {
                dialogShowLoading(text, cancelEnable)
            }

            override fun dismissLoadingDialog() {
                dialogDismissLoading()
            }
        }
        DeviceFunctionOnClickManage.doJumpBaiduDisk()
    }

    /**
     * 获取设备功能列表
     */
    private fun getDeviceFunctionData() {
        // Shows a cancelable loading dialog. On success it loads the device image, caches and
        // renders the function entries, and refreshes the device selection view; null data and
        // failures only close the loading dialog. Closing goes through dialogDismissLoadStatus,
        // which also sends the empty device command.
        dialogShowLoading("正在加载…", true)
        BenewApi.getInstance().getBabyDeviceFunctionData(object :
            BenewBaseObserver<BabyDeviceFunctionEntity>() {
            override fun onSuccess(data: BabyDeviceFunctionEntity?) {
                dialogDismissLoadStatus()
                data ?: return
                UtImageLoader.displayImage(
                    this@NewPlayActivity,
                    data.imgUrl,
                    mIvDeviceIcon
                )
                saveDeviceFunc(data.allEntrances, data.allEntrances)
                setDeviceFunction(data.allEntrances)
                setSelectDeviceView()
            }

            override fun onFailure(t: ResponseError?) {
                dialogDismissLoadStatus()
            }
        })
    }

    /**
     * @param data ：要缓存的设备功能数据
     * @param allData:设备功能所有数据list
     * 存储功能数量，数量变化时标记红点
     */
    private fun saveDeviceFunc(
        data: List<DeviceFunctionModuleEntity>?,
        allData: List<DeviceFunctionModuleEntity>?
    ) {
        // Caches the entry list as JSON for setDeviceFunction's fallback and keeps the entry count
        // per codeName. When the fetched count differs from the stored one, e.g. 12 stored and 14
        // fetched, or nothing stored yet (read as 0), the new count is saved and the red-dot flag
        // for that codeName is set true. Both arguments receive allEntrances here.
        if (data != null) {
            val json: String = GsonUtils.toJson(data)
            MMKVUtils.getInstance("playing_device_function").encode(
                "playing_device_function_data_key",
                json
            )
        }

        //红点
        if (allData != null) {
            val codeName = mCurrentDevice?.codeName ?: ""
            val currentFuncCount = allData.size

            val loadCacheFuncCount =
                MMKVUtils.getInstance("playing_device_function")
                    .decodeInt("playing_device_function_data_key" + codeName, 0)
            LogUtils.d("当前设备类型${codeName}", "存储的功能数量${loadCacheFuncCount}", "拉取到的功能数量${currentFuncCount}")
            if (loadCacheFuncCount != currentFuncCount) {
                MMKVUtils.getInstance("playing_device_function")
                    .encode("playing_device_function_data_key" + codeName, currentFuncCount)
                MMKVUtils.getInstance("playing_device_function")
                    .encode("playing_device_func_red_dot" + codeName, true)
            }
        }
    }

    /**
     * Results count only when the returned intent carries isSuccess true; resultCode is not
     * consulted. Lyrics reload by the current uid, which is 0 when the app has no track.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data?.getBooleanExtra("isSuccess", false) == true){
            when (requestCode) {
                REQUEST_CODE_EDIT_LYRIC_APP -> {
                    val voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo()
                    val uid = voiceInfo?.uid ?: 0L
                    mAppLyricViewModel.loadLyric(uid)
                }
                REQUEST_CODE_EDIT_LYRIC_DEVICE -> {
                    val trackId = DevicePlayControlManager.getInstance().getPlayTrackId()
                    mDeviceLyricViewModel.loadLyric(trackId)
                }
                REQUEST_CODE_EDIT_DEVICE_FUNCTION -> {
                    getDeviceFunctionData()
                }
            }
        }

    }

    /**
     * Starts the device side in the offline layout until the tab and status callbacks say
     * otherwise, then seeds the app player.
     */
    private fun initPhonePlayModuleView() {
        deviceStateUpdate(true)
        setDevicePlayRepeatUi(null, "")
        setSelectDeviceView()
        initPhonePlayView()
        setAppPlayInfoAndUi(PlayManager.getInstance().getPhoneCurrentVoiceInfo())
    }

    /**
     * Entry point when the controller tab is chosen; users without the normal privilege stop at
     * the privilege dialog.
     */
    private fun executeClickShowDevicePlayView() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        devicePlayModuleKey()
    }

    private fun devicePlayModuleKey() {
        // Statuses 2, 3 and 4 keep the offline layout with a toast. Every other status, 1 and 100
        // included, requests the signal, switches to the online layout and resets the device view,
        // which for 1 and 100 schedules the standby layout 500 ms later.
        when (DeviceInfoManager.getInstance().getDeviceStatus()) {
            2 -> {
                deviceStateUpdate(true)
                UtToast.showToast("连接牛听听失败,请检查您的牛听听是否开启")
            }

            3 -> {
                deviceStateUpdate(true)
                UtToast.showToast("请先开启牛听听")
            }

            4 -> {
                deviceStateUpdate(true)
                UtToast.showToast("请先开启牛听听")
            }

            else -> {
                sendGetWifiSignalCmd()
                deviceStateUpdate(false)
                playSwitchVoiceBox()
            }
        }
    }

    private fun playSwitchVoiceBox() {
        initResetDevicePlayView()
        setSelectDeviceView()
    }

    /**
     * For bound models other than "device", schedules the standby view and redraws the battery. It
     * then zeroes the cached device progress and asks DevicePlayControlManager to reset its play
     * data.
     */
    private fun initResetDevicePlayView() {
        if (mCurrentDevice != null && mCurrentDevice!!.codeName != null && "device" != mCurrentDevice!!.codeName) {
            if (1 == DeviceInfoManager.getInstance().getDeviceStatus() || 100 == DeviceInfoManager.getInstance().getDeviceStatus()) {
                mPlayHandler.sendEmptyMessageDelayed(SHOW_SHUT_DOWN_VIEW, 500)
            }
            setDevicePlayBatteryValueUi(DeviceInfoManager.getInstance().getBatteryValue())
        }

        mVoiceBoxDuration = 0
        mVoiceBoxCurrentPosition = 0
        DevicePlayControlManager.getInstance().resetNttDevicePlayData()
    }

    /**
     * The message differs for codeName "device"; the dialog object is shared with
     * devicePlayHandleAlarm (see mAlarmDialog).
     */
    private fun devicePlayHandleLineIn() {
        if (mAlarmDialog == null) {
            val line_in = if (mCurrentDevice != null && mCurrentDevice!!.codeName != null && "device" == mCurrentDevice!!.codeName) {
                getString(R.string.activity_play_string_3)
            } else {
                getString(R.string.activity_play_string_4)
            }
            mAlarmDialog = CmAlertDialog(this).getInstance()
                .setTitle(R.string.tips_title)
                .setMessage(line_in)
                .setPositiveButton(R.string.dialog_got_it) { dialog, which ->
                    dialog.dismiss()
                }
                .create()
        }
        mAlarmDialog!!.show()
    }

    /**
     * During alarm play, the ignore button only closes the dialog and the stop button sends "stop"
     * to the device.
     */
    private fun devicePlayHandleAlarm() {
        if (mAlarmDialog == null) {
            mAlarmDialog = CmAlertDialog(this).getInstance()
                .setTitle(R.string.tips_title)
                .setMessage(R.string.alarm_mode_tips)
                .setPositiveButton(R.string.dialog_ignore) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.dialog_stop_alarm) { dialog, _ ->
                    NetHelper.getInstance().sendPlayCtrlPlay("stop")
                    dialog.dismiss()
                }
                .create()
        }
        mAlarmDialog!!.show()
    }

    /**
     * The reduce button passes true and the plus button passes false to controlDeviceVolume.
     */
    private fun executeClickDeviceVolDec() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        DevicePlayControlManager.getInstance().controlDeviceVolume(true)
    }

    private fun executeClickDeviceVolInc() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        DevicePlayControlManager.getInstance().controlDeviceVolume(false)
    }

    /**
     * Restricted play types toast; otherwise the label reads "正在切换……" until the next track name
     * arrives. executeClickDeviceNext works the same way.
     */
    private fun executeClickDevicePrevious() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        if (canControlDeviceByPlayType()) {
            setPushToDevice("正在切换……")
            UtToast.showToast("播放上一曲")
            DevicePlayControlManager.getInstance().controlClickPreviousKey()
        }
    }

    private fun executeClickDeviceNext() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        if (canControlDeviceByPlayType()) {
            setPushToDevice("正在切换……")
            UtToast.showToast("播放下一曲")
            DevicePlayControlManager.getInstance().controlClickNextKey()
        }
    }

    private fun executeClickDevicePlayKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        DevicePlayControlManager.getInstance().controlClickPlayPauseKey()
    }

    /**
     * Redraws the playlist rows only while a sheet is showing.
     */
    private fun notifyDataSetChange() {
        if (isPlayListShowing()) {
            if (mRecycleAdapterTrack != null) {
                mRecycleAdapterTrack!!.notifyDataSetChanged()
            }
        }
    }

    private fun isPlayListShowing(): Boolean {
        return null != mPlayListDialogPlus && mPlayListDialogPlus!!.isShowing()
    }

    /**
     * Does nothing when the device has no list (type 0); restricted types toast through
     * canControlDeviceByPlayType.
     */
    private fun executeClickDevicePlayMode() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        val playType = PlayManager.getInstance().getVoiceBoxPlayListType()
        if (playType == 0) {
            return
        }
        if (canControlDeviceByPlayType()) {
            DevicePlayControlManager.getInstance().controlClickPlayModeKey(this)
        }
    }

    /**
     * Types 4 (plan), 9 (alarm), 13 (nfctask) and 10 (linein), as assigned in setDevicePlayTypeUi,
     * refuse list, previous, next, mode, play-count and standby actions with a toast; every other
     * type is allowed.
     */
    private fun canControlDeviceByPlayType(): Boolean {
        when (PlayManager.getInstance().getVoiceBoxPlayListType()) {
            4 -> {
                UtToast.showToast("熏陶中不支持此功能")
                return false
            }

            9 -> {
                UtToast.showToast("闹钟时，不支持此功能")
                return false
            }

            13 -> {
                UtToast.showToast("打卡中不支持此功能")
                return false
            }

            10 -> {
                UtToast.showToast("line in模式中，不支持此功能")
                return false
            }
        }
        return true
    }

    private fun executeClickShutdown() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        if (canControlDeviceByPlayType()) {
            DevicePlayControlManager.getInstance().controlClickShutdownKey()
        }
    }

    /**
     * Standby sheet at 60 % of the screen height listing initCmDataList's rows. The adapter gets
     * the current daily-alarm values, and a power-saving header is added when the server allows
     * it. The title is made visible only for M1 series.
     */
    private fun dialogControlShowDownView() {
        val height = (UtUIHelper.getScreenHeight(applicationContext) * 0.6).toInt()
        val viewGroup = LayoutInflater.from(this).inflate(R.layout.layout_dialog_shut_down_view, null) as ViewGroup
        val contentHolder = ViewHolder(viewGroup)
        mShutDownDialogPlus = DialogPlus.newDialog(this)
            .setContentHolder(contentHolder)
            .setCancelable(true)
            .setContentHeight(height)
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(R.color.transparent)
            .create()
        mShutDownDialogPlus!!.show()
        val title = viewGroup.findViewById<TextView>(R.id.dialog_title)
        viewGroup.findViewById<TextView>(R.id.cancel)
            .setOnClickListener { view -> mShutDownDialogPlus!!.dismiss() }
        val recycleView = viewGroup.findViewById<View>(R.id.recycle_view) as RecyclerView
        recycleView.setLayoutManager(LinearLayoutManager(this))
        val recycleAdapter = RecycleAdapterCmData1(
            R.layout.adapter_shut_down_item_view,
            initCmDataList(), mDailyShutDownEnable, mShutDownHour, mShutDownMin
        )
        if (DeviceTypeUtils.isM1Series()) {
            title.setVisibility(View.VISIBLE)
        }
        recycleView.setAdapter(recycleAdapter)
        getPowerSaving(recycleView)
        recycleAdapter.setOnItemClickListener { adapter, _, position ->
            mShutDownDialogPlus!!.dismiss()
            val cmData = adapter.data[position] as CmData
            // Mode 0 sends sendShutDownCmd(0). Mode 1 opens the daily time dialog after 500 ms.
            // Mode 2 sends sendPlayTimerStop(1), shows a loading dialog for up to 5 s and draws
            // the stopped and standby state. Modes 10–14 send counts 1, 2, 3, 5 and 10, modes
            // 21–32 send 300 to 3600, and mode 40 powers off. These arguments are the values
            // setDeviceStandbyType decodes back: mode 13 sends 5, and timingTask 5 maps back to
            // 13.
            when (cmData.mode) {
                0 -> {
                    sendShutDownCmd(0)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                1 -> {
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    if (mPlayHandler.hasMessages(SHOW_DOWN_TIME_DIALOG)) {
                        mPlayHandler.removeMessages(SHOW_DOWN_TIME_DIALOG)
                    }
                    mPlayHandler.sendEmptyMessageDelayed(SHOW_DOWN_TIME_DIALOG, 500)
                }

                2 -> {
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    NetHelper.getInstance().sendPlayTimerStop(1)
                    dialogShowLoading(cmData.name, true)
                    mPlayHandler.sendEmptyMessageDelayed(SHOW_DOWN_LOADING, 5000)
                    setDevicePlayStateUi("stop")
                    deviceStateUpdate(true, true)
                    return@setOnItemClickListener
                }

                10 -> {
                    sendShutDownCmd(1)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                11 -> {
                    sendShutDownCmd(2)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                12 -> {
                    sendShutDownCmd(3)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                13 -> {
                    sendShutDownCmd(5)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                14 -> {
                    sendShutDownCmd(10)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                21 -> {
                    NetHelper.getInstance().sendPlayTimerStop(300)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                22 -> {
                    NetHelper.getInstance().sendPlayTimerStop(600)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                23 -> {
                    NetHelper.getInstance().sendPlayTimerStop(900)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                24 -> {
                    NetHelper.getInstance().sendPlayTimerStop(1200)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                25 -> {
                    NetHelper.getInstance().sendPlayTimerStop(1500)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                26 -> {
                    NetHelper.getInstance().sendPlayTimerStop(1800)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                27 -> {
                    NetHelper.getInstance().sendPlayTimerStop(2100)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                28 -> {
                    NetHelper.getInstance().sendPlayTimerStop(2400)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                29 -> {
                    NetHelper.getInstance().sendPlayTimerStop(2700)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                30 -> {
                    NetHelper.getInstance().sendPlayTimerStop(3000)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                31 -> {
                    NetHelper.getInstance().sendPlayTimerStop(3300)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                32 -> {
                    NetHelper.getInstance().sendPlayTimerStop(3600)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                40 -> {
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    devicePlayBlackoutKey()
                }
            }
        }
    }
    /**
     * Single loading dialog: dialogShowLoading creates it only when absent, and both dismiss
     * helpers clear it.
     */
    private var mCmLoadDialog: CmLoadDialog? = null
    /**
     * Parent password from the lock lookup. "" sends the lock button to the password page; null,
     * as set after a failed lookup, does not.
     */
    private var unlockPwd: String? = null
    /**
     * Cached after the first successful fetch, so later standby sheets reuse it without a request.
     */
    private var mPowerSaving: PowerSaving? = null
    private var isResume = false
    /**
     * Set in onCreate and replaced by getBabyData after a device switch; most device views and
     * checks read its codeName and deviceId.
     */
    private var mCurrentDevice: AccountBaby?=null

    /**
     * Pushes app playback to the device only when the phone list is playable and its type is not
     * 0. If the device is not online a toast asks the user to check it; with nothing to push the
     * tap does nothing.
     */
    private fun executeClickPhonePushKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        if (PlayManager.getInstance().isPhoneAvailableListPlay && PlayManager.getInstance().phonePlayListType != 0) {
            if (DeviceInfoManager.getInstance().deviceStatus == 0) {
                DevicePlayControlManager.getInstance().controlPushToDevicePlay(traceId)
            } else {
                UtToast.showToast("推送失败，请检查您的牛听听是否开开机")
            }
        }
    }

    private fun executeSetDeviceRepeat() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        dialogDevicePlayRepeatFunc()
    }

    /**
     * L1, and any model outside M1 series, R2 and N1PRO, toggles through DevicePlayControlManager.
     * The others need the parent password. "" means it is unset, so isResume is raised and the
     * jump goes to the newer or older password page depending on isSupportNewEdify. Any other
     * value, null included, goes to onClickDeviceLock.
     */
    private fun executeClickDeviceLockKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        if (DeviceTypeUtils.isL1() || !(DeviceTypeUtils.isM1Series() || DeviceTypeUtils.isR2() ||DeviceTypeUtils.isN1PRO())) { //L1设备或其他非M1系列、R2、N1PRO设备
            DevicePlayControlManager.getInstance().controlClickLockKey()
        } else { //M1系列、R2、N1PRO设备
            if (unlockPwd.equals("")) { //还未设置家长密码，跳转到密码设置界面
                UtToast.showToast("还未设置家长密码哦！")
                isResume = true
                val model = JumpModel()
                model.code = if (UtDeviceVersionManager.isSupportNewEdify()) "MemoryPassword" else "ParentGuardHome"
                DJumpManager.getInstance().jumpTo(model)
            } else {
                onClickDeviceLock()
            }
        }
    }

    /**
     * Only models other than M1 series and N1PRO get this confirmation. Its message differs for
     * codeName "device", and confirming sends the power-off command with a loading dialog.
     */
    private fun executeClickDeviseShutDownKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        if (!DeviceTypeUtils.isM1Series() && !DeviceTypeUtils.isN1PRO()) {
            val sb = StringBuilder()
            sb.append(if (mCurrentDevice!!.codeName == "device") "确定关机？" else "关机将断电，需要手动开机？")
            sb.append("\n\n此操作将会执行\n【停止对时，停止播放，触发关机，不再接听对讲】四个动作")
            val builder = AlertDialog.Builder(this@NewPlayActivity,R.style.AlertDialogStyle)
            builder.setMessage(sb.toString())
            builder.setPositiveButton("确定") { _, _ ->
                devicePlayBlackoutKey()
            }
            builder.setNegativeButton("取消",null)
            builder.create().show()
        }
    }

    /**
     * Builds the standby rows from three parallel lists (titles, descriptions, modes) zipped by
     * index, so every branch must add the same number of entries to all three. Newer firmware
     * offers 5 song counts and 12 five-minute timers, older firmware 3 and 4. M1, "nttr2" and
     * N1PRO start with "无" (0); "device" starts with daily and immediate (1, 2); the four named
     * models add power-off (40) at the end, as do all other models, which use standby wording.
     * Example: older firmware on "device" gives 9 rows with modes 1, 2, 10, 11, 12, 22, 24, 26,
     * 32. A blank codeName gives no rows.
     */
    private fun initCmDataList(): List<CmData> {
        val list: MutableList<CmData> = ArrayList()
        if (mCurrentDevice?.codeName == null || mCurrentDevice?.codeName!!.isBlank()) {
            return list
        }
        val des1: MutableList<String> = ArrayList()
        val des2 = ArrayList<String>()
        val mode = ArrayList<Int>()
        val delays1 = ArrayList<String>()
        val delays2 = ArrayList<String>()
        val delayMode = ArrayList<Int>()
        if (UtDeviceVersionManager.isSupportNewEdify()) {
            delays1.addAll(arrayOf(
                "播完当前音频关机",
                "播完2首音频关机",
                "播完3首音频关机",
                "播完5首音频关机",
                "播完10首音频关机"))
            delays2.addAll(arrayOf(
                "播完当前音频关机",
                "播完2首音频关机",
                "播完3首音频关机",
                "播完5首音频关机",
                "播完10首音频关机"))
            delayMode.addAll(arrayOf(10, 11, 12, 13, 14))
            des1.addAll(arrayOf(
                "5分钟后",
                "10分钟后",
                "15分钟后",
                "20分钟后",
                "25分钟后",
                "30分钟后",
                "35分钟后",
                "40分钟后",
                "45分钟后",
                "50分钟后",
                "55分钟后",
                "60分钟后"))
            des2.addAll(arrayOf(
                "5分钟后关机",
                "10分钟后关机",
                "15分钟后关机",
                "20分钟后关机",
                "25分钟后关机",
                "30分钟后关机",
                "35分钟后关机",
                "40分钟后关机",
                "45分钟后关机",
                "50分钟后关机",
                "55分钟后关机",
                "60分钟后关机"))
            mode.addAll(arrayOf(21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32))
        } else {
            delays1.addAll(arrayOf(
                "播完当前音频关机",
                "播完2首音频关机",
                "播完3首音频关机"))
            delays2.addAll(arrayOf(
                "播完当前音频关机",
                "播完2首音频关机",
                "播完3首音频关机"))
            delayMode.addAll(arrayOf(10, 11, 12))
            des1.addAll(arrayOf(
                "10分钟后",
                "20分钟后",
                "30分钟后",
                "60分钟后"))
            des2.addAll(arrayOf(
                "10分钟后关机",
                "20分钟后关机",
                "30分钟后关机",
                "60分钟后关机"))
            mode.addAll(arrayOf(22, 24, 26, 32))
        }
        var list1: MutableList<String>
        var list2: MutableList<String>
        var list3: MutableList<Int>
        if (DeviceTypeUtils.isM1Series(mCurrentDevice?.codeName) || mCurrentDevice?.codeName == "nttr2"|| DeviceTypeUtils.isN1PRO()) {
            list1 = append(mutableListOf("无"), delays1)
            list1 = append(list1, des1)
            list2 = append(mutableListOf("无"), delays2)
            list2 = append(list2, des2)
            list3 = append(mutableListOf(0), delayMode)
            list3 = append(list3, mode)
        } else if (mCurrentDevice?.codeName == "device") {
            list1 = append(mutableListOf("设置每日定时关机", "立刻关机"), delays1)
            list1 = append(list1, des1)
            list2 = append(mutableListOf("设置每日定时关机", "立刻关机"), delays2)
            list2 = append(list2, des2)
            list3 = append(mutableListOf(1, 2), delayMode)
            list3 = append(list3, mode)
        } else {
            if (mCurrentDevice?.codeName == "ntt001w" || mCurrentDevice?.codeName == "nttp1s" || mCurrentDevice?.codeName == "nttr1s"|| mCurrentDevice?.codeName == "nttr1") {
                list1 = append(mutableListOf("设置每日定时关机", "立刻关机"), delays1)
                list1 = append(list1, des1)
                list1.add("断电关机")
                list2 = append(mutableListOf("设置每日定时关机", "立刻关机"), delays2)
                list2 = append(list2, des2)
                list2.add("断电关机")
                list3 = append(mutableListOf(1, 2), delayMode)
                list3 = append(list3, mode)
                list3.add(40)
            } else {

                list1 = append(mutableListOf("设置每日定时待机", "立刻待机"), delays1)
                list1 = append(list1, des1)
                list1.add("断电关机")

                list2 = append(mutableListOf("设置每日定时待机", "立刻待机"), delays2)
                list2 = append(list2, des2)
                list2.add("断电关机")
                list3 = append(mutableListOf(1, 2), delayMode)
                list3 = append(list3, mode)
                list3.add(40)
            }
        }
        for ((j, s) in list1.withIndex()) {
            val data = CmData()
            data.name = s
            data.des = list2[j]
            data.mode = list3[j]
            list.add(data)
        }
        return list
    }

    /**
     * Both overloads add in place and return the same list, so chained calls keep growing the
     * first list passed in.
     */
    private fun <T> append(list: MutableList<T>, data: Array<out T>): MutableList<T> {
        list.addAll(data)
        return list
    }

    private fun <T> append(list: MutableList<T>, data: List<T>): MutableList<T> {
        list.addAll(data)
        return list
    }

    /**
     * Requests the setting only until one result is cached. A null or hidden setting adds no
     * header, and a result arriving while finishing is dropped.
     */
    private fun getPowerSaving(mRecyclerView: RecyclerView) {
        if (mPowerSaving == null) {
            BenewApi.getInstance().getPowerSaving(object : BaseObserver<PowerSaving>() {
                override fun onSuccess(powerSaving: PowerSaving?) {
                    if (isFinishing) {
                        return
                    }
                    mPowerSaving = powerSaving
                    if (powerSaving!=null&&powerSaving.isDisplay) {
                        addPowerSavingHeader(mRecyclerView)
                    }
                }

                override fun onFailure(t: ResponseError) {
                }
            })
        } else {
            if (mPowerSaving!!.isDisplay) {
                addPowerSavingHeader(mRecyclerView)
            }
        }
    }

    /**
     * Installs the header on the RecycleAdapterCmData1 and scrolls to the top. For "nttp2" the
     * header becomes a link to the screen-mode page instead of a switch.
     */
    private fun addPowerSavingHeader(mRecyclerView: RecyclerView?) {
        if (mRecyclerView == null) {
            return
        }
        val headerView = LayoutInflater.from(this@NewPlayActivity).inflate(R.layout.layout_power_saving, null)
        headerView.isFocusableInTouchMode = true
        headerView.isFocusable = true
        val tvPowerSavingTitle = headerView.findViewById<TextView>(R.id.tv_power_saving_title)
        val switchBtnPowerSaving = headerView.findViewById<SwitchButton>(R.id.switch_btn_power_saving)
        val rightMark = headerView.findViewById<TextView>(R.id.right_mark)
        if (mRecyclerView.adapter != null) {
            (mRecyclerView.adapter as RecycleAdapterCmData1?)!!.setHeaderView(headerView)
            if (mRecyclerView.layoutManager != null) {
                mRecyclerView.layoutManager!!.scrollToPosition(0)
            }
        }
        if (mCurrentDevice!=null&&mCurrentDevice!!.codeName!=null&&mCurrentDevice!!.codeName=="nttp2"){
            switchBtnPowerSaving.visibility=View.GONE
            rightMark.visibility=View.VISIBLE
            tvPowerSavingTitle.text="设备模式"
            headerView.setOnClickListener{
                val intent = Intent(this@NewPlayActivity, ScreenModeActivity::class.java)
                startActivity(intent)
            }
        }else{
            switchBtnPowerSaving.setOnCheckedChangeListener { _, isChecked ->
                putPowerSaving(isChecked, tvPowerSavingTitle, switchBtnPowerSaving)
            }
            setupPowerSaving(tvPowerSavingTitle, switchBtnPowerSaving)
        }

    }

    /**
     * Shows a non-cancelable loading dialog while saving. Both outcomes redraw the switch from
     * mPowerSaving, so a failure puts it back to the last saved value.
     * setCheckedImmediatelyNoEvent changes the switch without firing its change listener again.
     */
    private fun putPowerSaving(isPowerSaving: Boolean, tvPowerSavingTitle: TextView,
                               switchBtnPowerSaving: SwitchButton) {
        dialogShowLoading("正在加载中...", false)
        val powerSaving = PowerSaving()
        powerSaving.isPowerSaving=isPowerSaving
        BenewApi.getInstance().putPowerSaving(powerSaving, object : BaseObserver<PowerSaving>() {
            override fun onSuccess(powerSaving: PowerSaving?) {
                if (isFinishing) {
                    return
                }
                mPowerSaving = powerSaving
                setupPowerSaving(tvPowerSavingTitle, switchBtnPowerSaving)
                dialogDismissLoading()
            }

            override fun onFailure(t: ResponseError) {
                if (isFinishing) {
                    return
                }
                UtToast.showErrorToast(applicationContext, "修改失败")
                setupPowerSaving(tvPowerSavingTitle, switchBtnPowerSaving)
                dialogDismissLoading()
            }
        })
    }

    /**
     * Does nothing while finishing or while a loading dialog already exists, so a second call
     * neither replaces the text nor changes whether it can be cancelled.
     */
    private fun dialogShowLoading(des: String, cancelEnable: Boolean) {
        if (isFinishing) {
            return
        }
        if (mCmLoadDialog == null) {
            mCmLoadDialog = CmLoadDialog(this@NewPlayActivity, des)
            mCmLoadDialog!!.setCancelable(cancelEnable)
            mCmLoadDialog!!.show()
        }
    }

    /**
     * Unlike dialogDismissLoading, this sends an empty device command before closing, and only
     * when a dialog existed.
     */
    private fun dialogDismissLoadStatus() {
        if (mCmLoadDialog != null) {
            NetHelper.getInstance().sendEmptyCmd()
            mCmLoadDialog!!.dismiss()
            mCmLoadDialog = null
        }
    }

    private fun dialogDismissLoading() {
        if (mCmLoadDialog != null) {
            mCmLoadDialog!!.dismiss()
            mCmLoadDialog = null
        }
    }

    /**
     * The span from index 4 to length - 1 shrinks the bracketed part to 12 dp and leaves the
     * closing bracket full size. In the 15-character "on" title it covers indexes 4 to 13, from
     * the opening "（" to the last character before "）".
     */
    private fun setupPowerSaving(tvPowerSavingTitle: TextView, switchBtnPowerSaving: SwitchButton) {
        val isOpen = if (mPowerSaving != null) mPowerSaving!!.isPowerSaving else false
        if (isOpen) {
            switchBtnPowerSaving.setCheckedImmediatelyNoEvent(true)
            tvPowerSavingTitle.text = SpannableStringBuilder("省电模式（开启后无法远程开机）").apply {
                setSpan(AbsoluteSizeSpan(12, true), 4, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            switchBtnPowerSaving.setCheckedImmediatelyNoEvent(false)
            tvPowerSavingTitle.text = SpannableStringBuilder("省电模式（关闭后可远程开机，待机时间会缩短）").apply {
                setSpan(AbsoluteSizeSpan(12, true), 4, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Sends power off and shows a non-cancelable loading dialog. No SHOW_DOWN_LOADING is posted
     * here; a later dialogDismissLoadStatus, such as setDeviceStateAndUi's for s 2 to 4, closes
     * it.
     */
    private fun devicePlayBlackoutKey() {
            NetHelper.getInstance().sendPowerOffCmd()
        dialogShowLoading("正在关机...", false)
    }

    private fun sendShutDownCmd(count: Int) {
            NetHelper.getInstance().sendShutDownCmd(count)
    }

    /** ================================================================================================
     *              ----------- 循环播放 =========
     *  ================================================================================================ */

    private fun dialogDeviceUpdateRepeat() {
        // Moves the thumbs and range text to the stored repeat points only while mRepeatDialogPlus
        // is showing and its views exist; deviceViewDialogRepeatText applies the same guard to the
        // button label.
        if (mRepeatDialogPlus != null && mRepeatDialogPlus!!.isShowing && mCrystalRangeSeekBar != null && mRepeatText != null) {
            mCrystalRangeSeekBar?.setMinStartValue(mRepeatStartPoint)?.setMaxStartValue(mRepeatEndPoint)?.apply()
            mRepeatText?.text = "${UtStringHelper.formatDuration(mRepeatStartPoint.toInt())}~${UtStringHelper.formatDuration(mRepeatEndPoint.toInt())}"
        }
    }

    private fun deviceViewDialogRepeatText() {
        if (mRepeatDialogPlus != null && mRepeatDialogPlus!!.isShowing && mStartRepeatButton != null) {
            when (mRepeatStatus) {
                "repeat_start" -> mStartRepeatButton?.text = "停止复读"
                "repeat_pause" -> mStartRepeatButton?.text = "开始复读"
                else -> mStartRepeatButton?.text = "开始复读"
            }
        }
    }

    private fun dialogDismissRepeat() {
        if (mRepeatDialogPlus != null && mRepeatDialogPlus!!.isShowing) {
            mRepeatDialogPlus!!.dismiss()
        }
    }

    //ANCHOR 选项设置 - 童锁
    private fun onClickDeviceLock() {
        // Sends the negation of isChildLock, through the settings API when supported and through
        // the parents config otherwise. The toast and new state both come from the pre-toggle
        // value: unlocked sends true and toasts "童锁已开启". The settings path keeps the current
        // unlockPwd; the parents path re-reads both values from the returned map.
        if (UtDeviceVersionManager.isSupportSettings()) {
            BenewApi.getInstance().setSettingValue(listOf("sys.core.childlock.setting.enable" to !this.isChildLock),
                    object : BenewBaseObserver<Boolean>() {
                        override fun onSuccess(t: Boolean?) {
                            UtToast.showToast("童锁已" + if (!this@NewPlayActivity.isChildLock) "开启" else "关闭")
                            this@NewPlayActivity.updateChildLock(unlockPwd,!this@NewPlayActivity.isChildLock)
                        }

                        override fun onFailure(t: ResponseError) {
                            super.onFailure(t)
                        }
                    })
        } else {
            BenewApi.getInstance().postParentsConfig(mutableMapOf("childLock" to !this.isChildLock as Any?),
                    object : BenewBaseObserver<Map<String, Any?>>() {
                        override fun onSuccess(t: Map<String, Any?>) {
                            UtToast.showToast("童锁已" + if (!this@NewPlayActivity.isChildLock) "开启" else "关闭")
                            this@NewPlayActivity.upChildLock(t)
                        }

                        override fun onFailure(t: ResponseError) {
                        }
                    })
        }
    }

    /**
     * The settings path reads the lock flag and password by id, and a value of the wrong type
     * becomes null. A failure there clears the password to null and the lock to false; a failure
     * on the parents path changes nothing.
     */
    private fun getChildLockStatus() {
        if (UtDeviceVersionManager.isSupportSettings()) {
            BenewApi.getInstance().getSettingValue(listOf("sys.core.childlock.setting.enable", "sys.core.guard.lock.pwd"),
                    object : BenewBaseObserver<List<SettingValue>>() {
                        override fun onSuccess(t: List<SettingValue>?) {
                            val unlockPwd = t?.firstOrNull {  it.id == "sys.core.guard.lock.pwd" }?.value as? String
                            val isChildLock = t?.firstOrNull {  it.id == "sys.core.childlock.setting.enable" }?.value as? Boolean
                            this@NewPlayActivity.updateChildLock(unlockPwd,isChildLock)
                        }

                        override fun onFailure(t: ResponseError) {
                            super.onFailure(t)
                            this@NewPlayActivity.updateChildLock(null,null)
                        }
                    })
        } else {
            BenewApi.getInstance().getParentsConfig(object : BenewBaseObserver<Map<String, Any?>>() {
                override fun onSuccess(stringObjectMap: Map<String, Any?>) {
                    this@NewPlayActivity.upChildLock(stringObjectMap)
                }

                override fun onFailure(t: ResponseError) {
                }
            })
        }
    }
    
    private fun upChildLock(data:Map<String, Any?>){
        updateChildLock(UtMapGetter.getMapObject2String(data, "unlockPwd"),UtMapGetter.getMapObjectBoolen(data, "childLock"))
    }
    
    /**
     * Ignored while finishing; a null lock state counts as unlocked.
     */
    private fun updateChildLock(unlockPwd:String?,isChildLock:Boolean?){
        if (this.isFinishing)return
        this.unlockPwd = unlockPwd
        this.isChildLock = isChildLock ?: false
        this.isChildLock.let { c ->
            when(c){
                true -> {
                    mIvChildLock.setImageResource(R.drawable.ui_play_child_lock_light)
                }
                else -> {
                    mIvChildLock.setImageResource(R.drawable.ui_play_child_lock_def)
                }
            }
        }
    }

    private fun lookLocation() {
        startActivity(Intent(this, BaiduMapHomeActivity::class.java))
    }

    /**
     * Picks the wake-up wording from the time of day. The inner branch needs now to be at or
     * before the night start and at or after the night end. Within it, a time strictly inside the
     * early window gives timeEarly, inside the lunch window timeLunch, otherwise secondary.
     * Everything else gives timeLate.
     */
    private fun remoteWakeupDevice() {

        //先判断设备是否在睡眠模式
        val nightStartTime = UtDateHelper.getTime(AppData.TIME_NIGHT_START, 0)
        val nightEndTime = UtDateHelper.getTime(AppData.TIME_NIGHT_END, 0)

        val startTime = UtDateHelper.getTime(AppData.TIME_EARLY_START, 0)   //时段设置
        val endTime = UtDateHelper.getTime(AppData.TIME_EARLY_END, 0)
        val lunchStartTime = UtDateHelper.getTime(AppData.TIME_LUNCH_START, 0)     //午时时段设置
        val lunchEndTime = UtDateHelper.getTime(AppData.TIME_LUNCH_END, 0)

        if (nightStartTime - Date().time >= 0 && nightEndTime - Date().time <= 0) {
            if (startTime - Date().time < 0 && endTime - Date().time > 0) {
                dialogDevicePowerOn("timeEarly")
            } else if (lunchStartTime - Date().time < 0 && lunchEndTime - Date().time > 0) {
                dialogDevicePowerOn("timeLunch")
            } else {
                dialogDevicePowerOn("secondary")
            }
        } else {
            dialogDevicePowerOn("timeLate")
        }
    }

    /**
     * "timeLunch" has no case of its own and takes the else tips, as does any other string.
     */
    private fun dialogDevicePowerOn(type: String) {
        val tips = when (type) {
            "timeLate" -> getString(R.string.shut_down_late_tips)
            "timeEarly" -> getString(R.string.shut_down_early_tips)
            "secondary" -> getString(R.string.shut_down_secondary_tips)
            else -> getString(R.string.shut_down_launch_tips)
        }

        CmAlertDialog(this).getInstance()
                .setTitle("温馨提示")
                .setMessage(tips)
                .setPositiveButton("暂不开机", null)
                .setNegativeButton("立即开机") { dialog, _ ->
                    dialog.dismiss()
                    deviceHandlePowerOn() //控制设备开机
                }
                .create()
                .show()
    }

    /**
     * Sends power on and switches to the online layout at once; the loading dialog is closed
     * through SHOW_DOWN_LOADING after 10 s at the latest.
     */
    private fun deviceHandlePowerOn() {
        sendPowerOnCmd()

        deviceStateUpdate(false)
        dialogShowLoading("牛听听正在开机...", false)
        mPlayHandler.sendEmptyMessageDelayed(SHOW_DOWN_LOADING, 10000L)
    }

    //电源开
    private fun sendPowerOnCmd() {
        NetHelper.getInstance().sendPowerOnCmd()
    }

    private fun executeSetDeviceSpeed() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        dialogDevicePlaySpeed(false)
    }

    /**
     * Offline devices ignore the tap without a message. The wording depends on the current line-in
     * state and on codeName "device", and confirming sends the opposite of mLineInEnable.
     */
    private fun devicePlayControlLineInKey() {
        if (DeviceInfoManager.getInstance().deviceStatus != 0) {
            return
        }

        val codeName = mCurrentDevice?.codeName
        if (mLineInEnable) {
            val tips = if ("device" == codeName) getString(R.string.aux_mode_close) else getString(R.string.aux_mode_close_no_ps)
            dialogDeviceAuxModeTips(tips)
        } else {
            val tips = if ("device" == codeName) getString(R.string.aux_mode_on) else getString(R.string.aux_mode_on_no_ps)
            dialogDeviceAuxModeTips(tips)
        }
    }

    private fun dialogDeviceAuxModeTips(message: String) {
        CmAlertDialog(this).getInstance()
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("取消") { dialog, _ -> dialog.dismiss() }
                .setNegativeButton("确认") { dialog, _ ->
                    dialog.dismiss()
                    if (mLineInEnable) {
                        NetHelper.getInstance().sendPlayCtrlLineIn(false)
                    } else {
                        NetHelper.getInstance().sendPlayCtrlLineIn(true)
                    }
                }
                .create()
                .show()
    }

    private fun executeClickBluetoothKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }
        DevicePlayControlManager.getInstance().controlClickBluetoothKey()
    }

    private fun executeClickSinglePlayCount() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }

        DevicePlayControlManager.getInstance().controlClickBluetoothKey()
    }

    private fun executeClickDeviceVoiceKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return
        }

        DevicePlayControlManager.getInstance().controlClickFuncKey("voice")
    }

    /**
     * For "nttm1" and "nttm1c", when versionCompareUpdate("2.9.9", swVer) returns false, the phone
     * number flow starts directly without the chooser. Every other case gets a two-row sheet for
     * phone and voice calls, split by a 1 px line inset 52 dp on each side.
     */
    private fun showBottomDialog() {
        val codeName = mCurrentDevice?.codeName
        if ("nttm1" == codeName || "nttm1c" == codeName) {
            if (!UtStringHelper.versionCompareUpdate("2.9.9", AccountManager.getInstance().getCurrentBaby().getSwVer())) {
                //拨打电话
                DeviceFunctionOnClickManage.getPhoneNum()
                return
            }
        }

        val context:Context = this@NewPlayActivity

        val linearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        linearLayout.addView(createView("拨打电话", R.id.call_phone_id))
        val view = View(linearLayout.context)
        val lps = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply {
            leftMargin = SizeUtils.dp2px(52f)
            rightMargin = SizeUtils.dp2px(52f)
        }
        view.layoutParams = lps
        view.setBackgroundColor(ContextCompat.getColor(linearLayout.context, R.color.ntt_BDBDBD))
        linearLayout.addView(view)
        linearLayout.addView(createView("拨打语音", R.id.call_network_phone_id))
        val plus = DialogPlus.newDialog(context)
            .setContentHolder(ViewHolder(linearLayout))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
            .create().apply { show() }
        linearLayout.findViewById<TextView>(R.id.call_phone_id).setOnClickListener {
            //拨打电话
            DeviceFunctionOnClickManage.getPhoneNum()
            plus.dismiss()
        }

        linearLayout.findViewById<TextView>(R.id.call_network_phone_id).setOnClickListener {
            onBottomDialogClick(plus, it)
        }
    }

    /**
     * Runs the delayed dialogs and state changes posted by the activity. It holds the activity
     * weakly, so a message handled after the activity is collected does nothing. For the share and
     * create-album codes, msg.obj must be a VoiceInfo.
     */
    private class PlayHandler(playActivity: NewPlayActivity) : Handler() {

        private val mReference = WeakReference(playActivity)

        override fun handleMessage(msg: Message) {
            mReference.get()?.let {
                when (msg.what) {
                    SHOW_SHARE_DIALOG -> {
                        it.getShareTrackLink(msg.obj as VoiceInfo)
                    }
                    SHOW_DOWN_TIME_DIALOG -> {
                        it.dialogControlDailyStandby()
                    }
                    SHOW_DOWN_LOADING -> {
                        it.dialogDismissLoadStatus()
                    }
                    SHOW_SPEED_DIALOG -> {
                        it.dialogDevicePlaySpeed(false)
                    }
                    SHOW_REPEAT_DIALOG -> {
                        it.dialogDevicePlayRepeatFunc()
                    }
                    SHOW_CREATE_SHEET -> {
                        it.dialogCreateAlbumFunc(msg.obj as VoiceInfo)
                    }
                    SHOW_SHUT_DOWN_VIEW -> {
                        it.setDeviceStateUi("shutdown")
                    }
                    SHOW_PUSH_DEVICE_TIPS -> {
                        it.showPushDeviceTipsWindow()
                    }
                }
            }
        }
    }

    /**
     * Moves the page indicator to the device function page that the pager snapped to.
     */
    private class DeviceFunctionScrollListener(
        private val manager: LinearLayoutManager,
        playActivity: NewPlayActivity
    ) : RecyclerView.OnScrollListener() {

        private val mReference = WeakReference(playActivity)

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            // The first fully visible page becomes the selected dot; -1 means no page is fully
            // visible and the dot stays. Only the idle state is handled, so after a fling the dot
            // updates once scrolling stops.
            val position = manager.findFirstCompletelyVisibleItemPosition()
            if (position < 0) return
            mReference.get()?.mDeviceFunctionIndicatorAdapter?.selected = position
        }
    }

    /**
     * One row of indicator dots that never scrolls by itself.
     */
    private class DeviceFunctionIndicatorLayoutManager(context: Context) :
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
        override fun canScrollHorizontally(): Boolean = false
        override fun canScrollVertically(): Boolean = false
    }

    /**
     * Marks the track as disliked once the server has taken the mark, so the "more" dialog does
     * not send it again.
     */
    private class PostDislikeTracksObserver(
        private val voiceInfo: VoiceInfo,
        playActivity: NewPlayActivity
    ) : BenewBaseObserver<Done>() {

        private val mReference = WeakReference(playActivity)

        override fun onSuccess(done: Done?) {
            // Sets the flag on the track object itself, so setMoreDialogData's dislike check sees
            // it the next time dislike is tapped.
            voiceInfo.isDislike = true
            UtToast.showToast("已标记为不喜欢")
        }

        override fun onFailure(t: ResponseError?) {
            // The failure toast needs the activity's application context and is skipped once the
            // activity is gone.
            val activity = mReference.get() ?: return
            UtToast.showErrorToast(activity.applicationContext, "标记不喜欢失败")
        }
    }

    /**
     * Loads the next page of the user's albums when the collect dialog's list is scrolled to its
     * last row and the previous page was full.
     */
    private class DialogCollectToAlbumScrollListener(
        private val manager: LinearLayoutManager,
        playActivity: NewPlayActivity,
        private val voiceInfo: VoiceInfo
    ) : RecyclerView.OnScrollListener() {

        private val mReference = WeakReference(playActivity)

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val activity = mReference.get() ?: return
            val itemCount = manager.itemCount
            // Offsets step by mAlbumLimit, 0 then 20 then 40, as long as each page returns 20
            // albums.
            if (itemCount > 0 && manager.findLastVisibleItemPosition() >= itemCount - 1 && activity.mHasMoreAlbum) {
                activity.mAlbumOffset += activity.mAlbumLimit
                activity.getCreateAlbums(voiceInfo)
            }
        }
    }

    override fun setTrackVendorInfoUi(voiceInfo: VoiceInfo?) {
    }

    /**
     * M1OS devices go through the flow-plan check with a ParentChildChat jump whose params carry
     * type "phone"; others open the chat screen with type "phone".
     */
    private fun onBottomDialogClick(plus: DialogPlus, view: View) {
        plus.dismiss()
        if (DeviceTypeUtils.isM1OS(mCurrentDevice?.codeName)) {
            val jumpModel = JumpModel()
            jumpModel.code = "ParentChildChat"
            val params = mutableMapOf<String, Any>()
            params["type"] = "phone"
            jumpModel.params = params
            DeviceFunctionOnClickManage.getFlowMealStatus(jumpModel)
        } else {
            startActivity(Intent(this, HxMainActivity::class.java).putExtra("type", "phone"))
        }
    }

    /**
     * Builds one 80 dp, bold, centred row of 20 sp black text with the given id, so the caller can
     * find it again with findViewById.
     */
    private fun createView(text: String, id: Int): View {
        val textView = TextView(this)
        textView.text = text
        textView.textSize = 20.0f
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.black))
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(80.0f))
        textView.layoutParams = layoutParams
        textView.gravity = Gravity.CENTER
        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        textView.id = id

        return textView
    }

    /**
     * Reading this property shows a toast for every non-zero status.
     */
    private val isOffline: Boolean
        get() {
            return when (DeviceInfoManager.getInstance().getDeviceStatus()) {
                0 -> {
                    false
                }
                1 -> {
                    UtToast.showToast("设备还未唤醒哦！")
                    true
                }
                else -> {
                    UtToast.showToast("当前设备不在线哦！")
                    true
                }
            }
        }

    /**
     * Skipped for user privilege 1 and 2, and while the device status is not 0.
     */
    private fun sendGetWifiSignalCmd() {
        val privilege: Int = AccountManager.getInstance().getUserPrivilege()
        if (privilege == 1 || privilege == 2) {
            return
        }
        if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) {
            return
        }
        NetHelper.getInstance().sendGetWifiSignalCmd()
    }

    /**
     * Collects the other devices of the current baby group: babies under the same uniformBabyId
     * that have a codeName and a babyId different from the current uid. With none, the family
     * circle page opens instead. Tapping the dialog title opens it too, and picking a row switches
     * to that baby.
     */
    private fun showSwitchDeviceDialog() {
        val data: MutableList<AccountBabies> = ArrayList()
        val family: Family? = AccountManager.getInstance().getFamily()
        val uniformBabies: List<AccountBaby>? = family?.uniformBabies
        if (uniformBabies != null) {
            for (b in uniformBabies) {
                if (mCurrentDevice != null) {
                    if (mCurrentDevice!!.uniformBabyId == b.uniformBabyId) {
                        LogUtils.d("大宝宝id: "+b.uniformBabyId)
                        val babies: List<AccountBabies> = b.babies ?: continue
                        for (baby in babies) {
                            if (!baby.codeName.isNullOrBlank()) {
                                if (baby.babyId != mCurrentDevice!!.uid) {
                                    data.add(baby)
                                }
                            }
                        }
                    }
                }
            }
        }

        if (data.isEmpty()) {
            doJumpAccountFamilyCircle()
            return
        }

        val adapter = RecycleAdapterSwitchDeviceDialog(data)
        val dialogV2 = ListDialog(this)
            .setType(ListDialog.DialogType.ADD_CONTACT)
            .setTitleIcon(R.drawable.icon_switch_device_1)
            .setAdapter(adapter)
        dialogV2.setTitle(mCurrentDevice?.name) {
            dialogV2.dismiss()
            doJumpAccountFamilyCircle()
        }
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val babies: AccountBabies = adapter.data[position] as AccountBabies
                switchDevice(babies.babyId)
                dialogV2.dismiss()
            }
        dialogV2.create()
        dialogV2.show()
    }

    private fun doJumpAccountFamilyCircle() {
        val jumpModel = JumpModel()
        jumpModel.code = "AccountFamilyCircle"
        DJumpManager.getInstance().jumpTo(jumpModel)
    }

    /**
     * The loading dialog stays up through the whole chain. getBabyData loads the new baby,
     * getDeviceFunctionData's own show call finds the dialog already present, and that request's
     * result closes it. On success the cached device state is reset, the volume bar hidden,
     * UP_BABY_DATA set, and an EventMyAlbum with toRefresh true posted.
     */
    private fun switchDevice(babyId: Long) {
        dialogShowLoading("正在切换设备……", true)
        BenewApi.getInstance().switchBaby(babyId, object : BenewBaseObserver<Boolean>() {
            override fun onSuccess(aBoolean: Boolean?) {
                LogUtils.d("切换设备成功")
                UtToast.showToast("切换成功")
                DeviceInfoManager.getInstance().resetDeviceInfo()
                AccountManager.getInstance().resetDeviceId()
                DevicePlayControlManager.getInstance().resetDevicePlayInfo()
                mViewVolumeLevel.setAlpha(0f)
                getBabyData()
                val event = EventMyAlbum()
                event.toRefresh = true
                AppData.UP_BABY_DATA = true
                EventBus.getDefault().post(event)
            }

            override fun onFailure(t: ResponseError) {
                dialogDismissLoading()
                LogUtils.d("切换设备失败")
                UtToast.showToast("切换失败")
            }
        })
    }

    /**
     * Replaces mCurrentDevice and the AccountManager baby, then refetches functions and redraws
     * the labels; a failure closes the loading dialog.
     */
    private fun getBabyData() {
        BenewApi.getInstance().getBabyData(object : BenewBaseObserver<AccountBaby>() {
            override fun onSuccess(t: AccountBaby?) {
                mCurrentDevice = t
                AccountManager.getInstance().setCurrentBaby(t)
                getDeviceFunctionData()
                initDeviceInfo()
            }

            override fun onFailure(t: ResponseError?) {
                dialogDismissLoading()
            }

        })
    }

    /**
     * Ignored while the cached status is 1 or 100, and while the app is in the background. A
     * disconnect of type NONE or UDP shows the offline layout with the help link, any connect
     * shows the online layout, and disconnects of other types change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectEvent(event: DeviceConnectEvent?) {
        if (DeviceInfoManager.getInstance().getDeviceStatus() == 1 ||
            DeviceInfoManager.getInstance().getDeviceStatus() == 100) {
            return
        }

        if (null != event) {
            LogUtils.d("收到eventbus事件 DeviceConnectEvent " + event.type.toString() + " ,,, " + event.isConnect)
            if (!event.isConnect &&
                (event.type == DeviceConnectEvent.ConnectType.NONE ||
                        event.type == DeviceConnectEvent.ConnectType.UDP)) {
                LogUtils.d("设备离线状态！！！")
                if (Foreground.get().isBackground) return
                deviceStateUpdate(true, false)
            } else if (event.isConnect) {
                if (Foreground.get().isBackground) return
                deviceStateUpdate(false, false)
            }
        }
    }

    private fun getAdInfo() {
        getPlayMainAdTop()
        getPlayMainAdRight()
    }

    private fun getPlayMainAdTop() {
        BenewApi.getInstance().getAdInfo("playerMainTop", object: BaseObserver<AdList>() {
            override fun onFailure(t: ResponseError?) {}

            override fun onSuccess(t: AdList?) {
                addAdInfo(t, true)
            }
        })
    }

    private fun getPlayMainAdRight() {
        BenewApi.getInstance().getAdInfo("playerMainRight", object: BaseObserver<AdList>() {
            override fun onFailure(t: ResponseError?) {}

            override fun onSuccess(t: AdList?) {
                addAdInfo(t, false)
            }
        })
    }

    /**
     * Uses only the first ad. The top ad spans the width below the back button with 15 dp margins;
     * the right ad hugs the end, centred vertically. The jump model is kept in a view tag, and the
     * 16 dp close icon removes the whole ad container from its ConstraintLayout parent.
     */
    private fun addAdInfo(data: AdList?, isTop: Boolean) {
        if (isFinishing) return

        val adList = data?.data
        if (adList != null && adList.isNotEmpty()) {
            val coverUrl = adList[0].coverUrl
            val constraintLayout = ConstraintLayout(this)
            val params: ConstraintLayout.LayoutParams
            if (isTop) {
                params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                params.rightMargin = SizeUtils.dp2px(15f)
                params.leftMargin = params.rightMargin
                params.topToBottom = R.id.play_back
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                params.rightMargin = SizeUtils.dp2px(5f)
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            constraintLayout.layoutParams = params

            val imageView = ImageView(this)
            UtImageLoader.displayImage(imageView.context, coverUrl, imageView)
            val imageParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            imageParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            imageParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            imageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            imageParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            imageParams.rightMargin = SizeUtils.dp2px(8f)
            imageParams.topMargin = SizeUtils.dp2px(10f)
            imageView.layoutParams = imageParams
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.setTag(R.id.play_ad_jump_tag, adList[0].jump)
            setupBabyAdWH(coverUrl, imageView, isTop)
            constraintLayout.addView(imageView)
            imageView.setOnClickListener {
                val jump = it.getTag(R.id.play_ad_jump_tag) as JumpModel?
                DJumpManager.getInstance().jumpTo(jump)
            }

            val closeIcon = ImageView(this)
            closeIcon.setImageResource(R.drawable.icon_guide_close)
            val closeSize = SizeUtils.dp2px(16f)
            val closeParams = ConstraintLayout.LayoutParams(closeSize, closeSize)
            closeParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            closeParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            closeIcon.layoutParams = closeParams
            constraintLayout.addView(closeIcon)
            closeIcon.setOnClickListener {
                val parent = it.parent as ConstraintLayout?
                if (parent != null) {
                    val parentView = parent.parent
                    if (parentView is ConstraintLayout) {
                        parentView.removeView(parent)
                    }
                }
            }

            mClBg.addView(constraintLayout)
        }
    }

    /**
     * Sizes the ad from the w and h query parameters of its URL; missing values keep wrap_content
     * and any parse failure is swallowed. Only the height is set. For the top ad the width is the
     * screen width minus 30 dp, so 990 px with w 690 and h 180 gives 990 * 180 / 690 = 258 px. For
     * the right ad the width is w itself, so the height reduces to h.
     */
    private fun setupBabyAdWH(coverUrl: String, imageView: View, isTop: Boolean) {
        try {
            val layoutParams = imageView.layoutParams
            val uri = Uri.parse(coverUrl)
            val w = uri.getQueryParameter("w")
            val h = uri.getQueryParameter("h")
            if (w.isNullOrBlank() || h.isNullOrBlank()) return

            val width = if (isTop) {
                ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30f)
            } else {
                w.toInt()
            }

            val height = h.toFloat()
            val width1 = w.toFloat()
            val scale = 1.0f * height / width1
            if (scale != 0.0f) {
                layoutParams.height = (width * scale).toInt()
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * The tip is marked as shown before it is built, so it appears at most once. The measured
     * popup is placed above mTvDefaultPlayDevice and shifted left. With the button at x 800, y
     * 1500 and 200 px wide, and a 400 x 120 popup, it opens at x 800 - (200 + 100) = 500 and y
     * 1500 - 120 = 1380.
     */
    private fun showPushDeviceTipsWindow() {
        MMKVUtils.getInstance().encode("isShowPushDeviceTips", true)
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outSize = Point()
        wm.defaultDisplay.getSize(outSize)

        val view: View = View.inflate(this, R.layout.window_push_device_tips, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        view.findViewById<View>(R.id.clear).setOnClickListener {
            popupWindow.dismiss()
        }
        popupWindow.isTouchable = true
        // 获取视图大小
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        mTvDefaultPlayDevice.getLocationOnScreen(location)
        val offsetX = view.measuredWidth / 2 + mTvDefaultPlayDevice.width / 2
        val offsetY = view.measuredHeight
        popupWindow.showAtLocation(mTvDefaultPlayDevice, Gravity.NO_GRAVITY, location[0] - offsetX, location[1] - offsetY)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWifiSignalRet(rereadSentences: List<RereadSentence>) {
    }

    /**
     * Both loading callbacks go through mPlayHandler so the dialog is handled on the main thread.
     * Stopping uses the variant that also sends the empty device command.
     */
    override fun onStartLoading() {
        mPlayHandler.post {
            dialogShowLoading("正在加载…", true)
        }
    }

    override fun onLoadStop() {
        mPlayHandler.post {
            dialogDismissLoadStatus()
        }
    }

    private fun onSpeedPicked(picker: WheelPicker?, data: Any?, position: Int) {
    }

}
