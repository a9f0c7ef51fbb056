package com.mibelio.ntt.play

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget
import com.mibelio.dialogmodule.utils.DensityUtils
import com.mibelio.ntt.AppData
import com.mibelio.ntt.R
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.model.AlbumRet
import com.mibelio.ntt.model.BabyDeviceFunctionEntity
import com.mibelio.ntt.model.DeviceFunctionModuleEntity
import com.mibelio.ntt.model.JumpModel
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.VoiceInfo
import com.mibelio.ntt.model.account.AccountBaby
import com.mibelio.ntt.net.NetHelper
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BenewBaseObserver
import com.mibelio.ntt.play.listener.NttAppUiPlayInfoListener
import com.mibelio.ntt.play.listener.NttAppUiPlayModeListener
import com.mibelio.ntt.play.listener.NttAppUiPlayProgressListener
import com.mibelio.ntt.play.listener.NttAppUiPlayStateListener
import com.mibelio.ntt.play.listener.NttAppUiTrackVendorListener
import com.mibelio.ntt.play.listener.NttDeviceActionUiListener
import com.mibelio.ntt.play.listener.NttDeviceFuncManageListener
import com.mibelio.ntt.play.listener.NttDevicePlayBaseUiListener
import com.mibelio.ntt.play.listener.NttDevicePlayUiListener
import com.mibelio.ntt.play.listener.NttDeviceStateUiListener
import com.mibelio.ntt.play.listener.NttPlayLoadingListener
import com.mibelio.ntt.util.MMKVUtils
import com.mibelio.ntt.util.UtSoftKeyboard
import com.mibelio.ntt.util.UtStringHelper
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.UtUIHelper
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.google.gson.reflect.TypeToken
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

class NewPlayActivity : BaseAutoTrackerActivity(), View.OnClickListener, NttAppUiPlayProgressListener,
    NttAppUiPlayModeListener,
    NttAppUiPlayStateListener, NttAppUiPlayInfoListener, NttAppUiTrackVendorListener,
    NttDevicePlayUiListener,
    NttDeviceStateUiListener, NttDeviceActionUiListener, NttDevicePlayBaseUiListener, NttPlayLoadingListener {

    private var mPlayListDialogPlus: DialogPlus? = null
    private var mVoiceBoxDuration: Int = 0
    private var mRepeatStartPoint: Float = 0f
    private var mRepeatEndPoint: Float = 0f
    private var mRepeatStatus: String? = ""
    private var mCrystalRangeSeekBar: CrystalRangeSeekbar? = null
    private var mCurrentDevice: AccountBaby? = null
    private var mStartRepeatButton: TextView? = null
    private var mRepeatText: TextView? = null
    /**
     * 打开播放重复模式dialog
     */
    private fun dialogDevicePlayRepeatFunc() {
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
        // The maximum is set only once a duration is known. Otherwise the seekbar keeps its
        // default range.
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
            // Playback stops only when the released range differs, in whole units, from the stored
            // repeat points.
            if (mRepeatStartPoint.toInt() != start || mRepeatEndPoint.toInt() != end) {
                NetHelper.getInstance().sendPlayCtrlPlay("stop")
            }
        }
        rootView.findViewById<TextView>(R.id.play_more_repeat_cancel).setOnClickListener {
            mPlayListDialogPlus?.dismiss()
        }
        //开始复读
        mStartRepeatButton = rootView.findViewById(R.id.play_more_start_repeat)
        // Only "repeat_start" shows the stop label. A paused or unknown status offers to start
        // again.
        if (mRepeatStatus == "repeat_start") {
            mStartRepeatButton!!.text = "停止复读"
        } else if (mRepeatStatus == "repeat_pause") {
            mStartRepeatButton!!.text = "开始复读"
        } else {
            mStartRepeatButton!!.text = "开始复读"
        }
        mStartRepeatButton!!.setOnClickListener {
            // The same button toggles: it quits repeat mode while repeating, and otherwise starts
            // playback and then sends the selected range.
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
     * The count is truncated, so 2.7 sends and shows 2.
     */
    private fun sendPlayCount(f: Float) {
        NetHelper.getInstance().sendPlayCountCmd(f.toInt())
        UtToast.showToast("每首播放 ${f.toInt()} 次")
    }

    //停止复读
    private fun sendRepeatQuit() {
        // Commands are sent only when deviceStatus is 0. Any other status shows the offline toast
        // and sends nothing.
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
            // An empty title keeps the dialog open. A title of only spaces passes this check.
            if (albumTitle.isNotEmpty()) {
                dialog.dismiss()
                UtSoftKeyboard.hideSoftKeyboard()
                postCreateAlbum(albumTitle, voiceInfo)
            } else {
                UtToast.showToast("请输入专辑标题")
            }
        }
        // The field must hold focus before showSoftInput, or the keyboard request has no target.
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
        val parms = HashMap<String, Any>()
        parms["name"] = title
        parms["info"] = ""
        parms["type"] = AppData.PERSON_LISTEN
        BenewApi.getInstance().postCreateAlbum(
            parms,
            object : BenewBaseObserver<AlbumRet>() {
                // A null result creates no tracks, and failures are ignored without feedback.
                override fun onSuccess(data: AlbumRet?) {
                    data?.let {
                        postAlbumTracks(data.uid, voiceInfo)
                    }
                }

                override fun onFailure(t: ResponseError) {

                }
            })
    }

    private fun setDeviceFunction(datas: List<DeviceFunctionModuleEntity>?) {
        // A null or empty result is replaced by the cached JSON. If the cache is blank, the
        // original null or empty value passes through.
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
            // Height the background would take at a 375:195 ratio; a width of 750 px gives 390 px.
            val defaultImgHeight = mClDevice.width * 195.0f / 375f
            val currentLayoutHeight =
                this.mClDevice.bottom -
                        findViewById<ConstraintLayout>(
                            R.id.cl_device_panel
                        ).bottom + DensityUtils.dp2px(this, 20.0f)

            // The full-size background is used only when the space below the device panel, plus 20
            // dp, can hold that height. Otherwise it falls back to 375:120.
            val canSetDefaultSize: Boolean = currentLayoutHeight >= defaultImgHeight
            val vFunctionBgConstraint =
                findViewById<View>(R.id.vDeviceFunctionBg).layoutParams as ConstraintLayout.LayoutParams
            val fourWidthK = "375:120"
            vFunctionBgConstraint.dimensionRatio = if (canSetDefaultSize) "375:195" else fourWidthK
            //资源不能为空
            list ?: return@post
            // One page holds 8 entries (two rows of 4) when the tall background fits, otherwise 4.
            val sizeLimit = if (canSetDefaultSize) (2 * 4) else 4 //动态计算出单页大小如屏幕比较小的机型，一页为4*1横向排列，反之则为4*2横向排列
            //分页显示数据
            val remainder = list.size % sizeLimit
            var totalPageCount = list.size / sizeLimit
            if (remainder > 0) {
                totalPageCount++
            }
            val newList = ArrayList<List<DeviceFunctionModuleEntity>>(totalPageCount)
            for (i in 0 until totalPageCount) {
                val startIndex = i * sizeLimit
                var endIndex: Int = startIndex + sizeLimit
                // Only the last page can be short; this clamp keeps subList inside the list.
                if (endIndex > list.size) {
                    endIndex = list.size
                }
                // Pages are subList views backed by list, so list must not be structurally changed
                // while the adapter holds them.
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
        // Returns true only for the MQTT codes listed here; any other code returns false and
        // triggers no action.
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

    private fun doJumpBaiduDisk() {
        // The listener is replaced on every call, before the jump, so loading-dialog callbacks
        // reach this activity.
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
        // The loading dialog can be cancelled, and it is dismissed on both success and failure.
        dialogShowLoading("正在加载…", true)
        BenewApi.getInstance().getBabyDeviceFunctionData(object :
            BenewBaseObserver<BabyDeviceFunctionEntity>() {
            override fun onSuccess(data: BabyDeviceFunctionEntity?) {
                dialogDismissLoadStatus()
                // A null body still dismisses the loading dialog but leaves the icon and functions
                // unchanged.
                data ?: return
                UtImageLoader.displayImage(
                    this@NewPlayActivity,
                    data.imgUrl,
                    mIvDeviceIcon
                )
                // The same list serves as both the cached data and the count source for the red
                // dot.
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
        // Cached as JSON under the key setDeviceFunction reads when a later fetch returns nothing.
        if (data != null) {
            val json: String = GsonUtils.toJson(data)
            MMKVUtils.getInstance("playing_device_function").encode(
                "playing_device_function_data_key",
                json
            )
        }

        //红点
        if (allData != null) {
            // Without a current device the suffix is empty, so counts are stored under the bare
            // key.
            val codeName = mCurrentDevice?.codeName ?: ""
            val currentFuncCount = allData.size

            val loadCacheFuncCount =
                MMKVUtils.getInstance("playing_device_function")
                    .decodeInt("playing_device_function_data_key" + codeName, 0)
            LogUtils.d("当前设备类型${codeName}", "存储的功能数量${loadCacheFuncCount}", "拉取到的功能数量${currentFuncCount}")
            // The red dot is set whenever the count differs from the stored one, including the
            // first fetch of a non-empty list, where the stored count defaults to 0. Nothing here
            // clears it.
            if (loadCacheFuncCount != currentFuncCount) {
                MMKVUtils.getInstance("playing_device_function")
                    .encode("playing_device_function_data_key" + codeName, currentFuncCount)
                MMKVUtils.getInstance("playing_device_function")
                    .encode("playing_device_func_red_dot" + codeName, true)
            }
        }
    }
}
