package com.mibelio.ntt.play

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.R
import com.mibelio.ntt.adapter.RecycleAdapterCmData1
import com.mibelio.ntt.adapter.RecycleAdapterTrack
import com.mibelio.ntt.customui.CmAlertDialog
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.model.CmData
import com.mibelio.ntt.model.account.AccountBaby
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
import com.mibelio.ntt.play.manager.DevicePlayControlManager
import com.mibelio.ntt.play.manager.PlayManager
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.UtUIHelper
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

/*
 * Play screen: activity results, device and phone play controls, the
 * shutdown timer dialog and the alarm and line-in prompts.
 */
class NewPlayActivity : BaseAutoTrackerActivity(), View.OnClickListener,
    NttAppUiPlayProgressListener, NttAppUiPlayModeListener, NttAppUiPlayStateListener,
    NttAppUiPlayInfoListener, NttAppUiTrackVendorListener,
    NttDevicePlayUiListener, NttDeviceStateUiListener, NttDeviceActionUiListener,
    NttDevicePlayBaseUiListener, NttPlayLoadingListener {
    private var mShutDownDialogPlus: DialogPlus? = null
    private var mRecycleAdapterTrack: RecycleAdapterTrack? = null
    private var mPlayListDialogPlus: DialogPlus? = null
    private lateinit var mPlayHandler: PlayHandler
    private var mCurrentDevice: AccountBaby? = null
    private var mAlarmDialog: CmAlertDialog? = null
    var mDailyShutDownEnable: Boolean = false
    private var mShutDownHour: Int = 0
    private var mShutDownMin: Int = 0
    private var mVoiceBoxDuration: Int = 0
    private var mVoiceBoxCurrentPosition: Int = 0

    /**
     * Only a result whose Intent carries isSuccess = true is acted on. A null Intent, or one
     * without the extra, leaves the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data?.getBooleanExtra("isSuccess", false) == true){
            when (requestCode) {
                1 -> {
                    val voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo()
                    // With no current phone voice info, the lyric load runs with uid 0.
                    val uid = voiceInfo?.uid ?: 0L
                    getMAppLyricViewModel().loadLyric(uid)
                }
                2 -> {
                    val trackId = DevicePlayControlManager.getInstance().getPlayTrackId()
                    getMDeviceLyricViewModel().loadLyric(trackId)
                }
                3 -> {
                    // Request code 3 reloads the device function data instead of a lyric.
                    getDeviceFunctionData()
                }
            }
        }

    }

    private fun initPhonePlayModuleView() {
        // The device UI is put into its disconnected state first, so the phone play views below
        // are drawn over a cleared device panel.
        deviceStateUpdate(true)
        setDevicePlayRepeatUi(null, "")
        setSelectDeviceView()
        initPhonePlayView()
        setAppPlayInfoAndUi(PlayManager.getInstance().getPhoneCurrentVoiceInfo())
    }


    private fun executeClickShowDevicePlayView() {
        // Every device control below starts with this privilege check and returns without acting
        // when it fails.
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        devicePlayModuleKey()
    }

    private fun devicePlayModuleKey() {
        // Statuses 2, 3 and 4 keep the device panel disconnected and only show a toast. Any other
        // status sends the Wi-Fi signal request, marks the device connected and switches playback
        // to the device.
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

    private fun initResetDevicePlayView() {
        // Battery and the delayed 4104 message apply only to a device whose codeName is set and is
        // not "device".
        if (mCurrentDevice != null && mCurrentDevice!!.codeName != null && "device" != mCurrentDevice!!.codeName) {
            if (1 == DeviceInfoManager.getInstance().getDeviceStatus() || 100 == DeviceInfoManager.getInstance().getDeviceStatus()) {
                // Message 4104 is posted after 500 ms and only while the device status is 1 or
                // 100.
                mPlayHandler.sendEmptyMessageDelayed(4104, 500)
            }
            setDevicePlayBatteryValueUi(DeviceInfoManager.getInstance().getBatteryValue())
        }

        // Duration and position are cleared before the manager's play data is reset, so no stale
        // progress from the previous source is shown.
        mVoiceBoxDuration = 0
        mVoiceBoxCurrentPosition = 0
        DevicePlayControlManager.getInstance().resetNttDevicePlayData()
    }

    private fun devicePlayHandleLineIn() {
        if (mAlarmDialog == null) {
            // A codeName of exactly "device" selects the first line-in message. A null device, a
            // null codeName or any other name gets the second.
            val line_in = if (mCurrentDevice != null && mCurrentDevice!!.codeName != null && "device" == mCurrentDevice!!.codeName) {
                getString(R.string.activity_play_string_3)
            } else {
                getString(R.string.activity_play_string_4)
            }
            // The dialog is built once and reused on later calls.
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


    private fun executeClickDeviceVolDec() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        // true means volume down here, and false means volume up.
        DevicePlayControlManager.getInstance().controlDeviceVolume(true)
    }

    private fun executeClickDeviceVolInc() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        DevicePlayControlManager.getInstance().controlDeviceVolume(false)
    }

    private fun executeClickDevicePrevious() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        // Previous, next, play mode and shutdown are all gated by the current play list type.
        if (canControlDeviceByPlayType()) {
            setPushToDevice("正在切换……")
            UtToast.showToast("播放上一曲")
            DevicePlayControlManager.getInstance().controlClickPreviousKey()
        }
    }

    private fun executeClickDeviceNext() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        if (canControlDeviceByPlayType()) {
            setPushToDevice("正在切换……")
            UtToast.showToast("播放下一曲")
            DevicePlayControlManager.getInstance().controlClickNextKey()
        }
    }

    private fun executeClickDevicePlayKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        DevicePlayControlManager.getInstance().controlClickPlayPauseKey()
    }

    private fun notifyDataSetChange() {
        // The adapter is refreshed only while the play list dialog is on screen.
        if (isPlayListShowing()) {
            if (mRecycleAdapterTrack != null) {
                mRecycleAdapterTrack!!.notifyDataSetChanged()
            }
        }
    }

    private fun isPlayListShowing(): Boolean {
        return null != mPlayListDialogPlus && mPlayListDialogPlus!!.isShowing()
    }

    private fun executeClickDevicePlayMode() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        val playType = PlayManager.getInstance().getVoiceBoxPlayListType()
        // Type 0 returns silently, before the play type check, so no toast is shown.
        if (playType == 0) {
            return
        }
        if (canControlDeviceByPlayType()) {
            DevicePlayControlManager.getInstance().controlClickPlayModeKey(this)
        }
    }

    private fun canControlDeviceByPlayType(): Boolean {
        // Types 4, 9, 13 and 10 block device control and show a toast. Callers get false and must
        // not send the command. Every other type, including unknown ones, is allowed.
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
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        if (canControlDeviceByPlayType()) {
            DevicePlayControlManager.getInstance().controlClickShutdownKey()
        }
    }

    private fun dialogControlShowDownView() {
        // The sheet takes 60% of the screen height, for example 1200 px on a 2000 px screen.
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
        // The dialog is shown before its views are looked up. The views belong to viewGroup, so
        // the lookups still find them.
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
            // The title is shown only on M1-series devices.
            title.setVisibility(View.VISIBLE)
        }
        recycleView.setAdapter(recycleAdapter)
        getPowerSaving(recycleView)
        recycleAdapter.setOnItemClickListener { adapter, _, position ->
            mShutDownDialogPlus!!.dismiss()
            val cmData = adapter.data[position] as CmData
            when (cmData.mode) {
                0 -> {
                    sendShutDownCmd(0)
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    UtToast.showToast(cmData.des)
                }

                1 -> {
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    // Any pending 4098 is removed before the new one is posted, so repeated taps
                    // send only one message, 500 ms after the last tap.
                    if (mPlayHandler.hasMessages(4098)) {
                        mPlayHandler.removeMessages(4098)
                    }
                    mPlayHandler.sendEmptyMessageDelayed(4098, 500)
                }

                2 -> {
                    DevicePlayControlManager.getInstance().setStandbyType(cmData.mode)
                    // Mode 2 sends a timer stop of 1, shows loading, posts 4099 after 5 s and
                    // marks the device as stopped. It returns early because it has no toast.
                    NetHelper.getInstance().sendPlayTimerStop(1)
                    dialogShowLoading(cmData.name, true)
                    mPlayHandler.sendEmptyMessageDelayed(4099, 5000)
                    setDevicePlayStateUi("stop")
                    deviceStateUpdate(true, true)
                    return@setOnItemClickListener
                }

                10 -> {
                    // Modes 10 to 14 send shutdown values 1, 2, 3, 5 and 10 in that order.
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
                    // Modes 21 to 32 send (mode − 20) × 300 as the timer value. For example, mode
                    // 24 sends 1200 and mode 32 sends 3600.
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
                    // Mode 40 records the standby type and then hands off to the blackout key
                    // handler.
                    devicePlayBlackoutKey()
                }
            }
        }
    }
}
