package com.mibelio.ntt.play

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget
import com.mibelio.ntt.R
import com.mibelio.ntt.adapter.RecycleAdapterCmData
import com.mibelio.ntt.adapter.RecycleAdapterTrack
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.manager.track.TrackDataManager
import com.mibelio.ntt.model.VoiceInfo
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
import com.mibelio.ntt.play.manager.AppPlayControlManager
import com.mibelio.ntt.play.manager.DevicePlayControlManager
import com.mibelio.ntt.play.manager.PlayManager
import com.mibelio.ntt.util.UtSharePreferences
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.UtUIHelper
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

class NewPlayActivity : BaseAutoTrackerActivity(),
    View.OnClickListener,
    NttAppUiPlayProgressListener,
    NttAppUiPlayModeListener,
    NttAppUiPlayStateListener,
    NttAppUiPlayInfoListener,
    NttAppUiTrackVendorListener,
    NttDevicePlayUiListener, NttDeviceStateUiListener, NttDeviceActionUiListener,
    NttDevicePlayBaseUiListener, NttPlayLoadingListener {

    //region   界面-view
    private var mCurrentDevice: AccountBaby? = null
    private var mRecycleAdapterTrack: RecycleAdapterTrack? = null
    private var mPlayListDialogPlus: DialogPlus? = null
    private var mRecycleAdapterMore: RecycleAdapterCmData? = null
    //endregion

     //region ---Not Record

    private val mPlayHandler: PlayHandler

    private fun dialogControlPlayListKey(voiceInfoList: List<VoiceInfo>?, isDevice: Boolean) {
        // A null or empty list opens no dialog.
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
        // Matches the dialog content height below, 80% of screen height. For example, a 2000 px
        // screen gives 1600 px.
        playLayout.minimumHeight = (UtUIHelper.getScreenHeight(context) * 0.8).toInt()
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
        // Kept so the item click handler can refresh this adapter after a selection.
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
        // Kept so dialogDismissPlayList can close this dialog from the cancel button and the speed
        // button.
        mPlayListDialogPlus = dialogPlus
        dialogPlus.holderView
            .setBackgroundResource(R.drawable.cm_dialog_bg)
        dialogPlus.show()
        contentView.findViewById<View>(R.id.cancel).setOnClickListener { dialogDismissPlayList() }
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            val voiceInfo = baseAdapter.data[position] as VoiceInfo
            if (!isDevice) {
                // With no current phone track there is no uid to compare against, so the tap is
                // ignored.
                val voice = PlayManager.getInstance().getPhoneCurrentVoiceInfo() ?: return@setOnItemClickListener
                val uid = voice.getUid()
                val selectUid = voiceInfo.getUid()
                // Tapping the track that is already playing does nothing, so it is not restarted
                // or re-sent.
                if (uid == selectUid) {
                    return@setOnItemClickListener
                }
                AppPlayControlManager.getInstance().controlPlayByIndex(position)
            } else {
                // Device taps are dropped when the current play type does not allow control from
                // the list.
                if (!canControlDeviceByPlayType()) {
                    return@setOnItemClickListener
                }
                // Keeps the hundreds block of the stored device index and replaces the rest with
                // the tapped row. For example, a stored index of 237 and position 5 give 205. List
                // types 3, 5, 6, 7 and 8 send and store this value; the other types use the raw
                // position.
                val voicePlayIndex =
                    PlayManager.getInstance().getVoiceBoxPlayIndex() / 100 * 100 + position
                val uid = DevicePlayControlManager.getInstance().getPlayTrackId()
                val selectUid = voiceInfo.getUid()
                if (uid == selectUid) {
                    return@setOnItemClickListener
                }
                // Each list type is sent to the device in its own form. The stored index is
                // updated to match what was sent, so the next tap computes its block from it.
                // Types not listed here send nothing, but the push toast below still shows.
                when (PlayManager.getInstance().getVoiceBoxPlayListType()) {
                    1 -> {
                        // Type 1 sends the whole list with the tapped position and stores that
                        // position as is.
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
                // Shown after every device tap that passed the checks above, whichever branch ran.
                setPushToDevice("正在推送到设备……")
            }
            // Redraws rows for the new selection. It is reached only when the tap was not returned
            // early.
            mRecycleAdapterTrack?.notifyDataSetChanged()
        }
        val playTrackId: Long
        if (!isDevice) {
            playListSpeed.visibility = View.GONE
            val voice = PlayManager.getInstance().getPhoneCurrentVoiceInfo()
            // 0 stands in for "nothing playing" here, so the search below normally falls back to
            // row 0.
            playTrackId = if (voice != null) voice.getUid() else 0L
        } else {
            playListSpeed.visibility = View.VISIBLE
            playTrackId = DevicePlayControlManager.getInstance().getPlayTrackId()
            playListSpeed.setOnClickListener { view: View? ->
                dialogDismissPlayList()
                val deviceId = mCurrentDevice?.getDeviceId() ?: ""
                // With no current device, or a blank id, the tap only closes the dialog.
                if (deviceId.isBlank()) {
                    return@setOnClickListener
                }
                // Any device status other than 0 is treated as offline, and the toast is shown
                // instead of sending.
                if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) {
                    UtToast.showToast("牛听听不在线")
                    return@setOnClickListener
                }
                // Any pending 4101 message is replaced, so several taps within 500 ms yield a
                // single message, 500 ms after the last tap.
                if (mPlayHandler.hasMessages(4101)) {
                    mPlayHandler.removeMessages(4101)
                }
                mPlayHandler.sendEmptyMessageDelayed(
                    4101,
                    500L
                )
            }
        }
        // Scrolls to the row whose uid matches the playing track. If none matches, the list stays
        // at the first row.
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
        mPlayListDialogPlus?.let {
            if (it.isShowing) {
                it.dismiss()
                // The reference is cleared only when the dialog was still showing. A dialog closed
                // another way keeps its reference until the next open replaces it.
                mPlayListDialogPlus = null
            }
        }
    }

    private fun executeClickPhonePlayKey() {
        AppPlayControlManager.getInstance().controlPlayOrPause()
        val musicService = PlayManager.getInstance().getMusicService()
        // Checked after the toggle, so a play record is posted only when the service reports not
        // playing right after this tap.
        if (musicService != null && !musicService.isPlaying()) {
            PlayManager.getInstance().postPlayRecord()
        }
        TrackDataManager.getInstance().setPreButtonCode(mPlayButton)
    }


    private fun executeClickPhonePreviousKey() {
        // The record is posted at once, and the track change follows 100 ms later, so the record
        // is sent before the track switches.
        PlayManager.getInstance().postPlayRecord()
        mPlayBeforeButton.postDelayed({ AppPlayControlManager.getInstance().controlPrevious() }, 100)
    }

    private fun executeClickPhoneNextKey() {
        // Same order as the previous key: post the record first, then move to the next track after
        // 100 ms.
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
        // Skipped when there is no device, its code name is null, or the code name is "device".
        if (mCurrentDevice == null || mCurrentDevice!!.getCodeName() == null || "device" == mCurrentDevice!!.getCodeName()) {
            return
        }
        // The empty default matches no branch below, so the icon stays at sequence.
        val playMode =
            UtSharePreferences.getInstance("ntt_sp_file_play").getString("playMode", "")
        deviceViewPlayMode(playMode)
    }

    private fun deviceViewPlayMode(playMode: String?) {
        if (playMode == null) return
        // Unknown mode strings also keep the sequence icon.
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
        val voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo()
        val appVoiceUid = voiceInfo?.getUid() ?: 0L
        // Only a uid above 0 counts as playing, for both the app and the device.
        val isAppPlay = appVoiceUid > 0
        val deviceVoiceInfo = DevicePlayControlManager.getInstance().getDevicePlayVoiceInfo()
        val deviceVoiceUid = deviceVoiceInfo?.getUid() ?: 0L
        val isDevicePlay = deviceVoiceUid > 0
        // The dialog opens only if at least one side is playing.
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
        // Three-column grid of actions.
        recycleView.layoutManager = GridLayoutManager(context, 3)
        mRecycleAdapterMore = RecycleAdapterCmData(R.layout.layout_cm_item_data_view)
        recycleView.adapter = mRecycleAdapterMore
        contentView.findViewById<View>(R.id.cancel).setOnClickListener { dialogPlus.dismiss() }
        val layoutSwitchTerminal =
            contentView.findViewById<View>(R.id.layoutSwitchTerminal)
        val tvApp = contentView.findViewById<View>(R.id.tvAppMore)
        val tvDevice = contentView.findViewById<View>(R.id.tvDeviceMore)
        // Width is read inside post because it is 0 until the layout pass has run.
        layoutSwitchTerminal.post {
            // Each tab gets 211/375 of the container width. For example, 750 px gives 422 px.
            val width =
                (layoutSwitchTerminal.width / 375.0f * 211.0f).toInt()
            tvApp.layoutParams.width = width
            tvDevice.layoutParams.width = width
        }
        tvApp.setOnClickListener {
            moreAppClick(this, dialogPlus, tvApp, tvDevice, it)
        }
        tvDevice.setOnClickListener {
            moreDeviceClick(this, dialogPlus, tvApp, tvDevice, it)
        }
        // When both sides are playing, the app's track takes priority, and the selected tab
        // follows the same rule.
        val tVoiceInfo =
            if (isAppPlay) PlayManager.getInstance().getPhoneCurrentVoiceInfo() else DevicePlayControlManager.getInstance()
                .getDevicePlayVoiceInfo()
        setMoreDialogData(dialogPlus, tVoiceInfo)
        setMoreDialogSelected(tvApp, tvDevice, isAppPlay)
    }

}
