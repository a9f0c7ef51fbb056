package com.mibelio.ntt.play

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.aigestudio.wheelpicker.WheelPicker
import com.mibelio.ntt.AppData
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.Foreground
import com.mibelio.ntt.R
import com.mibelio.ntt.adapter.RecycleAdapterSwitchDeviceDialog
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.manager.jumper.DJumpManager
import com.mibelio.ntt.model.AdList
import com.mibelio.ntt.model.JumpModel
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.VoiceInfo
import com.mibelio.ntt.model.account.AccountBabies
import com.mibelio.ntt.model.account.AccountBaby
import com.mibelio.ntt.model.account.Family
import com.mibelio.ntt.model.event.EventMyAlbum
import com.mibelio.ntt.model.mqtt.DeviceConnectEvent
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
import com.mibelio.ntt.play.manager.DevicePlayControlManager
import com.mibelio.ntt.play.reread.RereadSentence
import com.mibelio.ntt.util.MMKVUtils
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import com.hyphenate.easeim.HxMainActivity
import com.hyphenate.easeim.section.dialog.ListDialog
import com.orhanobut.dialogplus.DialogPlus
import java.lang.ref.WeakReference
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewPlayActivity : BaseAutoTrackerActivity(),
    View.OnClickListener, NttAppUiPlayProgressListener, NttAppUiPlayModeListener,
    NttAppUiPlayStateListener, NttAppUiPlayInfoListener, NttAppUiTrackVendorListener,
    NttDevicePlayUiListener, NttDeviceStateUiListener, NttDeviceActionUiListener,
    NttDevicePlayBaseUiListener, NttPlayLoadingListener {

    private var mCurrentDevice: AccountBaby? = null

    private val mPlayHandler = PlayHandler(this)

    /**
     * Holds the activity only through a WeakReference, so queued messages don't keep a finished
     * activity alive. Once it is collected, messages are dropped. Unknown what codes are ignored.
     */
    private class PlayHandler(playActivity: NewPlayActivity) : Handler() {

        private val mReference = WeakReference(playActivity)

        override fun handleMessage(msg: Message) {
            mReference.get()?.let {
                when (msg.what) {
                    4097 -> {
                        // For 4097 and 4103, msg.obj must be a VoiceInfo. Any other object throws
                        // ClassCastException on the main thread.
                        it.getShareTrackLink(msg.obj as VoiceInfo)
                    }
                    4098 -> {
                        it.dialogControlDailyStandby()
                    }
                    4099 -> {
                        it.dialogDismissLoadStatus()
                    }
                    4101 -> {
                        it.dialogDevicePlaySpeed(false)
                    }
                    4102 -> {
                        it.dialogDevicePlayRepeatFunc()
                    }
                    4103 -> {
                        it.dialogCreateAlbumFunc(msg.obj as VoiceInfo)
                    }
                    4104 -> {
                        it.setDeviceStateUi("shutdown")
                    }
                    4105 -> {
                        it.showPushDeviceTipsWindow()
                    }
                }
            }
        }
    }

    override fun setTrackVendorInfoUi(voiceInfo: VoiceInfo?) {
    }

    /**
     * Dismisses the sheet first. M1OS devices go through the flow-meal status check with type
     * "phone", and other devices open HxMainActivity with the same extra.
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
     * Builds a full-width, 80dp-high, bold, centered 20sp row. The id lets click handlers tell
     * rows apart.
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
     * Status 0 is the only value that returns false. Every other status also shows a toast as a
     * side effect, so read this only where that toast is wanted.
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
     * Sends only for an online device (status 0), and never for privilege 1 or 2.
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
     * Collects the other devices under the same uniform baby as the current one, leaving out
     * entries with a blank codeName and the current uid. With no current device or no match, the
     * list stays empty and the family circle opens instead of a dialog.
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
        // Tapping the title closes the dialog and opens the family circle.
        dialogV2.setTitle(mCurrentDevice?.name) {
            dialogV2.dismiss()
            doJumpAccountFamilyCircle()
        }
        // This lambda's adapter parameter shadows the outer one. Its data holds only the
        // AccountBabies gathered above, so the cast holds.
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
     * On success the loading dialog is left up while getBabyData reloads. It is dismissed here on
     * failure, or in getBabyData's failure path.
     */
    private fun switchDevice(babyId: Long) {
        dialogShowLoading("正在切换设备……", true)
        BenewApi.getInstance().switchBaby(babyId, object : BenewBaseObserver<Boolean>() {
            override fun onSuccess(aBoolean: Boolean?) {
                LogUtils.d("切换设备成功")
                UtToast.showToast("切换成功")
                // Cached device, account and play state are cleared before getBabyData, so the
                // reload starts from the newly selected device.
                DeviceInfoManager.getInstance().resetDeviceInfo()
                AccountManager.getInstance().resetDeviceId()
                DevicePlayControlManager.getInstance().resetDevicePlayInfo()
                // Hides the volume level while the new device's info loads.
                mViewVolumeLevel.setAlpha(0f)
                getBabyData()
                val event = EventMyAlbum()
                event.toRefresh = true
                // Set before posting, so any subscriber that reads UP_BABY_DATA during delivery
                // already sees true.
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

    private fun getBabyData() {
        BenewApi.getInstance().getBabyData(object : BenewBaseObserver<AccountBaby>() {
            override fun onSuccess(t: AccountBaby?) {
                // t may be null, and it is stored as is, so mCurrentDevice can become null here.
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
     * While the status is 1 or 100, connection events are ignored. A disconnect counts only for
     * NONE or UDP types, while a connect of any type marks the device online. Both updates are
     * skipped while the app is in the background.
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

    private fun addAdInfo(data: AdList?, isTop: Boolean) {
        // The response can arrive after the activity has started finishing. In that case nothing
        // is added.
        if (isFinishing) return

        val adList = data?.data
        if (adList != null && adList.isNotEmpty()) {
            // Only the first ad in the list is shown.
            val coverUrl = adList[0].coverUrl
            val constraintLayout = ConstraintLayout(this)
            val params: ConstraintLayout.LayoutParams
            if (isTop) {
                // The top ad spans between the parent edges below play_back, with 15dp on each
                // side.
                params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                params.rightMargin = SizeUtils.dp2px(15f)
                params.leftMargin = params.rightMargin
                params.topToBottom = R.id.play_back
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                // The right ad wraps its content, is vertically centered and is pinned to the
                // parent's end with a 5dp margin.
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
            // The jump target travels on the view tag and is read back on click. It may be null.
            imageView.setTag(R.id.play_ad_jump_tag, adList[0].jump)
            // Must run after imageView.layoutParams is assigned above, because setupBabyAdWH edits
            // that object in place.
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
            // Removes the whole ad container (image and close icon), but only when its parent is a
            // ConstraintLayout.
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
     * Sets only the height, from the "w" and "h" query parameters of the cover URL: height = width
     * * h / w. For the top ad the width is the screen width minus 30dp (its two 15dp margins). On
     * a 1080px screen at 3x density, w=750 and h=300 give 990 * 0.4 = 396px. The right ad uses the
     * raw w as its width, so w=200 and h=100 give 100px. A blank parameter returns early, and a
     * non-numeric one throws and is swallowed, so the view keeps WRAP_CONTENT.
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
     * Records the tip as shown before displaying it. The popup's bottom sits at the anchor's top.
     * Its left edge is anchorX - popupWidth/2 - anchorWidth/2: for an anchor at x=500 that is 100
     * wide, with a 300-wide popup, left = 500 - 150 - 50 = 300.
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
     * Posted through the handler so the dialog runs on the thread that created the activity,
     * whichever thread calls this.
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

    companion object
}
