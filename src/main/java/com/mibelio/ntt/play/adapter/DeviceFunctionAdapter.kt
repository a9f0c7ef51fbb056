/*
 * Shows device functions as pages, where each outer item is a list of function entities drawn in
 * its own nested four-column grid. onCreateViewHolder builds the grid and its inner adapter once
 * per holder, and convert only swaps that inner adapter's data, so recycled holders keep their
 * adapter. A tap in the inner grid is traced back through the outer holder's current position to
 * its page, and the tapped entity goes to onFunctionClickListener.
 */
package com.mibelio.ntt.play.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ntt.R
import com.mibelio.ntt.model.DeviceFunctionModuleEntity
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DeviceFunctionAdapter :
    BaseQuickAdapter<List<DeviceFunctionModuleEntity>, BaseViewHolder>(R.layout.adapter_player_device_function_rv) {

    /**
     * Gets the entity tapped in any page's grid; nothing happens when it is null.
     */
    var onFunctionClickListener: ((DeviceFunctionModuleEntity) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // The grid RecyclerView comes from the outer item layout, so every holder has exactly one
        // nested grid.
        val rv = holder.getView<RecyclerView>(R.id.rv)
        val context = parent.context
        // Fixed 4-column grid that does not scroll on its own
        rv.layoutManager = object : GridLayoutManager(context, 4) {
            override fun canScrollHorizontally(): Boolean = false
            override fun canScrollVertically(): Boolean = false
        }
        val adapter = DeviceFunctionItemAdapter()
        // The inner position only indexes within one page, so the page itself must be found from
        // the outer holder.
        adapter.setOnItemClickListener { _, _, position ->
            val entity = getItem(holder.adapterPosition)?.get(position)
            entity?.let {
                onFunctionClickListener?.invoke(it)
            }
        }
        rv.adapter = adapter
        return holder
    }

    override fun convert(helper: BaseViewHolder, item: List<DeviceFunctionModuleEntity>) {
        val rv = helper.getView<RecyclerView>(R.id.rv)
        // Both dimensions are -1 (MATCH_PARENT), so the grid fills its cell in the outer list.
        rv.layoutParams = RecyclerView.LayoutParams(-1, -1)
        // The cast relies on onCreateViewHolder having already installed a
        // DeviceFunctionItemAdapter on this grid.
        val adapter = rv.adapter as DeviceFunctionItemAdapter
        adapter.setNewData(item)
    }

    /**
     * Binds one function cell, with the entity's name as text and its icon loaded from iconUrl.
     */
    class DeviceFunctionItemAdapter :
        BaseQuickAdapter<DeviceFunctionModuleEntity, BaseViewHolder>(R.layout.adapter_player_device_function_module) {
        override fun convert(helper: BaseViewHolder, item: DeviceFunctionModuleEntity) {
            helper.setText(R.id.tvName, item.name)
            val view = helper.getView<ImageView>(R.id.ivIcon)
            UtImageLoader.displayImage(view.context, item.iconUrl, view)
        }
    }
}
