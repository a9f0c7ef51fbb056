/*
 * Drives the player screen: button handlers send play, list, lock, timer and shutdown commands,
 * and player and device callbacks redraw the views. Nearly every user action first passes
 * AccountManager.funcPrivilegeEnable. Device-facing work then often branches on
 * DeviceInfoManager.deviceStatus: 1 works through DevicePlayControlManager and HistoryPlayManager,
 * and 0 works through PlayManager, PhoneCurrentPlayManager and historyPlayDao. Callbacks post
 * their view work with runOnUiThread. Shared state is the current device, which picks the timer
 * and shutdown options; the cached power-saving setting; and one loading dialog that the show and
 * dismiss helpers reuse.
 */
package com.mibelio.ntt.play

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.R
import com.mibelio.ntt.adapter.RecycleAdapterCmData1
import com.mibelio.ntt.customui.CmLoadDialog
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.manager.jumper.DJumpManager
import com.mibelio.ntt.model.CmData
import com.mibelio.ntt.model.JumpModel
import com.mibelio.ntt.model.PowerSaving
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.account.AccountBaby
import com.mibelio.ntt.my.ScreenModeActivity
import com.mibelio.ntt.net.NetHelper
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BaseObserver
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
import com.mibelio.ntt.util.UtDeviceVersionManager
import com.mibelio.ntt.util.UtToast
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import com.kyleduo.switchbutton.SwitchButton

/**
 * Most callbacks below return at once when isFinishing is true, and otherwise run their view work
 * inside runOnUiThread. onLoadingStatusEvent and the empty overrides do neither.
 */
class NewPlayActivity :
    BaseAutoTrackerActivity(), View.OnClickListener,
    NttAppUiPlayProgressListener, NttAppUiPlayModeListener,
    NttAppUiPlayStateListener, NttAppUiPlayInfoListener,
    NttAppUiTrackVendorListener, NttDevicePlayUiListener, NttDeviceStateUiListener,
    NttDeviceActionUiListener, NttDevicePlayBaseUiListener, NttPlayLoadingListener {
    /**
     * This is the one loading dialog shared by dialogShowLoading and both dismiss helpers. It is
     * non-null from creation until one of those helpers clears it.
     */
    private var mCmLoadDialog: CmLoadDialog? = null
    /**
     * executeClickDeviceLockKey compares this with "". A null value is not equal to "", so null
     * leads to onClickDeviceLock rather than to the password-setup jump.
     */
    private var unlockPwd: String? = null
    /**
     * Caches the server's power-saving setting. While it is null, getPowerSaving requests the
     * setting again.
     */
    private var mPowerSaving: PowerSaving? = null
    /**
     * Set to true just before executeClickDeviceLockKey jumps to the password setup screen.
     */
    private var isResume = false
    /**
     * Its codeName decides which timer and shutdown entries initCmDataList builds, the wording of
     * the shutdown message and whether the power-saving header opens screen mode. A null or blank
     * codeName yields an empty option list.
     */
    private var mCurrentDevice: AccountBaby?=null

    override fun initClickListener() {
    }


    /**
     * Every command below carries a trace id, and the traceId getter fetches a fresh id on each
     * read. A false privilege check returns without any feedback from this class.
     */
    override fun executeClickActionKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        DevicePlayControlManager.getInstance().controlToggleCurrentPlaying(traceId)
    }

    override fun executeClickPreviousKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        DevicePlayControlManager.getInstance().controlToPrevious(traceId)
    }

    override fun executeClickNextKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        DevicePlayControlManager.getInstance().controlToNext(traceId)
    }

    /**
     * Nothing happens unless the phone has a playable list with a non-zero phonePlayListType. With
     * such a list, the push is sent only when deviceStatus is 0; any other status shows the
     * failure toast.
     */
    private fun executeClickPhonePushKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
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

    @SuppressLint("CheckResult")
    private fun executeAddFavoriteKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        // When there is no current phone audio, nothing is sent. Otherwise the audio's isLike flag
        // picks whether favoritePlay or disFavoriteAudio runs, and each of them writes the flag
        // back on success.
        val audio = PlayManager.getInstance().phoneCurrentPlay
        if (audio != null) {
            if (audio.isLike) {
                favoritePlay(audio)
            } else {
                disFavoriteAudio(audio)
            }
        }
    }

    //取消喜欢
    @SuppressLint("CheckResult")
    private fun disFavoriteAudio(audio: AlAudio) {
        // The request carries the one audio id. On success, the audio's isLike and the on-screen
        // like state are set to the same value so they stay in step. A failure shows a toast and
        // leaves both unchanged.
        val disFavoriteIngredient = DisFavoriteIngredient()
        disFavoriteIngredient.audioIds = intArrayOf(audio!!.id)
        BenewApi.getInstance().disFavoriteAudio(disFavoriteIngredient)
            .subscribe(object : BaseObserver<RspMsg>() {
                override fun onSuccess(result: RspMsg?) {
                    audio.isLike = true
                    setLikeStatus(true)
                    UtToast.showToast("取消喜欢成功")
                }

                override fun onFailure(t: ResponseError) {
                    UtToast.showErrorToast(applicationContext, "取消喜欢失败")
                }
            })
    }

    //喜欢
    @SuppressLint("CheckResult")
    private fun favoritePlay(audio: AlAudio?) {
        // Mirrors disFavoriteAudio, but sets false on success. Because audio is forced non-null
        // with !!, callers must pass a non-null audio.
        val favoriteIngredient = FavoriteIngredient()
        favoriteIngredient.audioIds = intArrayOf(audio!!.id)
        BenewApi.getInstance().favoriteAudio(favoriteIngredient).subscribe(object : BaseObserver<RspMsg>() {
            override fun onSuccess(result: RspMsg?) {  //收藏  
                audio.isLike = false
                setLikeStatus(false)
                UtToast.showToast("喜欢成功！可以在在我的->我喜欢的故事里面查看")
            }

            override fun onFailure(t: ResponseError) { //收藏  
                UtToast.showErrorToast(applicationContext, "喜欢失败")
            }
        })
    }

    private fun executeSetPlayMode() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
            // The dialog preselects PlayManager.playMode as an index into the three labels. The
            // tapped index is mapped through PlayMode.values(), so the label order must follow the
            // enum's declaration order.
            val builder =
                AlertDialog.Builder(this@NewPlayActivity, R.style.AlertDialogStyle)
            builder.setTitle("选择播放模式")
            val modes = arrayOf("顺序播放 ", "单曲重复 ", "随机播放")
            val index = PlayManager.getInstance().playMode
            builder.setSingleChoiceItems(modes, index) { dialog, which ->
                dialog.dismiss()
                val model = PlayMode.values()[which]
                // A mode that isPlayModeEnable rejects is dropped silently. RANDOM also needs
                // isLoginNotBabyInfo; without it the add-child dialog opens instead.
                val playModeEnable = PlayManager.getInstance().isPlayModeEnable(model)
                if (playModeEnable) {
                    if (model !== PlayMode.RANDOM || AccountManager.getInstance().isLoginNotBabyInfo) {
                        DevicePlayControlManager.getInstance().controlModePlay(model)
                    } else {
                        AccountManager.getInstance().showErrorJumpAddChildDialog()
                    }
                }
            }
            builder.setNegativeButton("取消", null)
            val alertDialog = builder.create()
            alertDialog.show()
    }

    private fun executeSetDeviceRepeat() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        dialogDevicePlayRepeatFunc()
    }

    private fun executeClickPlayListKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        // When NetUtil reports no network, a toast is shown and no dialog opens.
        if (!NetUtil.isNetworkAvailable()){
            UtToast.showErrorToast(applicationContext, "网络不可用")
            return
        }
        // On L1 devices a dialog opens only when mCurrentDevice and its password are non-null. The
        // password is compared with phonePlayListType to choose between dialogDeviceListPwd and
        // showRightPwdDialog. Every non-L1 type ends in dialogDeviceListSwitch.
        if (DeviceTypeUtils.isL1()) {
            if (mCurrentDevice != null && mCurrentDevice?.password != null) {
                if (mCurrentDevice != null && mCurrentDevice!!.password != PlayManager.getInstance().phonePlayListType) {
                    dialogDeviceListPwd("设备密码", "", "确定")
                } else {
                    showRightPwdDialog()
                }
            }
        } else if (DeviceTypeUtils.isM1Series() || DeviceTypeUtils.isR2() || DeviceTypeUtils.isN1PRO) {
            dialogDeviceListSwitch()
        } else {
            dialogDeviceListSwitch()
        }
    }

    private fun executeClickDevicePlayListKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        if (!NetUtil.isNetworkAvailable()){
            UtToast.showErrorToast(applicationContext, "网络不可用")
            return
        }
        // Opens DeviceListActivity through its own startActivity helper, after the same privilege
        // and network checks as the playlist key.
        val intent = Intent(this@NewPlayActivity, DeviceListActivity::class.java)
        DeviceListActivity.startActivity(this, intent)
    }

    private fun executeClickDeviceLockKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        if (DeviceTypeUtils.isL1() || !(DeviceTypeUtils.isM1Series() || DeviceTypeUtils.isR2() ||DeviceTypeUtils.isN1PRO)) { //L1设备或其他非M1系列、R2、N1PRO设备
            DevicePlayControlManager.getInstance().controlClickLockKey()
        } else { //M1系列、R2、N1PRO设备
            if (unlockPwd.equals("")) { //还未设置家长密码，跳转到密码设置界面
                UtToast.showToast("还未设置家长密码哦！")
                isResume = true
                val model = JumpModel()
                // The target screen code depends on UtDeviceVersionManager.isSupportNewEdify().
                model.code = if (UtDeviceVersionManager.isSupportNewEdify()) "MemoryPassword" else "ParentGuardHome"
                DJumpManager.getInstance().jumpTo(model)
            } else {
                onClickDeviceLock()
            }
        }
    }

    private fun executeClickDeviseShutDownKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        // Only devices outside the M1 series and N1PRO get the confirmation dialog; for those two
        // the key does nothing here. The first line of the message depends on codeName being
        // "device", and confirming calls devicePlayBlackoutKey.
        if (!DeviceTypeUtils.isM1Series() && !DeviceTypeUtils.isN1PRO) {
            val sb = StringBuilder()
            sb.append(if (mCurrentDevice?.codeName == "device") "确定关机？" else "关机将断电，需要手动开机？")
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

    private fun executeClickAlarmPointKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        val model = JumpModel()
        // DeviceInfoManager.hintAlbum travels with the jump model as its icon URL.
        model.iconUrl = DeviceInfoManager.getInstance().hintAlbum
        model.code = "EntertainmentSleep"
        DJumpManager.getInstance().jumpTo(model)
    }

    private fun executeClickSettingKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(this, 4, 100)) {
            return
        }
        val intent = Intent(this@NewPlayActivity, MyDeviceActivity::class.java)
        startActivity(intent)
    }

    override fun onPhoneStatusChangeAction() {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            iv_device_zone_robot_button.setImageResource(R.mipmap.ic_device_zone_robot_normal)
        }
    }

    override fun onDeviceOpenStatusAction() {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            // The playlist status is refreshed before the robot icon switches to selected, within
            // the same UI-thread block.
            initPlayListStatusInfo()
            iv_device_zone_robot_button.setImageResource(R.mipmap.ic_device_zone_robot_select)
        }
    }

    override fun onDeviceCloseStatusAction() {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            // Closing clears the device loading indicator first, then refreshes the playlist
            // status and resets the icon.
            setDeviceLoadingStatus(false)
            initPlayListStatusInfo()
            iv_device_zone_robot_button.setImageResource(R.mipmap.ic_device_zone_robot_normal)
        }
    }

    override fun onPlayListStatusInfo(account: String, playListStatus: Int, playListType: Int) {
        if (isFinishing) {
            return
        }
        // The account, status and type arguments are not used; the views are rebuilt through
        // initPlayListStatusInfo.
        runOnUiThread { initPlayListStatusInfo() }
    }

    override fun onCurrentPlayChange(audio: AlAudio?) {
        if (isFinishing) {
            return
        }
        // The audio argument is not used; updateAudioInfo redraws the track views.
        runOnUiThread { updateAudioInfo() }
    }

    override fun onMusicProgressChange(duration: Int, timeStamp: Int) {
        if (isFinishing) {
            return
        }
        runOnUiThread { musicProgressChangeAction(duration, timeStamp) }
    }

    override fun onMusicPlayStateChange(state: Int) {
        if (isFinishing) {
            return
        }
        runOnUiThread { musicPlayStateChangeAction(state) }
    }

    override fun onMusicPlayModeStateChange(playMode: Int) {
        if (isFinishing) {
            return
        }
        runOnUiThread { musicPlayModeStateChangeAction(playMode) }
    }

    override fun onPlayListInfo(account: String, playModel: Int) {}
    override fun onPlayListModelStatus(account: String, playMode: Int) {}
    override fun onDeviceErrorInfo(deviceErrorInfo: DeviceErrorInfo?) {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            // The loading indicator is cleared even when deviceErrorInfo is null; only a non-null
            // info is shown.
            setDeviceLoadingStatus(false)
            deviceErrorInfo?.let { showDeviceErrorInfo(it) }
        }
    }

    override fun onDeviceDeletePlayInfo(deviceDeletePlay: DeviceDeletePlay?) {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            // A null payload is ignored. Code 1 with a positive deleteId runs
            // onDeletePlayCallBackAction, and code 1 with a deleteId of zero or less does nothing.
            // Any other code shows the deleted-elsewhere toast.
            if (deviceDeletePlay != null) {
                if (deviceDeletePlay.code == 1) {
                    if (deviceDeletePlay.deleteId > 0) {
                        onDeletePlayCallBackAction(deviceDeletePlay.deleteId)
                    }
                } else UtToast.showErrorToast("已被手表或后台删除")
            }
        }
    }

    override fun onLoadDialog(code: Int, des: String) {
        if (isFinishing) {
            return
        }
        runOnUiThread { showLoadDialog(code, des) }
    }

    override fun onTrackVendorStatusChangeEvent() {
        if (isFinishing) {
            return
        }
        runOnUiThread {
            // The vendor info is refreshed only when PlayManager has a track vendor; a null vendor
            // leaves the views as they are.
            PlayManager.getInstance().trackVendor?.let {
                setTrackVendorInfo()
            }
        }
    }

    override fun onDeviceSyncBootTimeEvent(info: List<DeviceSyncBootTimeInfo>) {
        if (isFinishing) {
            return
        }
        runOnUiThread {

        }
    }

    override fun onLoadingStatusEvent(event: RefreshGoldDeviceInfoEvent?) {
        // Runs on the calling thread without the isFinishing check the other callbacks use. The
        // event must be non-null because of the !!.
        setDeviceLoadingStatus(event!!.loading)
    }

    override fun onHomeBackPressed() {}
    override fun onDestroy() {
        super.onDestroy()
        // Uses dialogDismissLoadStatus, so a dialog still open at destroy also triggers
        // NetHelper.sendEmptyCmd before it is dropped.
        dialogDismissLoadStatus()
    }

    /**
     * Builds three parallel lists (titles in list1, descriptions in list2, mode codes in list3)
     * and zips them by index into CmData. Each branch must add the same number of items to all
     * three, or list2[j] and list3[j] go out of range. Example: an M1-series device without new
     * edify gets "无", then 3 track options, then 4 timers, for 8 entries with modes 0, 10, 11, 12,
     * 22, 24, 26, 32.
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
        // New-edify devices get five track-count options (modes 10–14) and twelve 5-minute timers
        // from 5 to 60 minutes (modes 21–32). Other devices get three track options (10–12) and
        // 10, 20, 30 and 60 minutes mapped to 22, 24, 26 and 32. A given timer therefore keeps the
        // same code in both sets.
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
        // M1 series devices (checked by codeName), "nttr2" and N1PRO start with a single "无" entry
        // of mode 0. All other devices start with daily-timer and immediate entries of modes 1 and
        // 2.
        if (DeviceTypeUtils.isM1Series(mCurrentDevice?.codeName) || mCurrentDevice?.codeName == "nttr2"|| DeviceTypeUtils.isN1PRO) {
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
            // These four codeNames and every remaining one both end with a mode-40 entry. They
            // differ only in the wording of the first two titles.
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
     * Both overloads grow the given list in place and return that same instance, so the
     * mutableListOf prefix passed in becomes the result list.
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
     * With nothing cached, this fetches from the server and adds the header only when isDisplay is
     * true; later calls reuse mPowerSaving. A failed fetch leaves the cache null, so no header
     * appears and the next call retries.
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

    private fun addPowerSavingHeader(mRecyclerView: RecyclerView?) {
        if (mRecyclerView == null) {
            return
        }
        // A new header view is inflated on every call and passed to the adapter, which is cast to
        // RecycleAdapterCmData1. Without an adapter, the header is built but never attached.
        val headerView = LayoutInflater.from(this@NewPlayActivity).inflate(R.layout.layout_power_saving, null)
        headerView.isFocusableInTouchMode = true
        headerView.isFocusable = true
        val tvPowerSavingTitle = headerView.findViewById<TextView>(R.id.tv_power_saving_title)
        val switchBtnPowerSaving = headerView.findViewById<SwitchButton>(R.id.switch_btn_power_saving)
        val rightMark = headerView.findViewById<TextView>(R.id.right_mark)
        if (mRecyclerView.adapter != null) {
            (mRecyclerView.adapter as RecycleAdapterCmData1?)!!.setHeaderView(headerView)
            if (mRecyclerView.layoutManager != null) {
                // Scrolls to position 0 so the new header is in view.
                mRecyclerView.layoutManager!!.scrollToPosition(0)
            }
        }
        // "nttp2" devices show an arrow row that opens ScreenModeActivity in place of the
        // power-saving switch.
        if (mCurrentDevice!=null&&mCurrentDevice!!.codeName!=null&&mCurrentDevice!!.codeName=="nttp2"){
            switchBtnPowerSaving.visibility=View.GONE
            rightMark.visibility=View.VISIBLE
            tvPowerSavingTitle.text="设备模式"
            headerView.setOnClickListener{
                val intent = Intent(this@NewPlayActivity, ScreenModeActivity::class.java)
                startActivity(intent)
            }
        }else{
            // The listener is attached before setupPowerSaving runs. setupPowerSaving syncs the
            // switch with setCheckedImmediatelyNoEvent, so loading the cached state does not fire
            // this listener and start another request.
            switchBtnPowerSaving.setOnCheckedChangeListener { _, isChecked ->
                putPowerSaving(isChecked, tvPowerSavingTitle, switchBtnPowerSaving)
            }
            setupPowerSaving(tvPowerSavingTitle, switchBtnPowerSaving)
        }



    }

    private fun putPowerSaving(isPowerSaving: Boolean, tvPowerSavingTitle: TextView,
                               switchBtnPowerSaving: SwitchButton) {
        // The loading dialog cannot be cancelled while the request runs. Both callbacks close it,
        // but only when the activity is not finishing.
        dialogShowLoading("正在加载中...", false)
        val powerSaving = PowerSaving()
        powerSaving.isPowerSaving=isPowerSaving
        BenewApi.getInstance().putPowerSaving(powerSaving, object : BaseObserver<PowerSaving>() {
            override fun onSuccess(powerSaving: PowerSaving?) {
                if (isFinishing) {
                    return
                }
                // The switch and title are redrawn from the server's reply, so they show the
                // stored value.
                mPowerSaving = powerSaving
                setupPowerSaving(tvPowerSavingTitle, switchBtnPowerSaving)
                dialogDismissLoading()
            }

            override fun onFailure(t: ResponseError) {
                if (isFinishing) {
                    return
                }
                UtToast.showErrorToast(applicationContext, "修改失败")
                // A failure leaves mPowerSaving untouched, so redrawing puts the switch back to
                // its last known state. For example, a user who turns it on sees it flip back off.
                setupPowerSaving(tvPowerSavingTitle, switchBtnPowerSaving)
                dialogDismissLoading()
            }
        })
    }

    private fun dialogShowLoading(des: String, cancelEnable: Boolean) {
        if (isFinishing) {
            return
        }
        // A dialog is created only when none exists, so a second call while one is open keeps the
        // first dialog and its text.
        if (mCmLoadDialog == null) {
            mCmLoadDialog = CmLoadDialog(this@NewPlayActivity, des)
            mCmLoadDialog!!.setCancelable(cancelEnable)
            mCmLoadDialog!!.show()
        }
    }


    private fun dialogDismissLoadStatus() {
        // Differs from dialogDismissLoading only in sending NetHelper.sendEmptyCmd first. Both do
        // nothing when no dialog is open.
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

    private fun setupPowerSaving(tvPowerSavingTitle: TextView, switchBtnPowerSaving: SwitchButton) {
        // An uncached setting counts as off.
        val isOpen = if (mPowerSaving != null) mPowerSaving!!.isPowerSaving else false
        if (isOpen) {
            switchBtnPowerSaving.setCheckedImmediatelyNoEvent(true)
            // AbsoluteSizeSpan(12, true) sets 12dip from index 4 up to, but not including, length
            // - 1. For this 15-character text that is indices 4–13: the opening bracket and the
            // nine characters inside it. The four-character title and the closing bracket keep the
            // view's size.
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

    private fun devicePlayBlackoutKey() {
            // The power-off command goes out before the non-cancellable loading dialog appears.
            // The dialog stays until a dismiss helper clears it.
            NetHelper.getInstance().sendPowerOffCmd()
        dialogShowLoading("正在关机...", false)
    }

    private fun sendShutDownCmd(index: Int) {
            NetHelper.getInstance().sendShutDownCmd(index)
    }

    /**
     * This is a getter, so each read calls Endecryption.getTraceId() again.
     */
    private val traceId: String
        private get() = Endecryption.getTraceId()
    //设备播放记录删除
    private fun onDeletePlayCallBackAction(deletePlayId: Int) {
        // The method first captures toPlayQueueIndex before deleting the history entry from the
        // store for the active side. It then checks whether the deleted id was playing, or nothing
        // is playing. Status 1 uses HistoryPlayManager with PlayManager.currentPlay, and status 0
        // uses historyPlayDao with phoneCurrentPlay. Any other status deletes nothing, and every
        // later branch is skipped.
        runOnUiThread {
            var currentPosition = 0
            var isDelete = false
            if (DeviceInfoManager.getInstance().deviceStatus == 1) {
                currentPosition = PlayManager.getInstance().toPlayQueueIndex
                HistoryPlayManager.getInstance().deleteHistoryPlayDataById(deletePlayId)
                val currentPlay = PlayManager.getInstance().currentPlay
                if (currentPlay == null || currentPlay.id == deletePlayId) {
                    isDelete = true
                }
            } else if (DeviceInfoManager.getInstance().deviceStatus == 0) {
                currentPosition = PlayManager.getInstance().toPlayQueueIndex
                historyPlayDao.deleteHistoryAudioById(deletePlayId)
                val currentPlay = PlayManager.getInstance().phoneCurrentPlay
                if (currentPlay == null || currentPlay.id == deletePlayId) {
                    isDelete = true
                }
            }
            // If the deleted item was playing on the device side, controlCurrentNextPlay moves on.
            // On the phone side, the current audio is re-read from historyPlayDao, so it comes
            // back null when it was just removed.
            if (isDelete) {
                if (DeviceInfoManager.getInstance().deviceStatus == 1) {
                    DevicePlayControlManager.getInstance().controlCurrentNextPlay()
                } else if (DeviceInfoManager.getInstance().deviceStatus == 0) {
                    val playAudio = PhoneCurrentPlayManager.getInstance().playAudio
                    var phoneCurrentPlay = PlayManager.getInstance().phoneCurrentPlay
                    val phonePlayListType = PlayManager.getInstance().phonePlayListType
                    if (phoneCurrentPlay != null) {
                        phoneCurrentPlay = historyPlayDao.queryHistoryAudioById(phoneCurrentPlay.id)
                    }
                    // Index -1 with no current audio stops the player, closes the action popup,
                    // marks the player paused and refreshes the UI. An exception ends that
                    // sequence silently. With -1 and a current audio still present, nothing
                    // happens.
                    if (currentPosition == -1) {
                        if (phoneCurrentPlay == null) {
                            try {
                                PlayManager.getInstance().controlMusicPlayerStatus(0)
                                PlayerActionHandler.getInstance().triggerPlayerActionPopupWindowCancel()
                                PlayerActionHandler.getInstance().triggerPlayerActionMusicPaused()
                                PhoneCurrentPlayManager.getInstance().sendUpdateUI()
                            } catch (ex: Exception) {
                            }
                        }
                    } else {
                        // Otherwise playback restarts at currentPosition from the list picked by
                        // phonePlayListType: 1 album, 11 and 18 history, 13 category, 10 favorite,
                        // 16 heat, 15 search and 14 track. Other types do nothing.
                        if (phonePlayListType == 1) {
                            PhoneCurrentPlayManager.getInstance().playAudioListByAlbum(currentPosition, true)
                        }else if (phonePlayListType == 11) {
                            PhoneCurrentPlayManager.getInstance().playAudioListByHistory(currentPosition)
                        } else if (phonePlayListType == 13) {
                            PhoneCurrentPlayManager.getInstance().playAudioListByCategory(currentPosition, true)
                        }else if (phonePlayListType == 18) {
                            PhoneCurrentPlayManager.getInstance().playAudioListByHistory(currentPosition)
                        } else if (phonePlayListType == 10) {
                            PhoneCurrentPlayManager.getInstance().playAudioListByFavorite(currentPosition)
                        } else if (phonePlayListType == 16) {
                            PhoneCurrentPlayManager.getInstance().playAudioListByHeat(currentPosition)
                        } else if (phonePlayListType == 15) {
                            PhoneCurrentPlayManager.getInstance().playAudioListBySearch(currentPosition)
                        } else if (phonePlayListType == 14) {
                            PhoneCurrentPlayManager.getInstance().playAudioListByTrack(currentPosition, true)
                        }
                    }
                }
            } else {
                // When the deleted item was not playing, only the queue position is re-applied.
                // The device side stores it and posts a ToPlayEvent on the default EventBus; the
                // phone side calls phoneRefreshQueueInfo.
                if (DeviceInfoManager.getInstance().deviceStatus == 1) {
                    HistoryPlayManager.getInstance().setToPlayQueueIndex(currentPosition)
                    EventBus.getDefault().post(ToPlayEvent())
                } else if (DeviceInfoManager.getInstance().deviceStatus == 0) {
                    PlayManager.getInstance().phoneRefreshQueueInfo(currentPosition)
                }
            }
        }
    }

    override fun exitDialogClicked() {}
    private fun dialogDevicePlayRepeatFunc() {
        val cmDataList = initCmDataList()
        // Status 1 reads DevicePlayControlManager.currentPlayRepeat. Status 0 reads
        // phonePlayRepeat and sets the local deviceStatus to true, which marks the phone side.
        var currentPlayRepeat = 0
        var deviceStatus = false
        if (DeviceInfoManager.getInstance().deviceStatus == 1) {
            currentPlayRepeat = DevicePlayControlManager.getInstance().currentPlayRepeat
        } else if (DeviceInfoManager.getInstance().deviceStatus == 0) {
            currentPlayRepeat = PlayManager.getInstance().phonePlayRepeat
            deviceStatus = true
        }
        // An unknown value is reset to 0 only when the flag is false, meaning the device side or
        // any other status. Example: an M1 device reporting 99 opens with "无" checked. A "device"
        // list has no mode 0, so after the reset nothing matches.
        if (!deviceStatus) {
            var isFind = false
            for (i in cmDataList.indices) {
                val data = cmDataList[i]
                if (data.mode == currentPlayRepeat) {
                    isFind = true
                    break
                }
            }
            if (!isFind) { //没找到，重置为无
                currentPlayRepeat = 0
            }
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle("播放/定时任务")
        val values = arrayOfNulls<String>(cmDataList.size)
        val finalCurrentPlayRepeat = currentPlayRepeat
        for (i in values.indices) {
            values[i] = cmDataList[i].name
        }
        // indexOfFirst returns -1 when nothing matches, and the dialog then opens with no item
        // checked.
        val checkedIndex = cmDataList.indexOfFirst { it.mode == finalCurrentPlayRepeat }
        builder.setSingleChoiceItems(values, checkedIndex) { dialog, which ->
            dialog.dismiss()
            val data = cmDataList[which]
            var mode = data.mode
            if (DeviceInfoManager.getInstance().deviceStatus == 1) {
                // On the device side, picking the value already active sends nothing. The toast
                // depends on whether the old value was 100, 101 or 102 and whether the new mode is
                // 0.
                if (finalCurrentPlayRepeat != mode) {
                    PlayManager.getInstance().isPlayModeEnable(PlayMode.REPEAT_ONE)
                    if (finalCurrentPlayRepeat == 101 || finalCurrentPlayRepeat == 100 || finalCurrentPlayRepeat == 102) {
                        if (mode == 0) {
                            UtToast.showToast("定时功能将被禁用")
                        } else {
                            UtToast.showToast("循环功能将被禁用")
                        }
                    } else {
                        if (mode == 0) {
                            UtToast.showToast("定时播放功能禁用，将取消之前设置的定时播放")
                        } else {
                            UtToast.showToast("定时功能已经开启，循环功能将被禁用")
                        }
                    }
                    // Mode 100 and above goes to controlDeviceRepeatOperation, labelled by
                    // transformationDevicePlayRepeatValue. Every other mode goes to
                    // controlTimingDelayRepeatOperation with the entry's own title. Mode 0 is sent
                    // as 11, so picking "无" sends 11 while the label still reads "无".
                    if (mode >= 100) {
                        DevicePlayControlManager.getInstance().controlDeviceRepeatOperation(mode, traceId)
                        val modeString = DeviceInfoManager.getInstance().transformationDevicePlayRepeatValue(mode)
                        tv_device_zone_text.text = modeString
                    } else if (mode <= 2 || mode == 40) {
                        if (mode == 0) {
                            mode = 11
                        }
                        DevicePlayControlManager.getInstance().controlTimingDelayRepeatOperation(mode, traceId)
                        tv_device_zone_text.text = data.name
                    } else { //指定延时
                        DevicePlayControlManager.getInstance().controlTimingDelayRepeatOperation(mode, traceId)
                        tv_device_zone_text.text = data.name
                    }
                }
            } else {
                // On the phone side, setRepeatKey receives the mode on every pick, even when it is
                // unchanged.
                PlayManager.getInstance().setRepeatKey(traceId, mode)
                tv_device_zone_text.text = data.name
            }
        }
        builder.setNegativeButton("取消", null)
        val dialog = builder.create()
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.show()
        // The window width is applied after show(): the display width minus 100 times the width
        // scale ratio.
        val lp = dialog.window!!.attributes
        lp.width = DisplayMetric.getInstance().getDisplayWidth() - 100 * DisplayMetric.getInstance().getWidthScaleRatio() as Int
        dialog.window!!.attributes = lp
    }

    //点亮的500ms后自动熄灭
    private fun setProgressWidthAnim(progress: ProgressBar, widthView: View?, isR2: Boolean) {
        // A null widthView does nothing. An unmeasured view (width 0 or less) gets a fallback px
        // width: R2 divides 1450 or 1500 by SCALE_RATIO, depending on whether the density is at
        // least 3, and other devices use 1996dp.
        if (widthView != null) {
            var virWidth = widthView.width
            if (virWidth <= 0) { //还未来得及获取宽度
                if (isR2) {
                    virWidth = DisplayUtil.dp2px(this, if (DisplayMetric.getInstance().displayDensity >= 3.0f) 1450 / DisplayMetric.SCALE_RATIO else 1500 / DisplayMetric.SCALE_RATIO)
                } else {
                    virWidth = DisplayUtil.dp2px(this, 1996f)
                }
            }
            val curProgress = progress.progress
            // Example: virWidth 1000 and progress 30 give realWidth 300 (integer math drops
            // fractions). The bar is then set to 100, and scaleX keyframes 1.0, 1.0, 3.0, 3.0,
            // where 3.0 is 300 * 10 / 1000, play for 300 ms after a 500 ms delay.
            val realWidth = virWidth * curProgress / 100
            progress.clearAnimation()
            progress.progress = 100
            val animWidthView = ObjectAnimator.ofFloat(progress, "scaleX", 1.0f, 1.0f,
                (realWidth * 10).toFloat() / virWidth, (realWidth * 10).toFloat() / virWidth)
            animWidthView.repeatCount = 0
            animWidthView.startDelay = 500
            animWidthView.duration = 300
            animWidthView.start()
        }
    }

    override fun onDeletePlayCallBack(deletePlayId: Int) {
    }

    override fun onDeletePlayTextUpdate() {
    }
}
