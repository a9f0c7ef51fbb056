/*
 * Shows function modules as an icon and a name with an edit badge. isShowEdit controls the badge
 * and isAll chooses between an add and a remove icon.
 */
package com.mibelio.ntt.adapter

import android.widget.ImageView

import com.mibelio.ntt.R
import com.mibelio.ntt.model.DeviceFunctionModuleEntity
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.bralanor.tracker.base.BaseTrackQuickAdapter
import com.bralanor.tracker.base.DTrackBaseViewHolder

class RecyclerDragAdapter(
    layout: Int = R.layout.drag_item_layout,
    val isAll: Boolean = false
) : BaseTrackQuickAdapter<DeviceFunctionModuleEntity, DTrackBaseViewHolder>(layout) {

    /**
     * convert reads this value, so a change only appears after the rows are rebound.
     */
    var isShowEdit = false

    override fun convert(helper: DTrackBaseViewHolder, item: DeviceFunctionModuleEntity) {
        val imageView = helper.getView<ImageView>(R.id.iv_icon)
        UtImageLoader.displayImage(mContext, item.iconUrl, imageView)
        helper.setText(R.id.tv_name, item.name)
            .setGone(R.id.iv_edit, isShowEdit)
        // isAll picks ui_edit_add. Otherwise the row shows ui_edit_reduce.
        helper.setImageResource(
            R.id.iv_edit,
            if (isAll) R.drawable.ui_edit_add else R.drawable.ui_edit_reduce
        )
    }
}
