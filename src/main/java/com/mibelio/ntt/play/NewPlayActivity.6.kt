package com.mibelio.ntt.play

import android.view.View
import androidx.core.content.ContextCompat
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.Foreground
import com.mibelio.ntt.R
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper
import com.mibelio.ntt.model.AlarmInfo
import com.mibelio.ntt.model.AlbumVoiceList
import com.mibelio.ntt.model.VoiceInfo
import com.mibelio.ntt.model.account.AccountBaby
import com.mibelio.ntt.model.mqtt.DevStatus
import com.mibelio.ntt.model.mqtt.PlayInfoRec
import com.mibelio.ntt.model.mqtt.WifiSignalRet
import com.mibelio.ntt.model.udp.AbRepeat
import com.mibelio.ntt.net.NetHelper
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
import com.mibelio.ntt.play.manager.AppPlayControlManager
import com.mibelio.ntt.play.manager.DevicePlayControlManager
import com.mibelio.ntt.play.manager.PlayManager
import com.mibelio.ntt.util.UtSharePreferences
import com.mibelio.ntt.util.UtStringHelper
import com.mibelio.ntt.util.UtToast
import com.blankj.utilcode.util.LogUtils
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewPlayActivity : BaseAutoTrackerActivity(), View.OnClickListener, NttAppUiPlayProgressListener,
    NttAppUiPlayModeListener, NttAppUiPlayStateListener, NttAppUiPlayInfoListener,
    NttAppUiTrackVendorListener, NttDevicePlayUiListener, NttDeviceStateUiListener,
    NttDeviceActionUiListener, NttDevicePlayBaseUiListener, NttPlayLoadingListener {

    private var mCurrentDevice: AccountBaby? = null


    private var mVoiceBoxCurrentPosition = 0
    private var mVoiceBoxDuration = 0

    private var mStartTouchSeekBarDate: Date? = null
    private var mSeekBarStartTouch = false
    internal var mHasSetSleepAlarm = false
    internal var mDailyShutDownEnable = false
    internal var mAlarmId: String? = null
    private var mShutDownHour = 0
    private var mShutDownMin = 0


    override fun setDevicePlayLockStateUi(isLocked: Boolean) {
        LogUtils.d("播放器收到童锁MQTT消息！！！${isLocked}")
        //M1 系列、R2、N1PRO 没有童锁状态功能（L1 除外）
        if (DeviceTypeUtils.isL1() || !(DeviceTypeUtils.isM1Series() || DeviceTypeUtils.isR2() || DeviceTypeUtils.isN1PRO())) {
            if (isLocked) {
                //开启童锁
                mIvChildLock.setImageResource(R.drawable.ui_play_child_lock_light)
            } else {
                // 关闭童锁
                mIvChildLock.setImageResource(R.drawable.ui_play_child_lock_def)
            }
        }
    }

    override fun setDevicePlayModeUi(mode: String?) {
        LogUtils.d("播放器收到播放模式MQTT消息！！！$mode")
        deviceViewPlayMode(mode)
        // The mode is persisted under "playMode" so it outlives this screen.
        UtSharePreferences.getInstance("ntt_sp_file_play").put("playMode", mode)
    }

    override fun setDevicePlayRepeatUi(abRepeat: AbRepeat?, state: String?) {
        LogUtils.d("播放器收到AB复读MQTT消息！！！$state")

    }

    private var mPlaySpeed = 0f
    override fun setDevicePlaySpeedUi(speed: Float) {
        LogUtils.d("播放器收到倍速MQTT消息！！！$speed")
        // Non-positive speeds are ignored. The toast shows only when the speed changes, so the
        // first positive value always toasts because mPlaySpeed starts at 0.
        if (speed > 0) {
            val isSame = speed == mPlaySpeed
            if (!isSame) {
                UtToast.showToast("${speed}倍率播放")
            }
            mPlaySpeed = speed
            mPlaySpeedTipsText.visibility = View.VISIBLE

            // N1PRO shows the raw float, e.g. "1.5X". Other devices show one decimal with a
            // lowercase "x".
            val speedTips = if (DeviceTypeUtils.isN1PRO()) {
                "${speed}X"
            } else {
                "${UtStringHelper.formatOneDecimal(mPlaySpeed)}x"
            }
            mPlaySpeedTipsText.text = speedTips
        }
    }

    override fun setDeviceStateUi(state: String?) {
        LogUtils.d("播放器收到MQTT消息，设备Ui状态监听！ $state")
        // Ignore updates once the activity is finishing, since they would touch views being torn
        // down.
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

    private var mPlayCount = 0


    override fun setPushToDevice(text: String) {
        mDevicePlayTrackName.text = text
    }

    override fun setDeviceSinglePlayCount(singlePlayCount: Int) {
        mPlayCount = singlePlayCount
        // A count of 0 hides the reread label.
        if (singlePlayCount == 0) {
            mTvRereadCount.visibility = View.GONE
        } else {
            mTvRereadCount.visibility = View.VISIBLE
            mTvRereadCount.text = "${singlePlayCount}次"

        }
    }

    /**
     * timingTask takes precedence whenever it is non-zero. Its counts 1–10 are tracks, and
     * 300–3600 are seconds (600 is "10分钟后"). timing is used only when timingTask is 0, and its
     * 10–60 are minutes, so timingTask 600 and timing 10 both give object_type 22.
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
        // With nothing set, only the standby icon shows. Otherwise the tip text replaces the icon.
        if (timingTask == 0 && timing == 0) {
            mTvDeviceStandby.visibility = View.GONE
            mIvDeviceStandby.visibility = View.VISIBLE
        } else {
            mTvDeviceStandby.text = standbyTipsText
            mTvDeviceStandby.visibility = View.VISIBLE
            mIvDeviceStandby.visibility = View.GONE

        }
    }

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

        // The cloud-disk package disables only the play list. Third-party channels also disable
        // mode and standby.
        mIvDevicePlayList.isEnabled = !isThirdType && !isBdNetDisk
        setAlphaByEnabled(mIvDevicePlayList)

        mIvDevicePlayMode.isEnabled = !isThirdType
        setAlphaByEnabled(mIvDevicePlayMode)

        mIvDeviceStandby.isEnabled = !isThirdType
        setAlphaByEnabled(mIvDeviceStandby)

    }

    /**
     * Call this after changing isEnabled, since alpha is read from it: 1 when enabled, 0.5 when
     * disabled.
     */
    private fun setAlphaByEnabled(view: View) {
        view.alpha = if (view.isEnabled) {
            1f
        } else {
            0.5f
        }
    }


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

    override fun setDeviceStateAndUi(devStatus: DevStatus?) {
        LogUtils.d("MQTT设备状态监听！！！${devStatus}")
        // Without a bound device id, status messages are dropped.
        if (mCurrentDevice == null || mCurrentDevice?.deviceId == null) {
            return
        }
        if (devStatus == null) {
            return
        }
        LogUtils.d("设备状态 -> ${devStatus.s}")
        // s is 1 for standby, 2 disconnected, 3 powered off, 4 asleep. Any other value is treated
        // as online.
        if (devStatus.s == 1) {
            setDeviceStateUi("shutdown")
            setDevicePlayBatteryValueUi(devStatus.b)
            setDevicePlayChargeStateUi(devStatus.c)
            initDeviceStateView()
            // Box polling stops while the device is in standby.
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
            // Polling resumes only while the app is in the foreground.
            if (Foreground.get().isForeground) {
                NetHelper.getInstance().setVboxPoll(true)
            }
            setDevicePlayBatteryValueUi(DeviceInfoManager.getInstance().getBatteryValue())
        }

        // The guide check runs for every non-null status, whichever branch was taken.
        if (NoviceGuideMasterManager.getInstance().isGuideOpened) {
            // 新手引导
            NewbieGuideUIHelper.getInstance()
                .dialogGuidePrecondition(this, 10)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWifiSignalRet(wifiSignalRet: WifiSignalRet?) {
        wifiSignalRet?.let {
            upDeviceWifiStatus(it)
        }
    }

    private fun upDeviceWifiStatus(signal: WifiSignalRet) {
        // Desktop devices never show the signal icon.
        if (DeviceTypeUtils.isDesktopDevice(mCurrentDevice?.codeName)) {
            return
        }
        var isUpUi = false
        //通过ssid 这一项判定wifi状态，ssid 为空时按卡槽显示 sim / esim
        val ssid = signal.ssid
        // A blank ssid means cellular. Slot 0 shows the SIM icon and any other slot shows eSIM.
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
     * Bluetooth, line-in and lock indicators are reset before the online/standby/offline view is
     * chosen.
     */
    private fun initDeviceStateView() {
        setDeviceBluetoothStateUi("")
        setDevicePlayLineInStateUi(false)
        setDevicePlayLockStateUi(false)
        when (DeviceInfoManager.getInstance().deviceStatus) {
            0 -> deviceStateUpdate(false) //在线
            // Statuses 1 and 100 both count as standby. Any value other than 0 is offline.
            1, 100 -> {
                LogUtils.d("设备待机！！状态：${DeviceInfoManager.getInstance().deviceStatus}")
                deviceStateUpdate(true, true) //待机
            }
            else -> deviceStateUpdate(true) //离线
        }
    }

    override fun setDevicePlayListAndUi(albumVoiceList: AlbumVoiceList?) {
        // Null or empty lists are ignored, so an empty update never clears the dialog.
        if (albumVoiceList == null || albumVoiceList.voiceInfo == null || albumVoiceList.voiceInfo.size == 0) {
            return
        }
        dialogControlPlayListKey(albumVoiceList.voiceInfo, true)
    }


    override fun setDeviceShutdownAndUi(alarmInfo: AlarmInfo?) {
        if (alarmInfo != null) {
            mAlarmId = alarmInfo._id
            val timeDate = UtStringHelper.formatDateHM(alarmInfo.time)
            // Hour and minute change only when the time splits into exactly two parts. Otherwise
            // the previous values stay.
            if (timeDate != null && timeDate.size == 2) {
                mShutDownHour = timeDate[0].toInt()
                mShutDownMin = timeDate[1].toInt()
            }
            mDailyShutDownEnable = alarmInfo.enable
            mHasSetSleepAlarm = true
        }
        // The dialog is refreshed even when alarmInfo is null, using the last stored values.
        dialogControlShowDownView()
    }

    override fun setDevicePlayTrackInfoUi(voiceInfo: VoiceInfo?) {
        LogUtils.d("收到MQTT回复，播放信息！${voiceInfo} ")
        if (voiceInfo == null) {
            // With no track, the lyric is loaded for id 0. The title is replaced only for list
            // types 4 and 9 and left as is for the rest.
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

    override fun setDevicePlayTrackName(trackName: String?) {
        // The view is written only when the text actually differs.
        if (mDevicePlayTrackName.text.toString() != trackName) {
            mDevicePlayTrackName.text = trackName
        }
    }

    override fun setDevicePlayProgressUi(position: Int, duration: Int) {
        mVoiceBoxDuration = duration
        mVoiceBoxCurrentPosition = position
        mTvDeviceCurrentTime.text = UtStringHelper.formatDuration(position)
        // Only a five-character result such as "03:00" is shown; anything else falls back to
        // "00:00".
        mTvDeviceTotalTime.text = UtStringHelper.formatDuration(duration)?.takeIf { it.length == 5 }?:"00:00"
        // The bar is moved only while the user is not dragging it and once mStartTouchSeekBarDate
        // has expired by 1, so device updates don't fight a drag. Example: position 45 of duration
        // 180 gives 25. A duration of 0 or less gives 0 instead of dividing by zero.
        if (!mSeekBarStartTouch && UtStringHelper.isDateExpire(mStartTouchSeekBarDate, 1)) {
            val progress = if (duration > 0) ((position.toFloat() * 100 / duration).toInt()) else 0
            mDevicePlayProgressBar.progress = progress
        }
        // Position is scaled by 1000 for the lyric clock, e.g. 45 becomes 45000.
        mDeviceLyricViewModel.setCurrentTimeMillis(mVoiceBoxCurrentPosition * 1000L)
    }

    override fun setDevicePlayStateUi(state: String?) {
        if (UtStringHelper.isBlank(state)) {
            return
        }
        LogUtils.d("修改播放状态 -> $state")
        when (state) {
            "pause", "stop" -> {
                // Pause or stop clears the standby type.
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
        val phonePlayList = PlayManager.getInstance().phonePlayList
        if (phonePlayList != null) {
            dialogControlPlayListKey(phonePlayList.voiceInfo, false)
        }
    }


}
