package com.mibelio.ntt.play

import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ntt.AppData
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.R
import com.mibelio.ntt.adapter.RecycleAdapterAlbum
import com.mibelio.ntt.adapter.RecycleAdapterCmData
import com.mibelio.ntt.find.FindAnnouncerDetailActivity
import com.mibelio.ntt.find.FindMainVoiceActivity
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.model.Album
import com.mibelio.ntt.model.CmData
import com.mibelio.ntt.model.CollectAlbumList
import com.mibelio.ntt.model.NfcBindData
import com.mibelio.ntt.model.PlayPageMore
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.TrackIds
import com.mibelio.ntt.model.VoiceInfo
import com.mibelio.ntt.model.account.AccountBaby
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
import com.mibelio.ntt.play.manager.PlayManager
import com.mibelio.ntt.util.UtQRContentHandle
import com.mibelio.ntt.util.UtToast
import com.bralanor.tracker.base.BaseAutoTrackerActivity
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

class NewPlayActivity : BaseAutoTrackerActivity(), View.OnClickListener, NttAppUiPlayProgressListener, NttAppUiPlayModeListener,
    NttAppUiPlayStateListener, NttAppUiPlayInfoListener, NttAppUiTrackVendorListener, NttDevicePlayUiListener, NttDeviceStateUiListener,
    NttDeviceActionUiListener, NttDevicePlayBaseUiListener, NttPlayLoadingListener {

    /**
     * Page size for album paging. It is also the threshold that ends paging.
     */
    internal val mAlbumLimit: Int

    internal var mHasMoreAlbum = false
    internal var mAlbumOffset = 0
    private var mAlbumList: MutableList<Album>? = null

    private var isGetingPlayPageMore = false
    private var mCurrentDevice: AccountBaby? = null
    private lateinit var mPlayHandler:PlayHandler

    private var mRecycleAdapterAlbum: RecycleAdapterAlbum? = null
    private var mRecycleAdapterMore: RecycleAdapterCmData? = null

    // Switches the "more" dialog to what the app is playing
    private fun onAppMoreClick(dialog: DialogPlus, tvAppMore: View, tvDeviceMore: View, view: View) {
        // Taps on the tab already shown are ignored, and so are taps while a fetch is in flight.
        // Without this, a late response could fill the list for the tab the user has just left.
        if (!view.isSelected && !isGetingPlayPageMore) {
            val phoneCurrentVoiceInfo = PlayManager.getInstance().phoneCurrentVoiceInfo
            // A null voice info counts as uid 0, so it falls to the toast.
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
     * Exactly one tab is selected, and the selected tab is drawn above the other.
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

    private fun setMoreDialogData(dialog: DialogPlus, voiceInfo: VoiceInfo?) {
        // The list is shown at once from local data, then replaced when getPlayPageMore succeeds.
        mRecycleAdapterMore?.setNewData((getCmDataList(null, voiceInfo)))
        // The listener is replaced on every switch so that it captures the voiceInfo of the tab
        // now shown.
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
                    // A sourceId of 0 falls back to albumId.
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
                    val message = Message.obtain()
                    message.obj = voiceInfo
                    message.what = 4097
                    // The message is handled 500 ms later, after the dismiss below has already
                    // run.
                    mPlayHandler.sendMessageDelayed(message, 500)
                }
                "collect" -> {
                    // Resetting the offset makes the next response count as a first page, so it
                    // reloads the album list and opens a fresh dialog.
                    mAlbumOffset = 0
                    mPlayHandler.postDelayed(Runnable { getCreateAlbums(voiceInfo) }, 500)
                }
                "dislike" -> {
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
                    if (mCurrentDevice != null && mCurrentDevice!!.deviceId != null) {
                        mPlayHandler.sendEmptyMessageDelayed(4102, 500)
                    }
                }

                "nfc" -> bindNfcTrack(voiceInfo)
            }
            // Reached for every type except the unavailable album, announcer and share cases.
            // Those return early and leave the dialog open.
            dialog.dismiss()
        }

        getPlayPageMore(voiceInfo, dialog)

    }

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
                    // The in-flight flag is cleared only in onComplete, which unblocks tab
                    // switching.
                    isGetingPlayPageMore = false
                }

                // Failures are ignored, and the list keeps its local defaults.
                override fun onFailure(t: ResponseError) {}
            })
    }

    private fun getCmDataList(playPageMore: PlayPageMore?, voiceInfo: VoiceInfo?): List<CmData> {

        val list = arrayListOf<CmData>()


        val data = CmData()
        data.name = "查看专辑"
        data.icon = R.drawable.ui_play_more_album_click_def
        data.type = "album"
        // With no server answer yet (playPageMore is null), album, announcer and share start as
        // unavailable. They stay unavailable if the request fails, because onFailure does nothing.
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

        // Collect, repeat, dislike and NFC are offered only when the current baby has a deviceId.
        // The repeat handler checks the same condition again.
        if (mCurrentDevice != null && mCurrentDevice!!.deviceId != null) {
            val data3 = CmData()
            data3.name = "加入专辑"
            data3.icon = R.drawable.ui_play_more_collect_click_def
            data3.type = "collect"
            list.add(data3)

            //app播放暂不支持复读
            if (!PlayManager.getInstance().appPlay && !DeviceTypeUtils.isM1Series && !DeviceTypeUtils.isR2()) {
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

        // Every item carries the track uid. With a null voiceInfo, trackId is left unset.
        voiceInfo?.let {
            list.forEach {
                it.trackId = voiceInfo.uid
            }
        }

        return list
    }

    internal fun getCreateAlbums(voiceInfo: VoiceInfo?) {
        if (voiceInfo == null) {
            return
        }

        BenewApi.getInstance().getAlbumLists(
            mAlbumOffset, mAlbumLimit, AppData.PERSON_LISTEN,
            object : BenewBaseObserver<CollectAlbumList>() {
                override fun onSuccess(albumList: CollectAlbumList?) {
                    // A result that arrives after the activity has started finishing is dropped.
                    if (isFinishing) {
                        return
                    }

                    if (albumList != null) {
                        // Offset 0 marks the first page: it replaces mAlbumList and opens the
                        // collect dialog. Later pages only append to the open list.
                        if (mAlbumOffset == 0) {
                            mHasMoreAlbum = true
                            mAlbumList = albumList.albums
                            dialogCollectToAlbum(voiceInfo)

                        } else if (mAlbumList != null) {
                            mAlbumList!!.addAll(albumList.albums)
                            // The adapter is notified after the append so that the new albums
                            // appear in the open dialog.
                            mRecycleAdapterAlbum?.notifyDataSetChanged()
                        }

                        // A page shorter than mAlbumLimit ends paging. With a limit of 20, a page
                        // of 12 albums (or a null list) clears mHasMoreAlbum.
                        if (albumList.albums == null || albumList.albums.size < mAlbumLimit) {
                            mHasMoreAlbum = false
                        }
                    }
                }

                // Failures are ignored. For a first page, this means no collect dialog opens.
                override fun onFailure(t: ResponseError) {}
            })
    }

    private fun postDislikeTracks(trackIds: TrackIds, voiceInfo: VoiceInfo) {
        BenewApi.getInstance()
            .postDislikeTracks(voiceInfo.uid,PostDislikeTracksObserver(voiceInfo,this))
    }

    fun bindNfcTrack(voiceInfo: VoiceInfo) {
        val data = NfcBindData()
        data.type = "track"
        data.uid = voiceInfo.uid
        data.name = voiceInfo.name
        UtQRContentHandle(data, this).initQRActivity()
    }

    //收藏到专辑
    private fun dialogCollectToAlbum(voiceInfo: VoiceInfo) {
        // No dialog is shown when the user has no albums.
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
                // A non-positive created count from the account falls back to 24, so with a count
                // of 0 and 24 existing albums, tapping create shows the "at most 24" toast instead
                // of posting.
                val createdCnt = if (count <= 0) 24 else count
                if (mAlbumList != null && mAlbumList!!.size < createdCnt) {
                    plus.dismiss()
                    // Any pending create message is dropped first, so repeated taps within 500 ms
                    // post only one.
                    if (mPlayHandler.hasMessages(4103)) {
                        mPlayHandler.removeMessages(4103)
                    }

                    val message = Message.obtain()
                    message.what = 4103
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
        mRecycleAdapterAlbum!!.setOnItemClickListener { _, _, i ->
            if (mAlbumList!!.size > i) {
                val album = mAlbumList!![i]
                val listenType = album.listenType
                // Albums whose listenType is "album", in any letter case, cannot take tracks. The
                // dialog stays open in that case.
                if (listenType != null && listenType.equals("album", ignoreCase = true)) {
                    UtToast.showToast("音频不能加入收藏夹哦~")
                    return@setOnItemClickListener
                } else {
                    // An album holding 500 or more tracks is full. In that case the dialog closes
                    // after the toast, without posting.
                    if (album.trackCnt >= 500) {
                        UtToast.showToast(getString(R.string.collect_voice_full_tips))

                    } else {
                        postAlbumTracks(album.uid, voiceInfo)
                    }
                }
                plus.dismiss()
            }
        }
        recycleView.addOnScrollListener(DialogCollectToAlbumScrollListener(linearLayoutManager,this,voiceInfo))
    }
}
