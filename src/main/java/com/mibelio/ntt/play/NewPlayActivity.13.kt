package com.mibelio.ntt.play

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mibelio.ntt.AppData
import com.mibelio.ntt.R
import com.mibelio.ntt.amap.baiduMap.BaiduMapHomeActivity
import com.mibelio.ntt.customui.CmAlertDialog
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.account.AccountBaby
import com.mibelio.ntt.model.setting.SettingValue
import com.mibelio.ntt.net.NetHelper
import com.mibelio.ntt.net.http.BenewApi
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
import com.mibelio.ntt.play.manager.DevicePlayControlManager
import com.mibelio.ntt.util.UtDateHelper
import com.mibelio.ntt.util.UtDeviceVersionManager
import com.mibelio.ntt.util.UtMapGetter
import com.mibelio.ntt.util.UtStringHelper
import com.mibelio.ntt.util.UtToast
import com.blankj.utilcode.util.SizeUtils
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import java.util.Date

class NewPlayActivity : BaseAutoTrackerActivity(), View.OnClickListener, NttAppUiPlayProgressListener, NttAppUiPlayModeListener, NttAppUiPlayStateListener,
        NttAppUiPlayInfoListener, NttAppUiTrackVendorListener, NttDevicePlayUiListener, NttDeviceStateUiListener, NttDeviceActionUiListener, NttDevicePlayBaseUiListener, NttPlayLoadingListener {

    /** ================================================================================================
     *              ----------- 循环播放 =========
     *  ================================================================================================ */
    private var mRepeatDialogPlus: DialogPlus? = null
    private var mRepeatStartPoint = 0f
    private var mRepeatEndPoint = 0f

    private var mStartRepeatButton: TextView? = null     //循环播放开始按钮
    private var mCrystalRangeSeekBar: CrystalRangeSeekbar? = null
    private var mRepeatText: TextView? = null

    private fun dialogDeviceUpdateRepeat() {
        // Refreshes only while the repeat dialog is showing and its views exist. The points are
        // truncated to whole values for the label, so 65.9f shows as 65.
        if (mRepeatDialogPlus != null && mRepeatDialogPlus!!.isShowing && mCrystalRangeSeekBar != null && mRepeatText != null) {
            mCrystalRangeSeekBar?.setMinStartValue(mRepeatStartPoint)?.setMaxStartValue(mRepeatEndPoint)?.apply()
            mRepeatText?.text = "${UtStringHelper.formatDuration(mRepeatStartPoint.toInt())}~${UtStringHelper.formatDuration(mRepeatEndPoint.toInt())}"
        }
    }

    private fun deviceViewDialogRepeatText() {
        if (mRepeatDialogPlus != null && mRepeatDialogPlus!!.isShowing && mStartRepeatButton != null) {
            // Any status other than "repeat_start", null included, offers to start repeating.
            when (mRepeatStatus) {
                "repeat_start" -> mStartRepeatButton?.text = "停止复读"
                "repeat_pause" -> mStartRepeatButton?.text = "开始复读"
                else -> mStartRepeatButton?.text = "开始复读"
            }
        }
    }

    private fun dialogDismissRepeat() {
        // Dismissing is skipped when the dialog was never created or is already hidden.
        if (mRepeatDialogPlus != null && mRepeatDialogPlus!!.isShowing) {
            mRepeatDialogPlus!!.dismiss()
        }
    }

    private var isChildLock = false
    private var unlockPwd: String? = null
    //ANCHOR 选项设置 - 童锁
    private fun onClickDeviceLock() {
        if (UtDeviceVersionManager.isSupportSettings()) {
            // Sends the opposite of the currently known state; the local flag only changes once
            // the request succeeds.
            BenewApi.getInstance().setSettingValue(listOf("sys.core.childlock.setting.enable" to !this.isChildLock),
                    object : BenewBaseObserver<Boolean>() {
                        override fun onSuccess(t: Boolean?) {
                            UtToast.showToast("童锁已" + if (!this@NewPlayActivity.isChildLock) "开启" else "关闭")
                            // The toast and this call both run before the local flag changes, so
                            // they negate the old value. The stored password is passed back
                            // unchanged because this request does not return it.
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
                            // Unlike the settings branch, the new state is read back from the
                            // response map instead of being negated locally.
                            this@NewPlayActivity.upChildLock(t)
                        }

                        // Failures leave the local lock state and icon unchanged.
                        override fun onFailure(t: ResponseError) {
                        }
                    })
        }
    }

    private fun getLocationStatus() {
        if (UtDeviceVersionManager.isSupportSettings()) {
            BenewApi.getInstance().getSettingValue(listOf("sys.core.childlock.setting.enable", "sys.core.guard.lock.pwd"),
                    object : BenewBaseObserver<List<SettingValue>>() {
                        override fun onSuccess(t: List<SettingValue>?) {
                            // A setting absent from the reply, or of another type, becomes null
                            // here.
                            val unlockPwd = t?.firstOrNull {  it.id == "sys.core.guard.lock.pwd" }?.value as? String
                            val isChildLock = t?.firstOrNull {  it.id == "sys.core.childlock.setting.enable" }?.value as? Boolean
                            this@NewPlayActivity.updateChildLock(unlockPwd,isChildLock)
                        }

                        override fun onFailure(t: ResponseError) {
                            super.onFailure(t)
                            // A failed read clears the stored password and shows the lock as off.
                            this@NewPlayActivity.updateChildLock(null,null)
                        }
                    })
        } else {
            BenewApi.getInstance().getParentsConfig(object : BenewBaseObserver<Map<String, Any?>>() {
                override fun onSuccess(stringObjectMap: Map<String, Any?>) {
                    this@NewPlayActivity.upChildLock(stringObjectMap)
                }

                // A failed read keeps whatever lock state was shown before.
                override fun onFailure(t: ResponseError) {
                }
            })
        }
    }
    
    private fun upChildLock(data:Map<String, Any?>){
        // The lock state comes from the "childLock" key and the password from the "unlockPwd" key
        // of the parents config.
        updateChildLock(UtMapGetter.getMapObject2String(data, "unlockPwd"),UtMapGetter.getMapObjectBoolen(data, "childLock"))
    }
    
    private fun updateChildLock(unlockPwd:String?,isChildLock:Boolean?){
        // Server callbacks can arrive after the activity has started finishing, so no state or
        // icon is touched then.
        if (this.isFinishing)return
        this.unlockPwd = unlockPwd
        // A missing or non-Boolean setting counts as unlocked, so the icon falls back to the
        // default image.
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

    private fun remoteWakeupDevice() {

        //先判断设备是否在睡眠模式
        val nightStartTime = UtDateHelper.getTime(AppData.TIME_NIGHT_START, 0)
        val nightEndTime = UtDateHelper.getTime(AppData.TIME_NIGHT_END, 0)

        val startTime = UtDateHelper.getTime(AppData.TIME_EARLY_START, 0)   //时段设置
        val endTime = UtDateHelper.getTime(AppData.TIME_EARLY_END, 0)
        val lunchStartTime = UtDateHelper.getTime(AppData.TIME_LUNCH_START, 0)     //午时时段设置
        val lunchEndTime = UtDateHelper.getTime(AppData.TIME_LUNCH_END, 0)

        // Now is read again for each comparison. The first branch needs now at or before the night
        // start and at or after the night end. Within it, the early window is checked before the
        // lunch window, and both use strict bounds.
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

    private fun dialogDevicePowerOn(type: String) {
        // "timeLunch" has no case of its own and gets the launch tips through else.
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
                    // Only the negative button powers the device on; the positive button just
                    // closes the dialog.
                    deviceHandlePowerOn() //控制设备开机
                }
                .create()
                .show()
    }

    private fun deviceHandlePowerOn() {
        sendPowerOnCmd()

        // The device state is updated to false before the loading dialog appears.
        deviceStateUpdate(false)
        dialogShowLoading("牛听听正在开机...", false)
        // mPlayHandler receives message 4099 after 10000 ms, which is 10 s.
        mPlayHandler.sendEmptyMessageDelayed(4099, 10000L)
    }

    //电源开
    private fun sendPowerOnCmd() {
        NetHelper.getInstance().sendPowerOnCmd()
    }

    private fun executeSetDeviceSpeed() {
        // Returns without a dialog when funcPrivilegeEnable refuses. The bluetooth, play count and
        // voice actions use the same check with the same arguments.
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        dialogDevicePlaySpeed(false)
    }

    private fun devicePlayControlLineInKey() {
        // Line-in control only proceeds while deviceStatus is 0.
        if (DeviceInfoManager.getInstance().deviceStatus != 0) {
            return
        }

        val codeName = mCurrentDevice?.codeName
        if (mLineInEnable) {
            // Only codeName "device" gets the plain text; every other model, null included, gets
            // the _no_ps variant.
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
                    // Sends the opposite of mLineInEnable. The flag itself is not changed here.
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
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        DevicePlayControlManager.getInstance().controlClickBluetoothKey()
    }

    private fun executeClickSinglePlayCount() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }

        DevicePlayControlManager.getInstance().controlClickBluetoothKey()
    }

    private fun executeClickDeviceVoiceKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }

        DevicePlayControlManager.getInstance().controlClickFuncKey("voice")
    }

    private fun showBottomDialog() {
        val codeName = mCurrentDevice?.codeName
        // On nttm1 and nttm1c, when versionCompareUpdate("2.9.9", swVer) is false, the bottom
        // sheet is skipped and the phone call starts directly.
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
        // The divider is 1 px tall and inset 52 dp on each side.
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
        // Listeners are attached after the dialog is shown; the views are found through the layout
        // that was passed to the holder.
        linearLayout.findViewById<TextView>(R.id.call_phone_id).setOnClickListener {
            //拨打电话
            DeviceFunctionOnClickManage.getPhoneNum()
            plus.dismiss()
        }

        linearLayout.findViewById<TextView>(R.id.call_network_phone_id).setOnClickListener {
            //1.使用sip拨打语音
            if(!EMClient.getInstance().isConnected()){
                UtToast.showToast("SIP帐号未登录，无法拨打语音～")
                return@setOnClickListener
            }
            //2. 创建一个单中心拨号
            val singlecall = EMClient.getInstance().callManager().getSingleCall().apply { setPushConfig(pushCallOption) }
            //3. 设置拨打视频或语音通话
            singlecall.setCallOptions(EMClient.getInstance().callManager().getCallOptions())
            //4. 拨打视频、语音通话
            EMClient.getInstance().callManager().setCallID(singlecall)
            val result = singlecall.call(IntentCallManager.getInstance().intentCallBeanHangup.toString())
            //5. 创建会话成功，界面跳转
            if (result) {
                // mCallId is set only when the call was placed.
                mCallId = singlecall.callID
                UtToast.showToast("正在呼叫...")

                //弹出本地会话框
                dialogLocalCall(1)
            } else {
                UtToast.showToast("拨号失败")
            }
            plus.dismiss()
        }
    }
}
