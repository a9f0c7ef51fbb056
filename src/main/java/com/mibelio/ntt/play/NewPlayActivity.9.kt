package com.mibelio.ntt.play

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.aigestudio.wheelpicker.WheelPicker
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.R
import com.mibelio.ntt.controller.EventController
import com.mibelio.ntt.customui.CmTimePicker
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.manager.track.TrackBindDataHelper
import com.mibelio.ntt.model.AddAlarm
import com.mibelio.ntt.model.AddAlarmPost
import com.mibelio.ntt.model.Done
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.ShareRet
import com.mibelio.ntt.model.VoiceInfo
import com.mibelio.ntt.net.NetHelper
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BaseObserver
import com.mibelio.ntt.net.retrofit.BenewBaseObserver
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
import com.mibelio.ntt.util.UtShareHelper
import com.mibelio.ntt.util.UtStringHelper
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.wxapi.WXShareManager
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import java.util.Calendar

class NewPlayActivity : BaseAutoTrackerActivity(),
    View.OnClickListener, NttAppUiPlayProgressListener, NttAppUiPlayModeListener, NttAppUiPlayStateListener,
    NttAppUiPlayInfoListener, NttAppUiTrackVendorListener, NttDevicePlayUiListener, NttDeviceStateUiListener, NttDeviceActionUiListener, NttDevicePlayBaseUiListener, NttPlayLoadingListener {

    /**
     * Default 1.0f matches the "1.0X" wheel entry used for preselection.
     */
    private var mPlaySpeed = 1.0f
    /**
     * Kept in the range 1..10 that the count wheel offers.
     */
    private var mPlayCount: Int = 1

    private val mPlayHandler: PlayHandler = PlayHandler(this)

    /** 定时关机 */
    private var mShutDownHour: Int = 0
    /**
     * 24-hour picker values; both stay 0 until the picker reports a change.
     */
    private var mShutDownMin: Int = 0
    var mAlarmId: String? = null
    var mHasSetSleepAlarm = false
    var mDailyShutDownEnable = false

    private fun postAlbumTracks(albumId: Long, voiceInfo: VoiceInfo?) {
        // With no track, no request is made and nothing is shown.
        if (voiceInfo != null) {
            val trackIdArray = ArrayList<Long>()
            // Sends a single-track list for the given album.
            trackIdArray.add(voiceInfo.uid)

            val params = HashMap<String, Any>()
            params["trackIds"] = trackIdArray
            BenewApi.getInstance().postAlbumTracks(albumId, params, object : BenewBaseObserver<Done>() {
                override fun onSuccess(done: Done) {
                    UtToast.showToast(getString(R.string.collect_success_tips))
                    // Posted only on success, so the album list refreshes after the add is
                    // accepted.
                    EventController.postEventDataUpdateMessage("更新专辑列表", 4)
                }

                override fun onFailure(t: ResponseError) {
                    UtToast.showErrorToast(applicationContext, "音频加入专辑失败")
                }
            })
        }
    }

    private fun getShareTrackLink(voiceInfo: VoiceInfo) {
        UtShareHelper.getInstance().getShareTrackLink(voiceInfo, (object : UtShareHelper.CallbackShareRet {
            override fun onSuccess(shareRet: ShareRet) {
                // The link arrives asynchronously; showing a dialog on a finishing activity can
                // fail, so it is dropped.
                if (isFinishing) {
                    return
                }
                dialogShare(shareRet, voiceInfo)
            }

            override fun onFailure() {
            }
        }))
    }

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

        // Dismiss first, so the sheet closes even when the share cannot proceed.
        friendsTxt.setOnClickListener {
            dialogPlus.dismiss()
            // Only the two WeChat entries need the app installed; copying the link does not.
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

        // The same tracking data is bound to the three share buttons, but not to cancel.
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
        val viewDialog = LayoutInflater.from(this).inflate(R.layout.play_shutdown_time_dialog, null) as ViewGroup

        val pickTime = viewDialog.findViewById<CmTimePicker>(R.id.play_shutdown_timpicker)
        pickTime.setIs24HourView(true)
        val calendar = Calendar.getInstance()
        // setHour/setMinute exist only from API 23; older versions need
        // setCurrentHour/setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Prefill with the saved shutdown time when a sleep alarm exists, otherwise with the
            // current time of day.
            pickTime.setHour(if (mHasSetSleepAlarm) mShutDownHour else calendar.get(Calendar.HOUR_OF_DAY))
            pickTime.setMinute(if (mHasSetSleepAlarm) mShutDownMin else calendar.get(Calendar.MINUTE))
        } else {
            pickTime.setCurrentHour(if (mHasSetSleepAlarm) mShutDownHour else calendar.get(Calendar.HOUR_OF_DAY))
            pickTime.setCurrentMinute(if (mHasSetSleepAlarm) mShutDownMin else calendar.get(Calendar.MINUTE))
        }

        pickTime.setupTheme(ContextCompat.getColor(applicationContext, R.color.yellow_type_1),
                ContextCompat.getDrawable(applicationContext, R.drawable.time_picker_color))
        // These fields are updated only when the user moves the picker; confirm and stop both read
        // them.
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
        // Stop is clickable only while the daily shutdown is enabled; otherwise the label just
        // shows its state.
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
            val time = UtStringHelper.formatDate(mShutDownHour, mShutDownMin)
            // Days 0 to 6, so the alarm repeats every day of the week.
            val weekly = arrayListOf(0, 1, 2, 3, 4, 5, 6)
            if (time != null) {
                // An existing alarm is edited by id. If the flag is set but no id is held, nothing
                // is sent, yet the dialog still closes.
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
                    // A new sleep alarm gets a fixed name and track 0. On success its id and
                    // enabled flag are kept for later edits and for stop.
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
            // Dismissed whether or not a request was sent. Request failures are ignored and leave
            // local state unchanged.
            dialogPlus.dismiss()
        }
    }

    /** 停止 每日闹钟 */
    private fun deviceStopDailyStandbyFunc() {
        // Without an alarm id there is nothing to disable.
        if (UtStringHelper.isBlank(mAlarmId)) {
            return
        }
        val params = AddAlarm()
        val weekly = arrayListOf(0, 1, 2, 3, 4, 5, 6)
        val time = UtStringHelper.formatDate(mShutDownHour, mShutDownMin)

        // Disabling resends the full alarm, with the same weekly days and the last picked time,
        // but enable=false.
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
        // The preselection runs after the dialog is shown and the data is assigned.
        wheelView.postDelayed({
            val playSpeed = if (isPlayCount) "${mPlayCount}" else "$mPlaySpeed"
            // Prefix match against the current value: speed 1.0f becomes "1.0", matching "1.0X".
            // Count 1 becomes "1", which matches both "1次" and "10次", but "1次" comes first so it
            // wins.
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
            val currentSpeedStr = wheelData[wheelView.currentItemPosition]
            if (currentSpeedStr != null) {
                // Strip the one-character suffix ("X" or "次") before parsing, so "1.75X" gives
                // 1.75f and "3次" gives 3.0f; play counts therefore also travel as a Float.
                val speed = currentSpeedStr.dropLast(1).toFloat()
                if (isPlayCount) {
                    sendPlayCount(speed)
                } else {
                    sendMultiPlays(speed)
                }
            }
        }
        // Count mode has no "normal" shortcut. In speed mode the shortcut appears only when the
        // speed is not already 1x, and it resets straight to 1x.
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

    private fun funcFormatWheelData(isPlayCount: Boolean): List<String> {
        val wheelData = ArrayList<String>()
        if (isPlayCount) {
            // Entries "1次".."10次"; the text before "次" must stay the bare number, because
            // preselection and parsing both rely on it.
            for (i in 1..10) {
                wheelData.add("${i}次")
            }
        } else {
            if (DeviceTypeUtils.isN1PRO()) {
                return listOf("0.5X", "0.6X", "0.7X", "0.8X", "0.9X", "1.0X", "1.25X", "1.5X", "1.75X", "2.0X")
            }
            if (DeviceTypeUtils.isM1Series() || DeviceTypeUtils.isR2()) {
                var plus: Float = 0f
                // Indexes 2..15 give 0.2X to 1.5X in 0.1 steps. Above 15 the offset grows as 1.5,
                // 3.0, 7.0, 11.0, so 16..19 become 17.5, 20, 25 and 30, that is 1.75X, 2.0X, 2.5X
                // and 3.0X.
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
                    // The Float round-trip turns 0.30000000000000004 into "0.3", so entries read
                    // "0.3X" and not the full Double digits.
                    wheelData.add(((speed * 0.1).toFloat().toString()) + "X")
                }
            } else {
                // Gives 0.5X to 2.0X in 0.1 steps, 16 entries.
                for (i in 5..20) {
                    wheelData.add(((i * 0.1).toFloat().toString()) + "X")
                }
            }

        }
        return wheelData
    }

    private fun sendMultiPlays(speed: Float) {
        // Any status other than 0 is treated as offline and nothing is sent.
        if (DeviceInfoManager.getInstance().deviceStatus != 0) {
            UtToast.showToast("牛听听不在线")
            return
        }
        // The command and its toast go out 500 ms later on mPlayHandler, not at once.
        mPlayHandler.postDelayed({
            NetHelper.getInstance().sendSpeedPlayCmd(speed)
            UtToast.showToast("当前倍速：${speed}x")
        }, 500L)
    }

    private fun sendPlayCount(playCount: Float) {
        /*** 权限控制  ***/
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        if (DeviceInfoManager.getInstance().deviceStatus != 0) {
            UtToast.showToast("牛听听不在线")
            return
        }
        mPlayHandler.postDelayed({ NetHelper.getInstance().sendPlayCountCmd(playCount) }, 500L)
    }

}
