/*
 * Shows the device's collection buttons in a three-column grid inside a bottom sheet, and binds
 * one collection to the button the user taps. The caller passes the collection id and a result
 * callback through setBindListener. Once the view exists, the sheet loads the button list into the
 * adapter. A tap sends a bind request with that button's code, and the callback gets true or false
 * from the network result. The showPending flag and the isAdded check block a second show, and
 * onDestroyView clears both the callback and the flag.
 */
package com.mibelio.ntt.album.collection

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ntt.R
import com.mibelio.ntt.controller.EventController
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.collection.CollectionButton
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BenewBaseObserver
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.UtUIHelper
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AlbumCollectionButtonDialog : BottomSheetDialogFragment() {
    private var collectionId: Long? = null
    private var onBindResultListener: ((result: Boolean) -> Unit)? = null
    /**
     * Set in show before the fragment is added, so a repeated show call in that gap is ignored.
     * Reset in onDestroyView so the sheet can be shown again later.
     */
    private var showPending = false

    /**
     * Built on first access in onViewCreated, so the click listener and setNewData both use this
     * same instance.
     */
    private val adapter by lazy { initAdapter() }

    private fun initAdapter(): BaseQuickAdapter<CollectionButton, BaseViewHolder> {
        val adapter = object : BaseQuickAdapter<CollectionButton, BaseViewHolder>(R.layout.adapter_item_collection_button) {
            override fun convert(helper: BaseViewHolder, item: CollectionButton?) {
                val ivCover = helper.getView<ImageView>(R.id.ivCover)
                UtImageLoader.displayImage(ivCover.context,item?.coverUrl,ivCover)

                helper.setText(R.id.tvName,item?.name ?:"")
            }
        }
        // Position indexes the adapter's current list. If the item at that position is null, a
        // null code is sent.
        adapter.setOnItemClickListener{ _, _, position ->
             val code = adapter.getItem(position)?.code
            // collectionId is read when the item is clicked, so setBindListener must have been called
            // first, or the bind is sent for 0.
            bindCollectionToButton(collectionId, code)

        }
        return adapter
    }

    /**
     * 绑定收藏到按键
     */
    fun bindCollectionToButton(collectionId:Long?,button:String?){
        // 0 表示设备在线
        if (DeviceInfoManager.getInstance().deviceStatus != 0){
            UtToast.showToast("当前设备不在线哦！")
            return
        }
        // The listener only hears from the network callbacks below. An offline device returns
        // early with a toast and no callback.
        val uniformBabyId = AccountManager.getInstance().uniformBabyId
        BenewApi.getInstance().bindCollectionToButton(
            uniformBabyId,collectionId?:0,button,
            object :BenewBaseObserver<Any>(){
                override fun onSuccess(t: Any?) {
                    // This update event is posted on every success, even when no listener is set.
                    EventController.postEventDataUpdateMessage("更新收藏顶部",13)
                    onBindResultListener?.invoke(true)
                }

                override fun onFailure(t: ResponseError?) {
                    // The base observer's failure handling runs first, then the listener gets
                    // false.
                    super.onFailure(t)
                    onBindResultListener?.invoke(false)
                }
            }
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_album_collection_button, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val radiusPx = SizeUtils.dp2px(14f).toFloat()
        // radiusPx fills the first four entries of the radii array and 0 fills the last four.
        view.background =UtUIHelper.getGradientDrawable(Color.WHITE, floatArrayOf(radiusPx, radiusPx, radiusPx, radiusPx, 0f, 0f, 0f, 0f))

        requireView().findViewById<RecyclerView>(R.id.rv).apply {
            // Vertical scrolling is turned off, so every row is laid out at once. For example, 7
            // buttons take 3 rows.
            layoutManager = object :GridLayoutManager(context,3){
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        }
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter

        // The list is requested each time the view is created. isAdded is checked because the
        // reply can arrive after the sheet is dismissed.
        BenewApi.getInstance().getDeviceCollectionButtons(object :BenewBaseObserver<List<CollectionButton>>(){
            override fun onSuccess(t: List<CollectionButton>?) {
                if (isAdded){
                    adapter.setNewData(t)
                }
            }
        })
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

    }

    /**
     * 设置要绑定的专辑及绑定结果监听
     */
    fun setBindListener(collectionId:Long, listener : (result : Boolean) -> Unit) {
        // The listener is cleared in onDestroyView, so this must be called again before each new
        // show.
        this.collectionId = collectionId
        this.onBindResultListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onBindResultListener = null
        showPending = false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // isAdded becomes true only after the fragment transaction runs. showPending covers the
        // time until then.
        if (!isAdded && !showPending) {
            showPending = true
            super.show(manager, tag)
        }
    }
}
