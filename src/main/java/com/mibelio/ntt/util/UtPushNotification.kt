/*
 * Shows pushed messages and builds the app's small pickers and tips. A PusherEntity becomes a
 * floating top banner, a system notification or a centered dialog handed to DialogManager. The
 * banner and dialog paths are posted to a main-looper Handler, so callers may use them from any
 * thread. The other methods build floating bottom tips and DialogPlus bottom sheets that share one
 * layout and report choices through UniversalCallbackInterface's onLeftButton and onRightButton.
 * showChangePathDialog fetches collections before calling showSelectCollectionDialog, and
 * handleCollectAlbumTrack fetches albums before calling showCollectionWithinAlbum.
 */
package com.mibelio.ntt.util

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationCompat.PRIORITY_DEFAULT
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget
import com.mibelio.ntt.MainActivity
import com.mibelio.ntt.R
import com.mibelio.ntt.adapter.RecycleAdapterAlbum
import com.mibelio.ntt.adapter.RecyclerAdapterCollection
import com.mibelio.ntt.adapter.RecyclerAdapterUniformBaby
import com.mibelio.ntt.customui.CmAlertDialog
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.dialog.DialogManager
import com.mibelio.ntt.manager.dialog.DialogOperateImpl
import com.mibelio.ntt.manager.jumper.DJumpManager
import com.mibelio.ntt.model.Album
import com.mibelio.ntt.model.AlbumCollectionEntity
import com.mibelio.ntt.model.BaseDatas
import com.mibelio.ntt.model.DialogEntity
import com.mibelio.ntt.model.DialogViewInfo
import com.mibelio.ntt.model.JumpModel
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.account.AccountBaby
import com.mibelio.ntt.model.account.Family
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BenewBaseObserver
import com.mibelio.ntt.net.socket.PusherEntity
import com.mibelio.ntt.util.nttinterface.UniversalCallbackInterface
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.hjq.window.EasyWindow
import com.hyphenate.easecallkit.utils.PendingIntentCompat
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

object UtPushNotification {
    /**
     * Notification id counter, shared by every sendNotification call. Each call takes a new value,
     * so a new system notification never replaces an earlier one. The counter starts again at 1000
     * when the process restarts.
     */
    private var id = 1000
    /**
     * Handler on the main looper. Posting to it moves window and dialog creation onto the main
     * thread, whichever thread the push arrived on.
     */
    private val mHd = Handler(Looper.getMainLooper())
    /**
     * 在前台显示一个顶部通知
     */
    fun showTopNotification(pusherEntity: PusherEntity, isJumpMessage: Boolean) {
        // The window binds to whichever activity is on top when the posted block runs, not when
        // the method was called.
        mHd.post {
            EasyWindow<EasyWindow<*>>(ActivityUtils.getTopActivity()).apply {
                setContentView(R.layout.view_notification_toast)
                setText(R.id.tv_title, pusherEntity.title)
                // When fade is -1 no duration is set, so the banner stays until the close icon or
                // the banner itself is tapped.
                if (pusherEntity.fade == -1) {
                    //永久显示
                } else {
                    val fade = pusherEntity.fade
                    // fade is in seconds and 0 means the default. For example, fade 0 gives 5 *
                    // 1000 = 5000 ms, and fade 3 gives 3000 ms.
                    val durationTime = (if (fade == 0) 5 else fade) * 1000
                    setDuration(durationTime)
                }
                // The close icon only cancels the window and never triggers a jump.
                setOnClickListener(
                    R.id.iv_close
                ) { it: EasyWindow<*>, _: View? ->
                    it.cancel()
                }
                setVisibility(
                    R.id.iv_close,
                    View.VISIBLE
                )
                setOutsideTouchable(true)
                setAnimStyle(R.style.NotificationToast)
                setGravity(Gravity.TOP)
                setImageDrawable(
                    R.id.icon,
                    R.mipmap.ic_launcher
                )
                setText(R.id.content,pusherEntity.payload?.message)
                // The action button shows only when the payload carries a jump. If the payload
                // itself is null the button is also gone.
                setVisibility(R.id.tv_button,if(pusherEntity.payload?.jump!=null) View.VISIBLE else View.GONE)
                setBackground(
                    R.id.tv_button,
                    GradientDrawableWidget().setupActiveStatus()
                )
                // The button label comes from jump.actionTitle and falls back to "去看看" when that
                // title is null or blank.
                pusherEntity.payload?.takeIf { it.jump != null }?.apply {
                    val buttonText=this.jump.actionTitle
                    setText(R.id.tv_button,if(buttonText.isNullOrBlank()) "去看看" else this.jump.actionTitle)
                }

                // Tapping the banner body cancels it and then routes. It goes to the generic
                // "Notification" target when the caller marked this as a jump message, when there
                // is no jump, or when the type is "message". Otherwise it goes to the payload's
                // own jump.
                setOnClickListener { it: EasyWindow<*>, _: View? ->
                    it.cancel()
                    if (isJumpMessage||pusherEntity.payload?.jump == null||pusherEntity.type == "message") {
                        DJumpManager.getInstance().jumpTo(JumpModel().apply { code="Notification" })
                    }else{
                        // The payload is non-null here, because this branch is reached only when
                        // payload?.jump was non-null.
                        DJumpManager.getInstance().jumpTo(pusherEntity.payload!!.jump)
                    }

                }
                show()
            }
        }
    }

    /**
     * 显示带跳页面的通知
     * @param pusherEntity
     */
    fun sendNotification(pusherEntity: PusherEntity) {
        // The channel id and channel name are both the package name, with high importance, so all
        // pushes share a single channel.
        val channelConfig = NotificationUtils.ChannelConfig(Utils.getApp().packageName, Utils.getApp().packageName, NotificationManager.IMPORTANCE_HIGH)
        val intent = Intent(Utils.getApp(), MainActivity::class.java)
        // Both the full-screen intent and the content intent open MainActivity, each built with
        // its own request code.
        val fullScreenPendingIntent = PendingIntentCompat.getActivity(Utils.getApp(), 100, intent)
        // The post-increment passes the current value and then bumps it. For example, the first
        // call notifies with id 1000 and the next with 1001.
        NotificationUtils.notify(id++,channelConfig) {
            it.setSmallIcon(R.mipmap.ic_launcher)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .setPriority(PRIORITY_DEFAULT)
                .setContentTitle(pusherEntity.title)
            // With a null payload the notification has a title but no body text.
            it.setContentText(pusherEntity.payload?.message)
                .setVibrate(longArrayOf(0L, 1000L, 500L, 1000L))
            // Auto-cancel removes the notification from the shade once the user taps it.
            it.setContentIntent(PendingIntentCompat.getActivity(Utils.getApp(), 0, intent))
                .setAutoCancel(true)
        }
    }

    /**
     * Opens one operations dialog for a pushed entity. A null entity shows nothing.
     */
    fun showContentDialog(entity: PusherEntity?) {
        mHd.post {
            if (entity != null) {
                // The jump object goes through Gson, to JSON and back, to get a plain key/value
                // map. The dialog content then holds only generic maps rather than the jump type.
                val jumpMap = GsonUtils.fromJson<MutableMap<String, Any?>>(
                    GsonUtils.toJson(entity.payload?.jump), object : TypeToken<MutableMap<String, Any?>>() {}.type
                )
                // The payload link is stored under "cover", with an empty string when there is no
                // payload or link.
                val coverUrl = entity.payload?.link?:""
                val map = mutableMapOf<String, Any?>().apply {
                    this["cover"] = coverUrl
                    this["jump"] = jumpMap
                }
                // If any dialog is already showing, this message is dropped. Nothing here queues
                // it for later.
                if (!DialogManager.getInstance().isDialogShowing) {
                    val imgUrl = UtMapGetter.getMapObject2String(map, "cover")
                    // The jump appears twice: inside the content map and again in
                    // dialogContentInfo. The view id comes from the pushed entity.
                    val bean = DialogEntity().apply {
                        this.dialogViewInfo = DialogViewInfo().apply {
                            this.iconUrl = imgUrl
                            this.content = map
                            this.id = entity.id
                        }
                        this.dialogContentInfo = mutableMapOf<String, Any?>().apply {
                            this["jump"] = map["jump"]
                        }
                        this.dialogPriority = 500
                    }
                    DialogManager.getInstance().showDialog(bean, DialogOperateImpl())
                }
            }
        }
    }

    /**
     * Multi-message variant that builds a single DialogEntity carrying a list of view infos, one
     * per entity, in input order.
     */
    fun showContentDialog(entitys: List<PusherEntity>) {
        mHd.post {
            LogUtils.d("准备显示中间的广告运营弹窗")
            // With exactly one entity it delegates to the single overload. That overload posts
            // again, so the dialog appears one main-loop turn later. An empty list falls through
            // and builds an entity with an empty list.
            if (entitys.size == 1) {
                showContentDialog(entitys[0])
                return@post
            }
            // Unlike the single case, no dialogContentInfo is set. Each entity's jump lives only
            // inside its own content map.
            val dialogList = mutableListOf<DialogViewInfo?>()
            entitys.forEach {
                val jumpMap = GsonUtils.fromJson<MutableMap<String, Any?>>(GsonUtils.toJson(it.payload?.jump), object : TypeToken<MutableMap<String, Any?>>() {}.type)
                val coverUrl = it.payload?.link?:""
                val map = mutableMapOf<String, Any?>().apply {
                    this["cover"] = coverUrl
                    this["jump"] = jumpMap
                }
                val imgUrl = UtMapGetter.getMapObject2String(map, "cover")
                DialogViewInfo().apply {
                    this.iconUrl = imgUrl
                    this.content = map
                    this.id = it.id}.run {
                    dialogList.add(this)
                }
            }
            val bean = DialogEntity().apply {
                this.dialogViewInfoList = dialogList
                this.dialogPriority = 500
            }
            // The showing check runs after all view infos are built. If a dialog is already up,
            // the whole batch is discarded.
            if (!DialogManager.getInstance().isDialogShowing) DialogManager.getInstance().showDialog(bean, DialogOperateImpl())
        }
    }

    /**
     * Variant for a ready-made map. The caller must supply the "cover" and "jump" keys itself, and
     * the view id is set to an empty string because there is no source entity.
     */
    fun showContentDialog(messageInfo: MutableMap<String, Any>) {
        mHd.post {
            if (!DialogManager.getInstance().isDialogShowing) {
                val imgUrl = UtMapGetter.getMapObject2String(messageInfo, "cover")
                val bean = DialogEntity().apply {
                    this.dialogViewInfo = DialogViewInfo().apply {
                        this.iconUrl = imgUrl
                        this.content = messageInfo
                        this.id = ""
                    }
                    this.dialogContentInfo = mutableMapOf<String, Any?>().apply {
                        this["jump"] = messageInfo["jump"]
                    }
                    this.dialogPriority = 500
                }
                DialogManager.getInstance().showDialog(bean, DialogOperateImpl())
            }
        }
    }

    /**
     * Bottom tip with two optional buttons. Visibility values are View constants passed in by the
     * caller. Unlike the push methods, it runs directly on the calling thread instead of posting
     * to mHd.
     */
    fun showCollectionTips(text: String,changePathVis:Int,bindVis:Int,callback: UniversalCallbackInterface? = null){
        EasyWindow<EasyWindow<*>>(ActivityUtils.getTopActivity()).apply {
            setContentView(R.layout.toast_collection_bottom_view)
            this.setBackground(R.id.cl_layout, UtUIHelper.getGradientDrawable(
                10,
                ContextCompat.getColor(context,R.color.ntt_8026323F)))
            setText(R.id.tv_tips, text)
            setBackground(R.id.tv_bind_button, UtUIHelper.getGradientDrawable(
                24,
                ContextCompat.getColor(context,R.color.FFFFFF)))
            setBackground(R.id.tv_change_path, UtUIHelper.getGradientDrawable(
                24,
                ContextCompat.getColor(context,R.color.FFFFFF)))

            setVisibility(
                R.id.tv_change_path,
                changePathVis
            )
            setVisibility(
                R.id.tv_bind_button,
                bindVis
            )
            // The tip sits 45dp above the bottom edge and closes by itself after 3000 ms.
            setYOffset(SizeUtils.dp2px(45f))
            setGravity(Gravity.BOTTOM)
            setDuration(3000)
            // tv_bind_button maps to onLeftButton and tv_change_path to onRightButton, both with a
            // null argument. Each click also closes the tip.
            setOnClickListener(R.id.tv_bind_button){w:EasyWindow<*>, _: View? ->
                callback?.onLeftButton(null)
                w.cancel()
            }

            setOnClickListener(R.id.tv_change_path){w:EasyWindow<*>, _: View? ->
                callback?.onRightButton(null)
                w.cancel()
            }
            show()
        }
    }
    /**
     * Reuses the collection tip layout with tv_change_path always hidden. Here tv_bind_button is
     * relabelled "查看" and reports through onRightButton, not onLeftButton as in
     * showCollectionTips.
     */
    fun showAlbumToBlackListTips(text: String,btnVis:Int,btnText:String,callback: UniversalCallbackInterface? = null){
        EasyWindow<EasyWindow<*>>(ActivityUtils.getTopActivity()).apply {
            setContentView(R.layout.toast_collection_bottom_view)
            this.setBackground(R.id.cl_layout, UtUIHelper.getGradientDrawable(
                    10,
                    ContextCompat.getColor(context,R.color.ntt_8026323F)))
            setText(R.id.tv_tips, text)
            setBackground(R.id.tv_bind_button, UtUIHelper.getGradientDrawable(
                    24,
                    ContextCompat.getColor(context,R.color.FFFFFF)))
            setBackground(R.id.tv_change_path, UtUIHelper.getGradientDrawable(
                    24,
                    ContextCompat.getColor(context,R.color.FFFFFF)))
            setVisibility(
                    R.id.tv_change_path,
                    View.GONE
            )
            setVisibility(
                    R.id.tv_bind_button,
                    btnVis
            )
            setText(R.id.tv_bind_button,"查看")
            setYOffset(SizeUtils.dp2px(45f))
            setGravity(Gravity.BOTTOM)
            setDuration(3000)
            setOnClickListener(R.id.tv_bind_button){w:EasyWindow<*>, _: View? ->
                callback?.onRightButton(null)
                w.cancel()
            }
            show()
        }
    }
    /**
     * Nothing appears until the collection list request succeeds, because the sheet is built
     * inside the network callback.
     */
    fun showChangePathDialog(
        isSingle: Boolean,
        collectionType: String,
        leftVis: Int,
        removeId: String?, callback: UniversalCallbackInterface?
    ) {
        getFavorited(isSingle, collectionType, leftVis, removeId, callback)
    }

    /**
     * Bottom sheet for choosing collections, in single-choice or checkbox mode. The callback
     * receives either a single key or a list of keys from the adapter's selectedMap, plus its
     * first value.
     */
    fun showSelectCollectionDialog(
        dataEntity: List<AlbumCollectionEntity>?, isSingle:Boolean,leftVis:Int = View.VISIBLE, callback: UniversalCallbackInterface?, titleStr: String = "添加至",
        canNotSelect:Boolean =false
    ) {
        // With no top activity the method returns silently and never calls the callback.
        val topActivity = ActivityUtils.getTopActivity()?:return
        val view = LayoutInflater.from(topActivity).inflate(R.layout.layout_favorited_path_view, null)
        val holder = ViewHolder(view)
        // Not cancelable, so back presses and outside taps do not close it. Only the bottom
        // buttons or the tips dialog can dismiss it.
        val dialog = DialogPlus.newDialog(topActivity).setContentHolder(holder).setContentBackgroundResource(R.color.transparent).setGravity(Gravity.BOTTOM).setCancelable(false).create()
        dialog.holderView.setBackgroundResource(R.drawable.album_details_fillet_tab)
        dialog.show()
        val title = view.findViewById<TextView>(R.id.tv_title)
        title.text = titleStr
        val collectionAdapter = RecyclerAdapterCollection(if (isSingle) RecyclerAdapterCollection.ShowType.SINGLE else RecyclerAdapterCollection.ShowType.CHECKBOX)
        val emptyView = LayoutInflater.from(topActivity).inflate(R.layout.layout_app_status_empty, null)
        val des: TextView = emptyView.findViewById(R.id.empty_des)
        des.text = "还没有收藏夹，去创建一个吧~"
        collectionAdapter.setEmptyView(emptyView)
        // A null item is ignored. Rows whose jump code is "BaiduDisk" show a toast and stay
        // unselected.
        collectionAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, i: Int ->
            val albumCollectionEntity =
                collectionAdapter.getItem(i) ?: return@OnItemClickListener
            if (albumCollectionEntity.jump?.code == "BaiduDisk") {
                UtToast.showToast("百度收藏夹不能操作专辑哦！")
                return@OnItemClickListener
            }
            // In SINGLE mode the clicked row becomes the only selected one and the whole list is
            // redrawn. In checkbox mode only the clicked row toggles and redraws.
            if (collectionAdapter.mType == RecyclerAdapterCollection.ShowType.SINGLE) {
                collectionAdapter.data.forEachIndexed { index, albumCollectionEntity ->
                    albumCollectionEntity.isSelected = index == i
                }
                collectionAdapter.notifyDataSetChanged()
            } else {
                albumCollectionEntity.isSelected = !albumCollectionEntity.isSelected
                collectionAdapter.notifyItemChanged(i)
            }
        }
        //把数据重新组装到ArrayList里
        if (dataEntity != null) {
            val datas = ArrayList<AlbumCollectionEntity>()
            for (data in dataEntity) {
                // Rows that cannot be updated, or that point to "BaiduDisk" or "BaiduDiskHome",
                // are left out. With null data the adapter stays empty and shows the empty view.
                if (!data.canUpdate || data.jump?.code == "BaiduDisk" || data.jump?.code== "BaiduDiskHome") continue
                datas.add(data)
            }
            collectionAdapter.setNewData(datas)
        }
        //底部按钮
        //左边按钮
        val tvLeft = view.findViewById<TextView>(R.id.tv_left)
        tvLeft.text = "新建"
        tvLeft.visibility = leftVis
        // "新建" closes the sheet first and then hands control to onLeftButton, so the caller can
        // open its own create flow.
        tvLeft.setOnClickListener {
            dialog.dismiss()
            callback?.onLeftButton()
        }
        //右边按钮
        val tvRight = view.findViewById<TextView>(R.id.tv_right)
        tvRight.text = "取消"
        // "取消" closes immediately when the adapter reports no selected ids. Otherwise it asks for
        // confirmation: "退出" discards the choice, and "确定" delivers the selection like the middle
        // button.
        tvRight.setOnClickListener {
            if (collectionAdapter.selectIds.isEmpty()) {
                dialog.dismiss()
                return@setOnClickListener
            }
            showTipsDialog(
                topActivity,
                "温馨提示",
                "选择后点击确定生效，退出当前页面不保存操作",
                null,
                true,
                "退出",
                "确定",
                false,
                object : UniversalCallbackInterface {
                    override fun onLeftButton(obj: Any?, d: DialogPlus?) {
                        dialog.dismiss()
                    }

                    override fun onRightButton(obj: Any?, type: String?, d: DialogPlus?) {
                        dialog.dismiss()
                        val selectedMap = collectionAdapter.selectedMap
                        if (selectedMap.isEmpty()) return
                        dialog.dismiss()
                        // SINGLE mode delivers the first key, and other modes deliver all keys.
                        // The second argument is the first value in selectedMap.
                        callback?.onRightButton(
                            if (collectionAdapter.mType == RecyclerAdapterCollection.ShowType.SINGLE) selectedMap.keys.toMutableList()[0] else selectedMap.keys.toMutableList(),
                            selectedMap.values.toList()[0]
                        )
                    }
                })
        }
        //中间按钮
        val mTvClose = view.findViewById<TextView>(R.id.tv_close)
        mTvClose.text = "确定"
        // An empty selection is rejected with a toast unless canNotSelect is set. CHECKBOX mode
        // delivers all keys, and other modes deliver the first key or null. For example, with
        // canNotSelect true, SINGLE mode and nothing picked, the call is onRightButton(null,
        // null).
        mTvClose.setOnClickListener {
            val selectedMap = collectionAdapter.selectedMap
            if(selectedMap.isEmpty() && !canNotSelect){
                UtToast.showToast("您还没选中哦！")
                return@setOnClickListener
            }
            dialog.dismiss()
            callback?.onRightButton(
                if (collectionAdapter.mType == RecyclerAdapterCollection.ShowType.CHECKBOX) selectedMap.keys.toMutableList() else selectedMap.keys.firstOrNull(),
                if (selectedMap.values.isEmpty()) null else selectedMap.values.toList()[0]
            )
        }
        //初始化RecyclerView
        val mRv = view.findViewById<RecyclerView>(R.id.cm_recycle_view)
        mRv.adapter = collectionAdapter
    }

    /**
     * Loads the current uniform baby's collections of the given type in one request, page 0 with
     * size 1000. It then opens the picker with the default title "添加至" and canNotSelect false.
     */
    private fun getFavorited(
        isSingle: Boolean, collectionType: String, leftVis: Int,
        removeId: String?, callback: UniversalCallbackInterface?
    ){
        BenewApi.getInstance().getCollectionList(
            0,
            1000,
            AccountManager.getInstance().uniformBabyId.toString(),
            null,
            collectionType,
            object : BenewBaseObserver<BaseDatas<AlbumCollectionEntity>>() {
                override fun onSuccess(t: BaseDatas<AlbumCollectionEntity>?) {
                    // A null response body shows a toast and opens no sheet.
                    if (t == null) {
                        UtToast.showToast("没有数据！")
                        return
                    }
                    // Removes the first collection whose realUid, as a string, equals removeId, so
                    // that entry is not offered. A null removeId keeps the full list.
                    removeId?.let {_it->
                        if(t.datas!=null){
                            t.datas!!.firstOrNull { it.realUid.toString() == _it }?.let {
                                t.datas!!.remove(it)
                            }
                        }
                    }
                    showSelectCollectionDialog(t.datas, isSingle, leftVis, callback)
                }

                // On failure nothing is shown and the callback is never called.
                override fun onFailure(t: ResponseError?) {
                }
            }
        )
    }


    /**
     * 通用普通输入框弹窗
     */
    fun showTipsDialog(
        context: Context, title: String, message: String?, hint: String?,
        cancelable: Boolean, leftButton: String?, rightButton: String,
        isShowInput: Boolean, callback: UniversalCallbackInterface?
    ) {
        val app = CmAlertDialog(context)
        val builder = app.getInstance()
            .setCancelable(cancelable)
            .setTitle(title)
            .setMessage(message)
            .setInputVisible(isShowInput)
            .setInputHint(hint)
            .setShowMessage(!isShowInput)
            .setPositiveButton(
                leftButton
            ) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                // The button labelled leftButton is wired as the positive button and reports
                // onLeftButton. Each button dismisses the dialog before calling back.
                callback?.onLeftButton()
            }.setNegativeButton(
                rightButton
            )
            { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                // The other button reports onRightButton with the current input text and the tag
                // "text". The text is read from the dialog even when the input is hidden.
                callback?.onRightButton(app.inputMessage, "text")
            }
        builder.create().show()
    }
    /**
     * 选择baby dialog
     */
    fun showSelectBabyDialog(ignoreBabyId: Long = 0, single: Boolean, callback: UniversalCallbackInterface?) {
        val topActivity = ActivityUtils.getTopActivity()?:return
        val family: Family? = AccountManager.getInstance().family
        // With no top activity, no family or no babies, the method returns without showing
        // anything.
        if (family == null || family.uniformBabies.isNullOrEmpty()) return
        val uniformBabies = mutableListOf<AccountBaby>()
        family.uniformBabies.forEach {
            if(!it.isHidden && it.uniformBabyId != ignoreBabyId) {
                // Hidden babies are skipped. isSelect is reset on the family's own AccountBaby
                // objects, so every opening starts with nothing selected.
                it.isSelect = false
                uniformBabies.add(it)
            }
        }
        val view = LayoutInflater.from(topActivity).inflate(R.layout.layout_favorited_path_view, null)
        val holder = ViewHolder(view)
        val dialog = DialogPlus.newDialog(topActivity).setContentHolder(holder).setContentBackgroundResource(R.color.transparent).setGravity(Gravity.BOTTOM).setCancelable(true).create()
        dialog.holderView.setBackgroundResource(R.drawable.album_details_fillet_tab)
        dialog.show()
        //数据
        val adapter = RecyclerAdapterUniformBaby(uniformBabies).apply {
            this.isSingle = single
            this.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _:BaseQuickAdapter<*, *>, _: View?, i: Int ->
                if(this.isSingle){
                    data.forEachIndexed { index, accountBaby ->
                        accountBaby.isSelect = index == i
                    }
                    this.idx = i
                    this.notifyDataSetChanged()
                }else{
                    data[i].isSelect = !data[i].isSelect
                    this.notifyItemChanged(i)
                }
            }
        }
        //底部按钮
        //左边按钮
        val tvLeft = view.findViewById<TextView>(R.id.tv_left)
        // The left button becomes a plain label: its drawables are cleared and no click listener
        // is set.
        tvLeft.text = "选择宝宝"
        tvLeft.setCompoundDrawables(null,null,null,null)
        //标题
        view.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        //中间按钮
        val mTvClose = view.findViewById<TextView>(R.id.tv_close)
        mTvClose.text = "确定"
        mTvClose.setOnClickListener {
            if(adapter.isSingle){
                val singleId = adapter.singleId
                // A singleId of 0 counts as no selection. The sheet stays open with a toast until
                // a baby is chosen.
                if(singleId == 0L) {
                    UtToast.showToast("您还没选择宝宝哦！")
                    return@setOnClickListener
                }
                // Single mode reports one id with the tag "babyId", and multi mode reports the id
                // collection with the tag "babyIds". The sheet closes only after a valid report.
                callback?.onRightButton(singleId, "babyId")
            }
            else{
                val selectIds = adapter.selectIds
                if(selectIds.isEmpty()) {
                    UtToast.showToast("您还没选择宝宝哦！")
                    return@setOnClickListener
                }
                callback?.onRightButton(selectIds, "babyIds")
            }
            dialog.dismiss()
        }

        //初始化RecyclerView
        val mRv = view.findViewById<RecyclerView>(R.id.cm_recycle_view)
        mRv.adapter = adapter

        //取消
        val tvRight = view.findViewById<TextView>(R.id.tv_right)
        tvRight.text = "取消"
        tvRight.setOnClickListener { dialog.dismiss() }
    }
    /**
    * 通用专辑选择弹窗
    */
    internal fun showCollectionWithinAlbum(datas: BaseDatas<Album>, callback: UniversalCallbackInterface?) {
        val topActivity = ActivityUtils.getTopActivity()?:return
        val view = LayoutInflater.from(topActivity).inflate(R.layout.layout_favorited_path_view, null)
        val holder = ViewHolder(view)
        val dialog = DialogPlus.newDialog(topActivity).setContentHolder(holder).setContentBackgroundResource(R.color.transparent).setGravity(Gravity.BOTTOM).setCancelable(true).create()
        dialog.holderView.setBackgroundResource(R.drawable.album_details_fillet_tab)
        dialog.show()
        val mAdapter = RecycleAdapterAlbum(R.layout.layout_album_item_adapter,datas.datas,5).apply {
            this.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View?, i: Int ->
                val album = adapter.getItem(i)?:return@OnItemClickListener
                callback?.onRightButton(album, dialog=dialog)
            }
        }
        //底部按钮
        //左边按钮
        val tvLeft = view.findViewById<TextView>(R.id.tv_left)
        tvLeft.text = "新建"
        // "新建" calls onLeftButton but leaves the sheet open.
        tvLeft.setOnClickListener { callback?.onLeftButton() }
        //标题
        view.findViewById<TextView>(R.id.tv_title).text = "添加至"
        //右按钮
        view.findViewById<TextView>(R.id.tv_right).visibility = View.INVISIBLE
        //中间按钮
        val mTvClose = view.findViewById<TextView>(R.id.tv_close)
        mTvClose.text = "取消"
        mTvClose.setOnClickListener { dialog.dismiss() }

        //初始化RecyclerView
        val mRv = view.findViewById<RecyclerView>(R.id.cm_recycle_view)
        mRv.adapter = mAdapter
    }
    /**
     * 专辑收藏轨道的统一处理
     * @param collectionUid 收藏夹id
     * @param callback 需要的回调
     */
    fun handleCollectAlbumTrack(collectionUid: String, callback: UniversalCallbackInterface?) {
        // Fetches up to 1000 albums of the collection, page 0 with source "app", and opens the
        // album picker. On failure nothing happens.
        BenewApi.getInstance().getCollectionAlbums(
            "app", collectionUid, 0,
                1000, object : BenewBaseObserver<BaseDatas<Album>>() {
            override fun onSuccess(collectAlbumList: BaseDatas<Album>) {
                showCollectionWithinAlbum(collectAlbumList, callback)
            }

            override fun onFailure(t: ResponseError) {}
        })
    }
}
