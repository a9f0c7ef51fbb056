package com.mibelio.ntt.play

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.R
import com.mibelio.ntt.customui.CmLoadDialog
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.manager.track.TrackBindDataHelper
import com.mibelio.ntt.model.VoiceInfo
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
import com.mibelio.ntt.play.manager.PlayManager
import com.mibelio.ntt.util.UtStringHelper
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.UtUIHelper
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bralanor.tracker.DTracker
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import com.jaeger.library.StatusBarUtil

class NewPlayActivity : BaseAutoTrackerActivity(), View.OnClickListener, NttAppUiPlayProgressListener,
    NttAppUiPlayModeListener, NttAppUiPlayStateListener, NttAppUiPlayInfoListener, NttAppUiTrackVendorListener,
    NttDevicePlayUiListener, NttDeviceStateUiListener, NttDeviceActionUiListener,
    NttDevicePlayBaseUiListener, NttPlayLoadingListener {

    private val mPlayHandler = PlayHandler(this)
    private var mCurrentDevice: AccountBaby? = null
    private var mCmLoadDialog: CmLoadDialog? = null

    private var mLineInEnable = false

    private fun deviceViewStandbyStatus() {
        if (mCurrentDevice == null) {
            return
        }
        // A null codeName returns before the battery value is re-applied.
        val codeName = mCurrentDevice!!.codeName
        if (codeName == null) {
            return
        }
        // Queues message 4104 after 500 ms when the status is 1 or 100, unless a load dialog
        // exists and is showing. Each call queues its own message.
        if (1 == DeviceInfoManager.getInstance().deviceStatus || 100 == DeviceInfoManager.getInstance().deviceStatus) {
            if (mCmLoadDialog != null) {
                if (!mCmLoadDialog!!.isShowing) {
                    mPlayHandler.sendEmptyMessageDelayed(4104, 500)
                }
            } else {
                mPlayHandler.sendEmptyMessageDelayed(4104, 500)
            }
        }
        // The battery value is re-applied for every codeName except "device".
        if ("device" != mCurrentDevice!!.codeName) {
            setDevicePlayBatteryValueUi(DeviceInfoManager.getInstance().batteryValue)
        }
    }

    private fun setSelectDeviceView() {
        // Runs 500 ms later and reads mCurrentDevice at that moment, not at the time of the call.
        // Handler() binds to the calling thread's Looper.
        Handler().postDelayed({
            val deviceCode = mCurrentDevice?.codeName
            // A null or blank codeName forces phone playback before tracking is tagged and the
            // views are set up.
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
        val codeName = mCurrentDevice?.codeName
        var isShowLineIn = false
        var isShowLocation = false
        var isShowBluetooth = false
        var isShowLock = true
        // A null codeName falls to the else branch. Every branch assigns all four flags, so the
        // initial values never reach the views.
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

    private fun setupCollect(isPhone: Boolean) {
        // The tracking tag is keyed by the activity's simple class name, so it is overwritten on
        // every call.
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
        val colors = intArrayOf(
            ContextCompat.getColor(this@NewPlayActivity, R.color.ntt_80FFF9C0),
            ContextCompat.getColor(this@NewPlayActivity, R.color.ntt_FFF8B5),
            ContextCompat.getColor(this@NewPlayActivity, R.color.ntt_FFF8B5))

        // 40 dp is converted to pixels once and used for every rounded corner.
        val radiusTop = SizeUtils.dp2px(40f).toFloat()
        val radii: FloatArray
        // With isClsSpk the last four radii are zero. Otherwise only the fifth and sixth are zero.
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

    private fun setBaseStatusBar() {
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this@NewPlayActivity, 0, null)
            // Plain assignment replaces every system UI flag set earlier, keeping only these two.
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
        // Views may only be changed on the main thread, so the update is posted through
        // runOnUiThread. It runs at once when already on that thread.
        runOnUiThread { setAppProgressView(progress, currentPosition, duration) }
    }

    private fun setAppProgressView(progress: Int, currentPosition: Int, duration: Int) {
        // Milliseconds are cut to whole seconds before formatting, so 61999 shows as 61 seconds.
        // The lyric view still gets the full millisecond value.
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
        // Any mode other than "single", including an empty string, shows the order icon.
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
        // States 0, 4 and 6 show the paused icon and pause the animation, and 2 shows playing. Any
        // other state leaves the icon and animation unchanged.
        when (state) {
            0 -> {
                mPlayIcon.setImageResource(R.drawable.ui_play_pause_icon)
                animationPause()
            }
            2 -> {
                mPlayIcon.setImageResource(R.drawable.ui_play_playing)
                animationResume()
            }
            4 -> {
                mPlayIcon.setImageResource(R.drawable.ui_play_pause_icon)
                animationPause()
            }
            6 -> {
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
        LogUtils.d("手机播放器收到播放信息：$voiceInfo")
        // For null, only the title changes; cover, vendor icon and lyrics keep what was shown
        // before.
        if (voiceInfo == null) {
            mPlayTrackName.text = "没有播放列表"
            return
        }
        checkVoiceEquity(voiceInfo)
        val coverUrl = voiceInfo.coverUrl
        // A blank cover URL keeps the previous cover image.
        if (!UtStringHelper.isBlank(coverUrl)) {
            UtImageLoader.displayImage(
                this,
                coverUrl,
                mPlayButton as ImageView,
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
        LogUtils.d("播放器收到播放类型MQTT消息！！！$type")
        // A blank type returns before dialogDismissPlayList, so the list dialog stays open.
        if (UtStringHelper.isBlank(type)) {
            return
        }
        LogUtils.d("设备播放类型 -> $type")
        // The nullable String equals gives false for a null codeName, so a missing device uses the
        // non-L1 texts.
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
        // Runs for every non-blank type, including ones not listed above, which leave the list
        // type unchanged.
        dialogDismissPlayList()
    }

    override fun setDevicePlayBatteryValueUi(data: Int) {
        // Desktop devices skip everything here, including storing the value in DeviceInfoManager.
        if (DeviceTypeUtils.isDesktopDevice(mCurrentDevice?.codeName)) {
            return
        }
        LogUtils.d("MQTT收到电池电量信息：$data")
        findViewById<RelativeLayout>(R.id.rl_battery).visibility = View.VISIBLE
        if (mTvBatteryCount.visibility == View.GONE) {
            mTvBatteryCount.visibility = View.VISIBLE
        }
        // The raw value is stored, negatives included. Only the displayed text is clamped to "0".
        DeviceInfoManager.getInstance().setBatteryValue(data)
        if (data >= 0) {
            mTvBatteryCount.text = data.toString()
        } else {
            mTvBatteryCount.text = "0"
        }
        // A battery update always hides the charging icon, even if the device is still charging,
        // until the next charge message.
        mBatteryCharge.visibility = View.GONE
    }

    override fun setDevicePlayChargeStateUi(charge: Int) {
        if (DeviceTypeUtils.isDesktopDevice(mCurrentDevice?.codeName)) {
            return
        }
        LogUtils.d("MQTT收到设备充电信息！$charge")
        findViewById<RelativeLayout>(R.id.rl_battery).visibility = View.VISIBLE
        // A negative charge value changes nothing except making rl_battery visible.
        if (charge > 0) {
            // The charging icon and the percentage are kept mutually exclusive. Each switch
            // happens only when the view is in the opposite state.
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
        // Number of volume steps the bar is split into: 15 for M1 series, N1PRO and Max devices,
        // 12 for the rest.
        val num = if (DeviceTypeUtils.isM1Series() || DeviceTypeUtils.isN1PRO() || DeviceTypeUtils.isMax())
                15 else 12
        // Zero or negative volume only hides the bar through alpha. The layout height and the
        // level text keep their last values.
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
        LogUtils.d("播放器收到蓝牙MQTT消息！！！$state")
        if (mCurrentDevice == null) {
            return
        }
        if (mCurrentDevice!!.deviceId != null) {
            return
        }
        if (UtStringHelper.isBlank(state)) {
            mPlayRemoteBluetooth.setImageResource(R.drawable.ui_bluetooth_def)
            return
        }
        // "open" changes only the text. The icon stays as it was.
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
}
