/*
 * Draws a row of page-indicator dots whose count comes from size rather than from the adapter's
 * data, with the selected dot larger. Setting size resets the selection to the first dot. Both
 * setters redraw every dot, and convert sizes and spaces each dot from its position.
 */
package com.mibelio.ntt.play.adapter

import androidx.recyclerview.widget.RecyclerView
import com.mibelio.ntt.R
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 声柱功能列表指示适配器
 */
class DeviceFunctionIndicatorAdapter :
    BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.adapter_player_device_function_indicator) {

    /**
     * Assigning size selects dot 0, and that setter then refreshes the whole list.
     */
    var size = 0
        set(value) {
            field = value
            selected = 0
        }
    private val selectedSize = SizeUtils.dp2px(6f)
    private val normalSize = SizeUtils.dp2px(5f)
    private val leftMargin = SizeUtils.dp2px(5f)
    /**
     * Half the 1dp gap between the 6dp and 5dp dots, so unselected dots sit vertically centred
     * against the selected one.
     */
    private val topMargin = SizeUtils.dp2px(0.5f)

    /**
     * -1 matches no position, so no dot is highlighted until size or selected is set.
     */
    var selected = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The count is size alone, so the data list is never consulted and item in convert is not
     * used.
     */
    override fun getItemCount(): Int {
        return size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * For example, with size 3 and selected 1, dot 0 is 5dp with no left margin, and dot 1 is 6dp
     * with a top margin of 0 and a 5dp left margin.
     */
    override fun convert(helper: BaseViewHolder, item: Any?) {
        val adapterPosition = helper.adapterPosition
        val select = selected == adapterPosition
        helper.itemView.isSelected = select
        val layoutParams = helper.itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.width = if (select) selectedSize else normalSize
        layoutParams.height = if (select) selectedSize else normalSize
        layoutParams.topMargin = if (select) 0 else topMargin
        // Only the first dot skips the left gap, so spacing appears between dots only.
        layoutParams.leftMargin = if (adapterPosition == 0) 0 else leftMargin
        helper.itemView.layoutParams = layoutParams
    }
}
