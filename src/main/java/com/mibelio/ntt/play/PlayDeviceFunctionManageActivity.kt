/*
 * Lets the user pick and order exactly seven quick-entry device functions using two four-column
 * grids: a quick grid and an "all" grid holding the remaining functions. loadView builds the views
 * and the drag helper, then fetches both lists; on success mQuickData and mAllData feed the two
 * adapters. The action bar menu toggles isEdit. In edit mode, long-press drag reorders the quick
 * list and tapping an all-grid item moves it into the quick list; both set isEdited. Leaving edit
 * mode runs saveData, which posts only a seven-entry list. Outside edit mode, all-grid taps are
 * routed through distributeClick.
 */
package com.mibelio.ntt.play

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ntt.BaseActivity
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.R
import com.mibelio.ntt.adapter.RecyclerDragAdapter
import com.mibelio.ntt.customui.CmAlertDialog
import com.mibelio.ntt.customui.SwipeRecyclerView
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.jumper.DJumpManager
import com.mibelio.ntt.model.BabyDeviceFunctionEntity
import com.mibelio.ntt.model.DeviceFunctionModuleEntity
import com.mibelio.ntt.model.JumpModel
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BenewBaseObserver
import com.mibelio.ntt.util.UtStringHelper
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.UtUIHelper
import com.blankj.utilcode.util.SizeUtils
import com.hyphenate.easeim.HxMainActivity
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import java.util.Collections

class PlayDeviceFunctionManageActivity : BaseActivity() {

    /**
     * Gates long-press drag and decides whether an all-grid tap moves the entry or opens it. A
     * rejected or failed save sets it back to true, so the next menu press flips it to false and
     * calls saveData again.
     */
    var isEdit = false
    /**
     * Set by every drag move and every add, and never cleared here; it decides whether saveData
     * posts and whether back shows the unsaved-changes prompt.
     */
    var isEdited = false
    private var mAllAdapter: RecyclerDragAdapter? = null
    /**
     * Stays null until getBabyDeviceFunctionData succeeds with data; it is the list whose uids are
     * posted, in display order.
     */
    var mQuickData: MutableList<DeviceFunctionModuleEntity>? = null
    /**
     * Holds the server's full entrance list minus anything already in mQuickData.
     */
    var mAllData: MutableList<DeviceFunctionModuleEntity>? = null
    var mItemTouchHelper: ItemTouchHelper? = null
    private lateinit var mQuickRecyclerView: SwipeRecyclerView
    private lateinit var mAllRecyclerView: RecyclerView
    private var mQuickAdapter: RecyclerDragAdapter? = null
    /**
     * One decoration instance is shared by both grids.
     */
    private val itemDecoration = PlayDeviceFunctionItemDecoration()

    /**
     * The lateinit recycler fields must be found before initRecycler uses them, and the request
     * comes last so both adapters exist when onSuccess calls setNewData.
     */
    override fun loadView() {
        setBaseActionBarView("管理应用", "管理")
        initView()
        initRecycler()
        getBabyDeviceFunctionData()
    }

    private fun initView() {
        mQuickRecyclerView = findViewById(R.id.quick_recycler_view)
        mAllRecyclerView = findViewById(R.id.recycler_view)

        findViewById<LinearLayout>(R.id.ll_layout).background =
            UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(this, R.color.FFFFFF))
        findViewById<LinearLayout>(R.id.ll_quick_layout).background =
            UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(this, R.color.FFFFFF))
    }

    override fun onActionBarMenuViewClick() {
        isEdit = !isEdit
        // Entering edit mode redraws with edit badges; leaving it attempts the save.
        if (isEdit) startEdit() else saveData()
    }

    override fun onActionBarBackViewClick() {
        onBackPressed()
    }

    private fun saveData() {
        // If nothing was added or reordered, leaving edit mode closes the screen without a request.
        if (!isEdited) {
            finish()
            return
        }
        // The saved list must hold exactly seven entries. With 6 or with 8 (server data can exceed
        // seven), a toast shows and isEdit returns to true so editing continues. If mQuickData is
        // null, nothing happens and the screen stays open.
        mQuickData?.apply {
            if (this.size < 7) {
                UtToast.showErrorToast(this@PlayDeviceFunctionManageActivity, "至少要选七个快捷功能哦！")
                //保存的列表最后必须是7个
                isEdit = true
            } else if (this.size > 7) {
                UtToast.showErrorToast(this@PlayDeviceFunctionManageActivity, "最多只能选七个快捷功能哦！")
                //保存的列表最后必须是7个
                isEdit = true
            } else {
                postBodyDeviceFunctionData()
            }
        }
    }

    private fun initRecycler() {
        //初始化快捷布局
        mQuickRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mQuickAdapter = RecyclerDragAdapter()
        // Shown when the quick grid has no entries, prompting the user to add from the grid below.
        mQuickAdapter!!.setEmptyView(createEmptyView())
        mQuickRecyclerView.adapter = mQuickAdapter
        mQuickRecyclerView.addItemDecoration(itemDecoration)


        //创建 ItemTouchHelper
        val callback = object : ItemTouchHelper.Callback() {
            //返回可以滑动的方向（按住item）
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // The helper is attached only to the quick grid, whose manager is a
                // GridLayoutManager, so drag works in four directions. Swipe flags are 0 in both
                // branches, so items cannot be swiped away.
                return if (recyclerView.layoutManager is GridLayoutManager) {
                    // 拖拽的模式
                    makeMovementFlags(
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                        0
                    )
                } else {
                    makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                }
            }

            //拖拽切换时触发（按住检查）
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Adjacent swaps shift the run between the two positions. From 1 to 4, swaps
                // (1,2),(2,3),(3,4) put the dragged item at index 4 and move the old 2..4 left by
                // one. From 4 to 1, swaps (4,3),(3,2),(2,1) do the reverse. The adapter is then
                // told of the same single move.
                val fromPos = viewHolder.adapterPosition
                val toPos = target.adapterPosition
                mQuickData?.apply {
                    if (fromPos < toPos)
                        for (i in fromPos until toPos) {
                            Collections.swap(this, i, i + 1)
                        }
                    else
                        for (i in fromPos downTo toPos + 1) {
                            Collections.swap(this, i, i - 1)
                        }
                }
                mQuickAdapter!!.notifyItemMoved(fromPos, toPos)
                isEdited = true
                // Every move is accepted, and each one marks the screen as edited.
                return true
            }

            //判定是否可以拖拽
            override fun isLongPressDragEnabled(): Boolean {
                // 长按拖拽
                return isEdit
            }

            //选中（按住）事件
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Tints the held item during drag; clearView resets it to transparent on release.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
                    // 拖拽/滑动的颜色
                    viewHolder.itemView?.setBackgroundColor(ContextCompat.getColor(this@PlayDeviceFunctionManageActivity,R.color.ntt_80FFF9C0))
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            //放开（按住事件取消）事件
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }

            // Left empty because the swipe flags are zero, so this is never reached by a swipe.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }
        }

        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper!!.attachToRecyclerView(mQuickRecyclerView)

        //recycler新增触摸监听
        mQuickRecyclerView.addOnItemTouchListener(
            QuickRecyclerTouchListener(
                this,
                mQuickRecyclerView
            )
        )

        //初始化全部布局
        mAllAdapter = RecyclerDragAdapter(isAll = true)
        mAllRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mAllRecyclerView.addItemDecoration(itemDecoration)
        // In edit mode a tap moves the entity from the all list to the end of the quick list.
        // Otherwise it opens that function's jump.
        mAllAdapter!!.setOnItemClickListener { adapter, _, position ->
            val entity = adapter.data[position] as DeviceFunctionModuleEntity
            if (isEdit) {
                // The cap matches saveData: with seven entries already, the toast shows and
                // nothing moves.
                if (mQuickData!!.size >= 7) {
                    UtToast.showErrorToast(this@PlayDeviceFunctionManageActivity, "最多只能选七个快捷功能哦！")
                } else {
                    isEdited = true
                    // The entity leaves one list and joins the other, then notifyAdapter redraws
                    // both grids.
                    mAllData!!.remove(entity)
                    mQuickData!!.add(entity)
                    notifyAdapter()
                }
            } else {
                distributeClick(entity.jump)
            }
        }
        mAllAdapter!!.setEmptyView(createEmptyView("没有找到内容！"))
        // The "nothing found" view is held back until onSuccess turns it on, so it does not appear
        // while loading.
        mAllAdapter!!.isUseEmpty(false)
        mAllRecyclerView.adapter = mAllAdapter
    }

    /**
     * Copies isEdit into each adapter's isShowEdit and redraws everything. It is called on
     * entering edit mode, after each add and after a successful save.
     */
    fun notifyAdapter() {
        mQuickAdapter?.apply {
            isShowEdit = this@PlayDeviceFunctionManageActivity.isEdit
            notifyDataSetChanged()
        }
        mAllAdapter?.apply {
            isShowEdit = this@PlayDeviceFunctionManageActivity.isEdit
            notifyDataSetChanged()
        }
    }

    private fun getBabyDeviceFunctionData() {
        // A failure switches to the error state. A null payload switches to normal but leaves both
        // lists null.
        setBaseViewState(VIEW_STATE_LOADING)
        BenewApi.getInstance()
            .getBabyDeviceFunctionData(object : BenewBaseObserver<BabyDeviceFunctionEntity>() {
                override fun onSuccess(data: BabyDeviceFunctionEntity?) {
                    setBaseViewState(VIEW_STATE_NORMAL)
                    if (data != null) {
                        mQuickData = data.babyEntrances
                        // Membership uses contains, meaning the entity's equals, so an entry found
                        // in both server lists appears only in the quick grid. A null allEntrances
                        // leaves mAllData null.
                        mAllData = data.allEntrances?.filter {
                            //过滤出不在 mQuickData 中的值
                            !(mQuickData?.contains(it) ?: false)
                        }?.toMutableList()
                        mQuickAdapter?.setNewData(data.babyEntrances)
                        mAllAdapter?.setNewData(mAllData)
                        // Empty views are enabled only once real data has arrived.
                        mAllAdapter!!.isUseEmpty(true)
                        mQuickAdapter!!.isUseEmpty(true)
                    }
                }

                override fun onFailure(t: ResponseError?) {
                    setBaseViewState(VIEW_STATE_ERROR)
                }
            })
    }

    private fun createEmptyView(textStr: String = "可以从下方添加到快捷入口哦"): View {
        return TextView(this).apply {
            text = textStr
            setTextColor(ContextCompat.getColor(this.context, R.color.text_1))
            textSize = 14f
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            layoutParams = FrameLayout.LayoutParams(-1, -2)
            gravity = Gravity.CENTER
        }
    }

    /**
     * Redraws with edit badges and replaces the menu text with a "保存" label tinted with main_text.
     */
    private fun startEdit() {
        notifyAdapter()
        val builder = SpannableStringBuilder("保存")
        val colorSpan = ForegroundColorSpan(
            ContextCompat.getColor(this, R.color.main_text)
        )
        builder.setSpan(colorSpan, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setBaseActionBarView("管理应用", builder)
    }

    private fun postBodyDeviceFunctionData() {
        showLoadingDialog("正在保存……", true)
        // Collects the quick entries' uids in their current order and sends them under
        // "entranceIds".
        val list = mutableListOf<Int>()
        mQuickData?.forEach {
            list.add(it.uid)
        }
        val map: MutableMap<String, Any> = mutableMapOf("entranceIds" to list)
        BenewApi.getInstance()
            .postBabyDeviceFunctionData(map, object : BenewBaseObserver<Boolean>() {
                override fun onSuccess(data: Boolean?) {
                    dismissLoadingDialog()
                    // Only a true result counts as saved: the label is restored, the caller gets
                    // RESULT_OK with isSuccess true, and the screen closes. False, null or a
                    // failure keep edit mode on for another attempt.
                    if (data == true) {
                        setBaseActionBarView("管理应用", "编辑")
                        notifyAdapter()
                        UtToast.showSuccessToast(this@PlayDeviceFunctionManageActivity, "保存成功")
                        val intent = Intent()
                        intent.putExtra("isSuccess", true)
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        UtToast.showErrorToast(this@PlayDeviceFunctionManageActivity, "保存失败")
                        isEdit = true
                    }
                }

                override fun onFailure(t: ResponseError?) {
                    dismissLoadingDialog()
                    UtToast.showErrorToast(this@PlayDeviceFunctionManageActivity, "保存失败")
                    isEdit = true
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_play_device_function_manage
    }

    override fun onBackPressed() {
        // The prompt appears only after an entity has been added or moved. "Save and exit" goes through
        // saveData, so the screen stays open if the quick list does not have exactly seven
        // entries.
        if (isEdited)
            CmAlertDialog(this)
                .getInstance()
                .setTitle("温馨提示")
                .setCancelable(true)
                .setMessage("您还没有保存哦！现在退出会丢失已编辑的内容，要退出吗？")
                .setNegativeButton("保存并退出") { dialog, _ ->
                    dialog.dismiss()
                    saveData()
                }
                .setPositiveButton("直接退出") { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }.create().show()
        else
            super.onBackPressed()
    }

    fun distributeClick(jump: JumpModel?) {
        // Calls with a null jump or a blank code are ignored. MQTT codes are handled first. Some
        // codes are rewritten and then fall through to DJumpManager, while others are handled here
        // and return early.
        if (jump == null || jump.code.isNullOrBlank()) return
        //处理mqtt类型的跳转
        if (distributeMQTT(jump)) return
        //正式开始解析跳转的class
        when (jump.code) {
            "SettingAlarm" -> jump.code = "DeviceAlarmHome"
            "FlowManage" -> {
                // The jump goes to getFlowMealStatus instead of DJumpManager.
                jump.code = "FlowManage"
                DeviceFunctionOnClickManage.getFlowMealStatus(jump)
                return
            }
            "MemoryPassword" -> {
                // The password comes from the "unlockPwd" extra of the intent that opened this
                // screen and may be null. It is added to the jump's params before falling through
                // to DJumpManager.
                val pwd = intent.getStringExtra("unlockPwd")
                jump.params.apply {
                    put("password", pwd)
                }
            }
            "BaiduDisk" -> {
                doBaiduDisk()
                return
            }
            "toPhone" -> {
                // Devices that can call get a chooser sheet. M1OS devices go through
                // getFlowMealStatus with a ParentChildChat jump typed "phone". Every other device
                // opens HxMainActivity with type "phone".
                if (DeviceTypeUtils.isCanCallPhone()) {
                    showBottomDialog()
                } else if (DeviceTypeUtils.isM1OS()) {
                    val jumpModel = JumpModel()
                    jumpModel.code = "ParentChildChat"
                    jumpModel.params = mutableMapOf<String, Any>("type" to "phone")
                    DeviceFunctionOnClickManage.getFlowMealStatus(jumpModel)
                } else {
                    startActivity(Intent(this, HxMainActivity::class.java).putExtra("type", "phone"))
                }
                return
            }
        }
        // Jumps with the "message" code are never passed to DJumpManager.
        if (jump.code == "message") return
        DJumpManager.getInstance().jumpTo(jump)
    }

    private fun distributeMQTT(jumpModel: JumpModel): Boolean {
        // Returns true after dispatching one of the six MQTT codes to its
        // DeviceFunctionOnClickManage handler; false lets distributeClick go on parsing the code.
        when (jumpModel.code) {
            "SubscribeMqtt" -> {
                DeviceFunctionOnClickManage.executeClickDeviceHostKey()
                return true
            }
            "MusicMqtt" -> {
                DeviceFunctionOnClickManage.executeClickDeviceMusicKey()
                return true
            }
            "ChineseMqtt" -> {
                DeviceFunctionOnClickManage.executeClickDeviceGuoXueKey()
                return true
            }

            "EnglishMqtt" -> {
                DeviceFunctionOnClickManage.executeClickDeviceEnglishKey()
                return true
            }

            "StoryMqtt" -> {
                DeviceFunctionOnClickManage.executeClickDeviceStoreKey()
                return true
            }

            "SharedPlanMqtt" -> {
                DeviceFunctionOnClickManage.executeClickDeviceEdifyKey()
                return true
            }
        }
        return false
    }

    private fun doBaiduDisk() {
        DeviceFunctionOnClickManage.doJumpBaiduDisk()
    }

    private fun showBottomDialog() {
        //版本兼容之前的M1型号
        if (DeviceTypeUtils.isM1() && !UtStringHelper.versionCompareUpdate(
                "2.9.9",
                AccountManager.getInstance().currentBaby.swVer
            )
        ) {
            DeviceFunctionOnClickManage.getPhoneNum()
            return
        }
        // Builds a bottom sheet of two rows separated by a one-pixel divider inset 52dp on each
        // side.
        val contentView = LinearLayout(this)
        contentView.orientation = LinearLayout.VERTICAL
        contentView.addView(createView("拨打电话", R.id.call_phone_id))
        val view = View(contentView.context)
        val params = LinearLayout.LayoutParams(-1, 1)
        params.leftMargin = SizeUtils.dp2px(52f)
        params.rightMargin = SizeUtils.dp2px(52f)
        view.layoutParams = params
        view.setBackgroundColor(ContextCompat.getColor(contentView.context, R.color.ntt_BDBDBD))
        contentView.addView(view)
        contentView.addView(createView("拨打语音", R.id.call_network_phone_id))
        val dialog = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(contentView))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
            .create()
        dialog.show()
        // The rows are found by the ids that createView assigned. The regular call path closes the
        // sheet after getPhoneNum.
        contentView.findViewById<TextView>(R.id.call_phone_id).setOnClickListener {
            DeviceFunctionOnClickManage.getPhoneNum()
            dialog.dismiss()
        }
        contentView.findViewById<TextView>(R.id.call_network_phone_id).setOnClickListener {
            // The voice row closes the sheet first, then routes exactly as the non-calling branch
            // of "toPhone" does.
            dialog.dismiss()
            if (DeviceTypeUtils.isM1OS()) {
                val jumpModel = JumpModel()
                jumpModel.code = "ParentChildChat"
                jumpModel.params = mutableMapOf<String, Any>("type" to "phone")
                DeviceFunctionOnClickManage.getFlowMealStatus(jumpModel)
            } else {
                startActivity(Intent(this, HxMainActivity::class.java).putExtra("type", "phone"))
            }
        }

    }

    /**
     * Builds an 80dp-tall, bold, centered row carrying the given id, so showBottomDialog can find
     * it and attach its listener.
     */
    private fun createView(s: String, mId: Int): View {
        return TextView(this).apply {
            text = s
            textSize = 20f
            setTextColor(ContextCompat.getColor(this.context, R.color.black))
            layoutParams = LinearLayout.LayoutParams(-1, SizeUtils.dp2px(80f))
            gravity = Gravity.CENTER
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            id = mId
        }
    }
}
